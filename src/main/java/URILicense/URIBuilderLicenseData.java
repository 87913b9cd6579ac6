/*
 * A licence of the builder: a fixed licence bound to this host, or a floating one lent by a licence
 * server, possibly commuted (kept offline) until a date.
 */
package URILicense;

import java.io.IOException;

public class URIBuilderLicenseData extends URILicenseData {

	/**
	 * How the licence is held: a file for this host, or a licence server.
	 */
	public enum LicenseKeyType {
		Fixed, Floating
	}

	/**
	 * Reads the fields of a licence text.
	 *
	 * @param licenseText  Text of the licence file
	 * @throws IOException When the text cannot be read
	 */
	public URIBuilderLicenseData(String licenseText) throws IOException {
		super(licenseText);
	}

	/**
	 * @return  The key type, Fixed when the file names none
	 */
	public LicenseKeyType getLicenseKeyType() {
		return "Floating".equals(fields.getProperty("KeyType")) ? LicenseKeyType.Floating : LicenseKeyType.Fixed;
	}

	/**
	 * @return  The day until which a floating licence is commuted, or null
	 */
	public String getCommutedDateAsString() {
		return fields.getProperty("CommutedUntil");
	}
}
