/*
 * Drives items through synthetic mouse events, the palette samples, the FenbeNor selection and the
 * rows of the properties panel, all on one builder shared by every test of the class. The mouse
 * helper sends events to the real components, at turns a canvas point into the coordinates of a
 * palette sample, and flush is called before the selection panel is checked, since updates to it
 * can still be pending. Private parts of the builder are reached by name through field. The tests
 * check the resulting items, locations and selection, and through undo and redo that each change
 * can be taken back.
 */
package URI_Builder;

import static URI_Builder.TestSupport.*;
import static org.junit.Assert.*;

import CalreVo.URICheckBox;
import CalreVo.URILabel;
import CalreVo.Abstract_Classes.URI_Item;
import CalreVo.Abstract_Classes.URI_TextItem;

import ElriLio.ElriLio_contribution;

import FenbeNor.FenbeNor;

import URI_Properties.URI_Properties;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import UR.Swing.Components.URCheckBox;

public class ItemsTest {

	static URI_Builder_contribution builder;

	@BeforeClass
	public static void setUp() throws Exception {
		builder = start();
	}

	/**
	 * Short form of the shared clear for this class's builder.
	 */
	private static void clear() throws Exception {
		TestSupport.clear(builder);
	}

	@Test
	public void dragFromPaletteAddsItemWhereDropped() throws Exception {
		clear();
		// The first checkbox and the first plain label found in the frame serve as palette samples
		// to drag from.
		URCheckBox sample = find(URI_Builder_view.getFrame().getContentPane(), URCheckBox.class, null);
		JLabel labelSample = find(URI_Builder_view.getFrame().getContentPane(), JLabel.class, null);
		// Turns the canvas point (120, 60) into the sample's own coordinates, so that the drag and
		// release land on that canvas point.
		Point drop = at(builder.getCanvas(), 120, 60, sample);
		mouse(sample, MouseEvent.MOUSE_DRAGGED, drop.x, drop.y, 0);
		mouse(sample, MouseEvent.MOUSE_RELEASED, drop.x, drop.y, 0);
		Point labelDrop = at(builder.getCanvas(), 300, 200, labelSample);
		mouse(labelSample, MouseEvent.MOUSE_DRAGGED, labelDrop.x, labelDrop.y, 0);
		mouse(labelSample, MouseEvent.MOUSE_RELEASED, labelDrop.x, labelDrop.y, 0);
		// a release without a drag, or outside the canvas, adds nothing
		mouse(sample, MouseEvent.MOUSE_RELEASED, drop.x, drop.y, 0);
		Point outside = at(builder.getCanvas(), -50, 60, sample);
		mouse(sample, MouseEvent.MOUSE_DRAGGED, outside.x, outside.y, 0);
		mouse(sample, MouseEvent.MOUSE_RELEASED, outside.x, outside.y, 0);

		// Only the two drags released inside the canvas added items; the bare release and the drop
		// at x -50 added none.
		assertEquals(2, builder.getItems().size());
		// getItems is in the order the items were dropped here, with the checkbox first, which
		// differs from the front-first stacking positions.
		URI_Item checkBox = builder.getItems().get(0);
		assertTrue(checkBox instanceof URICheckBox);
		assertEquals("URICheckBox_1", checkBox.getID());
		assertEquals(new Point(120, 60), checkBox.getComponent().getLocation());
		assertSame(builder.getCanvas(), checkBox.getComponent().getParent());
		assertTrue(builder.getItems().get(1) instanceof URILabel);
		// After a drop only the item dropped last is selected.
		assertEquals(Arrays.asList(builder.getItems().get(1)), builder.getSelectedItems());
	}

	@Test
	public void dragMovesItemInsideCanvasUnlessAllowedOut() throws Exception {
		clear();
		URI_Item item = builder.addNewItem(URICheckBox.class, new Point(10, 10));
		mouse(item.getComponent(), MouseEvent.MOUSE_PRESSED, 5, 5, 0);
		mouse(item.getComponent(), MouseEvent.MOUSE_DRAGGED, 45, 25, 0);
		// Pressed at (5, 5) and dragged to (45, 25), the item moves by (40, 20), from (10, 10) to
		// (50, 30).
		assertEquals(new Point(50, 30), item.getLocation());
		mouse(item.getComponent(), MouseEvent.MOUSE_DRAGGED, -95, -95, 0);
		mouse(item.getComponent(), MouseEvent.MOUSE_RELEASED, -95, -95, 0);
		// Without the out-of-bounds setting, the drag to (-95, -95) is held at the canvas corner
		// (0, 0).
		assertEquals(new Point(0, 0), item.getLocation());
		builder.undo();
		// A single undo takes back the whole drag, not just its last step.
		assertEquals(new Point(10, 10), item.getComponent().getLocation());

		// setProperty writes the settings file at once, so the finally block sets the value back
		// to false for the tests that follow.
		URI_Properties.setProperty(URI_Properties.URIPropertiesFields.SettingObjectAllowedOutOfBounds, "true");
		try {
			mouse(item.getComponent(), MouseEvent.MOUSE_PRESSED, 5, 5, 0);
			mouse(item.getComponent(), MouseEvent.MOUSE_DRAGGED, -95, -95, 0);
			mouse(item.getComponent(), MouseEvent.MOUSE_RELEASED, -95, -95, 0);
			// Free of the bounds, the item lands at 10 + (-95 - 5) = -90 on each axis.
			assertEquals(new Point(-90, -90), item.getLocation());
		} finally {
			URI_Properties.setProperty(URI_Properties.URIPropertiesFields.SettingObjectAllowedOutOfBounds, "false");
		}
	}

