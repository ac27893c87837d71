package unnamed;

import java.util.Vector;

/**
 * A grid of equal cells, filled row by row: GridSpec(1, 6) is one column of six rows. Each row is
 * as high as the highest part; a part is as wide as its cell with fill width, else as it wants.
 */
public final class GridSpec {

    private final int columns;

    private final int rows;

    private boolean fillWidth;

    public GridSpec(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public final void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    /**
     * Places the parts from (x, y) within the width and returns the height of the grid.
     */
    final int arrange(Vector parts, int x, int y, int width) {
        // Every row takes the height of the tallest part in the whole grid, not just the tallest
        // in that row.
        int rowHeight = 0;
        for (int i = 0; i < parts.size(); i++) {
            rowHeight = Math.max(rowHeight, ((Owner) parts.elementAt(i)).getPreferredHeight());
        }
        // Any remainder of the width is left unused: 100 across 3 columns gives 33 per cell. Zero
        // columns throws ArithmeticException.
        int cellWidth = width / columns;
        for (int i = 0; i < parts.size(); i++) {
            Owner part = (Owner) parts.elementAt(i);
            int partWidth = fillWidth || !(part instanceof Widget) ? cellWidth : Math.min(cellWidth, ((Widget) part).getPreferredWidth());
            part.layout(x + (i % columns) * cellWidth, y + (i / columns) * rowHeight, partWidth);
            part.setHeight(rowHeight);
        }
        // The grid takes at least rows rows even with fewer parts. The count is rounded up: 5
        // parts in 2 columns make 3 rows.
        return Math.max(rows, (parts.size() + columns - 1) / columns) * rowHeight;
    }
}
