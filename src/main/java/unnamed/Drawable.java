package unnamed;

/**
 * Something that draws over a region of the screen: a part's background (SpriteRenderer) or a
 * tooltip (TooltipHandler). Each names its own drawing method and nothing calls it through this
 * type, so it declares none.
 */
interface Drawable {
}
