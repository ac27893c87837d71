/*
 * Abstract base for a look-and-feel. Subclasses supply component painting and transition creation.
 * This class paints vertical and horizontal scroll bars, with optional edge fades and tensile
 * highlights, and holds theme settings. reloadSettings pulls those settings from Platform, drops
 * the cached fade images and recreates the scroll-bar widgets. The widgets are also created on
 * first paint or size query if still null, and their layouts' margins and paddings fix the bar
 * thickness. Fade strips are cached and rebuilt only when the display width or height they were
 * made for changes.
 */
package unnamed;

public abstract class ScrollRenderer {
	/**
	 * Static cache filled by the first instance's ownerClass initializer, so later instances reuse
	 * the class already loaded.
	 */
	private static Class ownerClassCache;
	/**
	 * These four widgets serve only as styled painters for the scroll tracks and thumbs. Their
	 * bounds are reset on every paint, and they stay null until initScrollBars runs.
	 */
	private Owner scrollBar;
	private Owner horizontalScrollBar;
	private Owner scrollThumb;
	private Owner horizontalScrollThumb;
	/**
	 * Overwritten from the tickerSpeedInt setting; a value below 1 turns the ticker off for all
	 * widgets.
	 */
	private long tickerSpeed = 50;
	/**
	 * Stored as ARGB, so the alpha byte is in the top bits; see the long-based parse in
	 * reloadSettings.
	 */
	private int tintColor = 0x77000000;
	/**
	 * Read back with Integer.parseInt in hex, so only values up to 7fffffff parse.
	 */
	private int disabledColor = 0xcccccc;
	private int labelColor = 0;
	private Transition formTransitionIn;
	private Transition formTransitionOut;
	private Transition menuTransitionIn;
	private Transition menuTransitionOut;
	private Transition dialogTransitionIn;
	private Transition dialogTransitionOut;
	private boolean fadeEnabled = true;
	private int scrollBarWidth = 150;
	private boolean fadeScrollEdge;
	private boolean fadeScrollBar;
	/**
	 * Thickness of the fade strips in pixels: the height of the top and bottom images and the
	 * width of the left and right ones.
	 */
	private int fadeEdgeSize = 15;
	/**
	 * Cached fade strips, cleared by reloadSettings. The top and bottom strips are rebuilt when
	 * the display width changes, the left and right strips when the display height changes.
	 */
	private Image topFadeImage;
	private Image bottomFadeImage;
	private Image rightFadeImage;
	private Image leftFadeImage;
	private int fadeColor = 0x999999;
	private int fadeOffset = 0;
	private int textCursorColor = 0;
	private boolean reverseSoftButtons;
	private boolean tensileEnabled = true;
	private boolean tensileDrag = true;
	/**
	 * The class is looked up by name through loadClass; if it is missing, construction fails with
	 * NoClassDefFoundError.
	 */
	private Class ownerClass = ownerClassCache == null ? (ownerClassCache = ScrollRenderer.loadClass("eg")) : ownerClassCache;
	private boolean snapGrid;
	private boolean alwaysTensile;
	/**
	 * This stays true after reloadSettings only when both highlight images load.
	 */
	private boolean tensileHighlight = false;
	private Image tensileHighlightTop;
	private Image tensileHighlightBottom;
	/**
	 * getFadeImages returns this same array instance, so callers share it with this object.
	 */
	private Image[] fadeImages = 
	new Image[]{ null, null, null };

	/**
	 * Painting hooks implemented by each concrete look; the code of this class never calls them
	 * itself.
	 */
	public abstract void paintComponent(Graphics g, Button cmp);

	public abstract void paintComponentBorder(Graphics g, Button cmp);

	public abstract void paintComponentOverlay(Graphics g, Form form);

	public abstract void paintItem(Graphics g, Widget widget);

	public abstract void paintItemBorder(Graphics g, Button cmp);

	public abstract void paintForm(Graphics g, Widget cmp);

	public abstract void paintScreen(Graphics g, Widget cmp);

	public abstract void paintItemOverlay(Graphics g, Widget cmp);

