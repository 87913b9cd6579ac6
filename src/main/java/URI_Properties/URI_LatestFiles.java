/*
 * The list of recently saved or loaded files, newest first, kept in the settings.
 */
package URI_Properties;

import java.util.ArrayList;

public class URI_LatestFiles {

	private static final String LIST_NAME = "LatestFile";
	private static final int MAX_LATEST_FILES = 10;

	/**
	 * @return  Paths of the recent files, newest first
	 */
	public static ArrayList<String> getLatestFiles() {
		return URI_Properties.getList(LIST_NAME);
	}

	/**
	 * Puts a file at the top of the list, dropping its older entry and the oldest beyond the limit.
	 *
	 * @param filePath  Path of the file
	 */
	public static void addToLatestFiles(String filePath) {
		ArrayList<String> latestFiles = getLatestFiles();
		latestFiles.remove(filePath);
		latestFiles.add(0, filePath);
		while (latestFiles.size() > MAX_LATEST_FILES) {
			latestFiles.remove(latestFiles.size() - 1);
		}
		URI_Properties.setList(LIST_NAME, latestFiles);
	}

	/**
	 * Removes an entry from the list.
	 *
	 * @param filePath  Entry to remove
	 */
	public static void removeFromLatestFiles(String filePath) {
		ArrayList<String> latestFiles = getLatestFiles();
		latestFiles.remove(filePath);
		URI_Properties.setList(LIST_NAME, latestFiles);
	}
}
