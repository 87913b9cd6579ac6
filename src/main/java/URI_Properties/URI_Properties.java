/*
 * The user's settings, kept in a properties file in the application folder and read again at the
 * next start. Lists (recent files, work directories) are stored as numbered entries.
 */
package URI_Properties;

import URI_Builder.URI_Builder_contribution;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

public class URI_Properties {

	/**
	 * The stored settings and their defaults.
	 */
	public enum URIPropertiesFields {
		SettingObjectAllowedOutOfBounds("false"),
		SettingVariablesPanelVisible("false"),
		LicenseSeverIPAddress("127.0.0.1"),
		LicenseServerPort("5093");

		private final String defaultValue;

		URIPropertiesFields(String defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private static final String PROPERTIES_FILE_NAME = "URI_Builder.properties";

	private static Properties properties;

	private static File getPropertiesFile() {
		return new File(URI_Builder_contribution.getApplicationFolderPath() + PROPERTIES_FILE_NAME);
	}

	private static synchronized Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			File file = getPropertiesFile();
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				} catch (IOException e) {
					URI_Builder_contribution.throwError(e, false);
				}
			}
		}
		return properties;
	}

	private static synchronized void store() {
		File file = getPropertiesFile();
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			getProperties().store(out, "iSee Ui Builder settings");
		} catch (IOException e) {
			URI_Builder_contribution.throwError(e, false);
		}
	}

	/**
	 * Drops the settings read so far, so that the next call reads the file again.
	 */
	public static synchronized void reload() {
		properties = null;
	}

	/**
	 * @param field  Setting to read
	 * @return       Its stored value, or its default
	 */
	public static String getProperty(URIPropertiesFields field) {
		return getProperties().getProperty(field.name(), field.defaultValue);
	}

	/**
	 * Stores a setting in the properties file.
	 *
	 * @param field  Setting to write
	 * @param value  New value
	 */
	public static void setProperty(URIPropertiesFields field, String value) {
		getProperties().setProperty(field.name(), value);
		store();
	}

	/**
	 * @param listName  Name of the list
	 * @return          The stored entries of the list, in order
	 */
	static ArrayList<String> getList(String listName) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; getProperties().getProperty(listName + i) != null; i++) {
			list.add(getProperties().getProperty(listName + i));
		}
		return list;
	}

	/**
	 * Replaces a stored list and writes the file.
	 *
	 * @param listName  Name of the list
	 * @param list      New entries, in order
	 */
	static void setList(String listName, ArrayList<String> list) {
		for (int i = 0; getProperties().remove(listName + i) != null; i++) {
		}
		for (int i = 0; i < list.size(); i++) {
			getProperties().setProperty(listName + i, list.get(i));
		}
		store();
	}
}