	/**
	 * Transition factories left to subclasses. The stored form, menu and dialog transitions come
	 * from settings instead.
	 */
	public abstract View createItemTransition(Button cmp);

	public abstract View createItemTransitionOut(Button cmp);

	public abstract View createScreenTransition(Widget widget);

	public abstract View createFormTransition(Form form);

	public abstract View createItemFocusTransition(Button cmp);

	public abstract View createComponentTransition(Widget cmp, boolean flag);

	public abstract View createComponentTransitionIn(Widget cmp);

	public abstract View createFormTransitionOut(Form form);

	/**
	 * Empty hook for subclasses to override; nothing in this class calls it.
	 */
	public void onScrollBarAttached(Owner scrollBar) {}

	/**
	 * scrollPosition and scrollSize are fractions of the content. A top fade shows while position
	 * > 0, and a bottom fade while position < 1 - size. For example, size 0.25 and position 0.5
	 * show both fades, since 0.5 < 0.75.
	 */
	public final void paintVerticalScrollBar(Graphics g, Owner scrollable, float scrollPosition, float scrollSize) {
		// Creates the widgets here if reloadSettings has not already done so.
		if (this.scrollBar == null) {
			this.initScrollBars();
		}
		int borderWidth = 0;
		if (scrollable.getLayout().getBorder() != null) {
			borderWidth = scrollable.getLayout().getBorder().getBorderWidth();
		}
		// Example: x=10, width=200, bar size 6 and border 2 give x=202 left-to-right, and x=12
		// right-to-left.
		int x = scrollable.isRightToLeft() ? scrollable.getX() + borderWidth : scrollable.getX() + scrollable.getWidth() - this.getVerticalScrollSize() - borderWidth;
		this.paintScrollBar(g, scrollable, scrollPosition, scrollSize, true, x, scrollable.getY(), this.getVerticalScrollSize(), scrollable.getHeight(), this.scrollBar, this.scrollThumb);
		if (this.fadeScrollEdge) {
			if (scrollPosition > 0.0f) {
				// The strip spans the full display width, not the scrollable's width, so it is
				// rebuilt whenever the display width differs.
				if (this.topFadeImage == null || Display.getInstance().getWidth() != this.topFadeImage.getWidth()) {
					this.topFadeImage = ScrollRenderer.createFadeImage(this.fadeColor, 0, scrollable.getLayout().getColor(), false, Display.getInstance().getWidth(), this.fadeEdgeSize);
				}
				g.drawImage(this.topFadeImage, scrollable.getX(), scrollable.getY());
			}
			if (scrollPosition < 1.0f - scrollSize) {
				// When the outer top plus height, vertical margins and paddings reach the bounds
				// height, the method returns without a bottom fade.
				if (scrollable.getOuterY() + scrollable.getHeight() + scrollable.getLayout().getMarginAt(0) + scrollable.getLayout().getMarginAt(2) + scrollable.getLayout().getPaddingAt(0) + scrollable.getLayout().getPaddingAt(2) >= scrollable.getBounds().getHeight()) {
					return;
				}
				if (this.bottomFadeImage == null || Display.getInstance().getWidth() != this.bottomFadeImage.getWidth()) {
					this.bottomFadeImage = ScrollRenderer.createFadeImage(0, this.fadeColor, scrollable.getLayout().getColor(), false, Display.getInstance().getWidth(), this.fadeEdgeSize);
				}
				// Anchored so the strip's bottom edge meets the scrollable's bottom edge.
				g.drawImage(this.bottomFadeImage, scrollable.getX(), scrollable.getY() + scrollable.getHeight() - this.bottomFadeImage.getHeight());
			}
		}
	}

	// Draws a gradient, then carries its pixel data over onto an image prepared with the background color
	private static Image createFadeImage(int color1, int color2, int destColor, boolean horizontal, int w, int h) {
		Image gradImage = Image.createImage(w, h, -1);
		Graphics g = gradImage.getGraphics();
		// Callers swap color1 and color2 between opposite edges, so each strip runs from fadeColor
		// to 0 or the reverse.
		g.drawGradient(color1, color2, 0, 0, w, h, horizontal);
		Object pixels = gradImage.getPixels();
		Image gradImage2 = Image.createImage(w, h, -1);
		Graphics g2 = gradImage2.getGraphics();
		g2.setColor(destColor);
		g2.setClip(0, 0, w, h);
		gradImage2 = gradImage2.applyPixelData(pixels);
		return gradImage2;
	}

