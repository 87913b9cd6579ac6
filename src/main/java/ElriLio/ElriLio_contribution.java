/*
 * Connects the toolbar view with the builder contribution. Each button-press handler passes its
 * action to the builder contribution, and each enable setter passes a button state to the view.
 * updateLicenseStatus either disables the editing buttons itself or hands the refresh to the
 * builder contribution's updateToolbar. This object also owns the align-to combo box model.
 * buildAlignComboModel must run before getCurrentAlignToType or getCurrentAlignToTypeAsString,
 * because both read that field without a null check.
 */
package ElriLio;

import URI_Builder.URI_Builder_contribution;
import URI_Builder.URI_License;

import CalreVo.Abstract_Classes.URI_Item;

import javax.swing.DefaultComboBoxModel;

/**
 * Business and handler object for the toolbar.<br/>
 * <i>MVC model</i> related to the class <b>ElriLio_view</b><br/>
 * 
 */

public class ElriLio_contribution {
    
    /**
     * Handler reference to the view object.
     */
    private ElriLio_view  view;
    
    /**
     * Reference to the builder contribution object.
     */
    private URI_Builder_contribution builderContribution;
    
    /**
     * Contains the model for the align to type combo box.
     */
    private DefaultComboBoxModel<String> alignComboModel;

    /**
     * Constructor.<br/>
     * The view handles the display, this contribution handles the business behind the buttons.<br/>
     * 
     * @param view                   View object to manage
     * @param builderContribution    Reference to the builder contribution
     */
    public ElriLio_contribution(ElriLio_view  view, URI_Builder_contribution builderContribution) {
        // Neither reference is checked for null, and almost every method dereferences one of them,
        // so a null argument only fails later, at the first button press or enable call.
        this.view                  = view;
        // The builder contribution receives every action, so this object holds no document state
        // of its own beyond the combo model.
        this.builderContribution   = builderContribution;
    }
    //--------------------------------------------------------------------------------------------------------------------------
    
    /**
     * Method to update the enabling of the buttons of the toolbar according to the status of the URI License.<br/>
     * If the license is neither valid nor valid for free use, the edit, order, alignment, distribution and undo/redo
     * buttons are disabled; otherwise the toolbar update is left to the builder contribution.<br/>
     */
    public void updateLicenseStatus() {
        // The buttons are disabled only when both license checks fail; if either is true, the else
        // branch calls builderContribution.updateToolbar() to set the state instead. The New,
        // Load, Save, Group and Ungroup buttons are not touched in the disabling branch.
        if (!URI_License.isValid() && !URI_License.isValidForFree()) {
            view.setButtonCopyEnabled(false);
            view.setButtonPasteEnabled(false);
            view.setButtonDeleteEnabled(false);
            view.setButtonToFrontEnabled(false);
            view.setButtonToBackEnabled(false);
            // This goes through this object's own helpers, so one call covers all six alignment
            // buttons and the next covers all eight distribution buttons.
            this.setAlignmentButtonsEnabled(false);
            this.setDistributeButtonsEnabled(false);
            // Undo and Redo are disabled here regardless of what the builder's undo history holds.
            view.setButtonUndoEnabled(false);
            view.setButtonRedoEnabled(false);
        } else
            builderContribution.updateToolbar();
    }
    
