/*
 * Drives the builder's licence handling from a fresh application folder in each test: loading
 * licence files, writing request and deactivation files, deactivating the installed licence,
 * talking to a floating licence server over loopback, and writing the debug log. Each test starts
 * through TestSupport.start, which makes a new temporary folder, so licence files from one test
 * never reach another. Dialogs are answered by calling TestSupport.answer before the call that
 * shows them; the returned reference holds the dialog's message once it is answered. Status is
 * read from URI_License and from the PrivaRa view, reached through private fields.
 */
package URI_Builder;

import static URI_Builder.TestSupport.*;
import static org.junit.Assert.*;

import CalreVo.URICheckBox;

import LicenseServer.LicenseServerStandIn;

import PrivaRa.PrivaRa_contribution;
import PrivaRa.PrivaRa_view;

import Socket.LicenseServerClientSocket;

import URILicense.URIBuilderLicenseData.LicenseKeyType;
import URILicense.URILicenseData.LicenseStatus;

import URI_Properties.URI_Properties;
import URI_Properties.URI_Properties.URIPropertiesFields;

import java.awt.Point;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

public class LicenseTest {

	URI_Builder_contribution builder;
	String host;

	/**
	 * Host is the name that licences are checked against, so expected messages and licence texts
	 * are built from it.
	 */
	@Before
	public void setUp() throws Exception {
		builder = start();
		host = builder.getHostName();
	}

	/**
	 * The view sits two private fields deep: the builder's PrivaRa part, then its view.
	 */
	private PrivaRa_view view() throws Exception {
		return field(field(builder, "privaRaContribution"), "view");
	}

