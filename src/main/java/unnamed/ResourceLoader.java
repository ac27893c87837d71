/*
 * Opens named resources as input streams through the shared storage instance.
 */
package unnamed;

import java.io.InputStream;

public final class ResourceLoader {
	private static ResourceLoader instance = new ResourceLoader();

	private ResourceLoader() {
	}

	public static InputStream openResource(String location) {
		return Storage.getInstance().openStream(location);
	}
}
