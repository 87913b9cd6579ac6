/*
 * Checks that settings made through the PrivaRa part hold after a restart in the same application
 * folder, and that the licence-server fields start at this machine's address. Each test gets a new
 * folder from TestSupport.start; restart reloads the properties and builds a new window there, so
 * a value that comes back came from what the first run kept.
 */
package URI_Builder;

import static URI_Builder.TestSupport.*;
import static org.junit.Assert.*;

import CalreVo.URICheckBox;
import CalreVo.Abstract_Classes.URI_Item;

import PrivaRa.PrivaRa_contribution;

import URILicense.URIBuilderLicenseData.LicenseKeyType;

import URI_Properties.URI_Properties;
import URI_Properties.URI_Properties.URIPropertiesFields;
import URI_Properties.URI_WorkDirectories;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {

	URI_Builder_contribution builder;

	@Before
	public void setUp() throws Exception {
		builder = start();
	}

	private PrivaRa_contribution privaRa() throws Exception {
		return field(builder, "privaRaContribution");
	}

	@Test
	public void workDirectoriesHoldAfterRestartCurrentFirst() throws Exception {
		// The first folder is selected twice, so the list must hold it once and move it to the
		// front.
		File first = Files.createTempDirectory("work").toFile();
		File second = Files.createTempDirectory("work").toFile();
		privaRa().workDirSelected(first.getPath());
		privaRa().workDirSelected(second.getPath());
		privaRa().workDirSelected(first.getPath());

		builder = restart();
		DefaultComboBoxModel<String> model = privaRa().getWorkDirModel();
		assertEquals(2, model.getSize());
		// The model holds absolute paths, although getPath was what was passed in.
		assertEquals(first.getAbsolutePath(), model.getElementAt(0));
		assertEquals(second.getAbsolutePath(), model.getElementAt(1));
		assertEquals(first.getAbsoluteFile(), URI_WorkDirectories.getWorkDirectory());
	}

	@Test
	public void outOfBoundsSettingHoldsAndTurningItOffBringsItemsBack() throws Exception {
		privaRa().buttonAllowObjectOutOfBoundsPressed(true);
		builder = restart();
		assertEquals("true", URI_Properties.getProperty(URIPropertiesFields.SettingObjectAllowedOutOfBounds));
		// With the setting on, an item placed at x -30 keeps its place.
		URI_Item item = builder.addNewItem(URICheckBox.class, new Point(-30, 590));
		assertEquals(new Point(-30, 590), item.getLocation());

		privaRa().buttonAllowObjectOutOfBoundsPressed(false);
		// Turning it off moves the item back inside: x -30 becomes 0 and y becomes 600 minus its
		// height, so its lower edge sits at 600.
		assertEquals(new Point(0, 600 - item.getSize().height), item.getLocation());
	}

	@Test
	public void variablesPanelHoldsAfterRestart() throws Exception {
		// In a new folder the panel starts hidden.
		assertFalse(builder.getVariablesPanel().isVisible());
		builder.setVariablesPanelVisible(true);
		builder = restart();
		assertTrue(builder.getVariablesPanel().isVisible());
	}

	@Test
	public void licenceServerDefaultsToThisMachine() throws Exception {
		// The view's private text fields are read after switching to Floating; 5093 is also the
		// default port of LicenseServerStandIn.
		privaRa().setSelectedLicenseKeyType(LicenseKeyType.Floating);
		Object view = field(privaRa(), "view");
		assertEquals("127.0.0.1", ((JTextField) field(view, "ipAddressField")).getText());
		assertEquals("5093", ((JTextField) field(view, "portNumberField")).getText());
	}
}