    //__________________________________________________________________________________________________________________________
    /**
     * Utility method to Handle a press on the New button.<br/>
     * The call is passed on to the builder contribution object.<br/>
     */
    public void newButtonPressed() {
        // New, Load and Save only forward the call; any prompt or file handling happens in the
        // builder contribution.
        builderContribution.createNewFile();
    }
    //_________________________________________________________________________________________________________________
    /**
     * Utility method to Handle a press on the Load button.<br/>
     * The call is passed on to the builder contribution object.<br/>
     */
    public void loadButtonPressed () {
        builderContribution.loadFile();
    }
    //_________________________________________________________________________________________________________________
    /**
     * Utility method to Handle a press on the Save button.<br/>
     * The call is passed on to the builder contribution object.<br/>
     */
    public void saveButtonPressed() {
        builderContribution.saveFile();
    }
    /**
     * Utility method to Handle a press on the Undo button.<br/>
     * 
     */
    public void undoButtonPressed() {
        // Undo and Redo are forwarded without checking whether an edit is available, so the
        // builder contribution is left to handle an empty history.
        builderContribution.undo();
    }
    /**
     * Utility method to Handle a press on the Redo button.<br/>
     * 
     */
    public void redoButtonPressed() {
        builderContribution.redo();
    }
    /**
     * Utility method to enable the Undo button of the toolbar.<br/>
     * 
     * @param bEnabled   <code>true</code> to enable, <code>false</code> to disable
     */
    public void setUndoEnabled (boolean bEnabled) {
        // The enable setters only change the view; they keep no copy of the state, so the view is
        // the only record of which buttons are enabled.
        view.setButtonUndoEnabled(bEnabled);
    }
    /**
     * Utility method to enable the Redo button of the toolbar.<br/>
     * 
     * @param bEnabled   <code>true</code> to enable, <code>false</code> to disable
     */
    public void setRedoEnabled (boolean bEnabled) {
        view.setButtonRedoEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the front button.<br/>
     */
    public void toFrontButtonPressed() {
        // Front and back ordering acts on whatever the builder contribution currently considers
        // selected; no selection is passed from here.
        builderContribution.bringSelectedComponentsToFront();
    }    
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the back button.<br/>
     */
    public void toBackButtonPressed() {
        builderContribution.bringSelectedComponentsToBack();
    }
    //_________________________________________________________________________________________________________________
    /**
     * Enables or disables the ToFront button of the toolbar according to the parameter.<br/>
     * 
     * @param bEnabled   Boolean value, true to enable button, false to disable it.
     */
    public void setToFrontEnabled(boolean bEnabled) {
        view.setButtonToFrontEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Enables or disables the ToBack button of the toolbar according to the parameter.<br/>
     * 
     * @param bEnabled   Boolean value, true to enable button, false to disable it.
     */
    public void setToBackEnabled(boolean bEnabled) {
        view.setButtonToBackEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the group button.<br/>
     */
    public void groupButtonPressed() {
        // Grouping and ungrouping likewise act on the builder's current selection.
        builderContribution.groupSelectedItems();
    }    
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the ungroup button.<br/>
     */
    public void ungroupButtonPressed() {
        builderContribution.ungroupSelectedItems();
    }
    //_________________________________________________________________________________________________________________
    /**
     * Enables or disables the Group button of the toolbar according to the parameter.<br/>
     * 
     * @param bEnabled   Boolean value, true to enable button, false to disable it.
     */
    public void setGroupEnabled(boolean bEnabled) {
        view.setButtonGroupEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Enables or disables the Ungroup button of the toolbar according to the parameter.<br/>
     * 
     * @param bEnabled   Boolean value, true to enable button, false to disable it.
     */
    public void setUngroupEnabled(boolean bEnabled) {
        view.setButtonUngroupEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the Copy button.<br/>
     */
    public void copyButtonPressed() {
        builderContribution.copySelectedComponents();
    }    
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the paste button.<br/>
     */
    public void pasteButtonPressed() {
        builderContribution.pasteCopiedComponents();
    }
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the delete button.<br/>
     */
    public void deleteButtonPressed() {
        // Delete goes through deleteSelectedComponentsFromURI, unlike Copy and Paste, which use
        // the copy and paste methods.
        builderContribution.deleteSelectedComponentsFromURI();
    }
    //_________________________________________________________________________________________________________________
    /**
     * Utility method to set the Copy button enable or disable according to the passed value.<br/>
     *  
     * @param bEnabled       true to set the button enabled, false to set it disabled.
     */
    public void setCopyButtonEnabled(boolean bEnabled) {
        view.setButtonCopyEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Utility method to set the Paste button enable or disable according to the passed value.<br/>
     *  
     * @param bEnabled       true to set the button enabled, false to set it disabled.
     */
    public void setPasteButtonEnabled(boolean bEnabled) {
        view.setButtonPasteEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Utility method to set the Delete button enable or disable according to the passed value.<br/>
     *  
     * @param bEnabled       true to set the button enabled, false to set it disabled.
     */
    public void setDeleteButtonEnabled(boolean bEnabled) {
        view.setButtonDeleteEnabled(bEnabled);
    }
    //_________________________________________________________________________________________________________________
    /**
     * Method to build the model for the align to combo box.<br/>
     * The model is filled with the labels of the align to types.
     * 
     * @return    Default Model Combo Box object
     */
    public DefaultComboBoxModel<String> buildAlignComboModel() {
        // Each call creates a new model and replaces the field, so the getters below read only the
        // model from the latest call. A model built from a non-empty array starts with its first
        // label selected; an empty labels array gives a null selection.
        alignComboModel = new DefaultComboBoxModel<String>(URI_Item.AlignToType.labels());
        // The same instance is returned so that the view's combo box and this object share one
        // selection state.
        return alignComboModel;
    }
    //_________________________________________________________________________________________________________________
    /**
     * Listener of the align to combo box (view object).<br/>
     * Updates the alignment and distribution part of the toolbar.<br/>
     */
    public void alignTypeSelected() {
        // A change of align-to target does not align anything; it only asks the builder
        // contribution to recompute which align and distribute buttons should be enabled.
        builderContribution.updateAlignDistributeToolbar();
    }
    
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the align buttons.<br/>
     * 
     * @param alignType     An {@link CalreVo.Abstract_Classes.URI_Item.AlignTypes align value} define which align operation to perform.
     * @param  alignToType  An {@link CalreVo.Abstract_Classes.URI_Item.AlignToType align to value} define what the components should be aligned to.
     *
     */
    public void alignButtonPressed(URI_Item.AlignTypes alignType, URI_Item.AlignToType alignToType) {
        // Both enum values are forwarded unchanged; the alignment target is not looked up here,
        // even though getCurrentAlignToType exists.
        builderContribution.alignSelectedItems(alignType, alignToType);
    }    
    //_________________________________________________________________________________________________________________
    /**
     * Handles the push of the distribute buttons.<br/>
     * 
     * @param distributeType     An {@link CalreVo.Abstract_Classes.URI_Item.DistributeTypes distribution value} define which distribution operation to perform.
     *
     */
    public void distributeButtonPressed(URI_Item.DistributeTypes distributeType) {
        // Distribution takes only a type and has no align-to target.
        builderContribution.distributeSelectedItems(distributeType);
    }    
    //_________________________________________________________________________________________________________________
    /**
     * Enables or disables the alignment buttons according to the parameter.<br/>
     * 
     * @param bEnabled   Boolean value, true to enable button, false to disable them.
     */
    public void setAlignmentButtonsEnabled(boolean bEnabled) {
        // The six calls cover leading, x-center and trailing horizontally, and top, y-center and
        // bottom vertically; the align-to combo box itself stays enabled.
        view.setButtonAlignLeadingEnabled(bEnabled);
        view.setButtonAlignXCenterEnabled(bEnabled);
        view.setButtonAlignTrailingEnabled(bEnabled);
        view.setButtonAlignTopEnabled(bEnabled);
        view.setButtonAlignYCenterEnabled(bEnabled);
        view.setButtonAlignBottomEnabled(bEnabled);
    }
    
    /**
     * Utility method to get the current align to type selected object
     * 
     * @return AlignToType  Current selected align to type object
     *
     */
    public URI_Item.AlignToType getCurrentAlignToType() {
        // This converts the selected label back to its enum through valueOfLabel, so the strings
        // from AlignToType.labels() must match what valueOfLabel accepts. It throws
        // NullPointerException if buildAlignComboModel has not run yet.
        return URI_Item.AlignToType.valueOfLabel((String)alignComboModel.getSelectedItem());
    }
    /**
     * Utility method to get the current align to type selected object as a string.<br/>
     * 
     * @return    String representing the current align to type.
     */
    public String getCurrentAlignToTypeAsString() {
        // This returns the raw label held in the model, which is null when the model has no
        // selection.
        return (String)alignComboModel.getSelectedItem();
    }
    
    //_________________________________________________________________________________________________________________
    /**
     * Enables or disables the distribute buttons according to the parameter.<br/>
     * 
     * @param bEnabled   Boolean value, true to enable button, false to disable them.
     */
    public void setDistributeButtonsEnabled(boolean bEnabled) {
        // The eight calls cover the left, x-center and right edges and the horizontal gap, then
        // the top, y-center and bottom edges and the vertical gap.
        view.setButtonDistributeLeftEdgeEnabled(bEnabled);
        view.setButtonDistributeXCenterEnabled(bEnabled);
        view.setButtonDistributeRightEdgeEnabled(bEnabled);
        view.setButtonDistributeHorizontalGapEnabled(bEnabled);
        view.setButtonDistributeTopEdgeEnabled(bEnabled);
        view.setButtonDistributeYCenterEnabled(bEnabled);
        view.setButtonDistributeBottomEdgeEnabled(bEnabled);
        view.setButtonDistributeVerticalGapEnabled(bEnabled);
    }
    
}
