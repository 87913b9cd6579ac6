/*
 * The builder's controller: it owns the canvas (the root panel that items are placed on), the
 * selection (FenbeNor), the undo history, the open file, the properties and variables panels and
 * the licence actions, and it is called by the palette, the items, the toolbars (ElriLio) and the
 * menus and dialogs (PrivaRa). Every change of the design is one undoable edit; after each the
 * toolbars and panels are updated and a backup of the design is written.
 */
package URI_Builder;

import CalreVo.URILabel;
import CalreVo.Abstract_Classes.URI_Item;
import CalreVo.Abstract_Classes.URI_StateItem;

import ElriLio.ElriLio_contribution;

import FenbeNor.FenbeNor;
import FenbeNor.URI_Group;

import File.URIFileBrowser;

import ObriTro.URI_ImageManager;
import ObriTro.URI_TempFolderManager;

import PrivaRa.PrivaRa_contribution;

import Socket.LicenseServerClientSocket;

import URIFile.URIFile;

import URILicense.URIBuilderLicenseData;
import URILicense.URILicenseData;

import URI_Notifier.URI_Notifier;

import URI_Properties.URI_LatestFiles;
import URI_Properties.URI_Properties;

import UndoRedo.UndoableGroupEdit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URI_Builder_contribution {

	/**
	 * The main window, owner of every dialog.
	 */
	public static JFrame parentFrame = null;

	/**
	 * Name of the canvas; the selection stops climbing parents there.
	 */
	public static final String CANVAS_NAME = "iSee Ui";
	private static final Dimension CANVAS_SIZE = new Dimension(800, 600);
	private static final String XML_ROOT = "iSeeUi";
	private static final String XML_ITEM = "URIItem";
	private static final String LICENSE_FILE_NAME = "URI_Builder.license";
	private static final String DEACTIVATION_FILE_NAME = "URI_Builder.deactivate";
	private static final int PASTE_OFFSET = 10;

	private final URI_Builder_view view;
	private ElriLio_contribution elriLioContribution;
	private PrivaRa_contribution privaRaContribution;

	private final JLayeredPane canvas = new JLayeredPane();
	private final JPanel propertiesPanel = new JPanel();
	private final DefaultListModel<String> variablesModel = new DefaultListModel<String>();
	private final JPanel variablesPanel = new JPanel();
	private final FenbeNor selection = new FenbeNor();
	private final ArrayList<URI_Item> items = new ArrayList<URI_Item>();
	private final ArrayList<URI_Item> selectedItems = new ArrayList<URI_Item>();
	private final ArrayList<URI_Item> copiedItems = new ArrayList<URI_Item>();
	private int pasteCount = 0;
	private final UndoManager undoManager = new UndoManager();

	private File currentFile = null;
	private boolean bUnsavedChanges = false;
	private URIBuilderLicenseData.LicenseKeyType licenseKeyType = URIBuilderLicenseData.LicenseKeyType.Fixed;

	private boolean bLibComponentDragged = false;
	private Point dragStartPoint = null;
	private Map<URI_Item, Point> dragStartLocations = new HashMap<URI_Item, Point>();
	private boolean bItemDragged = false;

	/**
	 * Builds the canvas, the selection panel and the side panels.
	 *
	 * @param view  The main window's view
	 */
	public URI_Builder_contribution(URI_Builder_view view) {
		this.view = view;
		URI_ImageManager.clearImagesMap();
		undoManager.setLimit(1000);

		canvas.setName(CANVAS_NAME);
		canvas.setLayout(null);
		canvas.setOpaque(true);
		canvas.setBackground(Color.WHITE);
		canvas.setPreferredSize(CANVAS_SIZE);
		canvas.setSize(CANVAS_SIZE);
		selection.buildPanel(canvas);
		canvas.add(selection.getSelectionPanel(), JLayeredPane.DRAG_LAYER);
		canvas.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				selection.getSelectionPanel().setSize(canvas.getSize());
			}
		});
		canvas.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				clearSelection();
			}
		});

		propertiesPanel.setLayout(new BoxLayout(propertiesPanel, BoxLayout.Y_AXIS));
		propertiesPanel.setBackground(URI_Item.PANEL_BACKGROUND);
		variablesPanel.setLayout(new BoxLayout(variablesPanel, BoxLayout.Y_AXIS));
		variablesPanel.add(new JLabel("Variables"));
		variablesPanel.add(new JList<String>(variablesModel));
	}

	/**
	 * Hands over the toolbar and menu contributions.
	 */
	public void setContributions(ElriLio_contribution elriLioContribution, PrivaRa_contribution privaRaContribution) {
		this.elriLioContribution = elriLioContribution;
		this.privaRaContribution = privaRaContribution;
	}

	/**
	 * Reads the licence and the settings and brings menus and toolbars to their state.
	 */
	public void start() {
		readInstalledLicense();
		privaRaContribution.setLicenseType(licenseKeyType);
		privaRaContribution.updateRecentFiles();
		privaRaContribution.updateWorkDirModel();
		setVariablesPanelVisible(Boolean.parseBoolean(URI_Properties.getProperty(URI_Properties.URIPropertiesFields.SettingVariablesPanelVisible)));
		updateLicenseStatus();
		privaRaContribution.updateFloatingLicensePanel();
		updateTitle();
	}

	public JLayeredPane getCanvas() {
		return canvas;
	}

	public JPanel getPropertiesPanel() {
		return propertiesPanel;
	}

	public JPanel getVariablesPanel() {
		return variablesPanel;
	}

	public File getCurrentFile() {
		return currentFile;
	}

	/**
	 * @return  The items on the canvas, in the order they were added
	 */
	public ArrayList<URI_Item> getItems() {
		return new ArrayList<URI_Item>(items);
	}

	// ================================================================ application

	/**
	 * @return  The folder of the settings, licence, backups and logs, ending with a separator; the
	 *          system property iseeui.appfolder overrides the default ~/.iSeeUiBuilder
	 */
	public static String getApplicationFolderPath() {
		String folder = System.getProperty("iseeui.appfolder", System.getProperty("user.home") + File.separator + ".iSeeUiBuilder");
		new File(folder).mkdirs();
		return folder + File.separator;
	}

	/**
	 * Reports an error to the user and to the notifications; a fatal one ends the program.
	 *
	 * @param e       The error
	 * @param bFatal  true when the program cannot go on
	 */
	public static void throwError(Exception e, boolean bFatal) {
		e.printStackTrace();
		URI_Notifier.addNotification(LocalDate.now() + ": " + e);
		showMessage(e.toString(), bFatal ? "Fatal error" : "Error", JOptionPane.ERROR_MESSAGE);
		if (bFatal) {
			System.exit(1);
		}
	}

	/**
	 * Shows a message in a dialog over the main window, or on the console without a display.
	 */
	public static void showMessage(String message, String title, int messageType) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(title + ": " + message);
		} else {
			JOptionPane.showMessageDialog(parentFrame, message, title, messageType);
		}
	}

	private void updateTitle() {
		if (parentFrame != null) {
			parentFrame.setTitle("iSee Ui Builder - " + (currentFile == null ? "unsaved" : currentFile.getName()) + (bUnsavedChanges ? " *" : ""));
		}
	}

	// ================================================================ palette

	/**
	 * @param itemClass  Class of the item that the palette entry creates
	 * @return           Listener that adds a new item where a drag from the palette ends on the canvas
	 */
	public MouseListener getLibComponentMouseListener(final Class<?> itemClass) {
		return new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (!bLibComponentDragged) {
					return;
				}
				bLibComponentDragged = false;
				((Component) e.getSource()).setCursor(Cursor.getDefaultCursor());
				Point dropPoint = SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), canvas);
				if (canvas.contains(dropPoint)) {
					addNewItem(itemClass, dropPoint);
				}
			}
		};
	}

	/**
	 * @param libComponent  The palette sample
	 * @return              Listener that marks a drag from the sample
	 */
	public MouseMotionListener getLibComponentMouseMotionListener(final JComponent libComponent) {
		return new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				bLibComponentDragged = true;
				libComponent.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
		};
	}

	/**
	 * Adds a new item with a unique id at a location of the canvas, as one undoable edit, and
	 * selects it.
	 *
	 * @param itemClass  Class of the item, a URI_Item with a (String, JComponent) constructor
	 * @param location   Top left corner on the canvas
	 * @return           The new item, or null when it cannot be created
	 */
	public URI_Item addNewItem(Class<?> itemClass, Point location) {
		final URI_Item item;
		try {
			item = (URI_Item) itemClass.getConstructor(String.class, JComponent.class).newInstance(getUniqueId(itemClass), canvas);
		} catch (ReflectiveOperationException e) {
			throwError(e, false);
			return null;
		}
		item.initialize(this);
		item.setNewLocation(location);
		if (!isObjectAllowedOutOfBounds()) {
			item.setNewLocation(getLocationInBounds(location, new Rectangle(location, item.getSize())));
		}
		addItemToCanvas(item, 0);
		addEdit(new URI_Item.PropertyEdit("Add item", () -> removeItemFromCanvas(item), () -> addItemToCanvas(item, 0)));
		clearSelection();
		addURIItemToSelection(item);
		return item;
	}

	private String getUniqueId(Class<?> itemClass) {
		int number = 1;
		while (getURIItemOnID(itemClass.getSimpleName() + "_" + number) != null) {
			number++;
		}
		return itemClass.getSimpleName() + "_" + number;
	}

	/**
	 * @param id  An item id
	 * @return    The item of the canvas with that id, or null
	 */
	public URI_Item getURIItemOnID(String id) {
		for (URI_Item item : items) {
			if (item.getID().equals(id)) {
				return item;
			}
		}
		return null;
	}

	private void addItemToCanvas(URI_Item item, int position) {
		items.add(item);
		canvas.add(item.getComponent(), Integer.valueOf(JLayeredPane.getLayer(item.getComponent())), position);
		canvas.repaint();
	}

	private void removeItemFromCanvas(URI_Item item) {
		if (selectedItems.remove(item)) {
			selection.removeItemFromSelection(item);
		}
		items.remove(item);
		canvas.remove(item.getComponent());
		canvas.repaint();
	}

	// ================================================================ selection

	/**
	 * Selects an item, or the whole group it belongs to.
	 */
	public void addURIItemToSelection(URI_Item item) {
		if (item.isInGroup()) {
			item.getGroup().selectGroup(this);
		} else if (!selectedItems.contains(item)) {
			selectedItems.add(item);
			selection.addItemToSelection(item);
		}
		selectionChanged();
	}

	/**
	 * Unselects an item, or the whole group it belongs to.
	 */
	public void removeURIItemFromSelection(URI_Item item) {
		if (item.isInGroup()) {
			item.getGroup().unselectGroup(this);
		} else if (selectedItems.remove(item)) {
			selection.removeItemFromSelection(item);
		}
		selectionChanged();
	}

	/**
	 * Unselects every item.
	 */
	public void clearSelection() {
		for (URI_Item item : new ArrayList<URI_Item>(selectedItems)) {
			selection.removeItemFromSelection(item);
		}
		selectedItems.clear();
		selectionChanged();
	}

	/**
	 * @return  The selected items, in the order they were selected
	 */
	public ArrayList<URI_Item> getSelectedItems() {
		return new ArrayList<URI_Item>(selectedItems);
	}

	private void selectionChanged() {
		updateToolbar();
		updatePropertiesPanel();
	}

	/**
	 * @return  The selected items and groups (a group counts once), in selection order
	 */
	private ArrayList<Object> getSelectedUnits() {
		LinkedHashSet<Object> units = new LinkedHashSet<Object>();
		for (URI_Item item : selectedItems) {
			units.add(item.isInGroup() ? item.getGroup() : item);
		}
		return new ArrayList<Object>(units);
	}

	private static Rectangle getUnitBounds(Object unit) {
		if (unit instanceof URI_Group) {
			return ((URI_Group) unit).getBounds();
		}
		return new Rectangle(((URI_Item) unit).getAbsoluteLocation(), ((URI_Item) unit).getSize());
	}

	private static void setUnitLocation(Object unit, Point location) {
		if (unit instanceof URI_Group) {
			((URI_Group) unit).setAbsoluteLocation(location);
		} else {
			((URI_Item) unit).setNewAbsoluteLocation(location);
		}
	}

	private static ArrayList<URI_Item> getUnitItems(Object unit) {
		if (unit instanceof URI_Group) {
			return ((URI_Group) unit).getItems();
		}
		ArrayList<URI_Item> unitItems = new ArrayList<URI_Item>();
		unitItems.add((URI_Item) unit);
		return unitItems;
	}

	// ================================================================ moving

	/**
	 * A press on an item: selects it (Ctrl or Shift adds or removes it) and starts a move.
	 */
	public void itemMousePressed(URI_Item item, MouseEvent e) {
		if (e.isControlDown() || e.isShiftDown()) {
			if (selectedItems.contains(item)) {
				removeURIItemFromSelection(item);
			} else {
				addURIItemToSelection(item);
			}
		} else if (!selectedItems.contains(item)) {
			clearSelection();
			addURIItemToSelection(item);
		}
		dragStartPoint = e.getLocationOnScreen();
		dragStartLocations.clear();
		for (URI_Item selected : selectedItems) {
			dragStartLocations.put(selected, selected.getLocation());
		}
		bItemDragged = false;
	}

	/**
	 * A drag of an item: moves the selected items, inside the canvas unless objects may leave it.
	 */
	public void itemMouseDragged(MouseEvent e) {
		if (dragStartPoint == null || dragStartLocations.isEmpty()) {
			return;
		}
		int dx = e.getLocationOnScreen().x - dragStartPoint.x;
		int dy = e.getLocationOnScreen().y - dragStartPoint.y;
		for (URI_Item item : dragStartLocations.keySet()) {
			Point start = dragStartLocations.get(item);
			item.setNewLocation(new Point(start.x + dx, start.y + dy));
		}
		if (!isObjectAllowedOutOfBounds()) {
			for (Object unit : getSelectedUnits()) {
				Rectangle bounds = getUnitBounds(unit);
				setUnitLocation(unit, getLocationInBounds(bounds.getLocation(), bounds));
			}
		}
		bItemDragged = true;
	}

	/**
	 * The end of a drag: the move becomes one undoable edit.
	 */
	public void itemMouseReleased(MouseEvent e) {
		if (bItemDragged) {
			CompoundEdit moveEdit = new CompoundEdit();
			for (URI_Item item : dragStartLocations.keySet()) {
				addLocationEdit(moveEdit, item, dragStartLocations.get(item));
			}
			moveEdit.end();
			addEdit(moveEdit);
		}
		bItemDragged = false;
		dragStartPoint = null;
		dragStartLocations.clear();
	}

	private static void addLocationEdit(CompoundEdit compoundEdit, final URI_Item item, final Point oldLocation) {
		final Point newLocation = item.getLocation();
		if (!newLocation.equals(oldLocation)) {
			compoundEdit.addEdit(new URI_Item.PropertyEdit("Move", () -> item.setNewLocation(oldLocation), () -> item.setNewLocation(newLocation)));
		}
	}

	private boolean isObjectAllowedOutOfBounds() {
		return Boolean.parseBoolean(URI_Properties.getProperty(URI_Properties.URIPropertiesFields.SettingObjectAllowedOutOfBounds));
	}

	private Point getLocationInBounds(Point location, Rectangle bounds) {
		int x = location.x + Math.max(0, Math.min(bounds.x, CANVAS_SIZE.width - bounds.width)) - bounds.x;
		int y = location.y + Math.max(0, Math.min(bounds.y, CANVAS_SIZE.height - bounds.height)) - bounds.y;
		return new Point(x, y);
	}

	/**
	 * Moves every item (or group) that lies partly outside the canvas back inside it, as one
	 * undoable edit, unless objects may leave the canvas.
	 */
	public void checkObjectsOutOfBounds() {
		if (isObjectAllowedOutOfBounds()) {
			return;
		}
		LinkedHashSet<Object> units = new LinkedHashSet<Object>();
		for (URI_Item item : items) {
			units.add(item.isInGroup() ? item.getGroup() : item);
		}
		moveUnits(new ArrayList<Object>(units), unit -> {
			Rectangle bounds = getUnitBounds(unit);
			return getLocationInBounds(bounds.getLocation(), bounds);
		});
	}

	private interface UnitPlacer {
		Point getNewLocation(Object unit);
	}

	/**
	 * Moves units to the locations the placer gives, recording one edit for all moved items.
	 */
	private void moveUnits(ArrayList<Object> units, UnitPlacer placer) {
		Map<URI_Item, Point> oldLocations = new HashMap<URI_Item, Point>();
		for (Object unit : units) {
			for (URI_Item item : getUnitItems(unit)) {
				oldLocations.put(item, item.getLocation());
			}
		}
		for (Object unit : units) {
			setUnitLocation(unit, placer.getNewLocation(unit));
		}
		CompoundEdit moveEdit = new CompoundEdit();
		for (URI_Item item : oldLocations.keySet()) {
			addLocationEdit(moveEdit, item, oldLocations.get(item));
		}
		moveEdit.end();
		if (moveEdit.isSignificant()) {
			addEdit(moveEdit);
		}
	}

	// ================================================================ undo and redo

	/**
	 * Records a change of the design.
	 */
	public void addEdit(UndoableEdit edit) {
		undoManager.addEdit(edit);
		designChanged();
	}

	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
			designChanged();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
			designChanged();
		}
	}

	private void designChanged() {
		bUnsavedChanges = true;
		updateToolbar();
		updatePropertiesPanel();
		writeBackup();
		updateTitle();
	}

	// ================================================================ toolbar and panels

	private boolean isLicensed() {
		return URI_License.isValid() || URI_License.isValidForFree();
	}

	/**
	 * Enables the toolbar buttons and menu entries by selection, history and licence.
	 */
	public void updateToolbar() {
		if (elriLioContribution == null) {
			return;
		}
		boolean bLicensed = isLicensed();
		boolean bSelected = !selectedItems.isEmpty();
		elriLioContribution.setUndoEnabled(bLicensed && undoManager.canUndo());
		elriLioContribution.setRedoEnabled(bLicensed && undoManager.canRedo());
		elriLioContribution.setCopyButtonEnabled(bLicensed && bSelected);
		elriLioContribution.setPasteButtonEnabled(bLicensed && !copiedItems.isEmpty());
		elriLioContribution.setDeleteButtonEnabled(bLicensed && bSelected);
		elriLioContribution.setToFrontEnabled(bLicensed && bSelected);
		elriLioContribution.setToBackEnabled(bLicensed && bSelected);
		elriLioContribution.setGroupEnabled(getSelectedUnits().size() > 1);
		boolean bGroupSelected = false;
		for (URI_Item item : selectedItems) {
			bGroupSelected |= item.isInGroup();
		}
		elriLioContribution.setUngroupEnabled(bGroupSelected);
		privaRaContribution.setUndoEnabled(bLicensed && undoManager.canUndo());
		privaRaContribution.setRedoEnabled(bLicensed && undoManager.canRedo());
		privaRaContribution.setCopyEnabled(bLicensed && bSelected);
		privaRaContribution.setPasteEnabled(bLicensed && !copiedItems.isEmpty());
		privaRaContribution.setDeleteEnabled(bLicensed && bSelected);
		privaRaContribution.setToFrontEnabled(bLicensed && bSelected);
		privaRaContribution.setToBackEnabled(bLicensed && bSelected);
		updateAlignDistributeToolbar();
	}

	/**
	 * Enables alignment for two or more selected items (one to the canvas), distribution for three
	 * or more.
	 */
	public void updateAlignDistributeToolbar() {
		if (elriLioContribution == null) {
			return;
		}
		boolean bLicensed = isLicensed();
		int units = getSelectedUnits().size();
		boolean bToCanvas = elriLioContribution.getCurrentAlignToType() == URI_Item.AlignToType.Canvas;
		elriLioContribution.setAlignmentButtonsEnabled(bLicensed && (units > 1 || (bToCanvas && units == 1)));
		elriLioContribution.setDistributeButtonsEnabled(bLicensed && units > 2);
	}

	private void updatePropertiesPanel() {
		propertiesPanel.removeAll();
		if (selectedItems.size() == 1) {
			propertiesPanel.add(selectedItems.get(0).getPropertiesPanel(this));
		} else if (!selectedItems.isEmpty()) {
			propertiesPanel.add(new JLabel(selectedItems.size() + " items selected"));
		}
		propertiesPanel.revalidate();
		propertiesPanel.repaint();
		variablesModel.clear();
		for (URI_Item item : items) {
			if (item instanceof URI_StateItem) {
				variablesModel.addElement(item.getID() + " = " + ((URI_StateItem) item).getValue());
			}
		}
	}

	/**
	 * Shows or hides the variables panel and stores the choice.
	 */
	public void setVariablesPanelVisible(boolean bVisible) {
		URI_Properties.setProperty(URI_Properties.URIPropertiesFields.SettingVariablesPanelVisible, Boolean.toString(bVisible));
		variablesPanel.setVisible(bVisible);
		if (variablesPanel.getParent() != null) {
			variablesPanel.getParent().revalidate();
		}
	}

	// ================================================================ layers and order

	/**
	 * @return  Position of the item within its layer of the canvas, 0 being the front
	 */
	public int getItemPosition(URI_Item item) {
		return canvas.getPosition(item.getComponent());
	}

	public void setItemPosition(URI_Item item, int position) {
		canvas.setPosition(item.getComponent(), position);
		canvas.repaint();
	}

	public void setItemLayer(URI_Item item, int layer) {
		canvas.setLayer(item.getComponent(), layer);
		canvas.repaint();
	}

	public void bringSelectedComponentsToFront() {
		changeOrder(true);
	}

	public void bringSelectedComponentsToBack() {
		changeOrder(false);
	}

	/**
	 * Moves the selected items to the front or the back of their layer, keeping their order among
	 * themselves, as one undoable edit.
	 */
	private void changeOrder(final boolean bToFront) {
		ArrayList<URI_Item> ordered = getSelectedItems();
		// to the front: the backmost first; to the back: the frontmost first
		ordered.sort(Comparator.comparingInt((URI_Item item) -> getItemPosition(item) * (bToFront ? -1 : 1)));
		CompoundEdit orderEdit = new CompoundEdit();
		for (final URI_Item item : ordered) {
			final int oldPosition = getItemPosition(item);
			final int newPosition = bToFront ? 0 : -1;
			setItemPosition(item, newPosition);
			orderEdit.addEdit(new URI_Item.PropertyEdit("Order", () -> setItemPosition(item, oldPosition), () -> setItemPosition(item, newPosition)));
		}
		orderEdit.end();
		addEdit(orderEdit);
	}

	// ================================================================ copy, paste, delete

	public void copySelectedComponents() {
		copiedItems.clear();
		copiedItems.addAll(selectedItems);
		copiedItems.sort(Comparator.comparingInt((URI_Item item) -> -canvas.getComponentZOrder(item.getComponent())));
		pasteCount = 0;
		updateToolbar();
	}

	/**
	 * Pastes copies of the copied items with new ids, shifted a little further at each paste;
	 * copied groups are pasted as groups. The pasted items are selected.
	 */
	public void pasteCopiedComponents() {
		if (copiedItems.isEmpty()) {
			return;
		}
		pasteCount++;
		CompoundEdit pasteEdit = new CompoundEdit();
		ArrayList<URI_Item[]> itemsInGroupToCopy = new ArrayList<URI_Item[]>();
		ArrayList<URI_Item> copies = new ArrayList<URI_Item>();
		for (URI_Item original : copiedItems) {
			final URI_Item copy = original.getCopy();
			copy.setNewID(getUniqueId(original.getClass()));
			Point location = original.getLocation();
			copy.setNewLocation(new Point(location.x + PASTE_OFFSET * pasteCount, location.y + PASTE_OFFSET * pasteCount));
			copy.initialize(this);
			addItemToCanvas(copy, 0);
			pasteEdit.addEdit(new URI_Item.PropertyEdit("Paste", () -> removeItemFromCanvas(copy), () -> addItemToCanvas(copy, 0)));
			copies.add(copy);
			if (original.isInGroup()) {
				itemsInGroupToCopy.add(new URI_Item[] { original, copy });
			}
		}
		try {
			URI_Group.createGroupCopy(itemsInGroupToCopy, pasteEdit);
		} catch (Exception e) {
			throwError(e, false);
		}
		pasteEdit.end();
		addEdit(pasteEdit);
		clearSelection();
		for (URI_Item copy : copies) {
			addURIItemToSelection(copy);
		}
	}

	/**
	 * Deletes the selected items (and their groups) as one undoable edit.
	 */
	public void deleteSelectedComponentsFromURI() {
		CompoundEdit deleteEdit = new CompoundEdit();
		for (URI_Item item : getSelectedItems()) {
			if (!items.contains(item)) {
				continue;
			}
			if (item.isInGroup()) {
				item.getGroup().deleteGroup(this, deleteEdit);
			} else {
				deleteComponentFromURI(item, deleteEdit);
			}
		}
		deleteEdit.end();
		addEdit(deleteEdit);
	}

	/**
	 * Removes one item from the canvas, recording the removal in allEdits.
	 */
	public void deleteComponentFromURI(final URI_Item item, CompoundEdit allEdits) {
		final int position = getItemPosition(item);
		Runnable delete = () -> {
			item.deleteItem(this);
			removeItemFromCanvas(item);
		};
		delete.run();
		allEdits.addEdit(new URI_Item.PropertyEdit("Delete", () -> {
			item.initialize(this);
			addItemToCanvas(item, position);
		}, delete));
	}

	// ================================================================ group, align, distribute

	/**
	 * Groups the selected items (and groups) into one group.
	 */
	public void groupSelectedItems() {
		if (getSelectedUnits().size() < 2) {
			return;
		}
		ArrayList<URI_Item> itemsToGroup = getSelectedItems();
		URI_Group.group(itemsToGroup);
		addEdit(new UndoableGroupEdit(itemsToGroup, true, true));
	}

	/**
	 * Dissolves the outermost groups of the selected items.
	 */
	public void ungroupSelectedItems() {
		CompoundEdit ungroupEdit = new CompoundEdit();
		for (Object unit : getSelectedUnits()) {
			if (unit instanceof URI_Group) {
				ungroupEdit.addEdit(new UndoableGroupEdit(((URI_Group) unit).getItems(), false, true));
				URI_Group.ungroup((URI_Group) unit);
			}
		}
		ungroupEdit.end();
		addEdit(ungroupEdit);
	}

	/**
	 * Aligns the selected items (a group moves as one) to the selection, the first selected one or
	 * the canvas.
	 */
	public void alignSelectedItems(final URI_Item.AlignTypes alignType, URI_Item.AlignToType alignToType) {
		ArrayList<Object> units = getSelectedUnits();
		if (units.isEmpty()) {
			return;
		}
		final Rectangle target;
		if (alignToType == URI_Item.AlignToType.Canvas) {
			target = new Rectangle(new Point(0, 0), CANVAS_SIZE);
		} else if (alignToType == URI_Item.AlignToType.FirstSelected) {
			target = getUnitBounds(units.get(0));
		} else {
			target = getUnitBounds(units.get(0));
			for (Object unit : units) {
				target.add(getUnitBounds(unit));
			}
		}
		moveUnits(units, unit -> {
			Rectangle r = getUnitBounds(unit);
			switch (alignType) {
			case Leading:
				return new Point(target.x, r.y);
			case XCenter:
				return new Point(target.x + (target.width - r.width) / 2, r.y);
			case Trailing:
				return new Point(target.x + target.width - r.width, r.y);
			case Top:
				return new Point(r.x, target.y);
			case YCenter:
				return new Point(r.x, target.y + (target.height - r.height) / 2);
			default:
				return new Point(r.x, target.y + target.height - r.height);
			}
		});
	}

	/**
	 * Spaces three or more selected items (a group counts as one) evenly between the outermost two.
	 */
	public void distributeSelectedItems(URI_Item.DistributeTypes distributeType) {
		final ArrayList<Object> units = getSelectedUnits();
		if (units.size() < 3) {
			return;
		}
		final boolean bHorizontal = distributeType.ordinal() < URI_Item.DistributeTypes.TopEdge.ordinal();
		// 0: leading edge, 1: centre, 2: trailing edge, 3: gap
		final int reference = distributeType.ordinal() % 4;
		final Map<Object, Rectangle> bounds = new HashMap<Object, Rectangle>();
		for (Object unit : units) {
			bounds.put(unit, getUnitBounds(unit));
		}
		units.sort(Comparator.comparingDouble(unit -> getEdge(bounds.get(unit), bHorizontal, reference == 3 ? 0 : reference)));
		Rectangle first = bounds.get(units.get(0));
		Rectangle last = bounds.get(units.get(units.size() - 1));
		final Map<Object, Point> newLocations = new HashMap<Object, Point>();
		if (reference == 3) {
			double sumOfLengths = 0;
			for (Object unit : units) {
				sumOfLengths += bHorizontal ? bounds.get(unit).width : bounds.get(unit).height;
			}
			double gap = (getEdge(last, bHorizontal, 2) - getEdge(first, bHorizontal, 0) - sumOfLengths) / (units.size() - 1);
			double position = getEdge(first, bHorizontal, 0);
			for (Object unit : units) {
				newLocations.put(unit, placeAlong(bounds.get(unit), bHorizontal, (int) Math.round(position)));
				position += (bHorizontal ? bounds.get(unit).width : bounds.get(unit).height) + gap;
			}
		} else {
			double start = getEdge(first, bHorizontal, reference);
			double step = (getEdge(last, bHorizontal, reference) - start) / (units.size() - 1);
			for (int i = 0; i < units.size(); i++) {
				Rectangle r = bounds.get(units.get(i));
				double offset = getEdge(r, bHorizontal, reference) - getEdge(r, bHorizontal, 0);
				newLocations.put(units.get(i), placeAlong(r, bHorizontal, (int) Math.round(start + i * step - offset)));
			}
		}
		moveUnits(units, unit -> newLocations.get(unit));
	}

	private static double getEdge(Rectangle r, boolean bHorizontal, int reference) {
		double start = bHorizontal ? r.x : r.y;
		double length = bHorizontal ? r.width : r.height;
		return start + length * reference / 2.0;
	}

	private static Point placeAlong(Rectangle r, boolean bHorizontal, int leadingEdge) {
		return bHorizontal ? new Point(leadingEdge, r.y) : new Point(r.x, leadingEdge);
	}

	// ================================================================ files

	/**
	 * Asks whether to save unsaved changes.
	 *
	 * @return  true when the design may be replaced
	 */
	private boolean confirmDiscardChanges() {
		if (!bUnsavedChanges || items.isEmpty() && currentFile == null) {
			return true;
		}
		int choice = JOptionPane.showConfirmDialog(parentFrame, "Save the changes of the current design?", "Unsaved changes",
				JOptionPane.YES_NO_CANCEL_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			saveFile();
			return !bUnsavedChanges;
		}
		return choice == JOptionPane.NO_OPTION;
	}

	private void clearDesign() {
		clearSelection();
		for (URI_Item item : new ArrayList<URI_Item>(items)) {
			item.deleteItem(this);
			removeItemFromCanvas(item);
		}
		copiedItems.clear();
		undoManager.discardAllEdits();
		URI_ImageManager.clearImagesMap();
		try {
			URI_TempFolderManager.clearTempFolder();
		} catch (IOException e) {
			throwError(e, false);
		}
	}

	private void designReplaced(File file) {
		currentFile = file;
		bUnsavedChanges = false;
		updateToolbar();
		updatePropertiesPanel();
		updateTitle();
	}

	/**
	 * Starts an empty design, after asking to save unsaved changes.
	 */
	public void createNewFile() {
		if (confirmDiscardChanges()) {
			clearDesign();
			designReplaced(null);
		}
	}

	/**
	 * Saves the design to its file, or asks for one when it was never saved.
	 */
	public void saveFile() {
		if (currentFile == null) {
			try {
				saveAsFile();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else {
			saveToFile(currentFile);
		}
	}

	/**
	 * Asks for a file name and saves the design there.
	 */
	public void saveAsFile() throws InterruptedException {
		File file = URIFileBrowser.getURIFileChooser(parentFrame, "Save as", "Save", false);
		if (file == null) {
			return;
		}
		if (file.exists() && JOptionPane.showConfirmDialog(parentFrame, file.getName() + " exists. Overwrite it?", "Save as",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		saveToFile(file);
	}

	/**
	 * Writes the design to a file; writings that failed are reported to the user.
	 *
	 * @return  true when everything was written
	 */
	public boolean saveToFile(File file) {
		ArrayList<String> listOfFailedWritings = writeDesign(file, false);
		if (!listOfFailedWritings.isEmpty()) {
			showMessage("Saving " + file.getName() + " failed:\n" + String.join("\n", listOfFailedWritings), "Save failed", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		URI_LatestFiles.addToLatestFiles(file.getAbsolutePath());
		privaRaContribution.updateRecentFiles();
		designReplaced(file);
		return true;
	}

	/**
	 * Writes the items (back to front), the groups and the label images.
	 *
	 * @param bBackup  true for a backup, written through the items' bcGet methods
	 * @return         The writings that failed
	 */
	private ArrayList<String> writeDesign(File file, boolean bBackup) {
		ArrayList<String> listOfFailedWritings = new ArrayList<String>();
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(document.createElement(XML_ROOT));
			ArrayList<URI_Item> ordered = new ArrayList<URI_Item>(items);
			ordered.sort(Comparator.comparingInt((URI_Item item) -> -canvas.getComponentZOrder(item.getComponent())));
			LinkedHashSet<URI_Group> groups = new LinkedHashSet<URI_Group>();
			LinkedHashSet<String> imageNames = new LinkedHashSet<String>();
			for (URI_Item item : ordered) {
				Element xmlItem = document.createElement(XML_ITEM);
				xmlItem.setAttribute("class", item.getClass().getName());
				if (bBackup) {
					item.bcGetURIXMLInfo(xmlItem, document);
				} else {
					item.getURIXMLInfo(xmlItem, document, listOfFailedWritings);
				}
				document.getDocumentElement().appendChild(xmlItem);
				if (item.isInGroup()) {
					groups.add(item.getGroup());
				}
				if (item instanceof URILabel && ((URILabel) item).getImageName() != null) {
					imageNames.add(((URILabel) item).getImageName());
				}
			}
			URI_Group.writeToXML(document, new ArrayList<URI_Group>(groups), listOfFailedWritings);
			file.getAbsoluteFile().getParentFile().mkdirs();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
			for (String imageName : imageNames) {
				try {
					URIFile.writeImage(new FileInputStream(URI_TempFolderManager.getFileInTempFolder(imageName)),
							new File(URIFile.getImagesFolder(file), imageName));
				} catch (IOException e) {
					listOfFailedWritings.add("Failed to write image " + imageName + ": " + e.getMessage());
				}
			}
		} catch (Exception e) {
			listOfFailedWritings.add("Failed to write " + file + ": " + e);
		}
		return listOfFailedWritings;
	}

	/**
	 * @return  The folder of the backups
	 */
	public static File getBackupFolder() {
		return new File(getApplicationFolderPath() + "Backup");
	}

	/**
	 * Writes the backup of the design: Backup/&lt;file name or "unsaved"&gt;.isui_backup.
	 */
	private void writeBackup() {
		String name = "unsaved";
		if (currentFile != null) {
			name = currentFile.getName().replaceFirst("\\.[^.]*$", "");
		}
		ArrayList<String> listOfFailedWritings = writeDesign(new File(getBackupFolder(), name + "." + URIFileBrowser.backupFileExtension), true);
		for (String failure : listOfFailedWritings) {
			URI_Notifier.addNotification("Backup: " + failure);
		}
	}

	/**
	 * Asks for a design file (also of the older .uri kind) and loads it.
	 */
	public void loadFile() {
		if (confirmDiscardChanges()) {
			File file = URIFileBrowser.getURIFileChooser(parentFrame, "Load", "Load", true);
			if (file != null) {
				loadFromFile(file);
			}
		}
	}

	/**
	 * Loads a file of the recent list.
	 */
	public void loadRecentFile(File file) {
		if (confirmDiscardChanges()) {
			loadFromFile(file);
		}
	}

	/**
	 * Asks for a backup file and loads it as an unsaved design.
	 */
	public void restoreBackupFile() {
		if (confirmDiscardChanges()) {
			File file = URIFileBrowser.getURIBackupFileChooser(parentFrame, getBackupFolder(), "Restore backup", "Restore", true);
			if (file != null) {
				loadFromFile(file);
			}
		}
	}

	/**
	 * Replaces the design by the one of a file. A file that cannot be read is reported and leaves
	 * the design as it was. Backups and older .uri files load as unsaved designs.
	 *
	 * @return  true when the file was loaded
	 */
	public boolean loadFromFile(File file) {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			if (!XML_ROOT.equals(document.getDocumentElement().getNodeName())) {
				throw new IOException("not an iSee Ui design");
			}
		} catch (Exception e) {
			showMessage("Unable to load " + file.getName() + ":\n" + e.getMessage(), "Load failed", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		URI_ProgressBar.updateProgress(0);
		clearDesign();
		ArrayList<String> listOfFailedReadings = new ArrayList<String>();
		try {
			URI_ImageManager.loadImages(new URIFile(file));
		} catch (IOException e) {
			listOfFailedReadings.add("Images: " + e.getMessage());
		}
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (!XML_ITEM.equals(node.getNodeName())) {
				continue;
			}
			try {
				Class<? extends URI_Item> itemClass = Class.forName(((Element) node).getAttribute("class"), false,
						getClass().getClassLoader()).asSubclass(URI_Item.class);
				URI_Item item = itemClass.getConstructor(String.class, JComponent.class).newInstance("load", canvas);
				item.applyXMLToComponent(node);
				item.initialize(this);
				addItemToCanvas(item, 0);
			} catch (Exception e) {
				listOfFailedReadings.add("Item " + (i + 1) + ": " + e);
			}
			URI_ProgressBar.updateProgress(25 + 70 * i / nodes.getLength());
		}
		URI_Group.readFromXML(document, this);
		URI_ProgressBar.updateProgress(100);
		String extension = URIFileBrowser.getURIFileNameExtension(file.getName());
		if (!extension.equals(URIFileBrowser.backupFileExtension) && !extension.equals("uribackup")) {
			URI_LatestFiles.addToLatestFiles(file.getAbsolutePath());
			privaRaContribution.updateRecentFiles();
		}
		designReplaced(extension.equals(URIFileBrowser.fileExtension) ? file : null);
		if (!listOfFailedReadings.isEmpty()) {
			showMessage("Parts of " + file.getName() + " could not be read:\n" + String.join("\n", listOfFailedReadings), "Load", JOptionPane.WARNING_MESSAGE);
		}
		return true;
	}

	// ================================================================ licence

	/**
	 * @return  This machine's host name
	 */
	public String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}

	private void updateLicenseStatus() {
		privaRaContribution.updateLicenseStatus();
		elriLioContribution.updateLicenseStatus();
		updateToolbar();
	}

	/**
	 * Reads the licence installed in the application folder, if any, and its deactivation.
	 */
	private void readInstalledLicense() {
		URI_License.setLicense(null);
		File licenseFile = new File(getApplicationFolderPath() + LICENSE_FILE_NAME);
		if (!licenseFile.exists()) {
			return;
		}
		try {
			URIBuilderLicenseData license = URI_License.checkLicenseFile(licenseFile, getHostName());
			File deactivationFile = new File(getApplicationFolderPath() + DEACTIVATION_FILE_NAME);
			if (deactivationFile.exists()) {
				applyDeactivation(license, deactivationFile);
			}
			URI_License.setLicense(license);
		} catch (IOException e) {
			URI_Notifier.addNotification("License file unreadable: " + e.getMessage());
		}
	}

	private static boolean applyDeactivation(URILicenseData license, File deactivationFile) throws IOException {
		Properties deactivation = new Properties();
		try (FileInputStream in = new FileInputStream(deactivationFile)) {
			deactivation.load(in);
		}
		String code = deactivation.getProperty("ConfirmationCode");
		if (code == null || !deactivation.getProperty("LicenseId", "").equals(license.getLicenseId())) {
			return false;
		}
		license.setStatus(URILicenseData.LicenseStatus.Deactivated);
		license.setDeactivationConfirmationCode(code);
		return true;
	}

	/**
	 * Switches between the fixed licence of this host and a floating licence of a server.
	 */
	public void getLicense(URIBuilderLicenseData.LicenseKeyType selectedLicenseKeyType) {
		licenseKeyType = selectedLicenseKeyType;
		if (selectedLicenseKeyType == URIBuilderLicenseData.LicenseKeyType.Fixed) {
			readInstalledLicense();
		} else {
			URI_License.setLicense(null);
			if (LicenseServerClientSocket.isConnected()) {
				requestLicenseFromServer();
			}
		}
		updateLicenseStatus();
	}

	private static void writeTextFile(File file, String text) {
		try {
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			showMessage("Written: " + file.getAbsolutePath(), "License", JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException e) {
			throwError(e, false);
		}
	}

	/**
	 * Writes the request for a licence of this host, to be sent to the vendor.
	 */
	public void generateLicenseRequestFile(File licenseRequestFile) {
		writeTextFile(licenseRequestFile, "Product=iSee Ui Builder\nHostName=" + getHostName() + "\nRequestDate=" + LocalDate.now() + "\n");
	}

	/**
	 * Checks a licence file; a valid one is installed, any other is reported and held as it
	 * checked out (Invalid or Expired).
	 */
	public void loadLicense(File licenseFile) {
		try {
			URIBuilderLicenseData license = URI_License.checkLicenseFile(licenseFile, getHostName());
			URI_License.setLicense(license);
			if (license.getStatus() == URILicenseData.LicenseStatus.Valid) {
				Files.copy(licenseFile.toPath(), new File(getApplicationFolderPath() + LICENSE_FILE_NAME).toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				new File(getApplicationFolderPath() + DEACTIVATION_FILE_NAME).delete();
			} else {
				showMessage("The license " + license.getLicenseId() + " is " + license.getStatus() + " for " + getHostName(), "License", JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {
			showMessage("The file is not a valid license: " + e.getMessage(), "License", JOptionPane.WARNING_MESSAGE);
		}
		updateLicenseStatus();
	}

	/**
	 * Writes the request to deactivate the current licence.
	 */
	public void generateLicenseDeactivationRequestFile(File deactivationRequestFile) {
		if (URI_License.isNull()) {
			showMessage("There is no license to deactivate", "License", JOptionPane.WARNING_MESSAGE);
			return;
		}
		writeTextFile(deactivationRequestFile, "LicenseId=" + URI_License.getLicenseId() + "\nHostName=" + getHostName() + "\nRequest=Deactivate\n");
	}

	/**
	 * Applies a deactivation file of the current licence: the licence becomes Deactivated with the
	 * file's confirmation code, also at the next start.
	 */
	public void deactivateLicense(File deactivationFile) {
		try {
			URIBuilderLicenseData license = URI_License.isNull() ? null : URI_License.checkLicenseFile(new File(getApplicationFolderPath() + LICENSE_FILE_NAME), getHostName());
			if (license == null || !applyDeactivation(license, deactivationFile)) {
				showMessage("The deactivation file does not belong to the current license", "License", JOptionPane.WARNING_MESSAGE);
				return;
			}
			Files.copy(deactivationFile.toPath(), new File(getApplicationFolderPath() + DEACTIVATION_FILE_NAME).toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			URI_License.setLicense(license);
		} catch (IOException e) {
			showMessage("Unable to deactivate: " + e.getMessage(), "License", JOptionPane.WARNING_MESSAGE);
		}
		updateLicenseStatus();
	}

	/**
	 * Connects to the licence server, stores its address and asks it for a licence.
	 */
	public void connectToLicenseServerPressed(String ipAddress, String portNumber) {
		privaRaContribution.setConnectingToLicenseServer(true);
		try {
			LicenseServerClientSocket.connect(ipAddress, Integer.parseInt(portNumber.trim()));
			URI_Properties.setProperty(URI_Properties.URIPropertiesFields.LicenseSeverIPAddress, ipAddress);
			URI_Properties.setProperty(URI_Properties.URIPropertiesFields.LicenseServerPort, portNumber.trim());
			privaRaContribution.setConnectedToLicenseServer(true);
			requestLicenseFromServer();
		} catch (IOException | NumberFormatException e) {
			privaRaContribution.setConnectedToLicenseServer(false);
			privaRaContribution.setConnectedToLicenseServerInfo("Connection failed: " + e.getMessage());
		}
		privaRaContribution.updateFloatingLicensePanel();
	}

	public void disconnectFromLicenseServerPressed() {
		LicenseServerClientSocket.disconnect();
		if (licenseKeyType == URIBuilderLicenseData.LicenseKeyType.Floating && !URI_License.isCommutedLicenseAvailable()) {
			URI_License.setLicense(null);
		}
		privaRaContribution.setConnectedToLicenseServer(false);
		privaRaContribution.setConnectedToLicenseServerInfo("Disconnected");
		privaRaContribution.updateFloatingLicensePanel();
		updateLicenseStatus();
	}

	/**
	 * Sends a request to the licence server; a licence it lends is checked like a licence file,
	 * any other answer is shown.
	 */
	private void sendLicenseServerRequest(String request) {
		try {
			String answer = LicenseServerClientSocket.sendRequest(request);
			if (answer.startsWith("LICENSE ")) {
				String licenseText = new String(Base64.getDecoder().decode(answer.substring(8).trim()), StandardCharsets.UTF_8);
				URIBuilderLicenseData license = URI_License.checkLicense(licenseText, getHostName());
				URI_License.setLicense(license);
				privaRaContribution.setConnectedToLicenseServerInfo("License " + license.getLicenseId() + ": " + license.getStatus());
			} else {
				privaRaContribution.setConnectedToLicenseServerInfo("Server: " + answer);
			}
		} catch (IOException | IllegalArgumentException e) {
			privaRaContribution.setConnectedToLicenseServerInfo("License server: " + e.getMessage());
			if (!LicenseServerClientSocket.isConnected()) {
				privaRaContribution.setConnectedToLicenseServer(false);
			}
		}
		updateLicenseStatus();
	}

	public void requestLicenseFromServer() {
		sendLicenseServerRequest("REQUEST " + getHostName());
	}

	public void requestCommutedLicenseFromServer(int daysToCommute) {
		sendLicenseServerRequest("COMMUTE " + getHostName() + " " + daysToCommute);
	}

	public void releaseCommutedLicenseToServer() {
		sendLicenseServerRequest("RELEASE " + getHostName());
	}

	/**
	 * @return  true when started with -Diseeui.dev=true, which shows the debug log button
	 */
	public boolean getIsDev() {
		return Boolean.getBoolean("iseeui.dev");
	}

	/**
	 * Writes the debug log (licence and connection state) to the application folder.
	 */
	public void pressedDebugLogButton() {
		String log = "Date=" + LocalDate.now() + "\nHost=" + getHostName() + "\nJava=" + System.getProperty("java.version")
				+ "\nLicenseKeyType=" + licenseKeyType + "\nLicenseStatus=" + URI_License.getLicenseStatus()
				+ "\nLicenseId=" + URI_License.getLicenseId() + "\nLicenseServerConnected=" + LicenseServerClientSocket.isConnected()
				+ "\nLicenseServer=" + URI_Properties.getProperty(URI_Properties.URIPropertiesFields.LicenseSeverIPAddress)
				+ ":" + URI_Properties.getProperty(URI_Properties.URIPropertiesFields.LicenseServerPort) + "\n";
		writeTextFile(new File(getApplicationFolderPath() + "debug.log"), log);
	}
}
