/*
 * A Swing undoable edit for a font change on a URI_TextItem. Undo and redo call setNewFont with
 * the stored old or new URIFont, both after the superclass has checked and updated the edit's
 * state.
 */
package UndoRedo.URI_TextItem;

import Swing.Style.URIFont;

import CalreVo.Abstract_Classes.URI_TextItem;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoableFontEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 3520284470125106669L;
	
	private URI_TextItem itemObject;
	
	/**
	 * The stored font objects are references, not copies, so changing them elsewhere changes what
	 * undo and redo apply.
	 */
	private URIFont oldFont;
	
	private URIFont newFont;
	
	private boolean isSignificant;
	

	/**
	 * Constructor.
	 * 
	 * @param itemObject     Text item whose font changed
	 * @param oldFont        Font before the change
	 * @param newFont        Font after the change
	 * @param isSignificant  Significance of the edit
	 */
	public UndoableFontEdit(URI_TextItem itemObject, URIFont oldFont
												   , URIFont newFont
												   , boolean isSignificant) {
		super();
		this.itemObject = itemObject;
		this.oldFont 	= oldFont;
		this.newFont 	= newFont;
		this.isSignificant = isSignificant;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#getPresentationName()
	 */
	@Override
	public String getPresentationName() {
		return "Font change of URI Text Item";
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
		super.redo();
		itemObject.setNewFont (newFont);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	@Override
	public void undo() {
		// super.undo throws CannotUndoException if the edit was already undone, which prevents the
		// old font from being applied twice.
		super.undo();
		itemObject.setNewFont (oldFont);
	}

}
