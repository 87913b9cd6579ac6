/*
 * A Swing undoable edit for a change to a URILabel's image file name. Undo writes the old name
 * back and redo writes the new name, both through setNewImageName.
 */
package UndoRedo.URILabel;

import CalreVo.URILabel;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableImageEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 8113665073841905773L;
	
	private URILabel itemObject;
	
	private String oldImageFileName;
	
	private String newImageFileName;
	
	/**
	 * The stored flag is returned from isSignificant; an UndoManager undoes or redoes through
	 * insignificant edits until it reaches a significant one, so a false value makes this edit
	 * move together with its neighbour.
	 */
	private boolean isSignificant;
	

	/**
	 * Constructor.
	 * 
	 * @param itemObject        Label whose image changed
	 * @param oldImageFileName  Image file name before the change
	 * @param newImageFileName  Image file name after the change
	 * @param isSignificant     Significance of the edit
	 */
	public UndoableImageEdit(URILabel itemObject, String oldImageFileName
												 , String newImageFileName
												 , boolean isSignificant) {
		super();
		this.itemObject 		= itemObject;
		this.oldImageFileName 	= oldImageFileName;
		this.newImageFileName 	= newImageFileName;
		this.isSignificant 		= isSignificant;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	@Override
	public String getPresentationName() {
		return "Image file change of URILabel Item";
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
		// super.redo throws CannotRedoException unless the edit was undone, so the name is applied
		// only on a valid transition.
		super.redo();
		itemObject.setNewImageName(newImageFileName);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	@Override
	public void undo() {
		super.undo();
		// The old name is restored as stored; if it was null, null is passed to setNewImageName.
		itemObject.setNewImageName(oldImageFileName);
	}

}
