/*
 * The data of one licence as its file holds it: a list of "Key=Value" lines (LicenseId, HostName,
 * LicenseType, ValidDate yyyy-MM-dd, Signature), and the status found when it was checked.
 */
package URILicense;

import java.io.IOException;
import java.io.StringReader;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Properties;

public class URILicenseData {

	/**
	 * Status of a licence.
	 */
	public enum LicenseStatus {
		None, Valid, Expired, Deactivated, Invalid
	}

	/**
	 * Types of licence.
	 */
	public enum LicenseTypes {
		Full, Free
	}

	protected Properties fields = new Properties();
	private LicenseStatus status = LicenseStatus.None;
	private String deactivationConfirmationCode;

	/**
	 * Reads the fields of a licence text.
	 *
	 * @param licenseText  Text of the licence file
	 * @throws IOException When the text cannot be read
	 */
	public URILicenseData(String licenseText) throws IOException {
		fields.load(new StringReader(licenseText));
	}

	/**
	 * @return  The licence id, or null
	 */
	public String getLicenseId() {
		return fields.getProperty("LicenseId");
	}

	/**
	 * @return  The host the licence was issued for, or null
	 */
	public String getHostName() {
		return fields.getProperty("HostName");
	}

	/**
	 * @return  The licence type, or null when the file names none or an unknown one
	 */
	public LicenseTypes getLicenseType() {
		try {
			return LicenseTypes.valueOf(fields.getProperty("LicenseType", ""));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * @return  The last valid day as written in the file, or null for a licence without end
	 */
	public String getValidDateAsString() {
		return fields.getProperty("ValidDate");
	}

	/**
	 * @param today  The day to check
	 * @return       true when the licence has an end date before today
	 * @throws DateTimeParseException When the date is malformed
	 */
	public boolean isExpired(LocalDate today) {
		return getValidDateAsString() != null && LocalDate.parse(getValidDateAsString()).isBefore(today);
	}

	/**
	 * @return  The text that the signature covers
	 */
	public String getSignedText() {
		return getLicenseId() + "|" + getHostName() + "|" + fields.getProperty("LicenseType") + "|" + getValidDateAsString();
	}

	/**
	 * @return  The signature of the licence, Base64, or null
	 */
	public String getSignature() {
		return fields.getProperty("Signature");
	}

	public LicenseStatus getStatus() {
		return status;
	}

	public void setStatus(LicenseStatus status) {
		this.status = status;
	}

	public String getDeactivationConfirmationCode() {
		return deactivationConfirmationCode;
	}

	public void setDeactivationConfirmationCode(String code) {
		this.deactivationConfirmationCode = code;
	}
}
