/*
 * File helpers shared by the views: class-path resources as streams.
 */
package IC_File;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class IC_File {

	/**
	 * Opens a class-path resource.
	 *
	 * @param classLoader   Class loader to ask
	 * @param resourcePath  Path of the resource, e.g. "Icons/copy.png"
	 * @return              Stream of the resource
	 * @throws IOException  When the resource does not exist
	 */
	public static InputStream getResourceInputStream(ClassLoader classLoader, String resourcePath) throws IOException {
		InputStream stream = classLoader.getResourceAsStream(resourcePath);
		if (stream == null) {
			throw new FileNotFoundException("Resource not found: " + resourcePath);
		}
		return stream;
	}
}
