/*
 * The menu bar (File, Edit, View, Settings, Help) and the settings, contact, about and licence
 * panels. Every entry and button hands its action to the PrivaRa_contribution given to
 * buildMenuBar; the contribution sets the entries' and panels' state through the setters.
 */
package PrivaRa;

import URILicense.URIBuilderLicenseData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import URI_Properties.URI_Properties;

/**
 * Builds the Swing menu bar and the settings, contact, about and licence panels, and passes every
 * user action to the PrivaRa_contribution stored by buildMenuBar. buildMenuBar must run before
 * getSettingsPanel or getLicensePanel, because both read that stored contribution. The settings
 * panel is rebuilt on every call. The licence panel is built on first use and then reused. Each
 * licence setter calls getLicensePanel first, so the contribution can push status, visibility and
 * enabled state into the panel's fields before it is ever shown. The panel's own text fields feed
 * back into verifyConnectConditions and the contribution's commute check as the user types.
 */
public class PrivaRa_view {

	/**
	 * Set by buildMenuBar. The lambdas in both panels and getLicensePanel's final refresh calls
	 * read this field.
	 */
	private PrivaRa_contribution contribution;
	private JMenuBar menuBar;
	private JMenu menuLoadRecent;
	private JMenu menuSwitchWorkDir;
	/**
	 * Kept as fields so the contribution can enable or disable single edit actions through the
	 * setters below.
	 */
	private JMenuItem mntmUndo, mntmRedo, mntmCopy, mntmPaste, mntmDelete, mntmToFront, mntmToBack;
	private JCheckBoxMenuItem mntmVariables;

	private JPanel settingsPanel;
	private JComboBox<String> workDirCombo;

	private JPanel licensePanel;
	private JTextArea licenseInfo;
	private JComboBox<URIBuilderLicenseData.LicenseKeyType> licenseTypeCombo;
	private JPanel fixedLicensePanel, floatingLicensePanel, buttonPanelLoadLicense, buttonPanelDeactivateLicense;
	private JTextField deactivationCodeField, ipAddressField, portNumberField, commuteDaysField;
	private JButton connectButton, requestCommuteButton, releaseCommuteButton;
	private JLabel connectInfo, commutedInfo;
	private JPanel commuteLicensePanel, commuteOptionsPanel;

