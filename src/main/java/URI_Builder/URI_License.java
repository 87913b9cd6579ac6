/*
 * The licence state of the program. A licence is read from its file in the application folder (or
 * from a file the user loads, or from a licence server's answer) and checked: a licence for another
 * host is Invalid, one past its date is Expired, and one whose signature does not check out against
 * the vendor's public key is Invalid. The vendor's key (resource License/vendor_public.key) is not
 * part of this build, so no licence checks out and the program runs without one.
 */
package URI_Builder;

import URILicense.URIBuilderLicenseData;
import URILicense.URILicenseData;
import URILicense.URILicenseData.LicenseStatus;

import IC_File.IC_File;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;

public class URI_License {

	private static URIBuilderLicenseData license = null;

	/**
	 * Reads and checks a licence text for a host.
	 *
	 * @param licenseText  Text of the licence
	 * @param hostName     This machine's host name
	 * @return             The licence, with its status set
	 * @throws IOException When the text cannot be read as a licence
	 */
	public static URIBuilderLicenseData checkLicense(String licenseText, String hostName) throws IOException {
		URIBuilderLicenseData data = new URIBuilderLicenseData(licenseText);
		if (data.getLicenseId() == null || data.getLicenseType() == null) {
			throw new IOException("The file is not a license file");
		}
		if (!hostName.equals(data.getHostName())) {
			data.setStatus(LicenseStatus.Invalid);
		} else if (data.isExpired(LocalDate.now())) {
			data.setStatus(LicenseStatus.Expired);
		} else if (!isSignatureValid(data)) {
			data.setStatus(LicenseStatus.Invalid);
		} else {
			data.setStatus(LicenseStatus.Valid);
		}
		return data;
	}

	private static boolean isSignatureValid(URILicenseData data) {
		if (data.getSignature() == null) {
			return false;
		}
		try (InputStream keyStream = IC_File.getResourceInputStream(URI_License.class.getClassLoader(), "License/vendor_public.key")) {
			byte[] key = Base64.getMimeDecoder().decode(keyStream.readAllBytes());
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(publicKey);
			signature.update(data.getSignedText().getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getDecoder().decode(data.getSignature()));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads and checks a licence file for a host.
	 *
	 * @param licenseFile  The licence file
	 * @param hostName     This machine's host name
	 * @return             The licence, with its status set
	 * @throws IOException When the file cannot be read as a licence
	 */
	public static URIBuilderLicenseData checkLicenseFile(File licenseFile, String hostName) throws IOException {
		return checkLicense(new String(Files.readAllBytes(licenseFile.toPath()), StandardCharsets.UTF_8), hostName);
	}

	/**
	 * Sets the program's licence.
	 *
	 * @param newLicense  The checked licence, or null for none
	 */
	public static void setLicense(URIBuilderLicenseData newLicense) {
		license = newLicense;
	}

	public static LicenseStatus getLicenseStatus() {
		return license == null ? LicenseStatus.None : license.getStatus();
	}

	public static String getLicenseId() {
		return license == null ? null : license.getLicenseId();
	}

	/**
	 * @return  The host the licence was issued for
	 */
	public static String getHostName() {
		return license == null ? null : license.getHostName();
	}

	public static URILicenseData.LicenseTypes getLicenseType() {
		return license == null ? null : license.getLicenseType();
	}

	public static String getValidDateAsString() {
		return license == null ? null : license.getValidDateAsString();
	}

	public static String getDeactivationConfirmationCode() {
		return license == null ? null : license.getDeactivationConfirmationCode();
	}

	/**
	 * @return  true when a valid licence is held
	 */
	public static boolean isValid() {
		return getLicenseStatus() == LicenseStatus.Valid;
	}

	/**
	 * @return  true when a valid licence of the free type is held
	 */
	public static boolean isValidForFree() {
		return isValid() && license.getLicenseType() == URILicenseData.LicenseTypes.Free;
	}

	/**
	 * @return  true when a valid floating licence is commuted until today or later
	 */
	public static boolean isCommutedLicenseAvailable() {
		return isValid() && license.getCommutedDateAsString() != null
				&& !LocalDate.parse(license.getCommutedDateAsString()).isBefore(LocalDate.now());
	}

	public static String getCommutedDateAsString() {
		return license == null ? null : license.getCommutedDateAsString();
	}

	/**
	 * @return  true when no licence is held
	 */
	public static boolean isNull() {
		return license == null;
	}
}