	/**
	 * Mirror of the vertical case. The bar sits along the bottom edge, inset by the border width.
	 * The left and right fades track the display height rather than the width.
	 */
	public final void paintHorizontalScrollBar(Graphics g, Owner scrollable, float scrollPosition, float scrollSize) {
		if (this.horizontalScrollBar == null) {
			this.initScrollBars();
		}
		int borderWidth = 0;
		if (scrollable.getLayout().getBorder() != null) {
			borderWidth = scrollable.getLayout().getBorder().getBorderWidth();
		}
		// Example: y=40, height=300, bar size 6 and border 2 put the bar at y=332.
		this.paintScrollBar(g, scrollable, scrollPosition, scrollSize, false, scrollable.getX(), scrollable.getY() + scrollable.getHeight() - this.getHorizontalScrollSize() - borderWidth, scrollable.getWidth(), this.getHorizontalScrollSize(), this.horizontalScrollBar, this.horizontalScrollThumb);
		if (this.fadeScrollEdge) {
			if (scrollPosition > 0.0f) {
				if (this.leftFadeImage == null || Display.getInstance().getHeight() != this.leftFadeImage.getHeight()) {
					this.leftFadeImage = ScrollRenderer.createFadeImage(this.fadeColor, 0, scrollable.getLayout().getColor(), true, this.fadeEdgeSize, Display.getInstance().getHeight());
				}
				g.drawImage(this.leftFadeImage, scrollable.getX(), scrollable.getY());
			}
			if (scrollPosition < 1.0f - scrollSize) {
				// Uses sides 1 and 3 where the vertical case uses sides 0 and 2.
				if (scrollable.getOuterX() + scrollable.getWidth() + scrollable.getLayout().getMarginAt(1) + scrollable.getLayout().getMarginAt(3) + scrollable.getLayout().getPaddingAt(1) + scrollable.getLayout().getPaddingAt(3) >= scrollable.getBounds().getWidth()) {
					return;
				}
				if (this.rightFadeImage == null || Display.getInstance().getHeight() != this.rightFadeImage.getHeight()) {
					this.rightFadeImage = ScrollRenderer.createFadeImage(0, this.fadeColor, scrollable.getLayout().getColor(), true, this.fadeEdgeSize, Display.getInstance().getHeight());
				}
				g.drawImage(this.rightFadeImage, scrollable.getX() + scrollable.getWidth() - this.rightFadeImage.getWidth(), scrollable.getY());
			}
		}
	}

