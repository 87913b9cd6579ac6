/*
 * The user's work directories, the current one first, kept in the settings. The file choosers
 * open in the current one.
 */
package URI_Properties;

import java.io.File;
import java.util.ArrayList;

public class URI_WorkDirectories {

	private static final String LIST_NAME = "WorkDirectory";

	/**
	 * @return  Paths of the stored work directories, the current one first
	 */
	public static ArrayList<String> getWorkDirectories() {
		return URI_Properties.getList(LIST_NAME);
	}

	/**
	 * @return  The current work directory, or the user's home folder when none is stored
	 */
	public static File getWorkDirectory() {
		ArrayList<String> workDirectories = getWorkDirectories();
		return workDirectories.isEmpty() ? new File(System.getProperty("user.home")) : new File(workDirectories.get(0));
	}

	/**
	 * Makes a directory the current work directory, adding it to the list if it is new.
	 *
	 * @param workDir  The directory
	 */
	public static void addWorkDir(File workDir) {
		ArrayList<String> workDirectories = getWorkDirectories();
		workDirectories.remove(workDir.getAbsolutePath());
		workDirectories.add(0, workDir.getAbsolutePath());
		URI_Properties.setList(LIST_NAME, workDirectories);
	}
}