	/**
	 * A key of 0 means no shortcut. Any other key code becomes Ctrl+key, so VK_S gives Ctrl+S.
	 */
	private static JMenuItem createMenuItem(JMenu menu, String text, int key, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		if (key != 0) {
			item.setAccelerator(KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK));
		}
		item.addActionListener(listener);
		menu.add(item);
		return item;
	}

	/**
	 * Builds the menu bar.
	 *
	 * @param contribution  Receiver of the menu actions
	 * @return              The menu bar
	 */
	public JMenuBar buildMenuBar(final PrivaRa_contribution contribution) {
		this.contribution = contribution;
		menuBar = new JMenuBar();

		JMenu menuFile = new JMenu("File");
		createMenuItem(menuFile, "New", KeyEvent.VK_N, e -> contribution.newFile());
		createMenuItem(menuFile, "Load...", KeyEvent.VK_O, e -> contribution.loadFile());
		menuLoadRecent = new JMenu("Load recent");
		menuFile.add(menuLoadRecent);
		createMenuItem(menuFile, "Save", KeyEvent.VK_S, e -> contribution.saveFile());
		createMenuItem(menuFile, "Save as...", 0, e -> contribution.saveAsFile());
		createMenuItem(menuFile, "Restore backup...", 0, e -> contribution.restoreBackup());
		menuBar.add(menuFile);

		JMenu menuEdit = new JMenu("Edit");
		mntmUndo = createMenuItem(menuEdit, "Undo", KeyEvent.VK_Z, e -> contribution.undo());
		mntmRedo = createMenuItem(menuEdit, "Redo", KeyEvent.VK_Y, e -> contribution.redo());
		mntmCopy = createMenuItem(menuEdit, "Copy", KeyEvent.VK_C, e -> contribution.copySelected());
		mntmPaste = createMenuItem(menuEdit, "Paste", KeyEvent.VK_V, e -> contribution.pasteSelected());
		// Passes 0 so no Ctrl shortcut is set. The next line gives Delete the bare Delete key
		// instead.
		mntmDelete = createMenuItem(menuEdit, "Delete", 0, e -> contribution.deleteSelected());
		mntmDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		mntmToFront = createMenuItem(menuEdit, "Bring to front", 0, e -> contribution.moveToFront());
		mntmToBack = createMenuItem(menuEdit, "Send to back", 0, e -> contribution.moveToBack());
		menuBar.add(menuEdit);

		JMenu menuView = new JMenu("View");
		mntmVariables = new JCheckBoxMenuItem("Variables");
		// Reads the state after the toggle and passes it on. setVariablesSelected changes the
		// selection in code, which fires no ActionEvent, so it does not loop back into the
		// contribution.
		mntmVariables.addActionListener(e -> contribution.setVariablesPanelVisible(mntmVariables.isSelected()));
		menuView.add(mntmVariables);
		menuBar.add(menuView);

		JMenu menuSettings = new JMenu("Settings");
		createMenuItem(menuSettings, "Settings...", 0, e -> contribution.openSettings());
		menuSwitchWorkDir = new JMenu("Switch work directory");
		menuSettings.add(menuSwitchWorkDir);
		menuBar.add(menuSettings);

		JMenu menuHelp = new JMenu("Help");
		createMenuItem(menuHelp, "Notifications", 0, e -> contribution.openNotifications());
		createMenuItem(menuHelp, "Contact", 0, e -> contribution.openContact());
		createMenuItem(menuHelp, "About", 0, e -> contribution.openAbout());
		createMenuItem(menuHelp, "License", 0, e -> contribution.openLicense());
		menuBar.add(menuHelp);
		return menuBar;
	}

	/**
	 * Enables or disables only the top-level menus. Each item keeps its own enabled state and gets
	 * it back when its menu is enabled again.
	 */
	public void setMenuEnabled(boolean bEnabled) {
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			menuBar.getMenu(i).setEnabled(bEnabled);
		}
	}

	/**
	 * Empties the submenu so the contribution can refill it with addMenuItemToLoadRecent without
	 * leaving duplicate entries.
	 */
	public void clearMenuLoadRecent() {
		menuLoadRecent.removeAll();
	}

	public void addMenuItemToLoadRecent(JMenuItem menuItem, PrivaRa_contribution contribution) {
		menuLoadRecent.add(menuItem);
	}

	/**
	 * @return  The entries of the File &gt; Load recent menu
	 */
	public JMenu getMenuLoadRecent() {
		return menuLoadRecent;
	}

	public void clearMenuSwitchWorkDir() {
		menuSwitchWorkDir.removeAll();
	}

	public void addMenuItemToSwitchWorkDirs(JMenuItem menuItem, PrivaRa_contribution contribution) {
		menuSwitchWorkDir.add(menuItem);
	}

	public void setUndoEnabled(boolean bEnabled) {
		mntmUndo.setEnabled(bEnabled);
	}

	public void setRedoEnabled(boolean bEnabled) {
		mntmRedo.setEnabled(bEnabled);
	}

	public void setCopyEnabled(boolean bEnabled) {
		mntmCopy.setEnabled(bEnabled);
	}

	public void setPasteEnabled(boolean bEnabled) {
		mntmPaste.setEnabled(bEnabled);
	}

	public void setDeleteEnabled(boolean bEnabled) {
		mntmDelete.setEnabled(bEnabled);
	}

	public void setToFrontEnabled(boolean bEnabled) {
		mntmToFront.setEnabled(bEnabled);
	}

	public void setToBackEnabled(boolean bEnabled) {
		mntmToBack.setEnabled(bEnabled);
	}

	public void setVariablesSelected(boolean bSelected) {
		mntmVariables.setSelected(bSelected);
	}

	public void setVariablesEnabled(boolean bEnabled) {
		mntmVariables.setEnabled(bEnabled);
	}

	// ---------------------------------------------------------------- settings

	private static JPanel createRow(JComponent... components) {
		// LEFT_ALIGNMENT matters because the panels that hold these rows use a Y_AXIS BoxLayout.
		// Rows with different alignments would be offset from each other.
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.setAlignmentX(Component.LEFT_ALIGNMENT);
		for (JComponent component : components) {
			row.add(component);
		}
		return row;
	}

	/**
	 * All three document callbacks run the same action, so any edit triggers it, including setText
	 * from code. setText on a field that already has text removes and then inserts, so the action
	 * can run twice.
	 */
	private static void onTextChange(JTextField field, final Runnable action) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				action.run();
			}

			public void removeUpdate(DocumentEvent e) {
				action.run();
			}

			public void changedUpdate(DocumentEvent e) {
				action.run();
			}
		});
	}

	/**
	 * @return  The settings panel: work directory and objects out of bounds
	 */
	public JPanel getSettingsPanel() {
		// A new panel and a new workDirCombo are made on each call. workDirCombo always refers to
		// the latest one.
		settingsPanel = new JPanel();
		settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
		// The combo uses the contribution's model, so work directories added or removed there show
		// up without rebuilding.
		workDirCombo = new JComboBox<String>(contribution.getWorkDirModel());
		workDirCombo.setPreferredSize(new Dimension(350, 25));
		// Changing the selection fires a DESELECTED event for the old item and a SELECTED event
		// for the new one. Filtering on SELECTED calls workDirSelected once per change, and a
		// change made in code calls it too.
		workDirCombo.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				contribution.workDirSelected((String) e.getItem());
			}
		});
		JButton browseButton = new JButton("Browse...");
		browseButton.addActionListener(e -> contribution.browseWorkDirPressed());
		settingsPanel.add(createRow(new JLabel("Work directory:"), workDirCombo, browseButton));
		// The box starts from the stored setting. parseBoolean gives false for null or for any
		// value other than "true", ignoring case.
		JCheckBox outOfBoundsBox = new JCheckBox("Allow objects out of bounds",
				Boolean.parseBoolean(URI_Properties.getProperty(URI_Properties.URIPropertiesFields.SettingObjectAllowedOutOfBounds)));
		outOfBoundsBox.addActionListener(e -> contribution.buttonAllowObjectOutOfBoundsPressed(outOfBoundsBox.isSelected()));
		settingsPanel.add(createRow(outOfBoundsBox));
		return settingsPanel;
	}

	/**
	 * @return  The combo box of the work directories, or null before the settings panel exists
	 */
	public JComboBox<String> getWorkDirCombobox() {
		return workDirCombo;
	}

	/**
	 * @return  The contact panel
	 */
	public JPanel getContactPanel() {
		JPanel panel = new JPanel();
		panel.add(new JLabel("<html>Acme Automation<br>Support for the iSee Ui Builder</html>"));
		return panel;
	}

	/**
	 * @return  The about panel
	 */
	public JPanel getAboutPanel() {
		JPanel panel = new JPanel();
		panel.add(new JLabel("<html><b>iSee Ui Builder</b><br>Editor for robot teach pendant screens<br>Java "
				+ System.getProperty("java.version") + "</html>"));
		return panel;
	}

	// ---------------------------------------------------------------- licence

	/**
	 * @return  The licence panel, built once and refreshed by the contribution
	 */
	public JPanel getLicensePanel() {
		// Built once, so the setters below can call this freely without creating a second panel.
		if (licensePanel != null) {
			return licensePanel;
		}
		// Assigned before the content is built and before the contribution refresh at the end.
		// Setters called back from that refresh find this non-null and return at once instead of
		// recursing, and by then every field they touch exists.
		licensePanel = new JPanel();
		licensePanel.setLayout(new BoxLayout(licensePanel, BoxLayout.Y_AXIS));
		licenseInfo = new JTextArea(5, 40);
		licenseInfo.setEditable(false);
		licenseInfo.setAlignmentX(Component.LEFT_ALIGNMENT);
		licensePanel.add(licenseInfo);

		licenseTypeCombo = new JComboBox<URIBuilderLicenseData.LicenseKeyType>(URIBuilderLicenseData.LicenseKeyType.values());
		// Fires only when the selected item changes, whether the user or
		// setLicenseTypeComboboxSelected changes it. Selecting the item that is already selected
		// does not call the contribution.
		licenseTypeCombo.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				contribution.setSelectedLicenseKeyType((URIBuilderLicenseData.LicenseKeyType) e.getItem());
			}
		});
		licensePanel.add(createRow(new JLabel("License type:"), licenseTypeCombo));

		fixedLicensePanel = new JPanel();
		fixedLicensePanel.setLayout(new BoxLayout(fixedLicensePanel, BoxLayout.Y_AXIS));
		fixedLicensePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		JButton requestButton = new JButton("Request license...");
		requestButton.addActionListener(e -> contribution.requestLicense());
		JButton loadButton = new JButton("Load license...");
		loadButton.addActionListener(e -> contribution.loadLicense());
		buttonPanelLoadLicense = createRow(requestButton, loadButton);
		fixedLicensePanel.add(buttonPanelLoadLicense);
		JButton requestDeactivateButton = new JButton("Request deactivation...");
		requestDeactivateButton.addActionListener(e -> contribution.requestDeactivateLicense());
		JButton deactivateButton = new JButton("Deactivate...");
		deactivateButton.addActionListener(e -> contribution.deactivateLicense());
		buttonPanelDeactivateLicense = createRow(requestDeactivateButton, deactivateButton);
		fixedLicensePanel.add(buttonPanelDeactivateLicense);
		deactivationCodeField = new JTextField(20);
		deactivationCodeField.setEditable(false);
		fixedLicensePanel.add(createRow(new JLabel("Deactivation code:"), deactivationCodeField));
		licensePanel.add(fixedLicensePanel);

		floatingLicensePanel = new JPanel();
		floatingLicensePanel.setLayout(new BoxLayout(floatingLicensePanel, BoxLayout.Y_AXIS));
		floatingLicensePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		ipAddressField = new JTextField(12);
		portNumberField = new JTextField(5);
		// Both the address and the port re-check the Connect button on every edit.
		onTextChange(ipAddressField, () -> verifyConnectConditions());
		onTextChange(portNumberField, () -> verifyConnectConditions());
		connectButton = new JButton("Connect");
		connectButton.addActionListener(e -> contribution.connectToLicenseServer(ipAddressField.getText().trim(), portNumberField.getText().trim()));
		JButton disconnectButton = new JButton("Disconnect");
		disconnectButton.addActionListener(e -> contribution.disconnectFromLicenseServer());
		floatingLicensePanel.add(createRow(ipAddressField, portNumberField, connectButton, disconnectButton));
		// The label starts as a single space so its row keeps its height while there is no
		// message.
		connectInfo = new JLabel(" ");
		floatingLicensePanel.add(createRow(connectInfo));

		commuteLicensePanel = new JPanel();
		commuteLicensePanel.setLayout(new BoxLayout(commuteLicensePanel, BoxLayout.Y_AXIS));
		commuteLicensePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		commuteLicensePanel.setBorder(BorderFactory.createTitledBorder("Commute"));
		commuteDaysField = new JTextField(4);
		// Every edit of the day count lets the contribution re-decide which commute buttons are
		// enabled.
		onTextChange(commuteDaysField, () -> contribution.checkCommuteButtonsRequirements());
		requestCommuteButton = new JButton("Commute");
		// Sends the trimmed day count as an int, so " 7 " becomes 7.
		requestCommuteButton.addActionListener(e -> contribution.commuteLicense(Integer.parseInt(getCommuteDaysFieldText())));
		releaseCommuteButton = new JButton("Release");
		releaseCommuteButton.addActionListener(e -> contribution.releaseCommutedLicense());
		commuteOptionsPanel = createRow(new JLabel("Days:"), commuteDaysField, requestCommuteButton);
		commuteLicensePanel.add(commuteOptionsPanel);
		commutedInfo = new JLabel(" ");
		commuteLicensePanel.add(createRow(commutedInfo, releaseCommuteButton));
		floatingLicensePanel.add(commuteLicensePanel);
		licensePanel.add(floatingLicensePanel);

		// The debug log button is added only when the contribution reports isDev, and only at
		// build time.
		if (contribution.isDev()) {
			JButton debugLogButton = new JButton("Debug log");
			debugLogButton.addActionListener(e -> contribution.pressedDebugLogButton());
			licensePanel.add(createRow(debugLogButton));
		}
		// Lets the contribution fill in status and visibility as soon as the panel exists. This
		// works because of the early return at the top.
		contribution.updateLicenseStatus();
		contribution.updateFloatingLicensePanel();
		return licensePanel;
	}

	/**
	 * Like every licence setter, this builds the panel first if needed, so a value set early is
	 * not lost.
	 */
	public void setLicenseInfo(String info) {
		getLicensePanel();
		licenseInfo.setText(info);
	}

	/**
	 * @return  The licence status text shown in the licence panel
	 */
	public String getLicenseInfo() {
		// Unlike the setters, this does not build the panel. It returns null until the panel
		// exists.
		return licenseInfo == null ? null : licenseInfo.getText();
	}

	public void setLicenseDeactivationCode(String code) {
		getLicensePanel();
		deactivationCodeField.setText(code);
	}

	public void setLicenseTypeComboboxSelected(URIBuilderLicenseData.LicenseKeyType licenseKeyType) {
		getLicensePanel();
		licenseTypeCombo.setSelectedItem(licenseKeyType);
	}

	public void setLicenseTypeComboboxEnabled(boolean bEnabled) {
		getLicensePanel();
		licenseTypeCombo.setEnabled(bEnabled);
	}

	public void setFixedLicensePanelVisible(boolean bVisible) {
		getLicensePanel();
		fixedLicensePanel.setVisible(bVisible);
	}

	public void setFloatingLicensePanelVisible(boolean bVisible) {
		getLicensePanel();
		floatingLicensePanel.setVisible(bVisible);
	}

	public void setButtonPanelLoadLicenseVisible(boolean bVisible) {
		getLicensePanel();
		buttonPanelLoadLicense.setVisible(bVisible);
	}

	public void setButtonPanelDeactivateLicenseVisible(boolean bVisible) {
		getLicensePanel();
		buttonPanelDeactivateLicense.setVisible(bVisible);
	}

	public void setIPAddressAndPortNumber(String ipAddress, String portNumber) {
		getLicensePanel();
		ipAddressField.setText(ipAddress);
		portNumberField.setText(portNumber);
	}

	/**
	 * Enables Connect when an address and a numeric port are given.
	 */
	public void verifyConnectConditions() {
		// Does nothing before the licence panel exists. Unlike the setters, it does not build the
		// panel.
		if (connectButton != null) {
			// Connect is enabled only with a non-blank address and a port of 1 to 5 digits. For
			// example, "host" with "8080" enables it, while "" or "80a" disables it. The check
			// counts digits and does not test a number range.
			connectButton.setEnabled(!ipAddressField.getText().trim().isEmpty() && portNumberField.getText().trim().matches("\\d{1,5}"));
		}
	}

	public void setIPAddressTextFieldVisible(boolean bVisible) {
		getLicensePanel();
		ipAddressField.setVisible(bVisible);
	}

	public void setPortNumberTextFieldVisible(boolean bVisible) {
		getLicensePanel();
		portNumberField.setVisible(bVisible);
	}

	public void setConnectButtonEnabled(boolean bEnabled) {
		getLicensePanel();
		connectButton.setEnabled(bEnabled);
	}

	public void setConnectButtonVisible(boolean bVisible) {
		getLicensePanel();
		connectButton.setVisible(bVisible);
	}

	public void setLicenseServerConnectInfo(String info) {
		getLicensePanel();
		// An empty message becomes a single space, which keeps the label's height as it does at
		// build time.
		connectInfo.setText(info.isEmpty() ? " " : info);
	}

	/**
	 * @return  The last message about the licence server
	 */
	public String getLicenseServerConnectInfo() {
		return connectInfo == null ? null : connectInfo.getText();
	}

	public void setCommuteLicensePanelVisible(boolean bVisible) {
		getLicensePanel();
		commuteLicensePanel.setVisible(bVisible);
	}

	public void setCommuteOptionsPanelVisible(boolean bVisible) {
		getLicensePanel();
		commuteOptionsPanel.setVisible(bVisible);
	}

	public void setCommutedInfo(String info) {
		getLicensePanel();
		commutedInfo.setText(info);
	}

	public void setRequestCommuteLicenseButtonEnabled(boolean bEnabled) {
		getLicensePanel();
		requestCommuteButton.setEnabled(bEnabled);
	}

	public void setReleaseCommutedLicenseButtonEnabled(boolean bEnabled) {
		getLicensePanel();
		releaseCommuteButton.setEnabled(bEnabled);
	}

	public String getCommuteDaysFieldText() {
		// Returns "" before the panel exists, and otherwise the trimmed text the commute action
		// parses.
		return commuteDaysField == null ? "" : commuteDaysField.getText().trim();
	}

	/**
	 * Fits the licence dialog to the panel's new content.
	 */
	public void resizeLicensePanel() {
		// There is nothing to fit before the panel is built.
		if (licensePanel == null) {
			return;
		}
		licensePanel.revalidate();
		// pack is used only when the panel sits in a window. After revalidate it resizes that
		// window to the panel's new preferred size, for example when sub-panels were shown or
		// hidden.
		Window window = SwingUtilities.getWindowAncestor(licensePanel);
		if (window != null) {
			window.pack();
		}
	}
}
