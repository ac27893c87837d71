/*
 * Paints a component's background into a region from a Layout, choosing by the layout's kind among
 * a colour fill, a gradient, a cached scaled region, or an image stretched, tiled or anchored. The
 * layout is the one given to the constructor or, failing that, the owner's current one, fetched
 * again on every draw. When a delegate is set, draw skips all of this and only asks the listener
 * form to render. update polls two textures. While either is pending, it gives the owner a View
 * built from their values. Once both are ready, it removes itself from the owner's form and clears
 * the view, refreshing the form in both cases.
 */
package unnamed;

/**
 * Draws the background layout of a component.
 */
class SpriteRenderer implements Focusable, Drawable {

    /**
     * Polled by update, which reads both without null checks; only the three-argument constructor
     * sets them, so only such a renderer may be updated.
     */
    private Texture firstTexture;
    private Texture secondTexture;

    /**
     * Form that draw renders in place of the background when a delegate is set; assigned through
     * setListener.
     */
    private Form listener;

    /**
     * When non-null, draw never paints the layout; only its presence is checked here, and none of
     * its methods are called.
     */
    private Drawable delegate;
    /**
     * Offscreen copy of the kind 8 region, reused while the cached source position, size, alpha
     * and scale below all match the current layout and region. It is package-visible, so clearing
     * it elsewhere forces the next draw to rebuild it.
     */
    Image cachedImage;

    /**
     * Cached source x.
     */
    private int cachedSrcX;
    /**
     * Cached source y.
     */
    private int cachedSrcY;
    /**
     * Cached destination region width.
     */
    private int cachedDestWidth;
    /**
     * Cached destination region height
     */
    private int cachedDestHeight;

    /**
     * Cached alpha.
     */
    private float cachedAlpha;
    /**
     * Cached horizontal stretch.
     */
    private float cachedScaleX;
    /**
     * Cached vertical stretch.
     */
    private float cachedScaleY;


    /**
     * Fixed layout from the constructor; when null, draw falls back to owner.getLayout() on each
     * call.
     */
    private Layout layout;
    private final Owner owner;

    public SpriteRenderer(Owner owner, Texture firstTexture, Texture secondTexture) {
        this.owner = owner;
        this.firstTexture = firstTexture;
        this.secondTexture = secondTexture;
    }

    public SpriteRenderer(Owner owner) {
        this.owner = owner;
    }