	@Test
	public void clicksSelectAndCtrlOrShiftToggle() throws Exception {
		clear();
		URI_Item a = builder.addNewItem(URICheckBox.class, new Point(10, 10));
		URI_Item b = builder.addNewItem(URICheckBox.class, new Point(10, 100));
		JButton groupButton = find(URI_Builder_view.getFrame().getContentPane(), JButton.class, "Group");

		mouse(a.getComponent(), MouseEvent.MOUSE_PRESSED, 1, 1, 0);
		// A plain press selects a alone, and with one item selected the Group button stays
		// disabled.
		assertEquals(Arrays.asList(a), builder.getSelectedItems());
		assertFalse(groupButton.isEnabled());
		mouse(b.getComponent(), MouseEvent.MOUSE_PRESSED, 1, 1, InputEvent.CTRL_DOWN_MASK);
		// Ctrl adds b to the selection and enables Group; the Shift press at the next step takes
		// the already selected a out again.
		assertEquals(Arrays.asList(a, b), builder.getSelectedItems());
		assertTrue(groupButton.isEnabled());
		mouse(a.getComponent(), MouseEvent.MOUSE_PRESSED, 1, 1, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(Arrays.asList(b), builder.getSelectedItems());
		// A press on empty canvas clears the selection.
		mouse(builder.getCanvas(), MouseEvent.MOUSE_PRESSED, 700, 500, 0);
		flush();
		assertTrue(builder.getSelectedItems().isEmpty());
		// the selection frames are gone from the selection panel
		assertEquals(0, ((javax.swing.JPanel) builder.getCanvas().getComponentsInLayer(javax.swing.JLayeredPane.DRAG_LAYER)[0]).getComponentCount());
	}

	@Test
	public void disabledSelectionStaysStoredAndClearDropsPendingChanges() throws Exception {
		clear();
		URI_Item a = builder.addNewItem(URICheckBox.class, new Point(10, 10));
		URI_Item b = builder.addNewItem(URICheckBox.class, new Point(10, 100));
		builder.clearSelection();
		flush();
		FenbeNor selection = field(builder, "selection");
		JPanel selectionPanel = selection.getSelectionPanel();

		// while disabled, emptying the stored selection keeps later adds stored until enabled
		selection.addItemToSelection(a);
		flush();
		selection.setEnable(false);
		selection.removeItemFromSelection(a);
		selection.addItemToSelection(b);
		flush();
		// While the selection is disabled it shows no frame, even though b is stored as selected.
		assertEquals(0, selectionPanel.getComponentCount());
		selection.setEnable(true);
		// Enabling it again shows exactly one frame, the one for b.
		assertEquals(1, selectionPanel.getComponentCount());
		assertTrue(selection.isSelected(b));

		// an add still pending when the selection is cleared is not shown afterwards
		selection.clearSelection();
		selection.addItemToSelection(a);
		selection.clearSelection();
		flush();
		assertEquals(0, selectionPanel.getComponentCount());
		assertFalse(selection.isSelected(a));
	}

	@Test
	public void propertyRowsChangeItemAsUndoableEditsAndRefuseUsedIds() throws Exception {
		clear();
		URI_Item other = builder.addNewItem(URICheckBox.class, new Point(10, 100));
		URI_TextItem item = (URI_TextItem) builder.addNewItem(URICheckBox.class, new Point(10, 10));
		JTextField idField = find(builder.getPropertiesPanel(), JTextField.class, "PropertyId");
		idField.setText("Start");
		// postActionEvent commits the typed ID as if Enter had been pressed, and the new ID also
		// becomes the component's name.
		idField.postActionEvent();
		assertEquals("Start", item.getID());
		assertEquals("Start", item.getComponent().getName());

		// Both an ID held by another item and a blank ID are refused, and the item keeps Start.
		for (String refused : new String[] { other.getID(), " " }) {
			idField = find(builder.getPropertiesPanel(), JTextField.class, "PropertyId");
			idField.setText(refused);
			idField.postActionEvent();
			assertEquals("Start", item.getID());
		}

		JTextField textField = find(builder.getPropertiesPanel(), JTextField.class, "PropertyText");
		textField.setText("Go");
		textField.postActionEvent();
		assertEquals("Go", ((javax.swing.JCheckBox) item.getComponent()).getText());

		@SuppressWarnings("unchecked")
		JComboBox<String> style = find(builder.getPropertiesPanel(), JComboBox.class, "PropertyFontStyle");
		// Choosing the index equal to Font.BOLD makes the item's font bold.
		style.setSelectedIndex(Font.BOLD);
		assertTrue(item.getComponent().getFont().isBold());

		// The three undos take back the style, the text and the ID in reverse order; the ID goes
		// back to URICheckBox_2, as the item was the second checkbox added after clear.
		builder.undo();
		assertFalse(item.getComponent().getFont().isBold());
		builder.undo();
		assertEquals("Text", item.getText());
		builder.undo();
		assertEquals(item.getID(), "URICheckBox_2");
		builder.redo();
		assertEquals("Start", item.getID());
	}

	@Test
	public void alignToTypeLabelsRoundTripThroughTheCombo() throws Exception {
		// Each label of AlignToType, put into the combo model, must come back unchanged as the
		// current label and map to a value.
		ElriLio_contribution elriLio = field(builder, "elriLioContribution");
		for (String label : URI_Item.AlignToType.labels()) {
			elriLio.buildAlignComboModel().setSelectedItem(label);
			assertEquals(label, elriLio.getCurrentAlignToTypeAsString());
			assertNotNull(elriLio.getCurrentAlignToType());
		}
		// An unknown label maps to null.
		assertNull(URI_Item.AlignToType.valueOfLabel("none"));
	}
}
