/*
 * A Swing undoable edit that records a grouping or ungrouping of items. Undo runs the opposite
 * URI_Group operation and redo repeats the original one, both on a stored copy of the item list.
 */
package UndoRedo;

import CalreVo.Abstract_Classes.URI_Item;

import FenbeNor.URI_Group;

import java.util.ArrayList;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableGroupEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 265025623964136663L;
	
	/**
     * Copy of the list of items that were grouped or ungrouped.
     */
    private ArrayList<URI_Item> itemsToGroup;
    
    /**
     * When true, redo groups and undo ungroups; when false, the two are swapped.
     */
    private boolean isGroupAction;
    
    private boolean isSignificant;

	/**
	 * Constructor.
	 * 
	 * @param itemsToGroup   Items concerned by the grouping or ungrouping
	 * @param isGroupAction  true if the edit was a grouping, false if it was an ungrouping
	 * @param isSignificant  Significance of the edit
	 */
	public UndoableGroupEdit(ArrayList<URI_Item> itemsToGroup, boolean isGroupAction, boolean isSignificant) {
		super();
		// Copying the list means later changes to the caller's list do not change which items are
		// regrouped, but the URI_Item objects themselves are still shared.
		this.itemsToGroup 	= new ArrayList<URI_Item>(itemsToGroup);
		this.isGroupAction 	= isGroupAction;
		this.isSignificant 	= isSignificant;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	@Override
	public String getPresentationName() {
		return "Grouping or ungrouping of URI Items change";
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#isSignificant()
	 */
	@Override
	public boolean isSignificant() {
		return isSignificant;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	@Override
	public void redo() {
		// The superclass call comes first because it throws CannotRedoException when the edit is
		// not in an undone state, and it updates that state.
		super.redo();
		// The ungroup paths take the group from the first item, so the list must be non-empty (an
		// empty one throws IndexOutOfBoundsException), and that item must still belong to the
		// group at that moment.
		if (isGroupAction)
			URI_Group.group(itemsToGroup);
		else
			URI_Group.ungroup(itemsToGroup.get(0).getGroup());
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	@Override
	public void undo() {
		super.undo();
		if (isGroupAction)
			URI_Group.ungroup(itemsToGroup.get(0).getGroup());
		else
			URI_Group.group(itemsToGroup);
	}

}