	/**
	 * Fits the track inside x,y,w,h less its margins and paints it. It then sizes the thumb from
	 * the scrollable's own extent: length = extent × scrollSize + 2, offset = extent ×
	 * scrollPosition. Example: height 400, size 0.25 and position 0.5 give a 102-pixel thumb, 200
	 * pixels past the track's inset top plus the thumb's own top margin.
	 */
	private void paintScrollBar(Graphics g, Owner scrollable, float scrollPosition, float scrollSize, boolean vertical, int x, int y, int w, int h, Owner bar, Owner thumb) {
		int a;
		Layout sbl = bar.getLayout();
		Layout tbl = thumb.getLayout();
		// The original alphas are kept so the fade below can be undone; masking with 255 keeps
		// only the low byte.
		int sbAlpha = sbl.getAlpha() & 255;
		int tbAlpha = tbl.getAlpha() & 255;
		int savedAlpha = g.getAlpha();
		// With fadeScrollBar set, the track, the thumb and the graphics all take the scrollable's
		// current alpha, so the bar fades with it.
		if (this.fadeScrollBar) {
			a = scrollable.getAlpha();
			sbl.setAlpha(a, true);
			tbl.setAlpha(a, true);
			g.setAlpha(a);
		}
		// The right-to-left flag is passed only for sides 1 and 3; sides 0 and 2 are read with
		// false.
		a = sbl.getMargin(scrollable.isRightToLeft(), 1);
		int t = sbl.getMargin(false, 0);
		// x, w, y and h are updated in place, so the thumb's origin below starts from the track's
		// inset origin.
		int x_dim = x += a;
		int w_dim = w -= a + sbl.getMargin(scrollable.isRightToLeft(), 3);
		int y_dim = y += t;
		int h_dim = h -= t + sbl.getMargin(false, 2);
		bar.setX(x_dim);
		bar.setY(y_dim);
		bar.setWidth(w_dim);
		bar.setHeight(h_dim);
		// The caller's clip is saved and restored before and after the thumb, so the thumb is not
		// limited by any clip the track painting left.
		int _x = g.getClipX();
		int _y = g.getClipY();
		int _sX = g.getClipWidth();
		int _sY = g.getClipHeight();
		bar.paint(g);
		int a2 = tbl.getMargin(scrollable.isRightToLeft(), 1);
		int t2 = tbl.getMargin(false, 0);
		int x_dim_thumb = x + a2;
		int w_dim_thumb = w_dim - (a2 + tbl.getMargin(scrollable.isRightToLeft(), 3));
		int y_dim_thumb = y + t2;
		int h_dim_thumb = h_dim - (t2 + tbl.getMargin(false, 2));
		int o = 0;
		int s = 0;
		if (vertical) {
			// The cast truncates toward zero; the +2 adds two pixels to the thumb length.
			s = (int)(scrollable.getHeight() * scrollSize) + 2;
			o = (int)(scrollable.getHeight() * scrollPosition);
		} else {
			s = (int)(scrollable.getWidth() * scrollSize) + 2;
			o = (int)(scrollable.getWidth() * scrollPosition);
		}
		if (vertical) {
			thumb.setX(x_dim_thumb);
			thumb.setY(y_dim_thumb + o);
			thumb.setWidth(w_dim_thumb);
			thumb.setHeight(s);
		} else {
			thumb.setX(x_dim_thumb + o);
			thumb.setY(y_dim_thumb);
			thumb.setWidth(s);
			thumb.setHeight(h_dim_thumb);
		}
		g.setClip(_x, _y, _sX, _sY);
		thumb.paint(g);
		g.setClip(_x, _y, _sX, _sY);
		// Restores the saved alphas only in the case where they were changed above.
		if (this.fadeScrollBar) {
			sbl.setAlpha(sbAlpha, true);
			tbl.setAlpha(tbAlpha, true);
			g.setAlpha(savedAlpha);
		}
	}

	/**
	 * Draws the layout's background image, then its border image, so the border lands on top.
	 */
	public static void paintScrollBackground(Graphics g, Owner cmp) {
		Layout l = cmp.getLayout();
		g.drawImage(l.getImage());
		g.drawImage(l.getBorderImage());
	}

	/**
	 * Bar thickness is the sum of the track layout's margins and paddings on sides 1 and 3. For
	 * example, margins 1+1 and paddings 2+2 give 6.
	 */
	public final int getVerticalScrollSize() {
		if (this.scrollBar == null) {
			this.initScrollBars();
		}
		Layout l = this.scrollBar.getLayout();
		return l.getMargin(false, 1) + l.getMargin(false, 3) + l.getPadding(false, 1) + l.getPadding(false, 3);
	}

	/**
	 * The same sum over sides 0 and 2 of the horizontal track.
	 */
	public final int getHorizontalScrollSize() {
		if (this.horizontalScrollBar == null) {
			this.initScrollBars();
		}
		Layout l = this.horizontalScrollBar.getLayout();
		return l.getMargin(false, 0) + l.getMargin(false, 2) + l.getPadding(false, 0) + l.getPadding(false, 2);
	}

	/**
	 * The six transitions stay null until reloadSettings finds an image or a recognised type
	 * setting for them.
	 */
	public final Transition getFormTransitionIn() {
		return this.formTransitionIn;
	}

