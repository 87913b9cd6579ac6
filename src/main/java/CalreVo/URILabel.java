/*
 * Provides a label item for the builder canvas: a text beside an image of URI_ImageManager. The
 * image is chosen in the properties panel, imported into the temp folder, and each change of it is
 * one UndoableImageEdit. The static getLibComponent builds the palette entry from which new labels
 * are dragged.
 */
package CalreVo;

import File.URIFileBrowser;

import ObriTro.IURI_ImageUser;
import ObriTro.URI_ImageManager;

import Swing.Style.GUI;

import URI_Builder.URI_Builder_contribution;

import UndoRedo.URILabel.UndoableImageEdit;

import CalreVo.Abstract_Classes.URI_Item;
import CalreVo.Abstract_Classes.URI_TextItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class URILabel extends URI_TextItem implements IURI_ImageUser {

	private static final String DEFAULT_ICON = "defaultIcon";
	private final static String LIB_TEXT = "Label";

	private JLabel label = new JLabel();
	/**
	 * Name of the shown image in URI_ImageManager, null for the default icon.
	 */
	private String imageName = null;

	/**
	 * @param id             Unique id of the item
	 * @param rootPanelComp  The canvas the item is placed on
	 */
	public URILabel(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
		label.setOpaque(true);
		initializeProperties();
		size = new Dimension(LIBOBJECTSIZE.width, 40);
	}

	/**
	 * Builds the palette entry: a heading over a sample label.
	 */
	public static JPanel getLibComponent(URI_Builder_contribution contribution) {
		JPanel panel = new JPanel();
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		JTextArea libLabelText = new JTextArea(LIB_TEXT);
		libLabelText.setAlignmentX(Component.LEFT_ALIGNMENT);
		libLabelText.setEditable(false);
		libLabelText.setHighlighter(null);
		libLabelText.setFocusable(false);
		libLabelText.setMaximumSize(libLabelText.getPreferredSize());

		JLabel libLabel = new JLabel("Text", URI_ImageManager.getImageIcon(DEFAULT_ICON), JLabel.LEFT);
		libLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		libLabel.setPreferredSize(LIBOBJECTSIZE);
		libLabel.addMouseListener(contribution.getLibComponentMouseListener(URILabel.class));
		libLabel.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libLabel));

		panel.add(libLabelText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libLabel);
		panel.setMaximumSize(panel.getPreferredSize());
		return panel;
	}

	public String[] getCustomizableAttributes() {
		return new String[] { "Parent", "Visible", "Enabled", "Location", "Size",
				"BackgroundColor", "ForegroundColor", "Image" };
	}

	public void initialize(URI_Builder_contribution contribution) {
		initializeComponent();
		setNewImageName(imageName);
		setMouseListenerMoveComponent(label, contribution);
	}

	public void deleteItem(URI_Builder_contribution contribution) {
		deleteListeners(label);
	}

	public JComponent getComponent() {
		return label;
	}

	/**
	 * @return  Name of the shown image, null for the default icon
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * Shows another image and registers this label as its user.
	 *
	 * @param newImageName  Name of an image of URI_ImageManager, null for the default icon
	 */
	public void setNewImageName(String newImageName) {
		if (imageName != null && URI_ImageManager.getUsersOfImage(imageName) != null) {
			URI_ImageManager.removeImageUser(imageName, this);
		}
		imageName = newImageName;
		if (imageName != null && URI_ImageManager.getUsersOfImage(imageName) != null) {
			URI_ImageManager.addImageUser(imageName, this);
		}
		reloadImage();
	}

	public String getName() {
		return getID();
	}

	public void reloadImage() {
		ImageIcon icon = imageName == null ? null : URI_ImageManager.getImageIcon(imageName);
		label.setIcon(icon != null ? icon : URI_ImageManager.getImageIcon(DEFAULT_ICON));
		label.repaint();
	}

	protected JPanel getProperties(final URI_Builder_contribution contribution) {
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		propPanel.setLayout(new BoxLayout(propPanel, BoxLayout.Y_AXIS));
		propPanel.setBackground(PANEL_BACKGROUND);

		propPanel.add(getPropertyType(LIB_TEXT, contribution));
		propPanel.add(getPropertyId(contribution));
		propPanel.add(getPropertyParent(contribution));
		JPanel layerPropPanel = getPropertyLayer(contribution);
		propPanel.add(layerPropPanel);
		propPanel.add(getPropertyLayerPosition(contribution));
		propPanel.add(getPropertyVisible(contribution));
		propPanel.add(getPropertyEnabled(contribution));
		propPanel.add(getPropertyLocation(contribution));
		propPanel.add(getPropertySize(contribution));
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(getPropertyText(true, contribution));
		propPanel.add(getPropertyForegroundColor(contribution));

		final JButton imageButton = new JButton(imageName == null ? "Choose..." : imageName);
		imageButton.setName("PropertyImage");
		imageButton.addActionListener(e -> {
			File imageFile = URIFileBrowser.getImageFileChooser(URI_Builder_contribution.parentFrame, "Choose image", "Select");
			if (imageFile != null) {
				setImageFile(imageFile, contribution);
			}
		});
		propPanel.add(createPropertyRow("Image", imageButton));
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		return propPanel;
	}

	/**
	 * Imports an image file and shows it, as one undoable edit.
	 *
	 * @param imageFile     The image, anywhere on the machine
	 * @param contribution  The builder
	 */
	public void setImageFile(File imageFile, URI_Builder_contribution contribution) {
		String oldImageName = imageName;
		String newImageName = URI_ImageManager.importNewImage(imageFile);
		if (newImageName == null) {
			return;
		}
		setNewImageName(newImageName);
		contribution.addEdit(new UndoableImageEdit(this, oldImageName, newImageName, true));
	}

	protected void clearProperties() {
		// the label has no additional property state to clear
	}

	public void refresh() {
		label.repaint();
	}

	public void applyXMLToComponent(Node componentXMLNode) {
		super.applyXML(componentXMLNode);
		imageName = getXMLValue(componentXMLNode, "Image");
	}

	public void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		if (imageName != null) {
			addXMLElement(xmlURIComponent, document, "Image", imageName);
		}
	}

	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		getURIXMLInfo(xmlURIComponent, document, new ArrayList<String>());
	}

	public URI_Item getCopy() {
		URILabel copyOfItem = new URILabel("copy", parentComp);
		copyGeneralProperties(copyOfItem);
		copyOfItem.imageName = imageName;
		return copyOfItem;
	}

	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}

	protected void setNewIDToComponent(String newID) {
		label.setName(newID);
	}

	protected void setNewVisibleToComponent(boolean bVisible) {
		label.setVisible(bVisible);
	}

	protected void setNewEnabledToComponent(boolean bEnabled) {
		label.setEnabled(bEnabled);
	}

	protected void setNewTextToComponent(String newText) {
		label.setText(newText);
	}

	protected void setNewLocationToComponent(Point newLocation) {
		label.setLocation(newLocation);
	}

	protected void setNewSizeToComponent(Dimension newSize) {
		label.setSize(newSize);
	}

	protected void setNewFontToComponent(Font newFont) {
		label.setFont(newFont);
	}

	protected void setNewBackgroundColorToComponent(Color newColor) {
		label.setBackground(newColor);
	}

	protected void setNewForegroundColorToComponent(Color newColor) {
		label.setForeground(newColor);
	}
}
