package unnamed;

/**
 * The screen area a tooltip is shown on (TooltipHandler): it draws a given area again and closes.
 */
interface Window {

    /**
     * Draws only the given area again, not the whole window.
     */
    void repaint(int x, int y, int width, int height);

    void close();
}