    public SpriteRenderer(Owner owner, Layout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    public SpriteRenderer(Owner owner, Drawable delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    /**
     * {@inheritDoc}
     */
    public final void setListener(Form listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    public final Form getListener() {
        return listener;
    }

    /**
     * Draws the background of this component
     *
     * @param g    graphics object
     * @param rect bounds rectangle
     */
    public final void draw(Graphics g, Region rect) {
        // With a delegate set the layout is never consulted, and with no listener as well, draw
        // paints nothing.
        if (delegate != null) {
            if (listener != null) {
                listener.render(g);
            }
            return;
        }
        Layout layout = this.layout != null
                ? this.layout
                : owner.getLayout();

        int x = rect.getLeft();
        int y = rect.getTop();
        int w = rect.getSize().getWidth();
        int h = rect.getSize().getHeight();

        // A zero or negative width or height draws nothing, before the layout's image is even
        // read.
        if (w <= 0 || h <= 0) {
            return;
        }
        Image img = layout.getImage();
        if (img == null) {

            // Without an image, kinds below 6, negative ones included, get the background drawable
            // plus a colour fill, as the default branch below does.
            if (layout.getKind() < 6) {
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                return;
            }
            switch (layout.getKind()) {
                case 6:
                    // Kinds 6 and 7 draw the same region and differ only in the last flag passed
                    // to drawGradient.
                    g.drawGradient(layout.getSrcX(), layout.getSrcY(), x, y, w, h, false);
                    break;
                case 7:
                    g.drawGradient(layout.getSrcX(), layout.getSrcY(), x, y, w, h, true);
                    break;
                case 8:
                    // With caching on, the region is drawn once into an offscreen w by h image and
                    // then blitted at x,y. For example, a 100 by 40 region at (10,5) fills a 100
                    // by 40 image and draws it at (10,5).
                    if (owner.useCache()) {
                        // cache is enabled
                        if (cachedImage == null || cachedSrcX != layout.getSrcX() || cachedSrcY != layout.getSrcY()
                                || cachedDestWidth != w || cachedDestHeight != h || cachedAlpha != layout.getAlpha() || cachedScaleX != layout.getScaleX() || cachedScaleY != layout.getScaleY()) {
                            // cached image is not ok, so it must be redrawn
                            cachedSrcX = layout.getSrcX();
                            cachedSrcY = layout.getSrcY();
                            cachedDestWidth = w;
                            cachedDestHeight = h;
                            cachedAlpha = layout.getAlpha();
                            cachedScaleX = layout.getScaleX();
                            cachedScaleY = layout.getScaleY();

                            // draw the required region and the cached image
                            cachedImage = Image.createImage(w, h, 0xFFFFFFFF);
                            // Drawing at 0,0 makes the cached image independent of x and y, which
                            // is why position is not part of the cache key: moving the region
                            // reuses the image, while resizing it rebuilds the image.
                            cachedImage.getGraphics().drawScaledRegion(layout.getSrcX(),
                                    layout.getSrcY(), 0, 0, w, h, layout.getAlpha(), layout.getScaleX(), layout.getScaleY());
                        }
                        // cached image is ok, so just draw it
                        g.drawImage(cachedImage, x, y);
                    } else {
                        // cache is disabled, just draw the required region
                        g.drawScaledRegion(layout.getSrcX(),
                                layout.getSrcY(), x, y, w, h, layout.getAlpha(), layout.getScaleX(), layout.getScaleY());
                    }
                    break;

                default:
                    g.drawDrawable(layout.getBackground());
                    g.fillRect(x, y, w, h, layout.getColor());
                    break;
            }
            return;
        }

        // Read once before any scaling; after case 1 rescales, these still hold the old size but
        // are not used again.
        int imgWidth = img.getWidth();
        int imgHeight = img.getHeight();

        int kind = layout.getKind();
        switch (kind) {
            case 1:
                // Stretches to the region, rescaling only when the size differs. The scaled image
                // is stored back into the layout, so the next draw at the same size finds a match
                // and skips scaling. A region resized from 100 by 40 to 80 by 30 rescales once
                // more.
                if (imgWidth != w || imgHeight != h) {
                    img = img.getScaled(w, h);
                    layout.setImage(img, true);
                }
                g.drawImage(layout.getImage(), x, y);
                break;

            case 2:
                // Tiles from the region's top-left, and the <= bound lets the last row and column
                // overhang. For example, a 30-wide image over w=100 draws at 0, 30, 60 and 90; 120
                // ends the loop.
                for (int i = 0; i <= w; i += imgWidth) {
                    for (int j = 0; j <= h; j += imgHeight) {
                        g.drawImage(layout.getImage(), x + i, y + j);
                    }
                }
                break;

            case 3:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                // Fills first, then repeats the image down the left edge only, at x; case 4 does
                // the same along the top edge.
                for (int i = 0; i <= h; i += imgHeight) {
                    g.drawImage(layout.getImage(), x, y + i);
                }
                break;

            case 4:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                for (int i = 0; i <= w; i += imgWidth) {
                    g.drawImage(layout.getImage(), x + i, y);
                }
                break;

            case 5:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                switch (layout.getAlign()) {
                    // Codes -95 to -91 anchor one image at top-right, bottom-right, left-middle,
                    // right-middle and centre; any other code leaves only the fill. Halves are
                    // taken separately, so w=101 and imgWidth=21 give an offset of 50-10=40.
                    case -95:
                        g.drawImage(layout.getImage(), x + w - imgWidth, y);
                        break;

                    case -94:
                        g.drawImage(layout.getImage(), x + w - imgWidth, y + (h - imgHeight));
                        break;

                    case -93:
                        g.drawImage(layout.getImage(), x, y + (h / 2 - imgHeight / 2));
                        break;

                    case -92:
                        g.drawImage(layout.getImage(), x + w - imgWidth, y + (h / 2 - imgHeight / 2));
                        break;

                    case -91:
                        g.drawImage(layout.getImage(), x + (w / 2 - imgWidth / 2), y + (h / 2 - imgHeight / 2));
                        break;

                    default:
                        break;
                }
                break;

            // Kinds 20 to 28 fill and draw one image anchored, in order, at top-centre,
            // bottom-centre, left-middle, right-middle, centre, top-left, top-right, bottom-left
            // and bottom-right.
            case 20:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x + (w / 2 - imgWidth / 2), y);
                break;

            case 21:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                // An image taller than the region gets a negative offset and overhangs above y;
                // imgHeight=50 in h=40 draws 10 pixels above it.
                g.drawImage(layout.getImage(), x + (w / 2 - imgWidth / 2), y + (h - imgHeight));
                break;

            case 22:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x, y + (h / 2 - imgHeight / 2));
                break;

            case 23:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x + w - imgWidth, y + (h / 2 - imgHeight / 2));
                break;

            case 24:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x + (w / 2 - imgWidth / 2), y + (h / 2 - imgHeight / 2));
                break;

            case 25:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x, y);
                break;

            case 26:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x + w - imgWidth, y);
                break;

            case 27:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x, y + (h - imgHeight));
                break;

            case 28:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                g.drawImage(layout.getImage(), x + w - imgWidth, y + (h - imgHeight));
                break;

            // Kinds 29 to 32 fill and then tile one strip. 29 runs across the vertical middle, 30
            // along the bottom, 31 down the horizontal centre, and 32 down the right edge.
            case 29:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                for (int i = 0; i <= w; i += imgWidth) {
                    g.drawImage(layout.getImage(), x + i, y + (h / 2 - imgHeight / 2));
                }
                break;

            case 30:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                for (int i = 0; i <= w; i += imgWidth) {
                    g.drawImage(layout.getImage(), x + i, y + (h - imgHeight));
                }
                break;

            case 31:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                for (int i = 0; i <= h; i += imgHeight) {
                    g.drawImage(layout.getImage(), x + (w / 2 - imgWidth / 2), y + i);
                }
                break;

            case 32:
                g.drawDrawable(layout.getBackground());
                g.fillRect(x, y, w, h, layout.getColor());
                for (int i = 0; i <= h; i += imgHeight) {
                    g.drawImage(layout.getImage(), x + w - imgWidth, y + i);
                }
                break;

            // An unknown kind with an image draws nothing at all, unlike the imageless default,
            // which still fills.
            default:
                break;
        }
    }

    /**
     * Returns false in both branches. It calls owner.getForm() without a null check, so the owner
     * has to be attached to a form.
     */
    public final boolean update() {
        if (!(firstTexture.isReady() && secondTexture.isReady())) {
            // A fresh View is built from the current texture values on every poll while either is
            // pending, replacing the owner's previous one.
            owner.setView(new View(firstTexture.getValue(),secondTexture.getValue()));
            owner.getForm().refresh();
            return false;
        }
        // Removes this renderer from the form, then clears the owner's view, then refreshes, so
        // the redraw shows neither.
        owner.getForm().remove(this);
        owner.setView(null);
        owner.getForm().refresh();
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public final void drawOverlay(Graphics g) {

    }
}
