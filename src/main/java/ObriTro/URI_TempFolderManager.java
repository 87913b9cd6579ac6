/*
 * The temp folder that holds the images of the open design: images are copied in when a file is
 * loaded or an image is imported, and copied out to the file's images folder when it is saved.
 */
package ObriTro;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class URI_TempFolderManager {

	private static File tempFolder;

	/**
	 * @return  The temp folder of this process, created on first use
	 * @throws IOException When it cannot be created
	 */
	public static synchronized File getTempFolder() throws IOException {
		if (tempFolder == null) {
			tempFolder = Files.createTempDirectory("iSeeUi").toFile();
			tempFolder.deleteOnExit();
		}
		return tempFolder;
	}

	/**
	 * Deletes every file of the temp folder.
	 *
	 * @throws IOException When the folder cannot be had
	 */
	public static void clearTempFolder() throws IOException {
		File[] files = getTempFolder().listFiles();
		for (File file : files == null ? new File[0] : files) {
			file.delete();
		}
	}

	/**
	 * @param fileName  Name of the file
	 * @return          The file of that name in the temp folder, which may not exist
	 * @throws IOException When the folder cannot be had
	 */
	public static File getFileInTempFolder(String fileName) throws IOException {
		return new File(getTempFolder(), fileName);
	}

	/**
	 * Creates an empty file of that name in the temp folder, or empties the existing one.
	 */
	public static File createFileInTempFolder(String fileName) throws IOException {
		File file = getFileInTempFolder(fileName);
		Files.write(file.toPath(), new byte[0]);
		file.deleteOnExit();
		return file;
	}

	public static boolean fileExistsInTempFolder(String fileName) throws IOException {
		return getFileInTempFolder(fileName).exists();
	}

	/**
	 * @param file  A file anywhere
	 * @return      true when the temp folder holds a file of the same name and content
	 */
	public static boolean isFileSameToFileInTempFolder(File file) throws IOException {
		File tempFile = getFileInTempFolder(file.getName());
		return tempFile.exists() && Files.mismatch(file.toPath(), tempFile.toPath()) == -1;
	}

	/**
	 * @param file  A file whose name is taken in the temp folder
	 * @return      A file in the temp folder named like it with the first free number, e.g. a_1.png
	 */
	public static File getUniqueFileNameInTempFolder(File file) throws IOException {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		File unique = getFileInTempFolder(name);
		for (int i = 1; unique.exists(); i++) {
			unique = getFileInTempFolder(base + "_" + i + extension);
		}
		return unique;
	}
}
