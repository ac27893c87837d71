package unnamed;

import com.group.sms.menu.GroupSMS;

import java.util.Vector;

/**
 * The list of ad page addresses, read from the app's descriptor (JAD or manifest) properties
 * "URL-1", "URL-2", ... up to the first one that is missing.
 */
public final class UrlLoader {

    private UrlLoader() {
    }

    public static Vector loadUrls(GroupSMS midlet) {
        Vector urls = new Vector();
        String url;
        // The number asked for is the count found plus one. If only URL-1 and URL-3 exist, the
        // list stops after URL-1.
        while ((url = midlet.getAppProperty("URL-" + (urls.size() + 1))) != null) {
            urls.addElement(url);
        }
        return urls;
    }
}
