/*
 * Keeps the visible selection of URI_Items as an ordered list of URI_ItemSelector objects drawn on
 * a transparent selection panel. Add and remove requests are gathered and applied together in one
 * runnable on the Swing event thread, where an add and a remove of the same item cancel out. While
 * disabled, the selection is taken off the screen and kept as a plain item list that is shown
 * again on enable. Each change ends with revalidate, which sets the z-order of every selection and
 * its component inside their parent container.
 */
package FenbeNor;

import URI_Builder.URI_Builder_contribution;

import CalreVo.Abstract_Classes.URI_Item;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FenbeNor
{
	/**
	 * Ordered by URI_ItemSelector.compare; revalidate relies on the selectors of a container's
	 * children coming right after that container's selector.
	 */
	private ArrayList<URI_ItemSelector> selectedItems;
	/**
	 * Non-null only while changes go to a stored list instead of the screen.
	 */
	private ArrayList<URI_Item> storedSelectedItems;
	private ArrayList<URI_Item> itemsToAddLater;
	private ArrayList<URI_Item> itemsToRemoveLater;
	private JPanel selectionPanel;
	private boolean bEnabled = true;
	private boolean bInvokeLater;
	public static final String SELECTIONPANEL_NAME = "SelectionPanel";
	
	public FenbeNor()
	{
		this.selectedItems = new ArrayList<URI_ItemSelector>();
		this.bInvokeLater = false;
	}
	
	/**
	 * The panel gets the location and size of resultPane and no layout manager, but is not added
	 * to it here.
	 */
	public void buildPanel(JLayeredPane resultPane)
	{
		this.selectionPanel = new JPanel();
		this.selectionPanel.setLayout(null);
		this.selectionPanel.setName(SELECTIONPANEL_NAME);
		this.selectionPanel.setLocation(resultPane.getLocation());
		this.selectionPanel.setSize(resultPane.getSize());
		this.selectionPanel.setOpaque(false);
	}

	public synchronized void addItemToSelection(URI_Item uriItem)
	{
		if(this.storedSelectedItems != null)
		{
			if(!this.storedSelectedItems.contains(uriItem))
				this.storedSelectedItems.add(uriItem);
		}
		else
		{
			// Only the first call of a batch schedules the runnable; later calls before it runs
			// only update the pending lists.
			if(!bInvokeLater)
			{
				bInvokeLater = true;
				
				itemsToAddLater = new ArrayList<URI_Item>();
				itemsToRemoveLater = new ArrayList<URI_Item>();
				
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						runInvokeLater();
					}
				});
			}
			
			// Example: remove(a) then add(a) in the same batch leaves both lists empty, so nothing
			// changes on screen.
			if(this.itemsToRemoveLater.contains(uriItem))
				this.itemsToRemoveLater.remove(uriItem);
			else
				this.itemsToAddLater.add(uriItem);
		}
	}
	
	public synchronized void removeItemFromSelection(URI_Item uriItem)
	{
		if(this.storedSelectedItems != null)
		{
			if(this.storedSelectedItems.contains(uriItem))
				this.storedSelectedItems.remove(uriItem);
		}
		else
		{
			if(!bInvokeLater)
			{
				bInvokeLater = true;
				
				itemsToAddLater = new ArrayList<URI_Item>();
				itemsToRemoveLater = new ArrayList<URI_Item>();
				
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						runInvokeLater();
					}
				});
			}
			
			if(this.itemsToAddLater.contains(uriItem))
				this.itemsToAddLater.remove(uriItem);
			else
				this.itemsToRemoveLater.add(uriItem);
		}
	}
	
	/**
	 * Adds are applied before removes; the flag stops a queued runnable from applying a batch
	 * again after setEnable has already flushed it.
	 */
	private synchronized void runInvokeLater()
	{
		//pending changes may already have been applied by setEnable
		if(!bInvokeLater)
			return;

		for(URI_Item item_i : this.itemsToAddLater)
			addSelection(item_i);

		for(URI_Item item_i : this.itemsToRemoveLater)
			removeSelection(item_i);
		
		itemsToAddLater = null;
		itemsToRemoveLater = null;
		
		bInvokeLater = false;
	}
	
	private void addSelection(URI_Item uriItem)
	{
		URI_ItemSelector newSelection = new URI_ItemSelector(uriItem, selectedItems);
		int index = 0;
		
		//find position to add new selection; selected items will be in correct z-position after revalidation of z-position of components
		for(index = 0; index<selectedItems.size(); index++)
		{
			URI_ItemSelector selection_i = selectedItems.get(index);
			if(selection_i.compare(newSelection) >= 0)
				break;
		}
		
		//..and add new selection in correct z-position so that if any other selected parent will be unselected, z-positions of new selection are not messed up what would make revalidating z-position much harder...
		selectedItems.add(index, newSelection);
		newSelection.select(selectionPanel);
		
		//if new selected item is a container component, unselect and directly select already selected children in order to revalidate z-order easier
		if(newSelection.getComponent() instanceof JPanel || newSelection.getComponent() instanceof JLayeredPane)
		{
			// Only selectors after the new one can be its descendants; those whose nearest
			// selected ancestor is the new selector are selected again.
			for(int i = index+1; i<selectedItems.size(); i++)
			{
				URI_ItemSelector selected_i = selectedItems.get(i);
				boolean bFirstSelectedParent = isFirstSelectedAncestor(newSelection, selected_i);
				if(bFirstSelectedParent)
				{
					selected_i.unselect();
					selected_i.select(selectionPanel);
				}
			}
		}

		revalidate();
	}
	
	private void removeSelection(URI_Item uriItem)
	{
		URI_ItemSelector selectorToRemove = null;
		int index = -1;
		
		//find selection to remove
		for(URI_ItemSelector selected_i : selectedItems)
		{
			// Selectors are matched by item ID, not by object identity.
			if(selected_i.getId().equals(uriItem.getID()))
			{
				selectorToRemove = selected_i;
				
				//unselect selection...
				selected_i.unselect();
				
				//...and remove from selected items
				index = selectedItems.indexOf(selected_i);
				selectedItems.remove(selected_i);
				break;
			}
		}
		
		//if selection to remove is container, direct children are selected
		if(selectorToRemove != null)
		{
			if(selectorToRemove.getComponent() instanceof JPanel || selectorToRemove.getComponent() instanceof JLayeredPane)
			{
				// Entries that followed the removed selector have shifted down to its old index,
				// so the scan starts there and reselects its direct children.
				for(int i = index; i<selectedItems.size(); i++)
				{
					URI_ItemSelector selected_i = selectedItems.get(i);
					if(selected_i.getComponent().getParent() == selectorToRemove.getComponent())
					{
						selected_i.unselect();
						selected_i.select(selectionPanel);
					}
				}
			}
		}

		revalidate();
	}
	
	/**
	 * Goes from last to first so removal does not shift the entries still to visit; it also
	 * enables again and discards any stored selection and any pending batch without showing them.
	 */
	public synchronized void clearSelection()
	{
		for(int i = selectedItems.size()-1; i>-1; i--)
		{
			selectedItems.get(i).unselect();
			selectedItems.remove(i);
		}
		
		bEnabled = true;
		storedSelectedItems = null;
		itemsToAddLater = null;
		itemsToRemoveLater = null;
		bInvokeLater = false;
	}
	
	public synchronized void setEnable(boolean bEnable)
	{
		if(this.bEnabled != bEnable)
		{
			this.bEnabled = bEnable;
			
			if(bEnable)
			{
				if(storedSelectedItems != null)
				{
					for(URI_Item selectedItem_i : storedSelectedItems)
						addSelection(selectedItem_i);
					
					storedSelectedItems = null;
				}
			}
			else
			{
				// Pending changes are applied first so the stored list matches what the user
				// selected.
				if(bInvokeLater)
					runInvokeLater();

				URI_Item itemSelected;
				storedSelectedItems = new ArrayList<URI_Item>();
				
				// Insertion at index 0 while walking backwards keeps storedSelectedItems in the
				// order of selectedItems, so enabling adds them back in the same order.
				for(int i = selectedItems.size()-1; i>-1; i--)
				{
					itemSelected = selectedItems.get(i).getURIItem();
					
					removeSelection(itemSelected);
					storedSelectedItems.add(0, itemSelected);
				}
				
			}
		}
	}
	
	public boolean isEnabled()
	{
		return bEnabled;
	}
	
	public synchronized boolean isSelected(URI_Item item)
	{
		boolean bSelected = false;
		
		for(URI_ItemSelector selected_i : this.selectedItems)
		{
			bSelected = selected_i.getId().equals(item.getID());
			if(bSelected)
				break;
		}
		
		// Pending changes win over what is shown: an item on screen that waits in
		// itemsToRemoveLater counts as not selected.
		if(!bSelected && this.itemsToAddLater != null)
			bSelected = this.itemsToAddLater.contains(item);
		else if(bSelected && this.itemsToRemoveLater != null)
			bSelected = !this.itemsToRemoveLater.contains(item);
		
		if(!bSelected && this.storedSelectedItems != null)
		{
			URI_Item storedSelectedItem;
			for(Iterator<URI_Item> itr = this.storedSelectedItems.iterator(); itr.hasNext();)
			{
				storedSelectedItem = itr.next();
				
				bSelected = storedSelectedItem.getID().equals(item.getID());
				if(bSelected)
					break;
			}
		}

		return bSelected;
	}

	/**
	 * Walks up from the original parent of selectedItem and, at each level, searches the selectors
	 * between the two indices; it returns true only when the nearest selected ancestor found is
	 * possibleAncestor.
	 */
	private boolean isFirstSelectedAncestor(URI_ItemSelector possibleAncestor, URI_ItemSelector selectedItem)
	{
		JComponent parentComp;
		URI_ItemSelector parentSelector;
		int indexPossibleAncestor = this.selectedItems.indexOf(possibleAncestor);
		URI_ItemSelector selected_i;
		int maxIndex = this.selectedItems.indexOf(selectedItem);
		
		
		//loop and search for first parent of selector
		parentComp = selectedItem.getOriginalParentComponent();
		parentSelector = null;
		
		// The climb stops at the selection panel or at the canvas.
		while(parentSelector == null && parentComp != selectionPanel && !parentComp.getName().equals(URI_Builder_contribution.CANVAS_NAME))
		{
			for(int i = maxIndex-1; i>=indexPossibleAncestor; i--)
			{
				selected_i = this.selectedItems.get(i);
				if(selected_i.getComponent() == parentComp)
				{
					parentSelector = selected_i;
					break;
				}
			}
		
			if(parentSelector == null)
				parentComp = (JComponent) parentComp.getParent();
		}
		
		if(parentSelector == null)
			parentComp = null;
		else
			parentComp = parentSelector.getComponent();
		
		//check if first matching found parent is parentComponent of possible Ancestor
		return parentComp == possibleAncestor.getComponent();
	}
	
	private void revalidate()
	{
		revalidate(this.selectionPanel, -1);
	}
	
	/**
	 * Gives successive children of parentComp z-positions 0/1, 2/3 and so on, with the selection
	 * component at the lower, front index; it returns the index of the first selector whose
	 * component has another parent.
	 */
	private int revalidate(JComponent parentComp, int indexParentComp)
	{
		int index = indexParentComp+1;
		int zPosInParent = 0;
		URI_ItemSelector selected_i;
		Component parent_i;
		
		for(; index<this.selectedItems.size(); index++)
		{
			selected_i = this.selectedItems.get(index);
			parent_i = selected_i.getComponent().getParent();
			
			if(parent_i != parentComp)
				break;
			else
			{
				if(parentComp instanceof JLayeredPane)
				{
					((JLayeredPane)parentComp).setPosition(selected_i.getSelectionComponent(), zPosInParent);
					((JLayeredPane)parentComp).setPosition(selected_i.getComponent(), zPosInParent+1);
				}
				else
					if(parentComp instanceof JPanel)
					{
						((JPanel)parentComp).setComponentZOrder(selected_i.getSelectionComponent(), zPosInParent);
						((JPanel)parentComp).setComponentZOrder(selected_i.getComponent(), zPosInParent+1);
					}
				
				//skip parent component z-positions for child layers...
				zPosInParent+=2;
				
				if(selected_i.getComponent() instanceof JPanel || selected_i.getComponent() instanceof JLayeredPane)
					index = revalidate(selected_i.getComponent(), index)-1;
			}
		}
		
		return index;
	}
	
	public JPanel getSelectionPanel()
	{
		return selectionPanel;
	}
}
