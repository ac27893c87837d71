package unnamed;

/**
 * Is told of changes to the cells of a TableSource it is registered on. No table in the app
 * reports a change yet, so it declares no callback.
 */
public interface TableListener {
}
