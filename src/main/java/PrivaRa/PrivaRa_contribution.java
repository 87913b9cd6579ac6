/*
 * Forwards the menu, toolbar and license-panel commands of a view to a builder object, and pushes
 * enable and visibility changes from elsewhere back into the view. Two menus are rebuilt from
 * stored lists: recent files and work directories. An entry with the unsaved marker maps to a file
 * in the application's AppData folder, and an entry whose file no longer exists is disabled. The
 * work-directory list is also mirrored into one shared combo box model, whose item listeners are
 * detached while it is refilled. License handling builds a status text from the static license
 * state and picks which license panels and buttons to show. It also drives the floating-license
 * connect and commute steps, refreshing the panel after each.
 */
package PrivaRa;

import File.URIFileBrowser;

import Socket.LicenseServerClientSocket;

import URILicense.URIBuilderLicenseData;
import URILicense.URILicenseData;

import URI_Builder.URI_Builder_contribution;
import URI_Builder.URI_Builder_view;
import URI_Builder.URI_License;

import URI_Notifier.URI_Notifier;

import URI_Properties.URI_LatestFiles;
import URI_Properties.URI_Properties;
import URI_Properties.URI_WorkDirectories;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

public class PrivaRa_contribution {

	private URI_Builder_contribution builderContribution;
	private PrivaRa_view view;

	/**
	 * Created once and kept for the object's lifetime; updateWorkDirModel empties and refills this
	 * same instance, so a combo box bound to it through getWorkDirModel sees every change without
	 * being rebound.
	 */
	private DefaultComboBoxModel<String> workDirModel;
	
	public PrivaRa_contribution(PrivaRa_view view, URI_Builder_contribution builderContribution) {
		this.view = view; 
		this.builderContribution = builderContribution;
		
		// Starts empty and stays empty until updateWorkDirModel is first called.
		this.workDirModel = new DefaultComboBoxModel<String>();
	}
	
	public void setMenuEnabled(boolean bEnabled) {		
		view.setMenuEnabled(bEnabled);		
	}
	
	public void newFile() {
		builderContribution.createNewFile();		
	}
	
	public void saveFile() {
		builderContribution.saveFile();		
	}
	
	public void saveAsFile() {
		// An InterruptedException from the builder's save-as ends this call with no further
		// action.
		try {
			builderContribution.saveAsFile();
		} catch (InterruptedException e) {}		
	}
	
	public void loadFile() {
		builderContribution.loadFile();		
	}
	
