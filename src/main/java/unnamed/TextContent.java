package unnamed;

/**
 * A text body to send, with the character encoding to write it in.
 */
final class TextContent {

    private final String text;

    private final String encoding;

    TextContent(String text, String encoding) {
        this.text = text;
        // The encoding is not checked here. Only writing the body uses it.
        this.encoding = encoding;
    }

    /**
     * The text, or null when there is nothing to send.
     */
    String getText() {
        return text;
    }

    String getEncoding() {
        return encoding;
    }
}
