/*
 * The selection mark of one selected item: a frame drawn on the selection panel around the item's
 * component, following it when the component moves or changes size.
 */
package FenbeNor;

import CalreVo.Abstract_Classes.URI_Item;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class URI_ItemSelector {

	private static final int MARGIN = 2;

	private final URI_Item uriItem;
	private final ArrayList<URI_ItemSelector> selectedItems;
	private final JPanel selectionComponent = new JPanel();
	private JPanel selectionPanel;
	private final ComponentAdapter followListener = new ComponentAdapter() {
		public void componentMoved(ComponentEvent e) {
			updateBounds();
		}

		public void componentResized(ComponentEvent e) {
			updateBounds();
		}
	};

	/**
	 * @param uriItem        The selected item
	 * @param selectedItems  The selection this selector is part of
	 */
	public URI_ItemSelector(URI_Item uriItem, ArrayList<URI_ItemSelector> selectedItems) {
		this.uriItem = uriItem;
		this.selectedItems = selectedItems;
		selectionComponent.setOpaque(false);
		selectionComponent.setBorder(BorderFactory.createLineBorder(new Color(0, 120, 215), MARGIN));
	}

	/**
	 * Orders selectors by the z-order of their components in their parent, front first.
	 *
	 * @param other  Another selector
	 * @return       Negative when this one is in front of other, 0 when at the same place
	 */
	public int compare(URI_ItemSelector other) {
		return getZOrder() - other.getZOrder();
	}

	private int getZOrder() {
		Container parent = getComponent().getParent();
		return parent == null ? selectedItems.size() : parent.getComponentZOrder(getComponent());
	}

	/**
	 * Draws the frame on the selection panel.
	 */
	public void select(JPanel selectionPanel) {
		this.selectionPanel = selectionPanel;
		if (selectionPanel == null) {
			return;
		}
		selectionPanel.add(selectionComponent);
		getComponent().addComponentListener(followListener);
		updateBounds();
	}

	/**
	 * Removes the frame.
	 */
	public void unselect() {
		getComponent().removeComponentListener(followListener);
		if (selectionPanel != null) {
			selectionPanel.remove(selectionComponent);
			selectionPanel.repaint();
		}
	}

	private void updateBounds() {
		JComponent component = getComponent();
		Rectangle bounds = component.getParent() == null ? component.getBounds()
				: SwingUtilities.convertRectangle(component.getParent(), component.getBounds(), selectionPanel);
		bounds.grow(MARGIN, MARGIN);
		selectionComponent.setBounds(bounds);
		selectionPanel.repaint();
	}

	public JComponent getComponent() {
		return uriItem.getComponent();
	}

	public JComponent getSelectionComponent() {
		return selectionComponent;
	}

	public String getId() {
		return uriItem.getID();
	}

	public URI_Item getURIItem() {
		return uriItem;
	}

	/**
	 * @return  The container of the item's component
	 */
	public JComponent getOriginalParentComponent() {
		return (JComponent) getComponent().getParent();
	}
}
