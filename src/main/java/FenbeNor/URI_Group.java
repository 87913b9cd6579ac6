/*
 * Keeps a tree of groups whose members are single URI_Items or nested URI_Groups, each member
 * pointing back through a parent group. The static group and ungroup calls build and dissolve
 * groups, and the instance methods walk the tree to select, move, measure, copy or delete all the
 * items underneath. Copying and deleting record UndoableGroupEdit entries in the caller's
 * CompoundEdit. writeToXML and readFromXML save the tree as nested Group and Item elements under
 * one Groups element and rebuild it by item ID.
 */
package FenbeNor;

import URI_Builder.URI_Builder_contribution;

import CalreVo.Abstract_Classes.URI_Item;

import UndoRedo.UndoableGroupEdit;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.undo.CompoundEdit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URI_Group
{
	/**
	 * The enclosing group, or null for a top-level group; getGroup(URI_Group) follows this chain
	 * up to its end.
	 */
	private URI_Group parentGroup = null;
	/**
	 * Holds only URI_Item and URI_Group objects; any other type only makes the loops below print a
	 * message and skip it.
	 */
	private ArrayList<Object> groupedItems = new ArrayList<Object>();
	private static final String URIGROUPS = "Groups";
	private static final String URIGROUP = "Group";
	private static final String URIGROUP_ITEM = "Item";
	
	private URI_Group()
	{
		parentGroup = null;
	}

	public static void group(ArrayList<URI_Item> uriItemsToGroup)
	{
		//create new group containing list of all selectedItems
		URI_Group newGroup = new URI_Group();
		Object groupItem;

		// An item that is already in a group adds that group as one member, so grouped selections
		// nest instead of being flattened; when several items share a group, the contains check
		// adds that group only once.
		for (URI_Item item : uriItemsToGroup)
		{
			//if parent of item is a group, add subgroup and not single URI_Item
			if(item.isInGroup())
				groupItem = item.getGroup();
			else
				groupItem = item;
			
			if(groupItem != null)
			{
				if(groupItem != newGroup && !newGroup.groupedItems.contains(groupItem))
				{
					newGroup.groupedItems.add(groupItem);
					
					if(groupItem instanceof URI_Item)
						((URI_Item)groupItem).setGroup(newGroup);
					else
					{
						if(groupItem instanceof URI_Group)
							((URI_Group)groupItem).setGroup(newGroup);
						else
							System.out.println("bug in group of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + groupItem.getClass());
					}
					
				}
			}
		}
	}
	
	/**
	 * Clears the parent link of each direct member only, so nested subgroups stay intact and
	 * become top-level groups.
	 */
	public static void ungroup(URI_Group groupToUngroup)
	{
		for(Object groupItem : groupToUngroup.groupedItems)
		{
			if(groupItem instanceof URI_Item)
				((URI_Item)groupItem).setGroup(null);
			else
			{
				if(groupItem instanceof URI_Group)
					((URI_Group)groupItem).setGroup(null);
				else
					System.out.println("bug in ungroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + groupItem.getClass());
			}
		}

		groupToUngroup.groupedItems = null;
		groupToUngroup.parentGroup = null;
		groupToUngroup = null;
	}
	
	/**
	 * Flattens the tree depth first, so items of a subgroup appear where that subgroup sits in
	 * groupedItems.
	 */
	public ArrayList<URI_Item> getItems()
	{
		ArrayList<URI_Item> allItems = new ArrayList<URI_Item>();
		
		for(Object groupItem : groupedItems)
		{
			if(groupItem instanceof URI_Item)
				allItems.add((URI_Item)groupItem);
			else
			{
				if(groupItem instanceof URI_Group)
					allItems.addAll(((URI_Group)groupItem).getItems());
				else
					System.out.println("bug in getItems of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + groupItem.getClass());
			}
		}
		
		return allItems;
	}
	
	/**
	 * Climbs parent links to the outermost group; a group with no parent returns itself, and null
	 * returns null.
	 */
	public static URI_Group getGroup(URI_Group group)
	{
		URI_Group pruefGroup;
		
		if(group != null)
			if(group.parentGroup != null)
				pruefGroup = URI_Group.getGroup(group.parentGroup);
			else
				pruefGroup = group;
		else
			pruefGroup = null;
		
		return pruefGroup;
	}

	private void setGroup(URI_Group newGroup)
	{
		this.parentGroup = newGroup;
	}

	public void selectGroup(URI_Builder_contribution contribution)
	{
		for(Object obj : groupedItems)
		{
			if(obj instanceof URI_Item)
			{
				//avoid selecting groups
				((URI_Item)obj).setGroup(null);
				
				contribution.addURIItemToSelection((URI_Item)obj);
					
				((URI_Item)obj).setGroup(this);
			}
			else
			{
				if(obj instanceof URI_Group)
					((URI_Group)obj).selectGroup(contribution);
				else
					System.out.println("bug in selectGroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + obj.getClass());
			}
		}
	}

	public void unselectGroup(URI_Builder_contribution contribution)
	{
		for(Object obj : groupedItems)
		{
			if(obj instanceof URI_Item)
			{
				//avoid selecting groups
				((URI_Item)obj).setGroup(null);
				
				contribution.removeURIItemFromSelection((URI_Item)obj);
				((URI_Item)obj).setGroup(this);
			}
			else
			{
				if(obj instanceof URI_Group)
					((URI_Group)obj).unselectGroup(contribution);
				else
					System.out.println("bug in unselectGroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + obj.getClass());
			}
		}
	}

	/**
	 * Starts at x = y = Integer.MAX_VALUE so the first item sets the corner; an empty group
	 * returns that rectangle with size 0.
	 */
	public Rectangle getBounds()
	{
		
		Rectangle bounds = new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);

		//loop through all items of group
		for(URI_Item item_i : getItems())
		{
			// Example: a first item at (10,20) size 5x5 gives x 10, width 5; a second item at
			// (4,30) size 3x3 moves x to 4 and widens to 5+10-4 = 11, so the right edge stays at
			// 15.
			int boundsX_i_old = bounds.x;
			int boundsY_i_old = bounds.y;

			//Bounds is minimal x and y coordinates
			bounds.x = item_i.getAbsoluteLocation().x < bounds.x ? item_i.getAbsoluteLocation().x : bounds.x;
			bounds.y = item_i.getAbsoluteLocation().y < bounds.y ? item_i.getAbsoluteLocation().y : bounds.y;

			//Bounds width and height are total values of all URI_Item in group
			bounds.width = boundsX_i_old != Integer.MAX_VALUE ? bounds.width + boundsX_i_old - bounds.x : bounds.width;
			bounds.height = boundsY_i_old != Integer.MAX_VALUE ? bounds.height + boundsY_i_old - bounds.y : bounds.height;

			//More precisely, height and width must be total, thus maximum coordinate + width has to determine value
			bounds.width = item_i.getAbsoluteLocation().x+item_i.getSize().width > bounds.x+bounds.width ? item_i.getAbsoluteLocation().x+item_i.getSize().width-bounds.x : bounds.width;
			bounds.height = item_i.getAbsoluteLocation().y+item_i.getSize().height > bounds.y+bounds.height ? item_i.getAbsoluteLocation().y+item_i.getSize().height-bounds.y : bounds.height;
		}
		
		return bounds;
	}
	
	/**
	 * Shifts each item by the offset between newAbsLoc and the current top-left corner of
	 * getBounds, so the layout inside the group is kept; with that corner at (4,20) and newAbsLoc
	 * (10,20), every item moves 6 to the right.
	 */
	public void setAbsoluteLocation(Point newAbsLoc)
	{
		Rectangle bounds = getBounds();
		Point oldAbsLoc = new Point (bounds.x, bounds.y);
		Point newAbsLoc_i, oldAbsLoc_i;
		
		for(URI_Item item_i : getItems())
		{
			oldAbsLoc_i = item_i.getAbsoluteLocation(); 
			newAbsLoc_i = new Point (oldAbsLoc_i.x+newAbsLoc.x-oldAbsLoc.x, oldAbsLoc_i.y+newAbsLoc.y-oldAbsLoc.y);
			item_i.setNewAbsoluteLocation(newAbsLoc_i);
		}
	}

	/**
	 * Each array pairs an original item at index 0 with its copy at index 1; copy must remove at
	 * least one entry per pass, otherwise the exception ends a loop that would never finish.
	 */
	public static void createGroupCopy(ArrayList<URI_Item[]> itemsInGroupToCopy, CompoundEdit allEdits) throws Exception
	{
		int initSize;
		
		while(!itemsInGroupToCopy.isEmpty())
		{
			initSize = itemsInGroupToCopy.size();
			//get parent group of first copied URI_Item
			itemsInGroupToCopy.get(0)[0].getGroup().copy(itemsInGroupToCopy, allEdits);
			
			//check if size has changed
			if(itemsInGroupToCopy.size() == initSize)
				throw new Exception("ERROR occured in createGroupCopy of class URI_Group! size did not change by calling copy! breaking while!");
		}
	}
	/**
	 * Collects copies of every original anywhere below this group, but removes only pairs whose
	 * original is a direct member, leaving nested ones for the subgroup calls.
	 */
	private void copy(ArrayList<URI_Item[]> itemsInGroupToCopy, CompoundEdit allEdits)
	{
		//get all items in group
		ArrayList<URI_Item> allItems = this.getItems();
		//new list of copies...
		ArrayList<URI_Item> allItemsCopies = new ArrayList<URI_Item>();
		
		//get all copied URI_Item in group...
		URI_Item[] arrURIItems_i;
		for(int i = 0; i<itemsInGroupToCopy.size(); i++)
		{
			arrURIItems_i = itemsInGroupToCopy.get(i);
			
			//if copied Item is in group, add copy and delete Item entry
			if(allItems.contains(arrURIItems_i[0]))
			{
				//get list of copied items in group
				allItemsCopies.add(arrURIItems_i[1]);

				if(this.groupedItems.contains(arrURIItems_i[0]))
				{
					itemsInGroupToCopy.remove(arrURIItems_i);
					// Steps back because remove shifts the following entries down by one.
					i--;
				}
			}
		}
		
		//call copy in all subgroups
		for(Object groupItem_i : this.groupedItems)
		{
			if(groupItem_i instanceof URI_Group)
				((URI_Group)groupItem_i).copy(itemsInGroupToCopy, allEdits);
		}
		
		//group copied items to new group
		URI_Group.group(allItemsCopies);
		
		//save as one undoableEdit with all items grouped
		allEdits.addEdit(new UndoableGroupEdit(allItemsCopies, true, true));
	}

	public void deleteGroup(URI_Builder_contribution contribution, CompoundEdit allEdits)
	{
		//old items in group
		ArrayList<URI_Item> allItems = this.getItems();
		// A copy is needed because ungroup sets this.groupedItems to null.
		ArrayList<Object> groupedItems = new ArrayList<Object>(this.groupedItems);
		
		URI_Group.ungroup(this);
		// The edit is recorded with all nested items before any of them are deleted.
		allEdits.addEdit(new UndoableGroupEdit(allItems, false, true));
		
		for(Object obj : groupedItems)
			if(obj instanceof URI_Item)
				contribution.deleteComponentFromURI((URI_Item)obj, allEdits);
			else
				if(obj instanceof URI_Group)
					((URI_Group)obj).deleteGroup(contribution, allEdits);
				else
					System.out.println("bug in deleteGroup of class URI_Group! object is not URI_Item or URI_Group! obj is of class: " + obj.getClass());
	}

	/**
	 * Appends one Groups element under the document root and one Group element per group, with
	 * subgroups nested inside their parent Group.
	 */
	public static void writeToXML(Document document, ArrayList<URI_Group> listOfGroups, ArrayList<String> listOfFailedWritings)
	{
		Element groupsRoot = document.createElement(URI_Group.URIGROUPS);
		document.getDocumentElement().appendChild(groupsRoot);
		
		for(URI_Group group_i : listOfGroups)
		{
			writeGroupToXML(groupsRoot, document, group_i, listOfFailedWritings);
		}
	}
	
	private static void writeGroupToXML(Element groupRootElement, Document document, URI_Group group, ArrayList<String> listOfFailedWritings) 
	{
		Element groupXMLItem = document.createElement(URI_Group.URIGROUP);
		groupRootElement.appendChild(groupXMLItem);
		
		String arrItemIDs;
		
		try
		{
			for(Object obj : group.groupedItems)
			{
				if(obj instanceof URI_Item)
				{
					Element uriXMLItem = document.createElement(URI_Group.URIGROUP_ITEM);
					uriXMLItem.appendChild(document.createTextNode(((URI_Item)obj).getID()));
					groupXMLItem.appendChild(uriXMLItem);
				}
				else
					if(obj instanceof URI_Group)
					{
						writeGroupToXML(groupXMLItem, document, (URI_Group)obj, listOfFailedWritings);
					}
			}
		}
		catch(Exception e)
		{
			// On failure the message lists the IDs of all nested items, for example "Failed to
			// write group of items: [a, b]", and nothing follows the colon for an empty group.
			ArrayList<URI_Item> items = group.getItems();
			arrItemIDs = "";
			if(!items.isEmpty())
			{
				arrItemIDs += "[" + items.get(0).getID();
				for(int i = 1; i < items.size(); i++)
					arrItemIDs += ", " + items.get(i).getID();
				
				arrItemIDs += "]";
			}
			listOfFailedWritings.add("Failed to write group of items: " + arrItemIDs);
		}
	}

	/**
	 * Looks only at direct children of the root element, and only at Group elements directly
	 * inside a Groups element.
	 */
	public static void readFromXML(Document document, URI_Builder_contribution contribution)
	{
		Node uriContentNode;
		Node groupNode;
		NodeList uriContentNodes;
		NodeList groupNodes;
		
		uriContentNodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < uriContentNodes.getLength(); i++)
		{
			uriContentNode = uriContentNodes.item(i);
			
			if (URI_Group.URIGROUPS.equals(uriContentNode.getNodeName()))
			{
				groupNodes = uriContentNode.getChildNodes();

				for (int j = 0; j < groupNodes.getLength(); j++)
				{
					groupNode = groupNodes.item(j);
					
					if (URI_Group.URIGROUP.equals(groupNode.getNodeName()))
							readGroupFromXML(groupNode, contribution);
				}
			}
		}
	}
	
	/**
	 * Subgroups are read and grouped first and their items are added to this level; group then
	 * finds those items already in a group and adds that group, so the saved nesting returns.
	 */
	private static ArrayList<URI_Item> readGroupFromXML(Node groupNode, URI_Builder_contribution contribution)
	{
		Node groupNode_i;
		URI_Item item_i;
		NodeList groupNodes;
		String itemId;
		ArrayList<URI_Item> itemsSubGroups;
		ArrayList<URI_Item> itemsToGroup = new ArrayList<URI_Item>();
		
		groupNodes = groupNode.getChildNodes();
		
		for(int i = 0; i < groupNodes.getLength(); i++)
		{
			groupNode_i = groupNodes.item(i);
			
			if (URI_Group.URIGROUP.equals(groupNode_i.getNodeName()))
			{
				itemsSubGroups = readGroupFromXML(groupNode_i, contribution);
				
				itemsToGroup.addAll(itemsSubGroups);
			}
			else
				//if group contains Items, add to array to directly build group afterwards
				if (URI_Group.URIGROUP_ITEM.equals(groupNode_i.getNodeName()))
				{
					itemId = groupNode_i.getTextContent().trim();
					
					item_i = contribution.getURIItemOnID(itemId);
					
					itemsToGroup.add(item_i);
				}
		}
		
		URI_Group.group(itemsToGroup);
		
		return itemsToGroup;
	}
}
