/*
 * Saves and loads designs through one shared builder and checks the recent-files menu, the
 * backups, files with the old extension, and the messages shown when a load or save fails or
 * unsaved changes would be lost. Most tests build the same design first: two grouped checkboxes
 * and a label showing a small PNG generated on the fly. The answer helper sets up the reply to the
 * next dialog and returns a holder for its message, which the test reads once the call is done.
 * URI_LatestFiles is read directly to see which paths the builder recorded.
 */
package URI_Builder;

import static URI_Builder.TestSupport.*;
import static org.junit.Assert.*;

import CalreVo.URICheckBox;
import CalreVo.URILabel;
import CalreVo.Abstract_Classes.URI_Item;

import File.URIFileBrowser;

import PrivaRa.PrivaRa_contribution;
import PrivaRa.PrivaRa_view;

import URIFile.URIFile;

import URI_Properties.URI_LatestFiles;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilesTest {

	static URI_Builder_contribution builder;
	/**
	 * The Load Recent menu of the PrivaRa view, taken once in setUp and read after each save or
	 * change to the list.
	 */
	static JMenu recentMenu;

	@BeforeClass
	public static void setUp() throws Exception {
		builder = start();
		PrivaRa_contribution privaRa = field(builder, "privaRaContribution");
		recentMenu = ((PrivaRa_view) field(privaRa, "view")).getMenuLoadRecent();
	}

	/**
	 * Writes a black PNG of the given width and 8 pixels high into a new temporary folder on each
	 * call, so two images with the same name but different widths can exist at once.
	 */
	private static File image(String name, int width) throws Exception {
		File file = new File(Files.createTempDirectory("images").toFile(), name);
		ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Two checkboxes in a group and a label with an image. */
	private static URILabel design() throws Exception {
		clear(builder);
		URI_Item a = builder.addNewItem(URICheckBox.class, new Point(10, 10));
		URI_Item b = builder.addNewItem(URICheckBox.class, new Point(10, 60));
		URILabel label = (URILabel) builder.addNewItem(URILabel.class, new Point(200, 100));
		label.setImageFile(image("pic.png", 8), builder);
		select(builder, a, b);
		builder.groupSelectedItems();
		return label;
	}

	@Test
	public void savedDesignLoadsBackFromTheRecentList() throws Exception {
		design();
		File file = new File(appFolder, "designs/one.isui");
		// Saving also copies the label's image into the images folder that URIFile gives for the
		// saved file.
		assertTrue(builder.saveToFile(file));
		assertTrue(new File(URIFile.getImagesFolder(file), "pic.png").isFile());
		builder.createNewFile();
		assertTrue(builder.getItems().isEmpty());

		// addToLatestFiles puts the newest path at index 0, so the file just saved is the first
		// menu entry.
		assertEquals(file.getAbsolutePath(), recentMenu.getItem(0).getText());
		recentMenu.getItem(0).doClick();
		assertEquals(file, builder.getCurrentFile());
		URI_Item a = builder.getURIItemOnID("URICheckBox_1");
		URI_Item b = builder.getURIItemOnID("URICheckBox_2");
		URILabel label = (URILabel) builder.getURIItemOnID("URILabel_1");
		assertEquals(new Point(10, 60), b.getLocation());
		assertEquals(new Point(200, 100), label.getLocation());
		// The stacking order survives the round trip: the label, added last, is still in front at
		// 0, and a, added first, is at 2.
		assertEquals(0, builder.getItemPosition(label));
		assertEquals(2, builder.getItemPosition(a));
		assertTrue(a.isInGroup());
		assertSame(a.getGroup(), b.getGroup());
		assertEquals("pic.png", label.getImageName());
		assertEquals(8, ((javax.swing.JLabel) label.getComponent()).getIcon().getIconWidth());

		// an entry whose file is gone is disabled
		URI_LatestFiles.addToLatestFiles(new File(appFolder, "gone.isui").getPath());
		((PrivaRa_contribution) field(builder, "privaRaContribution")).updateRecentFiles();
		// The missing file was added last and so sits at index 0, which pushes the saved file to
		// index 1; only the missing entry is disabled.
		assertFalse(recentMenu.getItem(0).isEnabled());
		assertTrue(recentMenu.getItem(1).isEnabled());
	}

	@Test
	public void unreadableFileIsReportedAndLeavesTheDesign() throws Exception {
		design();
		File bad = new File(appFolder, "bad.isui");
		Files.write(bad.toPath(), "not a design".getBytes());
		AtomicReference<String> message = answer(JOptionPane.OK_OPTION);
		assertFalse(builder.loadFromFile(bad));
		assertTrue(message.get().contains("bad.isui"));
		// The failed load leaves the three items of the current design in place.
		assertEquals(3, builder.getItems().size());
	}

	@Test
	public void failedSaveIsReportedAndNotListed() throws Exception {
		design();
		File regularFile = new File(appFolder, "plain.txt");
		Files.write(regularFile.toPath(), "x".getBytes());
		// A path beneath a regular file cannot be created, so this save has to fail.
		File file = new File(regularFile, "two.isui");
		AtomicReference<String> message = answer(JOptionPane.OK_OPTION);
		assertFalse(builder.saveToFile(file));
		assertTrue(message.get().startsWith("Saving two.isui failed"));
		// A failed save does not add the path to the recent list.
		assertFalse(URI_LatestFiles.getLatestFiles().contains(file.getAbsolutePath()));
	}

	@Test
	public void newFileAsksForUnsavedChangesAndCancelKeepsTheDesign() throws Exception {
		design();
		AtomicReference<String> message = answer(JOptionPane.CANCEL_OPTION);
		builder.createNewFile();
		// Cancel in the unsaved-changes prompt stops the new file and keeps the design; the No
		// reply set next discards the design.
		assertTrue(message.get().startsWith("Save the changes"));
		assertEquals(3, builder.getItems().size());
		answer(JOptionPane.NO_OPTION);
		builder.createNewFile();
		assertTrue(builder.getItems().isEmpty());
	}

	@Test
	public void backupOfTheUnsavedDesignAndOldFilesLoadAsUnsaved() throws Exception {
		design();
		File backup = new File(URI_Builder_contribution.getBackupFolder(), "unsaved.isui_backup");
		// The design was never saved, yet a backup under the unsaved name already exists.
		assertTrue(backup.isFile());
		assertTrue(builder.loadFromFile(backup));
		// Loading a backup sets no current file, and the backup does not enter the recent list.
		assertNull(builder.getCurrentFile());
		assertEquals(3, builder.getItems().size());
		assertTrue(builder.getURIItemOnID("URICheckBox_1").isInGroup());
		assertEquals("pic.png", ((URILabel) builder.getURIItemOnID("URILabel_1")).getImageName());
		assertFalse(URI_LatestFiles.getLatestFiles().contains(backup.getAbsolutePath()));

		// The same content under the old .uri extension loads as well, again as an unsaved design.
		File old = new File(appFolder, "old.uri");
		Files.copy(backup.toPath(), old.toPath());
		assertTrue(builder.loadFromFile(old));
		assertNull(builder.getCurrentFile());
		assertEquals(3, builder.getItems().size());

		// a numbered backup that the chooser offers comes back as chosen, with or without the old extensions
		File numbered = new File(URI_Builder_contribution.getBackupFolder(), "unsaved.isui_backup_3");
		Files.copy(backup.toPath(), numbered.toPath());
		// Both values of the old-extension flag are tried, and choose sets up the file the chooser
		// will return in each pass.
		for (boolean bIncludeOldExtension : new boolean[] {true, false}) {
			choose(numbered);
			assertEquals(numbered, URIFileBrowser.getURIBackupFileChooser(null, numbered.getParentFile(), "Restore backup", "Restore", bIncludeOldExtension));
		}
	}

	@Test
	public void labelImageIsUndoableAndSameNameNeedsRename() throws Exception {
		URILabel label = design();
		// The first undo takes back the grouping and the second takes back setting the image,
		// which leaves no image name; redo sets the image again.
		builder.undo();
		builder.undo();
		assertNull(label.getImageName());
		builder.redo();
		assertEquals("pic.png", label.getImageName());

		AtomicReference<String> message = answer("Cancel");
		label.setImageFile(image("pic.png", 16), builder);
		assertTrue(message.get().contains("same name"));
		// Cancel in the same-name prompt keeps the 8-pixel image already set instead of the new
		// 16-pixel one.
		assertEquals(8, ((javax.swing.JLabel) label.getComponent()).getIcon().getIconWidth());
	}
}