	public void updateRecentFiles() {		
		// Clearing first means repeated calls replace the recent-file entries instead of appending
		// duplicates.
		view.clearMenuLoadRecent();
		
		ArrayList<String> recentFiles = URI_LatestFiles.getLatestFiles();
		for (String recentFile_i : recentFiles) {
			
			// check if the file exists or not:
			File file_i = null;
			if (recentFile_i.contains("...\\unsaved\\")) {
				String fileName = recentFile_i.substring("...\\unsaved\\".length());
				file_i = new File(URI_Builder_contribution.getApplicationFolderPath()+"AppData\\"+fileName);
			}
			else {
				file_i = new File(recentFile_i);
			}
			
			// The label is the raw list entry, and loadRecentFile reads it back with getText as
			// the path, so the label text must stay exactly the stored entry.
			JMenuItem mntmRecentFile_i = new JMenuItem(recentFile_i);			
			mntmRecentFile_i.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closes the open menu before loading, so the menu does not stay open over the
					// builder while the file loads.
					MenuSelectionManager.defaultManager().clearSelectedPath();
					loadRecentFile((JMenuItem)e.getSource());	
				}
			});
			
			// Missing files still get a menu item, but it is disabled and cannot be clicked.
			if (file_i != null && file_i.exists()) {
				mntmRecentFile_i.setEnabled(true);
			}
			else {
				mntmRecentFile_i.setEnabled(false);
			}
			
			view.addMenuItemToLoadRecent(mntmRecentFile_i, this);			
		}
	}
	
	/**
	 * Resolves the clicked item's text with the same unsaved-marker mapping as updateRecentFiles,
	 * then hands the file to the builder only if it exists.
	 */
	private void loadRecentFile(JMenuItem menuItemSelected) {
		// get the file to load:
		String filePath = menuItemSelected.getText();
		
		File selectedFile = null;
		
		// if recent file is temporary, it is stored in the AppData folder
		if (filePath.contains("...\\unsaved\\")) {
			// remove the entry from the "Recent files" list
			URI_LatestFiles.removeFromLatestFiles(filePath);
			// The unsaved entry has already been dropped from the stored list at this point,
			// whether or not its AppData file still exists.
			String fileName = filePath.substring("...\\unsaved\\".length());
			selectedFile = new File(URI_Builder_contribution.getApplicationFolderPath()+"AppData\\"+fileName);			
		}		
		else {
			selectedFile = new File(filePath);
		}
		
		// Only the clicked item is enabled or disabled here; the menu itself is not rebuilt until
		// updateRecentFiles runs again.
		if (selectedFile != null && selectedFile.exists()) {
			menuItemSelected.setEnabled(true);	
			builderContribution.loadRecentFile(selectedFile);
		}
		else {
			menuItemSelected.setEnabled(false);	
		}
	}
	
	public void restoreBackup() {
		builderContribution.restoreBackupFile();		
	}
	
	public void setUndoEnabled(boolean bEnabled) {
		view.setUndoEnabled(bEnabled);		
	}

	public void setRedoEnabled(boolean bEnabled) {
		view.setRedoEnabled(bEnabled);		
	}
	
	public void undo() {
		builderContribution.undo();
	}
	
	public void redo() {		
		builderContribution.redo();		
	}
	
	public void setCopyEnabled(boolean bEnabled) {		
		view.setCopyEnabled(bEnabled);		
	}
	
	public void setPasteEnabled(boolean bEnabled) {		
		view.setPasteEnabled(bEnabled);		
	}
	
	public void setDeleteEnabled(boolean bEnabled) {		
		view.setDeleteEnabled(bEnabled);		
	}
	
	public void moveToFront() {
		builderContribution.bringSelectedComponentsToFront();		
	}
	
	public void moveToBack() {
		builderContribution.bringSelectedComponentsToBack();		
	}
	
	public void setToFrontEnabled(boolean bEnabled) {		
		view.setToFrontEnabled(bEnabled);		
	}
	
	public void setToBackEnabled(boolean bEnabled) {		
		view.setToBackEnabled(bEnabled);		
	}
	
	public void copySelected() {
		builderContribution.copySelectedComponents();	
	}
	
	public void pasteSelected() {
		builderContribution.pasteCopiedComponents();		
	}
	
	public void deleteSelected() {
		builderContribution.deleteSelectedComponentsFromURI();	
	}
	
	public void setVariablesPanelVisible(boolean bVisible) {		
		builderContribution.setVariablesPanelVisible(bVisible);		
	}
	
	/**
	 * Rebuilds the combo box model and the switch-work-directory menu from the stored list, in its
	 * order, with an "Other..." entry appended last.
	 */
	public void updateWorkDirModel() {
		ArrayList<String> listWorkDir = URI_WorkDirectories.getWorkDirectories();
		
		JComboBox<String> workDirCombo = view.getWorkDirCombobox();
		
		//First, we remove all itemlisteners (activated when newly added element is added:
		ItemListener[] listeners = new ItemListener[0];
		// With no combo box the array stays empty, so both the removal loop and the re-adding loop
		// do nothing.
		if (workDirCombo != null) {
			listeners = workDirCombo.getItemListeners();
		}
		for (ItemListener listener : listeners) {
			workDirCombo.removeItemListener(listener);
		}
		
		// When the first element goes into an empty DefaultComboBoxModel it becomes the selected
		// item, and a bound JComboBox reports that as an item event. Detaching the listeners above
		// keeps such events from reaching them during the refill.
		workDirModel.removeAllElements();
		view.clearMenuSwitchWorkDir();
		
		for (String workDir_i : listWorkDir) {
			workDirModel.addElement(workDir_i);
			JMenuItem mntmWorkDir = new JMenuItem(workDir_i);
			mntmWorkDir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MenuSelectionManager.defaultManager().clearSelectedPath();
					workDirSelected(((JMenuItem)e.getSource()).getText());
				}
			});
			view.addMenuItemToSwitchWorkDirs(mntmWorkDir, this);
		}		
		
		// "Other..." opens the settings dialog rather than selecting a directory.
		JMenuItem mntmOtherWorkDir = new JMenuItem("Other...");
		mntmOtherWorkDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MenuSelectionManager.defaultManager().clearSelectedPath();
				openSettings();	
			}
		});
		
		view.addMenuItemToSwitchWorkDirs(mntmOtherWorkDir, this);	
		
		// Re-add all previous item listeners:
		for (ItemListener listener : listeners) {
			workDirCombo.addItemListener(listener);
		}		
	}
	
	public DefaultComboBoxModel<String> getWorkDirModel(){
		return workDirModel;
	}
	
	public void browseWorkDirPressed() {				
		File newWorkDir = URIFileBrowser.getDirectoryChooser(URI_Builder_view.getFrame(), "Choose work directory", "Select");						
		// A null result, a path that does not exist, or a plain file is ignored, so only an
		// existing directory is stored.
		if (newWorkDir != null && newWorkDir.exists() && newWorkDir.isDirectory()) {
			workDirSelected(newWorkDir);
		}		
	}
	
	public void workDirSelected(String selectedWorkDirPath) {		
		workDirSelected(new File(selectedWorkDirPath));
	}
	
	/**
	 * Steps run in order: store the directory, make it the browser's last location, then rebuild
	 * so the new entry appears in both the menu and the combo box.
	 */
	private void workDirSelected(File selectedWorkDir) {		
		URI_WorkDirectories.addWorkDir(selectedWorkDir);
		// Feed the selected directory to URIFileBrowser
		// as last file location:
		URIFileBrowser.setLastFileLocation(selectedWorkDir);
		updateWorkDirModel();
	}
	
	public void buttonAllowObjectOutOfBoundsPressed(boolean bValue) {
		// Stored as the text "true" or "false"; when the setting is turned off, objects already
		// placed are checked against the bounds at once.
		URI_Properties.setProperty(URI_Properties.URIPropertiesFields.SettingObjectAllowedOutOfBounds, Boolean.toString(bValue));
		if(!bValue) {
			builderContribution.checkObjectsOutOfBounds();
		}
	}
	
	/**
	 * The dialog is modal, so setVisible blocks until it is closed. Setting the minimum size to
	 * the packed size keeps it from being shrunk below its laid-out size.
	 */
	public void openSettings() {
		JDialog settingsScreen = new JDialog(URI_Builder_view.getFrame(), "Settings", true);
		settingsScreen.getContentPane().add(view.getSettingsPanel());		
		settingsScreen.pack();		
		settingsScreen.setMinimumSize(settingsScreen.getSize());
		Dimension settingsScreenSize = settingsScreen.getSize();
		Point frameLocation = URI_Builder_view.getFrame().getLocation();
		
		// Centers the dialog on the frame: a frame at (100,50) sized 1200x800 with a 600x400
		// dialog gives an offset of (300,200) and a location of (400,250).
		Point relScreenPos = new Point(URI_Builder_view.getFrame().getSize().width/2-settingsScreenSize.width/2,
									   URI_Builder_view.getFrame().getSize().height/2-settingsScreenSize.height/2);
		settingsScreen.setLocation(new Point(frameLocation.x+relScreenPos.x,
											 frameLocation.y+relScreenPos.y));
		settingsScreen.setVisible(true);		
	}
	
	public void openNotifications() {		
		URI_Notifier.openNotifier();
	}
	
	/**
	 * Fixed 500x300 modal dialog, centered on the frame with the same offset arithmetic as
	 * openSettings.
	 */
	public void openContact() {
		Dimension contactScreenSize = new Dimension(500,300);
		Point frameLocation = URI_Builder_view.getFrame().getLocation();
		
		Point relScreenPos = new Point(URI_Builder_view.getFrame().getSize().width/2-contactScreenSize.width/2,
									   URI_Builder_view.getFrame().getSize().height/2-contactScreenSize.height/2);
		
		JDialog contactScreen = new JDialog(URI_Builder_view.getFrame(), "Contact Acme Automation", true);
		contactScreen.getContentPane().add(view.getContactPanel());		
		contactScreen.setLocation(new Point(frameLocation.x+relScreenPos.x,
											frameLocation.y+relScreenPos.y));
		contactScreen.setSize(contactScreenSize);
		contactScreen.setVisible(true);
	}
	
	/**
	 * Same centering as openContact, with a fixed 702x425 size.
	 */
	public void openAbout() {
		
		Dimension aboutScreenSize = new Dimension(702,425);
		Point frameLocation = URI_Builder_view.getFrame().getLocation();
		
		Point relScreenPos = new Point(URI_Builder_view.getFrame().getSize().width/2-aboutScreenSize.width/2,
									   URI_Builder_view.getFrame().getSize().height/2-aboutScreenSize.height/2);
		
		JDialog aboutScreen = new JDialog(URI_Builder_view.getFrame(), "About iSee Ui Builder", true);
		aboutScreen.getContentPane().add(view.getAboutPanel());		
		aboutScreen.setLocation(new Point(frameLocation.x+relScreenPos.x,
				frameLocation.y+relScreenPos.y));
		aboutScreen.setSize(aboutScreenSize);
		aboutScreen.setVisible(true);
	}
	
	public void openLicense() {
		
		// Non-modal, so this method returns while the license dialog stays open next to the frame.
		JDialog licenseScreen = new JDialog(URI_Builder_view.getFrame(), "License iSee Ui Builder", false);
		licenseScreen.getContentPane().add(view.getLicensePanel());				
			
		Dimension licenseScreenSize = view.getLicensePanel().getPreferredSize();
		// Add a margin to the preferred size of the panel:
		licenseScreenSize.width += 20;
		licenseScreenSize.height += 50;		
		
		Point frameLocation = URI_Builder_view.getFrame().getLocation();
		
		Point relScreenPos = new Point(URI_Builder_view.getFrame().getSize().width/2-licenseScreenSize.width/2,
									   URI_Builder_view.getFrame().getSize().height/2-licenseScreenSize.height/2);		
			
		licenseScreen.setLocation(new Point(frameLocation.x+relScreenPos.x,
				 frameLocation.y+relScreenPos.y));
		licenseScreen.setPreferredSize(licenseScreenSize);
		licenseScreen.pack();
		licenseScreen.setVisible(true);
	}	
	
	/**
	 * Asks the builder for a license of the chosen type and switches the visible panel. For a
	 * floating license it fills the server address and port from the stored properties and checks
	 * whether a connect is possible. It then resizes the panel.
	 */
	public void setSelectedLicenseKeyType(URIBuilderLicenseData.LicenseKeyType selectedLicenseKeyType) {		
		builderContribution.getLicense(selectedLicenseKeyType);
		
		setLicenseTypeVisible(selectedLicenseKeyType);
		
		if (selectedLicenseKeyType == URIBuilderLicenseData.LicenseKeyType.Floating) {
			// display properties:
			String ipAddress = URI_Properties.getProperty(URI_Properties.URIPropertiesFields.LicenseSeverIPAddress);
			String portNumber = URI_Properties.getProperty(URI_Properties.URIPropertiesFields.LicenseServerPort);
			view.setIPAddressAndPortNumber(ipAddress, portNumber);
			view.verifyConnectConditions();
		}
		
		view.resizeLicensePanel();
	}
	
	public void setLicenseType(URIBuilderLicenseData.LicenseKeyType licenseKeyType) {
		view.setLicenseTypeComboboxSelected(licenseKeyType);
		setLicenseTypeVisible(licenseKeyType);
	}
	
	private void setLicenseTypeVisible(URIBuilderLicenseData.LicenseKeyType licenseKeyType) {
		
		switch (licenseKeyType) {
		case Fixed:
			view.setFixedLicensePanelVisible(true);
			view.setFloatingLicensePanelVisible(false);
			break;
		case Floating:
			view.setFixedLicensePanelVisible(false);
			view.setFloatingLicensePanelVisible(true);
			break;
		// Any type other than Fixed or Floating shows the same panels as Fixed.
		default:
			view.setFixedLicensePanelVisible(true);
			view.setFloatingLicensePanelVisible(false);
		break;
		
		}
	}
	
	public void requestLicense() {
		
		File licenseRequestFile = URIFileBrowser.getLicenseRequestChooser(URI_Builder_view.getFrame(), 
																		  builderContribution.getHostName(),
																		  "Specify location to store license request file", "store");
		// A null file from the chooser ends the request without creating a file.
		if (licenseRequestFile == null) {
			// File request was canceled
			return;
		}
		
		builderContribution.generateLicenseRequestFile(licenseRequestFile);		
	}
	
	public void loadLicense() {
		
		File licenseFile = URIFileBrowser.getLicenseChooser(URI_Builder_view.getFrame(), 
															builderContribution.getHostName(), 
															"Specify location of license file", "load");
		if (licenseFile == null) {
			// File request was canceled
			return;
		}		
		
		// A chosen path that does not exist is ignored without any message.
		if (!licenseFile.exists()) {
			return;
		}
		
		// provide license file to builder contribution for further
		// processing:
		builderContribution.loadLicense(licenseFile);
	}
	
	public void requestDeactivateLicense() {
		
		File deactivationRequestFile = URIFileBrowser.getLicenseDeactivateRequestChooser(URI_Builder_view.getFrame(), 
				builderContribution.getHostName(),
				"Specify location to store deactivation file", "store");
		if (deactivationRequestFile == null) {
			// File request was canceled
			return;
		}
		
		builderContribution.generateLicenseDeactivationRequestFile(deactivationRequestFile);		
	}
	
	public void deactivateLicense() {
		
		File deactivationFile = URIFileBrowser.getLicenseDeactivateChooser(URI_Builder_view.getFrame(), 
				builderContribution.getHostName(),
				"Specify location to store deactivation file", "store");
		if (deactivationFile == null) {
			// File request was canceled
			return;
		}
		
		// deactivate the license using the selected file:
		builderContribution.deactivateLicense(deactivationFile);
	}
	
	/**
	 * Builds the status text and, as a side effect, clears the view's deactivation code field,
	 * filling it only for a Deactivated license. A Valid license gives "Status: Valid", then its
	 * id, host and type lines, with ", exp. date: ..." appended when a date string exists. Any
	 * status not tested below adds nothing after the status line.
	 */
	public String getLicenseInfo() {
		String licenseInfo = "Status: " + URI_License.getLicenseStatus().name()+"\n";
		
		view.setLicenseDeactivationCode("");
		
		if (URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.None) {
			licenseInfo += "No license found";
		}
		else {
			if (URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.Valid ||
					URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.Expired ||
					URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.Deactivated) {
				
				licenseInfo += "License id: " + URI_License.getLicenseId()+"\n";
				licenseInfo += "License for " + URI_License.getHostName()+"\n";
				licenseInfo += "License type: " + URI_License.getLicenseType().name();				
							
				String expDate = URI_License.getValidDateAsString();
				
				if(expDate != null) {
					licenseInfo += ", exp. date: "+ expDate;
				}
				
				if (URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.Deactivated) {
					// The text ends with this label only; the code itself goes into a separate
					// view field.
					licenseInfo += "\n" +"Deactivation confirmation code: ";
					view.setLicenseDeactivationCode(URI_License.getDeactivationConfirmationCode());					
				}					
			}
			else if (URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.Invalid) {
				licenseInfo += "Found license with id: " + URI_License.getLicenseId()+"\n";
				// Names this machine's host from the builder, not the host the license was issued
				// for.
				licenseInfo += "is not valid for " + builderContribution.getHostName();	
			}
		}
		
		return licenseInfo;
	}
	
	/**
	 * Shows the license text and sets the editing controls by license state. Without a valid or
	 * free license, the edit, order, undo and variables controls are turned off and only loading
	 * is offered. Otherwise the builder restores the toolbar, and a valid Full license swaps the
	 * load button for the deactivate button.
	 */
	public void updateLicenseStatus() {
		
		// Update license data view:
		String licenseInfo = getLicenseInfo();		
		view.setLicenseInfo(licenseInfo);		
	
		if (!URI_License.isValid() && !URI_License.isValidForFree()) {

			view.setCopyEnabled(false);
			view.setPasteEnabled(false);
			view.setDeleteEnabled(false);

			view.setToFrontEnabled(false);
			view.setToBackEnabled(false);
			
			view.setUndoEnabled(false);
			view.setRedoEnabled(false);
			
			view.setVariablesSelected(false);
			
			view.setVariablesEnabled(false);
			
			view.setButtonPanelLoadLicenseVisible(true);
			view.setButtonPanelDeactivateLicenseVisible(false);
			
		}
		else {					
			
			// The builder decides the real enabled state of the editing actions here, since it
			// knows the current selection and history.
			builderContribution.updateToolbar();
			
			view.setVariablesEnabled(true);
			
			if (URI_License.getLicenseType() != URILicenseData.LicenseTypes.Full || 
				URI_License.getLicenseStatus() != URILicenseData.LicenseStatus.Valid) {
				// keep load option for non full-valid licenses:
				view.setButtonPanelLoadLicenseVisible(true);
				view.setButtonPanelDeactivateLicenseVisible(false);
			}
			else {
				// disable load option for valid full license (due for deactivation)				
				view.setButtonPanelLoadLicenseVisible(false); 
				view.setButtonPanelDeactivateLicenseVisible(true);
			}
		}
		
		view.resizeLicensePanel();		
	}
	
	public void connectToLicenseServer(String ipAddress, String portNumber) {
		// Clears the previous connection message before a new attempt, so an old result is not
		// shown while connecting.
		view.setLicenseServerConnectInfo("");
		
		builderContribution.connectToLicenseServerPressed(ipAddress, portNumber);
	}
	
	public void disconnectFromLicenseServer() {
		builderContribution.disconnectFromLicenseServerPressed();
		view.resizeLicensePanel();
	}

	public void commuteLicense(int daysToCommute) {

		// Verify if the input is right
		if(daysToCommute <= 0) {
			URI_Builder_contribution.throwError(new Exception("Days to commute received is " + daysToCommute + ", and is invalid! Contact Acme Automation"), false);
			return;
		}

		builderContribution.requestCommutedLicenseFromServer(daysToCommute);
		updateFloatingLicensePanel();

	}
	
	/**
	 * Returns the commuted license, refreshes the panel, then asks the server for a regular
	 * floating license again.
	 */
	public void releaseCommutedLicense() {
		builderContribution.releaseCommutedLicenseToServer();
		updateFloatingLicensePanel();
		
		builderContribution.requestLicenseFromServer(); 
	}

	/**
	 * Hides the connection fields and disables the connect button
	 * while connecting to the license server.
	 * 
	 * @param bConnecting true while a connection is being set up
	 */
	public void setConnectingToLicenseServer(boolean bConnecting) {
		// when connecting, hide text boxes and disable connect button		
		view.setIPAddressTextFieldVisible (!bConnecting);
		view.setPortNumberTextFieldVisible(!bConnecting);
		view.setConnectButtonEnabled(!bConnecting);
	}

	/**
	 * Connected hides the address, port and connect button, and disconnected shows them again. The
	 * button is always re-enabled here, which undoes the disabling done by
	 * setConnectingToLicenseServer.
	 */
	public void setConnectedToLicenseServer(boolean bConnected) {
		
		view.setIPAddressTextFieldVisible (!bConnected);
		view.setPortNumberTextFieldVisible(!bConnected);
		view.setConnectButtonVisible(!bConnected);
		view.setConnectButtonEnabled(true);
		
	}

	public void setConnectedToLicenseServerInfo(String info) {
		view.setLicenseServerConnectInfo(info);
	}

	
	
	/**
	 * There are three cases. With a commuted license, the type choice is locked and only the
	 * commute info is shown. When connected with a valid license, both commute panels are shown.
	 * When disconnected, the commute panel is hidden. When connected without a valid, non-null
	 * license, the commute panels keep their current visibility.
	 */
	public void updateFloatingLicensePanel() {
		
		if(URI_License.isCommutedLicenseAvailable()) {
			//If there is a commuted license available
			view.setLicenseTypeComboboxEnabled(false);
			view.setCommuteLicensePanelVisible(true);
			view.setCommuteOptionsPanelVisible(false);
			view.setCommutedInfo("Commuted until: " + URI_License.getCommutedDateAsString()); 
		}else {
			
			if(LicenseServerClientSocket.isConnected()) {
				//If the server is connected
				view.setLicenseTypeComboboxEnabled(true);
				if(!URI_License.isNull() && URI_License.getLicenseStatus() == URILicenseData.LicenseStatus.Valid) {
					//If there is a non null valid license
					view.setCommuteLicensePanelVisible(true);
					view.setCommuteOptionsPanelVisible(true);
				}
				
			}else {
				
				view.setLicenseTypeComboboxEnabled(true);
				view.setCommuteLicensePanelVisible(false);
				
			}
		}	
		
		// Runs after the panel visibility is set, so button states match the current connection
		// whichever branch ran above.
		checkCommuteButtonsRequirements();
		
		view.resizeLicensePanel();
	}
	
	/**
	 * Both buttons are enabled only while connected, and request only when the days field holds a
	 * positive number. Empty text, "0" or text that is not a whole number disables request, while
	 * "7" enables it.
	 */
	public void checkCommuteButtonsRequirements() {
		
		if(LicenseServerClientSocket.isConnected()) {
			//If connected, the release license button is enabled
			view.setReleaseCommutedLicenseButtonEnabled(true);
			
			//Check the value of the field
					
			String sDaysToCommute = view.getCommuteDaysFieldText();
			int daysToCommute = 0;
			try {
				if(sDaysToCommute != null && !sDaysToCommute.isEmpty()) daysToCommute = Integer.parseInt(sDaysToCommute);
			} catch (NumberFormatException e) {
				daysToCommute = 0;
			}
	
			if(daysToCommute > 0) {
				view.setRequestCommuteLicenseButtonEnabled(true);
			}else {
				view.setRequestCommuteLicenseButtonEnabled(false);
			}

		}else {
		
			view.setRequestCommuteLicenseButtonEnabled(false);
			view.setReleaseCommutedLicenseButtonEnabled(false);
			
		}	
	}	
	
	public boolean isDev() {
		return builderContribution.getIsDev();
	}
	
	public void pressedDebugLogButton() {
		builderContribution.pressedDebugLogButton();
	}
		
}