	public final Transition getFormTransitionOut() {
		return this.formTransitionOut;
	}

	public final Transition getMenuTransitionIn() {
		return this.menuTransitionIn;
	}

	public final Transition getMenuTransitionOut() {
		return this.menuTransitionOut;
	}

	public final Transition getDialogTransitionIn() {
		return this.dialogTransitionIn;
	}

	public final Transition getDialogTransitionOut() {
		return this.dialogTransitionOut;
	}

	public final int getTintColor() {
		return this.tintColor;
	}

	public final int getDisabledColor() {
		return this.disabledColor;
	}

	public final boolean isFadeEnabled() {
		return this.fadeEnabled;
	}

	public final int getScrollBarWidth() {
		return this.scrollBarWidth;
	}

	public final boolean isReverseSoftButtons() {
		return this.reverseSoftButtons;
	}

	public final Class getOwnerClass() {
		return this.ownerClass;
	}

	public final Image[] getFadeImages() {
		return this.fadeImages;
	}

	public final long getTickerSpeed() {
		return this.tickerSpeed;
	}

	/**
	 * Each call replaces all four widgets with new ones; their names are the only configuration
	 * this class gives them.
	 */
	private void initScrollBars() {
		this.scrollBar = new Widget();
		this.scrollBar.setName("Scroll");
		this.horizontalScrollBar = new Widget();
		this.horizontalScrollBar.setName("HorizontalScroll");
		this.scrollThumb = new Widget();
		this.scrollThumb.setName("ScrollThumb");
		this.horizontalScrollThumb = new Widget();
		this.horizontalScrollThumb.setName("HorizontalScrollThumb");
	}

