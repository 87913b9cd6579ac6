/*
 * A design file (.isui): the XML of the items and groups, and beside it the folder
 * "<name>_images" with the images that its labels show.
 */
package URIFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

public class URIFile {

	private final File file;

	/**
	 * @param file  The design file
	 */
	public URIFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	/**
	 * @param uriFile  A design file
	 * @return         Its images folder, which may not exist
	 */
	public static File getImagesFolder(File uriFile) {
		String name = uriFile.getName();
		int dot = name.lastIndexOf('.');
		return new File(uriFile.getAbsoluteFile().getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_images");
	}

	/**
	 * @param uriFile  A design file
	 * @return         Names of the images in its images folder, sorted
	 */
	public static ArrayList<String> getImagesFolderContent(File uriFile) {
		String[] names = getImagesFolder(uriFile).list();
		ArrayList<String> imageNames = new ArrayList<String>(Arrays.asList(names == null ? new String[0] : names));
		imageNames.sort(null);
		return imageNames;
	}

	/**
	 * Copies an image stream into a file, replacing it, and closes the stream.
	 */
	public static void writeImage(InputStream imageStream, File targetFile) throws IOException {
		try (InputStream in = imageStream) {
			targetFile.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(in, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * @param imageName  Name of an image of the images folder
	 * @return           A stream of that image
	 */
	public InputStream getURIImageInputStream(String imageName) throws IOException {
		return new FileInputStream(new File(getImagesFolder(file), imageName));
	}
}
