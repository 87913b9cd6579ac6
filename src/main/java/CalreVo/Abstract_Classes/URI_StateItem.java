/*
 * An item with an on/off value (a checkbox): the value is shown on the component, written to the
 * XML and edited in the properties panel.
 */
package CalreVo.Abstract_Classes;

import URI_Builder.URI_Builder_contribution;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class URI_StateItem extends URI_TextItem {

	protected boolean bValue;

	/**
	 * @param id             Unique id of the item
	 * @param rootPanelComp  The canvas the item is placed on
	 */
	public URI_StateItem(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
	}

	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		bValue = true;
	}

	@Override
	protected void initializeComponent() {
		super.initializeComponent();
		((AbstractButton) getComponent()).setSelected(bValue);
	}

	public boolean getValue() {
		return bValue;
	}

	public void setNewValue(boolean bNewValue) {
		bValue = bNewValue;
		((AbstractButton) getComponent()).setSelected(bNewValue);
	}

	protected JPanel getPropertyValue(final URI_Builder_contribution contribution) {
		final JCheckBox checkBox = new JCheckBox("", bValue);
		checkBox.setName("PropertyValue");
		checkBox.addActionListener(e -> {
			final boolean bNew = checkBox.isSelected();
			applyEdit(contribution, "Value change", () -> setNewValue(!bNew), () -> setNewValue(bNew));
		});
		return createPropertyRow("Value", checkBox);
	}

	@Override
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		super.getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		addXMLElement(xmlURIComponent, document, "Value", Boolean.toString(bValue));
	}

	@Override
	protected void applyXML(Node componentXMLNode) {
		bValue = Boolean.parseBoolean(getXMLValue(componentXMLNode, "Value"));
		super.applyXML(componentXMLNode);
	}

	@Override
	protected void copyGeneralProperties(URI_Item copy) {
		super.copyGeneralProperties(copy);
		((URI_StateItem) copy).bValue = bValue;
	}
}