	/**
	 * Reads the theme settings from Platform, using the current field values as defaults where
	 * they are passed, and pushes several of them into global state on Display, Widget, Form and
	 * Alerts. Cached fade images and the scroll widgets are reset first, so the next paint
	 * rebuilds them.
	 */
	public void reloadSettings() {
		this.topFadeImage = null;
		this.bottomFadeImage = null;
		this.rightFadeImage = null;
		this.leftFadeImage = null;
		this.initScrollBars();
		Platform p = Platform.getInstance();
		boolean pointerEvents = Display.getInstance().hasPointerEvents();
		this.fadeScrollEdge = p.getBoolean("fadeScrollEdgeBool", false);
		this.fadeEdgeSize = p.getInt("fadeScrollEdgeInt", this.fadeEdgeSize);
		this.fadeScrollBar = p.getBoolean("fadeScrollBarBool", false);
		try {
			// A non-numeric value is printed and leaves tickerSpeed and the ticker flag unchanged.
			this.tickerSpeed = Long.parseLong(p.getString("tickerSpeedInt", "" + this.tickerSpeed));
			if (this.tickerSpeed < 1) {
				Widget.setTickerEnabled(false);
			} else {
				Widget.setTickerEnabled(true);
			}
		}
		catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		// Parsed through long so that eight-digit ARGB hex fits: ff000000 becomes 4278190080, then
		// -16777216 as an int. A malformed value throws NumberFormatException out of this method,
		// and the later settings are then not read.
		this.tintColor = (int)Long.parseLong(p.getString("tintColor", Integer.toHexString(this.tintColor)), 16);
		// Integer.parseInt accepts hex only up to 7fffffff here.
		this.disabledColor = Integer.parseInt(p.getString("disabledColor", Integer.toHexString(this.disabledColor)), 16);
		Alerts.setDialogPosition(p.getString("dialogPosition", Alerts.getDialogPosition()));
		Alerts.setDialogButtonCommands(p.getBoolean("dialogButtonCommandsBool", Alerts.isDialogButtonCommands()));
		Form.setIgnoreListFocus(p.getBoolean("ignorListFocusBool", Form.isIgnoreListFocus()));
		// pureTouch is changed only on devices that report pointer events.
		if (pointerEvents) {
			Display.getInstance().setPureTouch(p.getBoolean("pureTouchBool", Display.getInstance().isPureTouch()));
		}
		// One speed is shared by all six transitions below; a non-numeric value throws out of the
		// method.
		int speed = Integer.parseInt(p.getString("transitionSpeedInt", "300"));
		String oldStyle = p.getString("slideDirection", "horizontal");
		String oldDlgStyle = p.getString("dlgSlideDirection", "vertical");
		// The menu direction falls back to the dialog direction when it is not set.
		String oldMenuStyle = p.getString("menuSlideDirection", oldDlgStyle);
		// The out flags default to false and the in flags to true, so paired transitions get
		// opposite direction flags unless the settings override them.
		boolean oldFormOut = p.getBoolean("slideOutDirBool", false);
		boolean oldFormIn = p.getBoolean("slideInDirBool", true);
		boolean oldDlgOut = p.getBoolean("dlgSlideOutDirBool", false);
		boolean oldDlgIn = p.getBoolean("dlgSlideInDirBool", true);
		boolean oldMenuOut = p.getBoolean("menuSlideOutDirBool", false);
		boolean oldMenuIn = p.getBoolean("menuSlideInDirBool", true);
		// Each transition keeps its previous value when no matching setting exists.
		this.formTransitionIn = ScrollRenderer.createTransition(this.formTransitionIn, "formTransitionIn", oldStyle, speed, oldFormIn);
		this.formTransitionOut = ScrollRenderer.createTransition(this.formTransitionOut, "formTransitionOut", oldStyle, speed, oldFormOut);
		this.menuTransitionIn = ScrollRenderer.createTransition(this.menuTransitionIn, "menuTransitionIn", oldMenuStyle, speed, oldMenuIn);
		this.menuTransitionOut = ScrollRenderer.createTransition(this.menuTransitionOut, "menuTransitionOut", oldMenuStyle, speed, oldMenuOut);
		this.dialogTransitionIn = ScrollRenderer.createTransition(this.dialogTransitionIn, "dialogTransitionIn", oldDlgStyle, speed, oldDlgIn);
		this.dialogTransitionOut = ScrollRenderer.createTransition(this.dialogTransitionOut, "dialogTransitionOut", oldDlgStyle, speed, oldDlgOut);
		// With no setting, behaviour 1 is chosen; an unrecognised value leaves the current
		// behaviour unchanged. The names differ, so at most one of these checks can match.
		String softkeyMode = p.getString("commandBehavior", null);
		if (softkeyMode != null) {
			if (softkeyMode.equalsIgnoreCase("SoftKey")) {
				Display.getInstance().setCommandBehavior(2);
			}
			if (softkeyMode.equalsIgnoreCase("Touch")) {
				Display.getInstance().setCommandBehavior(3);
			}
			if (softkeyMode.equalsIgnoreCase("Bar")) {
				Display.getInstance().setCommandBehavior(4);
			}
			if (softkeyMode.equalsIgnoreCase("Title")) {
				Display.getInstance().setCommandBehavior(5);
			}
			if (softkeyMode.equalsIgnoreCase("Right")) {
				Display.getInstance().setCommandBehavior(6);
			}
			if (softkeyMode.equalsIgnoreCase("Native")) {
				Display.getInstance().setCommandBehavior(10);
			}
		} else {
			Display.getInstance().setCommandBehavior(1);
		}
		this.reverseSoftButtons = p.getBoolean("reverseSoftButtonsBool", this.reverseSoftButtons);
		this.textCursorColor = p.getInt("textFieldCursorColorInt", 0);
		Widget.setTextVAlign(p.getInt("textCmpVAlignInt", Widget.getDefaultTextVAlign()));
		this.snapGrid = p.getBoolean("snapGridBool", false);
		this.alwaysTensile = p.getBoolean("alwaysTensileBool", false);
		this.tensileDrag = p.getBoolean("tensileDragBool", true);
		this.tensileHighlight = p.getBoolean("tensileHighlightBool", false);
		// The images are cleared on every reload, so a disabled highlight keeps none from before.
		this.tensileHighlightBottom = null;
		this.tensileHighlightTop = null;
		if (this.tensileHighlight) {
			this.tensileHighlightBottom = p.getImage("tensileHighlightBottomImage");
			this.tensileHighlightTop = p.getImage("tensileHighlightTopImage");
			// Both images are required; if either is missing, the highlight is turned off. When
			// both load, drag tensile is forced on and always-tensile off, overriding the values
			// read above.
			if (this.tensileHighlightBottom == null || this.tensileHighlightTop == null) {
				this.tensileHighlight = false;
			} else {
				this.tensileDrag = true;
				this.alwaysTensile = false;
			}
		}
	}

