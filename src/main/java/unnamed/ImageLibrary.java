package unnamed;

/**
 * Images by name for sprites (Sprite.createFromSource).
 */
public interface ImageLibrary {

    /**
     * The image, or null while the library does not have it (yet).
     */
    Image getImage(String name);
}
