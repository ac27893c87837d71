/*
 * Computes a widget's size and paints it. createView adds the two side paddings, the image width
 * plus a gap, and the text width; the height is the top and bottom paddings around the taller of
 * text and image. draw paints in the same order, so what it draws fits the measured size. wrap is
 * a static helper that TextField uses to split its text into lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Measures and draws labels and buttons with the theme's colours: the image inside the left
 * padding, then the text, both centred vertically; a focused widget gets the selection colours.
 */
public final class Renderer {

    /**
     * The gap between image and text is counted in both createView and draw, so measuring and
     * painting agree.
     */
    private static final int IMAGE_GAP = 4;

    public final View createView(Widget widget) {
        Layout layout = widget.getLayout();
        Image image = widget.getDefaultImage();
        int imageWidth = image == null ? 0 : image.getWidth() + IMAGE_GAP;
        int contentHeight = Math.max(widget.getTextHeight(), image == null ? 0 : image.getHeight());
        // Index 1 is the inset that draw starts from, and 3 is the other side. Example: paddings
        // of 2, a 16-pixel image and 40-pixel text give 2 + 20 + 40 + 2 = 64.
        return new View(layout.getPaddingAt(1) + imageWidth + widget.getTextWidth() + layout.getPaddingAt(3),
                layout.getPaddingAt(0) + contentHeight + layout.getPaddingAt(2));
    }

    public final void draw(Graphics g, Widget widget) {
        Platform platform = Platform.getInstance();
        boolean focused = Display.getInstance().isFocused(widget);
        if (focused) {
            g.setColor(platform.getColor("selBgColor", 0x3366cc));
            g.fillRect(widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight());
        }
        Image image = widget instanceof Button ? ((Button) widget).getCurrentImage() : widget.getDefaultImage();
        int x = widget.getX() + widget.getLayout().getPaddingAt(1);
        if (image != null) {
            g.drawImage(image, x, widget.getY() + (widget.getHeight() - image.getHeight()) / 2);
            x += image.getWidth() + IMAGE_GAP;
        }
        g.setColor(focused ? platform.getColor("selFgColor", 0xffffff) : platform.getColor("fgColor", 0x000000));
        g.drawString(widget.getText(), x, widget.getY() + (widget.getHeight() - widget.getTextHeight()) / 2);
    }

    /**
     * Breaks text into lines that fit the width in the default font, at spaces where it can.
     */
    static Vector wrap(String text, int width) {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            // Grows the line one character at a time while the next longer piece still fits. The
            // first character always goes in, so a width narrower than one character still moves
            // forward.
            while (end < text.length() && font.substringWidth(text, start, end + 1 - start) <= width) {
                end++;
            }
            // Backs up to the last space after start so a word is not split. With no such space,
            // the line breaks mid-word.
            if (end < text.length() && text.lastIndexOf(' ', end) > start) {
                end = text.lastIndexOf(' ', end);
            }
            lines.addElement(text.substring(start, end).trim());
            start = end;
        }
        return lines;
    }
}
