package unnamed;

/**
 * A font of the toolkit's own, such as TextGlyphRun's glyph image font. Each font measures and
 * draws text itself and nothing calls a font through this type, so it declares no members.
 */
abstract class AbstractFont {
}
