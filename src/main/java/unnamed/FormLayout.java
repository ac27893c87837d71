package unnamed;

import java.util.Vector;

/**
 * A box layout: the parts one under another for axis 2 (Y), side by side for axis 1 (X).
 */
public final class FormLayout {

    private final int axis;

    public FormLayout(int axis) {
        this.axis = axis;
    }

    /**
     * Places the parts from (x, y) within the width and returns the height they take.
     */
    final int arrange(Vector parts, int x, int y, int width) {
        int height = 0;
        for (int i = 0; i < parts.size(); i++) {
            Owner part = (Owner) parts.elementAt(i);
            // Only axis 2 stacks the parts; any other value places them side by side.
            if (axis == 2) {
                part.layout(x, y + height, width);
                height += part.getHeight();
            } else {
                // Parts that are not Widgets get an equal share of the whole width, whatever the
                // Widgets take, so a row can run past the width: width 300 with three such parts
                // gives 100 each.
                int partWidth = part instanceof Widget ? ((Widget) part).getPreferredWidth() : width / parts.size();
                part.layout(x, y, partWidth);
                x += partWidth;
                height = Math.max(height, part.getHeight());
            }
        }
        return height;
    }
}
