/*
 * Provides a checkbox item for the builder canvas, backed by a URCheckBox whose own mouse
 * listeners are stripped so that the contribution's drag listener can move it instead.
 * getProperties assembles inherited property editors in a fixed order, and the setNew*ToComponent
 * hooks push each changed value onto the checkbox. XML saving and loading, copying and old-version
 * conversion all delegate to the general handling in URI_StateItem. The static getLibComponent
 * builds the palette entry from which new checkboxes are dragged.
 */
package CalreVo;

import Swing.Style.GUI;

import UR.Swing.Components.URCheckBox;

import URI_Builder.URI_Builder_contribution;

import CalreVo.Abstract_Classes.URI_Item;
import CalreVo.Abstract_Classes.URI_StateItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class URICheckBox extends URI_StateItem {

	/**
	 * The live component on the canvas; every setNew*ToComponent hook and getComponent use this
	 * instance.
	 */
	private JCheckBox checkBox = new URCheckBox();
	/**
	 * Used as the palette heading and as the type shown in the properties panel.
	 */
	private final static String LIB_TEXT = "Checkbox";
	
	/**
	 * Checkboxes have no item-specific property panel, so this does nothing.
	 */
	public static void buildItemSpecificPropertyPanel(){}
	
	public URICheckBox(String id, JComponent rootPanelComp){
		
		super(id, rootPanelComp);
		
		// Starts ticked, so a new item looks like the palette sample.
		checkBox.setSelected(true);		
		
		// Removing Swing's default mouse handling keeps canvas clicks from acting on the box,
		// leaving mouse input to the move listener added in initialize.
		MouseListener[] listeners = checkBox.getMouseListeners();
	    for(MouseListener listener : listeners) 	{
	    	checkBox.removeMouseListener(listener);
	    }
		
		initializeProperties();
		
	}
	
	public String[] getCustomizableAttributes(){
		
		return new String[]{ "Parent", "Visible", "Enabled", "Location", "Size", 
				"BackgroundColor","ForegroundColor" };
	}

	public void deleteItem(URI_Builder_contribution contribution) {
		
		deleteListeners(checkBox);

	}
	
	/**
	 * initializeComponent runs before the move listener is attached, so dragging works only after
	 * this call.
	 */
	public void initialize(URI_Builder_contribution contribution){
		
		initializeComponent();
		
		setMouseListenerMoveComponent(checkBox, contribution);		
	}
		
	/**
	 * Builds a label stacked over a sample checkbox; each part's maximum size is capped at its
	 * preferred size so the BoxLayout does not stretch it.
	 */
	public static JPanel getLibComponent(URI_Builder_contribution contribution){
		
		JPanel panel = new JPanel();
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		
		BoxLayout boxLayoutBuilder = new BoxLayout(panel, BoxLayout.Y_AXIS);
		panel.setLayout(boxLayoutBuilder);
		
		JTextArea libCheckBoxText = new JTextArea();
		libCheckBoxText.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCheckBoxText.setText(LIB_TEXT);
		libCheckBoxText.setEditable(false);
		libCheckBoxText.setHighlighter(null);
		libCheckBoxText.setFocusable(false); 
		libCheckBoxText.setMaximumSize(libCheckBoxText.getPreferredSize());
	  	
		JCheckBox libCheckBox = new URCheckBox();
		libCheckBox.setText("Text");
		libCheckBox.setSelected(true);
		libCheckBox.setFocusable(false); 
		libCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCheckBox.setPreferredSize(LIBOBJECTSIZE);
		
		// The default listeners are swapped for the contribution's palette listeners: the mouse
		// listener is keyed by URICheckBox.class, and the motion listener receives the sample
		// component.
		MouseListener[] listeners = libCheckBox.getMouseListeners();
		for(MouseListener listener : listeners) {
			libCheckBox.removeMouseListener(listener);
		}		
		libCheckBox.addMouseListener(contribution.getLibComponentMouseListener(URICheckBox.class));
		libCheckBox.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libCheckBox));
			
		panel.add(libCheckBoxText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libCheckBox);
		
		panel.setMaximumSize(panel.getPreferredSize());
		
		return panel;
	}
	
	public JComponent getComponent() {
		return checkBox;
	}
	
	/**
	 * Property rows appear in the order added here, each followed by a small spacer.
	 */
	protected JPanel getProperties(URI_Builder_contribution contribution) 	{
		
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		BoxLayout boxLayoutBuilder = new BoxLayout(propPanel,BoxLayout.Y_AXIS);
		propPanel.setLayout(boxLayoutBuilder);
		propPanel.setBackground(PANEL_BACKGROUND);
	
		propPanel.add( getPropertyType(LIB_TEXT,contribution) );
		propPanel.add(GUI.createSmallVerticalSpacing());	
		
		propPanel.add(getPropertyId(contribution));
		propPanel.add( GUI.createSmallVerticalSpacing() );
		
		propPanel.add( getPropertyParent(contribution) );
		propPanel.add( GUI.createSmallVerticalSpacing() );
		
		JPanel layerPropPanel = getPropertyLayer(contribution);
		propPanel.add( layerPropPanel );
		// The spacer is added only when the layer row is shown, so a hidden row leaves no extra
		// gap.
		if( layerPropPanel.isVisible() ) {
			propPanel.add( GUI.createSmallVerticalSpacing() );
		}
		propPanel.add( getPropertyLayerPosition(contribution) );	
		propPanel.add( GUI.createSmallVerticalSpacing() );
		
		propPanel.add(getPropertyVisible(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		
		propPanel.add(getPropertyEnabled(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
	
		propPanel.add(getPropertyLocation(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		
		propPanel.add(getPropertySize(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		
		propPanel.add(getPropertyText(true,contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		
		propPanel.add(getPropertyForegroundColor(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		
		propPanel.add(getPropertyValue(contribution));
			
		// Using the preferred size as the minimum keeps the layout from squeezing the property
		// rows.
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		
		return propPanel;
	}

	protected void clearProperties(){		
		// the checkBox items have no additional properties to be cleared, so do nothing
	}
	
	public void refresh() {
		checkBox.repaint();
	}
	
	/**
	 * A checkbox has only general state, so the superclass reads all of it from the XML node.
	 */
	public void applyXMLToComponent(Node componentXMLNode){
		super.applyXML(componentXMLNode);		
	}
	
	public void getURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);		
	}
	
	public URI_Item getCopy(){
		// The copy starts with the id "copy" and the same parent component; copyGeneralProperties
		// then transfers the remaining state.
		URICheckBox copyOfItem = new URICheckBox("copy", parentComp);
		copyGeneralProperties(copyOfItem);		
		return copyOfItem;
	}
	
	protected void setNewIDToComponent(String newID){
		checkBox.setName(newID);
	}

	protected void setNewVisibleToComponent(boolean bVisible){
		checkBox.setVisible(bVisible);		
	}		
	
	protected void setNewEnabledToComponent(boolean bEnabled){
		checkBox.setEnabled(bEnabled);		
	}
	
	protected void setNewTextToComponent(String newText) {
		checkBox.setText(newText);		
	}

	protected void setNewLocationToComponent(Point newLocation){
		checkBox.setLocation(newLocation);
	}

	protected void setNewSizeToComponent(Dimension newSize){
		checkBox.setSize(newSize);
	}

	protected void setNewFontToComponent(Font newFont){
		checkBox.setFont(newFont);
	}

	protected void setNewBackgroundColorToComponent(Color newColor){
		checkBox.setBackground(newColor);
	}

	protected void setNewForegroundColorToComponent(Color newColor){
		checkBox.setForeground(newColor);
	}

	protected void setNewBorderToComponent(Border border){
		checkBox.setBorder(border);
	}

	public URICheckBox(String id) {
		// Passes a null root panel to the main constructor.
		this(id, null);
	}

	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
		throws NoSuchMethodException, SecurityException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		// Only general properties are converted, since the checkbox stores nothing of its own.
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}

	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		// Writes only the general part, the same as getURIXMLInfo.
		bcGetGeneralURIXMLInfo(xmlURIComponent, document);		
	}
}