	/**
	 * An image setting named name + "Image" takes priority; for example, formTransitionIn looks up
	 * formTransitionInImage. Otherwise the string setting picks the type. With no setting or an
	 * unknown type, current is returned. oldStyle selects axis 0 for "horizontal" and 1 for
	 * anything else, and oldFormIn is passed on as the direction flag.
	 */
	private static Transition createTransition(Transition current, String name, String oldStyle, int speed, boolean oldFormIn) {
		Image trans = Platform.getInstance().getImage("" + name + "Image");
		if (trans != null) {
			return Transitions.fromImage(trans);
		}
		String s = Platform.getInstance().getString(name, null);
		if (s == null) {
			return current;
		}
		if (s.equalsIgnoreCase("slide")) {
			if (oldStyle.equalsIgnoreCase("horizontal")) {
				return Transitions.slide(0, oldFormIn, speed);
			}
			return Transitions.slide(1, oldFormIn, speed);
		}
		if (s.equalsIgnoreCase("fslide")) {
			if (oldStyle.equalsIgnoreCase("horizontal")) {
				return Transitions.fastSlide(0, oldFormIn, speed);
			}
			return Transitions.fastSlide(1, oldFormIn, speed);
		}
		if (s.equalsIgnoreCase("fade")) {
			return Transitions.fade(speed);
		}
		if (s.equalsIgnoreCase("slidefade")) {
			return Transitions.slideFade(oldFormIn, speed);
		}
		if (s.equalsIgnoreCase("pulse")) {
			return Transitions.pulse();
		}
		return current;
	}

	/**
	 * True for behaviour 3, or for behaviour 1 on devices with pointer events, since && binds
	 * tighter than ||.
	 */
	public static boolean isTouchMode() {
		return Display.getInstance().getCommandBehavior() == 3 || Display.getInstance().getCommandBehavior() == 1 && Display.getInstance().hasPointerEvents();
	}

	public final boolean isTensileEnabled() {
		return this.tensileEnabled;
	}

	public final boolean isTensileDrag() {
		return this.tensileDrag;
	}

	public final boolean isFadeScrollBar() {
		return this.fadeScrollBar;
	}

	public final int getTextCursorColor() {
		return this.textCursorColor;
	}

	public final boolean isSnapGrid() {
		return this.snapGrid;
	}

	public final boolean isAlwaysTensile() {
		return this.alwaysTensile;
	}

	public final boolean isTensileHighlight() {
		return this.tensileHighlight;
	}

	/**
	 * Draws the top image stretched across the display width at the top, or the bottom image
	 * anchored to the display bottom, at the given alpha, then restores the previous alpha. It
	 * does nothing for alpha 0 or below, or when either image is missing.
	 */
	public final void paintTensileHighlight(Graphics g, boolean top, int alpha) {
		if (alpha > 0 && this.tensileHighlightTop != null && this.tensileHighlightBottom != null) {
			int prevAlpha = g.getAlpha();
			g.setAlpha(alpha);
			if (top) {
				g.drawImage(this.tensileHighlightTop, 0, 0, Display.getInstance().getWidth(), this.tensileHighlightTop.getHeight());
			} else {
				g.drawImage(this.tensileHighlightBottom, 0, Display.getInstance().getHeight() - this.tensileHighlightBottom.getHeight(), Display.getInstance().getWidth(), this.tensileHighlightBottom.getHeight());
			}
			g.setAlpha(prevAlpha);
		}
	}

	/**
	 * Rethrows a missing class as an unchecked NoClassDefFoundError with the same message, so the
	 * ownerClass initializer needs no throws clause.
	 */
	private static Class loadClass(final String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
