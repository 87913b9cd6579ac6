/*
 * The base of every item on the builder's canvas. An item keeps its id, location, size, visibility,
 * enabled state and colours, pushes each of them onto its Swing component through the
 * setNew*ToComponent hooks of the subclass, writes them to and reads them from the .isui XML, and
 * offers one property row per value for the properties panel, where each change is one undoable
 * edit handed to the builder. Mouse input on the component goes to the builder, which selects and
 * moves the items.
 */
package CalreVo.Abstract_Classes;

import FenbeNor.URI_Group;

import URI_Builder.URI_Builder_contribution;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;
import javax.swing.undo.AbstractUndoableEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class URI_Item {

	/**
	 * Size of a new item and of the palette samples.
	 */
	public static final Dimension LIBOBJECTSIZE = new Dimension(100, 25);
	/**
	 * Background of the property panels.
	 */
	public static final Color PANEL_BACKGROUND = new Color(238, 238, 238);

	/**
	 * Alignment of the selected items: the edge or centre line that is made equal.
	 */
	public enum AlignTypes {
		Leading, XCenter, Trailing, Top, YCenter, Bottom
	}

	/**
	 * What the selected items are aligned to, as listed in the "Align to:" combo box.
	 */
	public enum AlignToType {
		Selection("Selection"), FirstSelected("First selected"), Canvas("Canvas");

		private final String label;

		AlignToType(String label) {
			this.label = label;
		}

		/**
		 * @return  The labels of all values, in order
		 */
		public static String[] labels() {
			String[] labels = new String[values().length];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = values()[i].label;
			}
			return labels;
		}

		/**
		 * @param label  A label of labels()
		 * @return       Its value, or null for an unknown label
		 */
		public static AlignToType valueOfLabel(String label) {
			for (AlignToType type : values()) {
				if (type.label.equals(label)) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * Distribution of the selected items: the edge, centre line or gap that is spaced evenly.
	 */
	public enum DistributeTypes {
		LeftEdge, XCenter, RightEdge, HorizontalGap, TopEdge, YCenter, BottomEdge, VerticalGap
	}

	/**
	 * An undoable change of an item, undone and redone by two actions.
	 */
	public static class PropertyEdit extends AbstractUndoableEdit {

		private static final long serialVersionUID = 1L;
		private final String name;
		private final Runnable undoAction;
		private final Runnable redoAction;

		/**
		 * @param name        Presentation name
		 * @param undoAction  Restores the old state
		 * @param redoAction  Applies the new state
		 */
		public PropertyEdit(String name, Runnable undoAction, Runnable redoAction) {
			this.name = name;
			this.undoAction = undoAction;
			this.redoAction = redoAction;
		}

		@Override
		public String getPresentationName() {
			return name;
		}

		@Override
		public void undo() {
			super.undo();
			undoAction.run();
		}

		@Override
		public void redo() {
			super.redo();
			redoAction.run();
		}
	}

	protected String id;
	protected JComponent parentComp;
	private URI_Group group = null;
	protected Point location;
	protected Dimension size;
	protected boolean bVisible;
	protected boolean bEnabled;
	protected Color backgroundColor;
	protected Color foregroundColor;
	private MouseAdapter moveListener;

	/**
	 * @param id             Unique id of the item
	 * @param rootPanelComp  The canvas the item is placed on
	 */
	public URI_Item(String id, JComponent rootPanelComp) {
		this.id = id;
		this.parentComp = rootPanelComp;
	}

	// ---------------------------------------------------------------- subclass parts

	public abstract JComponent getComponent();

	public abstract void initialize(URI_Builder_contribution contribution);

	public abstract void deleteItem(URI_Builder_contribution contribution);

	public abstract String[] getCustomizableAttributes();

	public abstract void refresh();

	public abstract void applyXMLToComponent(Node componentXMLNode);

	public abstract void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings);

	public abstract void bcGetURIXMLInfo(Element xmlURIComponent, Document document);

	public abstract URI_Item getCopy();

	public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException;

	protected abstract JPanel getProperties(URI_Builder_contribution contribution);

	protected abstract void clearProperties();

	protected abstract void setNewIDToComponent(String newID);

	protected abstract void setNewVisibleToComponent(boolean bVisible);

	protected abstract void setNewEnabledToComponent(boolean bEnabled);

	protected abstract void setNewLocationToComponent(Point newLocation);

	protected abstract void setNewSizeToComponent(Dimension newSize);

	protected abstract void setNewBackgroundColorToComponent(Color newColor);

	protected abstract void setNewForegroundColorToComponent(Color newColor);

	// ---------------------------------------------------------------- state

	/**
	 * Sets the default values; the colours are taken from the new component.
	 */
	protected void initializeProperties() {
		location = new Point(0, 0);
		size = new Dimension(LIBOBJECTSIZE);
		bVisible = true;
		bEnabled = true;
		backgroundColor = getComponent().getBackground();
		foregroundColor = getComponent().getForeground();
	}

	/**
	 * Pushes every value onto the component.
	 */
	protected void initializeComponent() {
		setNewIDToComponent(id);
		setNewVisibleToComponent(bVisible);
		setNewEnabledToComponent(bEnabled);
		setNewLocationToComponent(location);
		setNewSizeToComponent(size);
		setNewBackgroundColorToComponent(backgroundColor);
		setNewForegroundColorToComponent(foregroundColor);
	}

	/**
	 * @param contribution  The builder
	 * @return              The properties panel of this item
	 */
	public JPanel getPropertiesPanel(URI_Builder_contribution contribution) {
		clearProperties();
		return getProperties(contribution);
	}

	public String getID() {
		return id;
	}

	/**
	 * @param newID  New id; the caller makes sure that it is unique
	 */
	public void setNewID(String newID) {
		id = newID;
		setNewIDToComponent(newID);
	}

	public Point getLocation() {
		return new Point(location);
	}

	/**
	 * @return  Location on the canvas
	 */
	public Point getAbsoluteLocation() {
		return new Point(location);
	}

	public void setNewLocation(Point newLocation) {
		location = new Point(newLocation);
		setNewLocationToComponent(location);
	}

	/**
	 * @param newAbsLocation  New location on the canvas
	 */
	public void setNewAbsoluteLocation(Point newAbsLocation) {
		setNewLocation(newAbsLocation);
	}

	public Dimension getSize() {
		return new Dimension(size);
	}

	public void setNewSize(Dimension newSize) {
		size = new Dimension(newSize);
		setNewSizeToComponent(size);
	}

	public boolean isVisible() {
		return bVisible;
	}

	public void setNewVisible(boolean bNewVisible) {
		bVisible = bNewVisible;
		setNewVisibleToComponent(bNewVisible);
	}

	public boolean isEnabled() {
		return bEnabled;
	}

	public void setNewEnabled(boolean bNewEnabled) {
		bEnabled = bNewEnabled;
		setNewEnabledToComponent(bNewEnabled);
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setNewBackgroundColor(Color newColor) {
		backgroundColor = newColor;
		setNewBackgroundColorToComponent(newColor);
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setNewForegroundColor(Color newColor) {
		foregroundColor = newColor;
		setNewForegroundColorToComponent(newColor);
	}

	/**
	 * @return  true when the item belongs to a group
	 */
	public boolean isInGroup() {
		return group != null;
	}

	/**
	 * @return  The outermost group the item belongs to, or null
	 */
	public URI_Group getGroup() {
		return URI_Group.getGroup(group);
	}

	/**
	 * @param newGroup  The group the item now belongs to directly, or null
	 */
	public void setGroup(URI_Group newGroup) {
		group = newGroup;
	}

	// ---------------------------------------------------------------- mouse

	/**
	 * Hands presses, drags and releases on the component to the builder, which selects and moves.
	 */
	protected void setMouseListenerMoveComponent(JComponent component, final URI_Builder_contribution contribution) {
		moveListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				contribution.itemMousePressed(URI_Item.this, e);
			}

			public void mouseDragged(MouseEvent e) {
				contribution.itemMouseDragged(e);
			}

			public void mouseReleased(MouseEvent e) {
				contribution.itemMouseReleased(e);
			}
		};
		component.addMouseListener(moveListener);
		component.addMouseMotionListener(moveListener);
	}

	/**
	 * Removes the listener of setMouseListenerMoveComponent.
	 */
	protected void deleteListeners(JComponent component) {
		component.removeMouseListener(moveListener);
		component.removeMouseMotionListener(moveListener);
	}

	// ---------------------------------------------------------------- XML

	protected static void addXMLElement(Element parent, Document document, String name, String value) {
		Element element = document.createElement(name);
		element.appendChild(document.createTextNode(value));
		parent.appendChild(element);
	}

	/**
	 * @return  The text of the first child element with that name, or null
	 */
	protected static String getXMLValue(Node node, String name) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (name.equals(children.item(i).getNodeName())) {
				return children.item(i).getTextContent().trim();
			}
		}
		return null;
	}

	/**
	 * Writes the general values as child elements of xmlURIComponent.
	 */
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		try {
			addXMLElement(xmlURIComponent, document, "ID", id);
			addXMLElement(xmlURIComponent, document, "X", Integer.toString(location.x));
			addXMLElement(xmlURIComponent, document, "Y", Integer.toString(location.y));
			addXMLElement(xmlURIComponent, document, "Width", Integer.toString(size.width));
			addXMLElement(xmlURIComponent, document, "Height", Integer.toString(size.height));
			addXMLElement(xmlURIComponent, document, "Visible", Boolean.toString(bVisible));
			addXMLElement(xmlURIComponent, document, "Enabled", Boolean.toString(bEnabled));
			addXMLElement(xmlURIComponent, document, "Background", Integer.toString(backgroundColor.getRGB()));
			addXMLElement(xmlURIComponent, document, "Foreground", Integer.toString(foregroundColor.getRGB()));
			addXMLElement(xmlURIComponent, document, "Layer", Integer.toString(JLayeredPane.getLayer(getComponent())));
		} catch (RuntimeException e) {
			listOfFailedWritings.add("Failed to write item " + id + ": " + e);
		}
	}

	/**
	 * Writes the general values without a list of failures (backups).
	 */
	protected void bcGetGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		getGeneralURIXMLInfo(xmlURIComponent, document, new ArrayList<String>());
	}

	/**
	 * Reads the general values from the child elements of an item node and pushes them onto the
	 * component.
	 */
	protected void applyXML(Node componentXMLNode) {
		id = getXMLValue(componentXMLNode, "ID");
		location = new Point(Integer.parseInt(getXMLValue(componentXMLNode, "X")), Integer.parseInt(getXMLValue(componentXMLNode, "Y")));
		size = new Dimension(Integer.parseInt(getXMLValue(componentXMLNode, "Width")), Integer.parseInt(getXMLValue(componentXMLNode, "Height")));
		bVisible = Boolean.parseBoolean(getXMLValue(componentXMLNode, "Visible"));
		bEnabled = Boolean.parseBoolean(getXMLValue(componentXMLNode, "Enabled"));
		backgroundColor = new Color(Integer.parseInt(getXMLValue(componentXMLNode, "Background")), true);
		foregroundColor = new Color(Integer.parseInt(getXMLValue(componentXMLNode, "Foreground")), true);
		String layer = getXMLValue(componentXMLNode, "Layer");
		if (layer != null) {
			JLayeredPane.putLayer(getComponent(), Integer.parseInt(layer));
		}
		initializeComponent();
	}

	/**
	 * Copies the general values (not the id) to another item.
	 */
	protected void copyGeneralProperties(URI_Item copy) {
		copy.location = new Point(location);
		copy.size = new Dimension(size);
		copy.bVisible = bVisible;
		copy.bEnabled = bEnabled;
		copy.backgroundColor = backgroundColor;
		copy.foregroundColor = foregroundColor;
		JLayeredPane.putLayer(copy.getComponent(), JLayeredPane.getLayer(getComponent()));
	}

	/**
	 * Takes the general values from an item of an older version through its getters.
	 */
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		id = (String) oldURI_Items_class.getMethod("getID").invoke(old_uri_item);
		location = new Point((Point) oldURI_Items_class.getMethod("getLocation").invoke(old_uri_item));
		size = new Dimension((Dimension) oldURI_Items_class.getMethod("getSize").invoke(old_uri_item));
		bVisible = (Boolean) oldURI_Items_class.getMethod("isVisible").invoke(old_uri_item);
		bEnabled = (Boolean) oldURI_Items_class.getMethod("isEnabled").invoke(old_uri_item);
		backgroundColor = (Color) oldURI_Items_class.getMethod("getBackground").invoke(old_uri_item);
		foregroundColor = (Color) oldURI_Items_class.getMethod("getForeground").invoke(old_uri_item);
		initializeComponent();
	}

	// ---------------------------------------------------------------- property rows

	/**
	 * Runs a change and hands it to the builder as one undoable edit.
	 */
	protected void applyEdit(URI_Builder_contribution contribution, String name, Runnable undoAction, Runnable redoAction) {
		redoAction.run();
		contribution.addEdit(new PropertyEdit(name, undoAction, redoAction));
	}

	protected static JPanel createPropertyRow(String name, JComponent... editors) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		row.setAlignmentX(Component.LEFT_ALIGNMENT);
		row.setBackground(PANEL_BACKGROUND);
		JLabel label = new JLabel(name + ":");
		label.setPreferredSize(new Dimension(90, 20));
		row.add(label);
		for (JComponent editor : editors) {
			row.add(editor);
		}
		row.setMaximumSize(new Dimension(Integer.MAX_VALUE, row.getPreferredSize().height));
		return row;
	}

	protected static JSpinner createSpinner(String name, int value, int min, int max) {
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, min, max, 1));
		spinner.setName(name);
		spinner.setPreferredSize(new Dimension(70, 20));
		return spinner;
	}

	protected static JTextField createTextField(String name, String value, final Runnable onChange) {
		JTextField field = new JTextField(value, 12);
		field.setName(name);
		field.addActionListener(e -> onChange.run());
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				onChange.run();
			}
		});
		return field;
	}

	protected JPanel getPropertyType(String type, URI_Builder_contribution contribution) {
		return createPropertyRow("Type", new JLabel(type));
	}

	/**
	 * The id row; an id that is empty or used by another item is refused with a message.
	 */
	protected JPanel getPropertyId(final URI_Builder_contribution contribution) {
		final JLabel message = new JLabel();
		message.setForeground(Color.RED);
		final JTextField[] field = new JTextField[1];
		field[0] = createTextField("PropertyId", id, () -> {
			final String oldID = id;
			final String newID = field[0].getText().trim();
			if (newID.equals(oldID)) {
				return;
			}
			if (newID.isEmpty() || contribution.getURIItemOnID(newID) != null) {
				message.setText(newID.isEmpty() ? "An id is needed" : "Id already used");
				field[0].setText(oldID);
				return;
			}
			message.setText("");
			applyEdit(contribution, "Id change", () -> setNewID(oldID), () -> setNewID(newID));
		});
		return createPropertyRow("Id", field[0], message);
	}

	protected JPanel getPropertyParent(URI_Builder_contribution contribution) {
		return createPropertyRow("Parent", new JLabel(parentComp == null ? "" : parentComp.getName()));
	}

	/**
	 * The layer row, shown only for items on a layered canvas.
	 */
	protected JPanel getPropertyLayer(final URI_Builder_contribution contribution) {
		final JSpinner spinner = createSpinner("PropertyLayer", JLayeredPane.getLayer(getComponent()), 0, JLayeredPane.POPUP_LAYER);
		spinner.addChangeListener(e -> {
			final int oldLayer = JLayeredPane.getLayer(getComponent());
			final int newLayer = (Integer) spinner.getValue();
			applyEdit(contribution, "Layer change", () -> contribution.setItemLayer(this, oldLayer), () -> contribution.setItemLayer(this, newLayer));
		});
		JPanel row = createPropertyRow("Layer", spinner);
		row.setVisible(getComponent().getParent() instanceof JLayeredPane);
		return row;
	}

	/**
	 * The position within the layer, 0 being the front.
	 */
	protected JPanel getPropertyLayerPosition(final URI_Builder_contribution contribution) {
		final JSpinner spinner = createSpinner("PropertyLayerPosition", contribution.getItemPosition(this), 0, 9999);
		spinner.addChangeListener(e -> {
			final int oldPosition = contribution.getItemPosition(this);
			final int newPosition = (Integer) spinner.getValue();
			applyEdit(contribution, "Layer position change", () -> contribution.setItemPosition(this, oldPosition), () -> contribution.setItemPosition(this, newPosition));
		});
		return createPropertyRow("Layer position", spinner);
	}

	protected JPanel getPropertyVisible(final URI_Builder_contribution contribution) {
		final JCheckBox checkBox = new JCheckBox("", bVisible);
		checkBox.setName("PropertyVisible");
		checkBox.addActionListener(e -> {
			final boolean bNew = checkBox.isSelected();
			applyEdit(contribution, "Visible change", () -> setNewVisible(!bNew), () -> setNewVisible(bNew));
		});
		return createPropertyRow("Visible", checkBox);
	}

	protected JPanel getPropertyEnabled(final URI_Builder_contribution contribution) {
		final JCheckBox checkBox = new JCheckBox("", bEnabled);
		checkBox.setName("PropertyEnabled");
		checkBox.addActionListener(e -> {
			final boolean bNew = checkBox.isSelected();
			applyEdit(contribution, "Enabled change", () -> setNewEnabled(!bNew), () -> setNewEnabled(bNew));
		});
		return createPropertyRow("Enabled", checkBox);
	}

	protected JPanel getPropertyLocation(final URI_Builder_contribution contribution) {
		final JSpinner spinnerX = createSpinner("PropertyX", location.x, -9999, 9999);
		final JSpinner spinnerY = createSpinner("PropertyY", location.y, -9999, 9999);
		ChangeListener listener = e -> {
			final Point oldLocation = getLocation();
			final Point newLocation = new Point((Integer) spinnerX.getValue(), (Integer) spinnerY.getValue());
			applyEdit(contribution, "Location change", () -> setNewLocation(oldLocation), () -> setNewLocation(newLocation));
		};
		spinnerX.addChangeListener(listener);
		spinnerY.addChangeListener(listener);
		return createPropertyRow("Location", spinnerX, spinnerY);
	}

	protected JPanel getPropertySize(final URI_Builder_contribution contribution) {
		final JSpinner spinnerWidth = createSpinner("PropertyWidth", size.width, 1, 9999);
		final JSpinner spinnerHeight = createSpinner("PropertyHeight", size.height, 1, 9999);
		ChangeListener listener = e -> {
			final Dimension oldSize = getSize();
			final Dimension newSize = new Dimension((Integer) spinnerWidth.getValue(), (Integer) spinnerHeight.getValue());
			applyEdit(contribution, "Size change", () -> setNewSize(oldSize), () -> setNewSize(newSize));
		};
		spinnerWidth.addChangeListener(listener);
		spinnerHeight.addChangeListener(listener);
		return createPropertyRow("Size", spinnerWidth, spinnerHeight);
	}

	private JButton createColorButton(String name, Color color, final boolean bBackground, final URI_Builder_contribution contribution) {
		final JButton button = new JButton(" ");
		button.setName(name);
		button.setBackground(color);
		button.addActionListener(e -> {
			final Color oldColor = bBackground ? backgroundColor : foregroundColor;
			final Color newColor = JColorChooser.showDialog(button, name, oldColor);
			if (newColor == null || newColor.equals(oldColor)) {
				return;
			}
			if (bBackground) {
				applyEdit(contribution, "Background change", () -> setNewBackgroundColor(oldColor), () -> setNewBackgroundColor(newColor));
			} else {
				applyEdit(contribution, "Foreground change", () -> setNewForegroundColor(oldColor), () -> setNewForegroundColor(newColor));
			}
		});
		return button;
	}

	protected JPanel getPropertyBackgroundColor(URI_Builder_contribution contribution) {
		return createPropertyRow("Background", createColorButton("PropertyBackground", backgroundColor, true, contribution));
	}

	protected JPanel getPropertyForegroundColor(URI_Builder_contribution contribution) {
		return createPropertyRow("Foreground", createColorButton("PropertyForeground", foregroundColor, false, contribution));
	}
}