	/**
	 * Files land in the current test's application folder, encoded with the platform default
	 * charset that read uses too.
	 */
	private static File write(String name, String text) throws Exception {
		return Files.write(new File(appFolder, name).toPath(), text.getBytes()).toFile();
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void withoutLicenceStatusIsNoneAndEditingIsOff() throws Exception {
		// With items present, the assertions show that editing buttons stay off even when there is
		// something to edit.
		builder.addNewItem(URICheckBox.class, new Point(10, 10));
		builder.addNewItem(URICheckBox.class, new Point(10, 60));
		assertEquals("Status: None\nNo license found", view().getLicenseInfo());
		// find matches the button by name or tool tip text; the text is also the assertion
		// message, so a failure names the button.
		for (String button : new String[] { "Undo", "Copy selected Items", "Bring to front", "Align left" }) {
			assertFalse(button, find(URI_Builder_view.getFrame().getContentPane(), JButton.class, button).isEnabled());
		}
	}

	@Test
	public void licenceFilesThatDoNotCheckOutAreNeverValid() throws Exception {
		// The answer is set up before loadLicense, so its polling thread is already waiting when
		// the dialog appears.
		AtomicReference<String> message = answer(JOptionPane.OK_OPTION);
		builder.loadLicense(write("garbage.license", "no licence here"));
		assertTrue(message.get().startsWith("The file is not a valid license"));
		assertEquals(LicenseStatus.None, URI_License.getLicenseStatus());

		message = answer(JOptionPane.OK_OPTION);
		// A well-formed file for another host is reported Invalid, yet its id L1 still appears in
		// the licence info.
		builder.loadLicense(write("other.license", "LicenseId=L1\nHostName=other-host\nLicenseType=Full\nSignature=AAAA\n"));
		assertEquals("The license L1 is Invalid for " + host, message.get());
		assertTrue(view().getLicenseInfo().contains("Found license with id: L1"));

		String expired = "LicenseId=L2\nHostName=" + host + "\nLicenseType=Full\nValidDate=2020-01-01\n";
		// checkLicense is called directly here, with no dialog; this text has no Signature line
		// and comes back Expired rather than Invalid.
		assertEquals(LicenseStatus.Expired, URI_License.checkLicense(expired, host).getStatus());
		String unsigned = "LicenseId=L3\nHostName=" + host + "\nLicenseType=Free\nValidDate=2999-01-01\nSignature=AAAA\n";
		assertEquals(LicenseStatus.Invalid, URI_License.checkLicense(unsigned, host).getStatus());
		// None of the rejected files was installed under the fixed licence name.
		assertFalse(new File(appFolder, "URI_Builder.license").exists());
	}

	@Test
	public void requestFilesAndDeactivationOfTheInstalledLicence() throws Exception {
		File request = new File(appFolder, "request.txt");
		answer(JOptionPane.OK_OPTION);
		builder.generateLicenseRequestFile(request);
		assertTrue(read(request).contains("HostName=" + host + "\n"));

		// Writing URI_Builder.license directly and loading it as Fixed installs a licence for
		// another host, giving Invalid; the deactivation request still carries its id L4.
		write("URI_Builder.license", "LicenseId=L4\nHostName=other-host\nLicenseType=Full\n");
		builder.getLicense(LicenseKeyType.Fixed);
		assertEquals(LicenseStatus.Invalid, URI_License.getLicenseStatus());
		File deactivationRequest = new File(appFolder, "deactivate.txt");
		answer(JOptionPane.OK_OPTION);
		builder.generateLicenseDeactivationRequestFile(deactivationRequest);
		assertTrue(read(deactivationRequest).startsWith("LicenseId=L4\n"));

		AtomicReference<String> message = answer(JOptionPane.OK_OPTION);
		// A deactivation file with another id, L5, is refused and leaves the status unchanged.
		builder.deactivateLicense(write("wrong.deactivate", "LicenseId=L5\nConfirmationCode=C1\n"));
		assertTrue(message.get().contains("does not belong"));
		assertEquals(LicenseStatus.Invalid, URI_License.getLicenseStatus());
		builder.deactivateLicense(write("right.deactivate", "LicenseId=L4\nConfirmationCode=C9\n"));
		// The restart reads state back from the same folder, showing that Deactivated and code C9
		// were kept there.
		builder = restart();
		assertEquals(LicenseStatus.Deactivated, URI_License.getLicenseStatus());
		assertEquals("C9", URI_License.getDeactivationConfirmationCode());
	}

	@Test
	public void floatingLicenceServerRefusesAndAClosedPortFails() throws Exception {
		ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// serve answers each request line with "REFUSED no license available for " plus its first
		// word, hence the REQUEST and COMMUTE endings below.
		Thread server = new Thread(() -> LicenseServerStandIn.serve(serverSocket));
		server.start();
		PrivaRa_contribution privaRa = field(builder, "privaRaContribution");
		String port = Integer.toString(serverSocket.getLocalPort());
		try {
			privaRa.setSelectedLicenseKeyType(LicenseKeyType.Floating);
			privaRa.connectToLicenseServer("127.0.0.1", port);
			assertEquals("Server: REFUSED no license available for REQUEST", view().getLicenseServerConnectInfo());
			// The port is stored in the properties even though the server refuses.
			assertEquals(port, URI_Properties.getProperty(URIPropertiesFields.LicenseServerPort));
			builder.requestCommutedLicenseFromServer(3);
			assertEquals("Server: REFUSED no license available for COMMUTE", view().getLicenseServerConnectInfo());
			assertEquals(LicenseStatus.None, URI_License.getLicenseStatus());
			privaRa.disconnectFromLicenseServer();
			assertFalse(LicenseServerClientSocket.isConnected());
		} finally {
			serverSocket.close();
			server.join();
		}
		// Nothing listens on the port after the close, so this connect fails.
		privaRa.connectToLicenseServer("127.0.0.1", port);
		assertTrue(view().getLicenseServerConnectInfo().startsWith("Connection failed"));
	}

	@Test
	public void debugLogIsWrittenToTheApplicationFolder() throws Exception {
		// The debug log button shows a dialog, answered with OK.
		answer(JOptionPane.OK_OPTION);
		builder.pressedDebugLogButton();
		assertTrue(read(new File(appFolder, "debug.log")).contains("LicenseStatus=None\n"));
	}
}
