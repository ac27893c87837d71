package unnamed;

import java.io.InputStream;

/**
 * Takes the response of a request sent with a text body.
 */
interface ResponseHandler {

    /**
     * Called with the response stream and the body that was sent.
     */
    void handleResponse(InputStream input, TextContent body);
}
