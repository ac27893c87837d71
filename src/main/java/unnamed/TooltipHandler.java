/*
 * Draws one tooltip widget above the last updated button, repainting its old and new bounds with a
 * 2-pixel margin when the text changes; hide turns drawing off and closes the window.
 */
package unnamed;

final class TooltipHandler implements Drawable {

   private final Window window;
   private Widget tip;
   private boolean visible;


   public TooltipHandler(Window window) {
      this.window = window;
      this.tip = new Widget();
      this.visible = true;
      this.tip = new Widget();
      this.tip.setName("VKBtooltip");
   }

   public final void onUpdate(Button button) {
      if(!this.tip.getText().equals(button.getText())) {
         this.visible = true;
         this.window.repaint(this.tip.getX() - 2, this.tip.getY() - 2, this.tip.getWidth() + 4, this.tip.getHeight() + 4);
         this.tip.setText(button.getText());
         this.tip.setWidth(this.tip.getPreferredWidth());
         // Centres the tip over the button and lifts it by 4/3 of its text height: button x 10,
         // button width 40 and tip width 20 give x 20, and a text height of 12 puts it 16 above
         // the button's y.
         this.tip.setX(button.getX() + ((button.getWidth() - this.tip.getWidth()) / 2));
         this.tip.setY(button.getY() - this.tip.getTextHeight() * 4 / 3);
         this.window.repaint(this.tip.getX() - 2, this.tip.getY() - 2, this.tip.getWidth() + 4, this.tip.getHeight() + 4);
      }
   }

   public final void onPaint(Graphics g, Region region) {
      if(this.visible) {
         this.tip.paint(g);
      }

   }

   static void hide(TooltipHandler handler) {
      handler.visible = false;
      handler.window.close();
   }
}
