package unnamed;

/**
 * Layout details of a widget, handed out by its Layout.
 */
public final class LayoutInfo {
}
