/*
 * Builds and drives two Swing toolbars for the item editor. One holds new, load and save; the
 * other holds undo/redo, copy/paste/delete, front/back, group/ungroup, an alignment-target combo,
 * six align buttons and eight distribute buttons. The two build methods load and scale icons from
 * class-path resources, create each button, add it to the caller's toolbar, and attach a
 * mouse-press listener that forwards to the matching method of the ElriLio_contribution passed
 * in. Both build methods must run before any other method, because updateButtonSizes,
 * setToolbarEnabled, the getters and the per-button setters all dereference the fields they fill.
 * A static flag set by setToolbarEnabled gates every button listener and is ANDed into every
 * per-button enable setter.
 */
package ElriLio;

import IC_File.IC_File;

import IC_Image.ImageIconTools;

import CalreVo.Abstract_Classes.URI_Item;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Keeps references to both toolbars and to every button so that the size fix, the enable setters
 * and the getters can reach them after building.
 */
public class ElriLio_view {

	//toolbar references
	private JToolBar fileToolBar = null;
	/**
	 * Both toolbar references come from the caller and are stored only by the build methods; the
	 * getters and setToolbarEnabled read them with no null check.
	 */
	private JToolBar uriItemToolBar = null;
	
	//icon sizes
	private Dimension iconNormalSize = new Dimension(20, 20);
	/**
	 * The 20 by 20 size above is used for the file, undo, redo, copy, paste and delete icons. This
	 * 25 by 25 size is used for front/back, group/ungroup and every align and distribute icon, so
	 * those buttons come out taller than the rest until updateButtonSizes evens them out.
	 */
	private Dimension iconLargeSize = new Dimension(25, 25); //for icons that should be as large as possible (like Align/Distribute)
	/**
	 * Size of every rigid area returned by createSpacing; in a horizontal toolbar its 5 pixel
	 * width becomes the gap between neighbouring components.
	 */
	private Dimension spacingSize = new Dimension(5,5);
	
	//file buttons
	private JButton buttonNewFile;
	/**
	 * The three file buttons start enabled, and setToolbarEnabled is the only method that changes
	 * their enabled state afterwards.
	 */
	private JButton buttonLoadFile;
	private JButton buttonSaveFile;	
	
	//item buttons
	private JButton buttonCopy;
	/**
	 * Item buttons start disabled when built and change only through the setters at the end of the
	 * class, each of which ANDs its argument with the static flag.
	 */
	private JButton buttonPaste;
	private JButton buttonDelete;
	private JButton buttonUndo;
	private JButton buttonRedo;
	
	private JButton buttonToFront;
	private JButton buttonToBack;
	private JButton buttonGroup;
	private JButton buttonUngroup;
	
	/**
	 * Each align button sends its own AlignTypes value together with the target read from the
	 * combo at the moment of the press.
	 */
	private JButton buttonAlignItemLeading;
	private JButton buttonAlignItemXCenter;
	private JButton buttonAlignItemTrailing;
	private JButton buttonAlignItemTop;
	private JButton buttonAlignItemYCenter;
	private JButton buttonAlignItemBottom;
	
	/**
	 * Distribute buttons pass only a DistributeTypes value; unlike the align buttons they never
	 * read the combo.
	 */
	private JButton buttonDistributeDistanceLeftEdge;
	private JButton buttonDistributeDistanceXCenter;
	private JButton buttonDistributeDistanceRightEdge;
	private JButton buttonDistributeDistanceHorizontalGap;
	private JButton buttonDistributeDistanceTopEdge;
	private JButton buttonDistributeDistanceYCenter;
	private JButton buttonDistributeDistanceBottomEdge;
	private JButton buttonDistributeDistanceVerticalGap;
	
	////////////
	
	private static boolean bToolbarEnabled = true;
	
	/**
	 * Creates no components; every toolbar and button field stays null until buildFileToolBar and
	 * buildURIItemToolBar have run.
	 */
	public ElriLio_view() {
		
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	
	// resizes the file and edit buttons to the same height as the large icon buttons
	public void updateButtonSizes() {
		
		// Takes the left-edge distribute button, which carries a 25 by 25 icon, as the height
		// reference. This needs buildURIItemToolBar to have run, and the file buttons need
		// buildFileToolBar, or the first dereference throws NullPointerException.
		Dimension buttonSize = buttonDistributeDistanceLeftEdge.getPreferredSize(); //need a comparison button
		
		// set our normal buttons that need height adjustments
		
		buttonNewFile.setPreferredSize(new Dimension(buttonNewFile.getPreferredSize().width, buttonSize.height));
		// Minimum and maximum are copied from the preferred size just set, so each button keeps
		// its own width but takes the reference height. For example, a reference height of 31 and
		// a preferred width of 28 pins all three sizes at 28 by 31, which stops the toolbar layout
		// from stretching or squeezing the button.
		buttonNewFile.setMinimumSize(buttonNewFile.getPreferredSize());
		buttonNewFile.setMaximumSize(buttonNewFile.getPreferredSize());
		
		// Each block repeats the same three steps in the same order, because the minimum and
		// maximum must read back the preferred size after it has been replaced.
		buttonLoadFile.setPreferredSize(new Dimension(buttonLoadFile.getPreferredSize().width, buttonSize.height));
		buttonLoadFile.setMinimumSize(buttonLoadFile.getPreferredSize());
		buttonLoadFile.setMaximumSize(buttonLoadFile.getPreferredSize());
		
		buttonSaveFile.setPreferredSize(new Dimension(buttonSaveFile.getPreferredSize().width, buttonSize.height));
		buttonSaveFile.setMinimumSize(buttonSaveFile.getPreferredSize());
		buttonSaveFile.setMaximumSize(buttonSaveFile.getPreferredSize());
		
		// A second call leaves sizes unchanged as long as the reference height is the same,
		// because the width read back is the one stored by the previous call.
		buttonCopy.setPreferredSize(new Dimension(buttonCopy.getPreferredSize().width, buttonSize.height));
		buttonCopy.setMinimumSize(buttonCopy.getPreferredSize());
		buttonCopy.setMaximumSize(buttonCopy.getPreferredSize());
		
		buttonPaste.setPreferredSize(new Dimension(buttonPaste.getPreferredSize().width, buttonSize.height));
		buttonPaste.setMinimumSize(buttonPaste.getPreferredSize());
		buttonPaste.setMaximumSize(buttonPaste.getPreferredSize());
		
		buttonDelete.setPreferredSize(new Dimension(buttonDelete.getPreferredSize().width, buttonSize.height));
		buttonDelete.setMinimumSize(buttonDelete.getPreferredSize());
		buttonDelete.setMaximumSize(buttonDelete.getPreferredSize());
		
		buttonUndo.setPreferredSize(new Dimension(buttonUndo.getPreferredSize().width, buttonSize.height));
		buttonUndo.setMinimumSize(buttonUndo.getPreferredSize());
		buttonUndo.setMaximumSize(buttonUndo.getPreferredSize());
		
		buttonRedo.setPreferredSize(new Dimension(buttonRedo.getPreferredSize().width, buttonSize.height));
		buttonRedo.setMinimumSize(buttonRedo.getPreferredSize());
		buttonRedo.setMaximumSize(buttonRedo.getPreferredSize());
		
		// the large icon buttons are not resized here, since their icons already make them bigger
	}

	// builds our File tool bar 
	public void buildFileToolBar(final JToolBar toolbar, final ElriLio_contribution contribution) throws IOException {

		// The toolbar is stored before any icon loads. If loading throws IOException, the field
		// already points at the caller's toolbar, but no file button has been created or added
		// yet.
		fileToolBar = toolbar;
		
		// Each icon is read as a class-loader resource from the Icons folder, turned into an
		// ImageIcon and scaled to the 20 by 20 normal size. All three load before any button
		// exists.
		ImageIcon iconNew = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/new_file_icon_white.png")), true, iconNormalSize); 
		ImageIcon iconLoad = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/open_file_icon_white.png")), true, iconNormalSize);
		ImageIcon iconSave = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/save_small_hover.png")), true, iconNormalSize);
		
		buttonNewFile = new JButton();
		buttonNewFile.setAlignmentY(Component.CENTER_ALIGNMENT);
		buttonNewFile.setIcon(iconNew);
		// The toolbar's background is copied once, at build time; a later change to the toolbar
		// background is not passed on to the button.
		buttonNewFile.setBackground(toolbar.getBackground());
		buttonNewFile.setToolTipText("New file");
		// Non-focusable, so clicking the button does not take keyboard focus away from whichever
		// component holds it.
		buttonNewFile.setEnabled(true); 
		buttonNewFile.setFocusable(false);
		// The action runs on mouse press, not on a completed click or an ActionEvent, so it fires
		// as soon as the button goes down and only mouse presses reach the contribution.
		buttonNewFile.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A press does nothing unless both the button and the static flag are enabled.
				// This check is what lets setToolbarEnabled silence the buttons whose enabled
				// state it does not touch.
				if (buttonNewFile.isEnabled() && bToolbarEnabled) {
					// Listener code runs on the Swing event thread, so the UI waits until the
					// contribution's handler returns.
					contribution.newButtonPressed();	
				}				
			}			
		});
		
		buttonLoadFile = new JButton();
		buttonLoadFile.setAlignmentY(Component.CENTER_ALIGNMENT);
		buttonLoadFile.setIcon(iconLoad);
		buttonLoadFile.setBackground(toolbar.getBackground());
		buttonLoadFile.setToolTipText("Load file");
		buttonLoadFile.setEnabled(true); 
		buttonLoadFile.setFocusable(false);
		buttonLoadFile.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonLoadFile.isEnabled() && bToolbarEnabled) {
					contribution.loadButtonPressed();	
				}				
			}			
		});
		
		buttonSaveFile = new JButton();
		buttonSaveFile.setAlignmentY(Component.CENTER_ALIGNMENT);
		buttonSaveFile.setIcon(iconSave);
		buttonSaveFile.setBackground(toolbar.getBackground());
		buttonSaveFile.setToolTipText("Save file");
		buttonSaveFile.setEnabled(true); 
		buttonSaveFile.setFocusable(false);
		buttonSaveFile.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonSaveFile.isEnabled() && bToolbarEnabled) {
					contribution.saveButtonPressed();	
				}				
			}			
		});
		
		//add components into Toolbar
		
		toolbar.add(buttonNewFile);
		// createSpacing gives a fresh 5 pixel gap between neighbours; the last file button gets no
		// trailing gap.
		toolbar.add(createSpacing());
		
		toolbar.add(buttonLoadFile);
		toolbar.add(createSpacing());
		
		toolbar.add(buttonSaveFile);	
		
		// Clearing these locals drops only the method's own references; each button still holds
		// its icon through setIcon.
		iconNew = null;
		iconLoad = null;
		iconSave = null;		
	}
	
	/** builds our URI Item tool bar
	 * @param toolbar 
	 * @throws IOException */
	public void buildURIItemToolBar(final JToolBar toolbar, final ElriLio_contribution contribution) throws IOException {
		
		// Stored before loading, as in buildFileToolBar, so a failed icon load leaves this field
		// set while the toolbar has received none of the item components.
		uriItemToolBar = toolbar;
		
		// All 23 icons load before any component is built, so an IOException from any one of them
		// stops the method before anything is added to the toolbar.
		ImageIcon iconCopy = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/copy.png")), true, iconNormalSize);
		ImageIcon iconPaste = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/Paste.png")), true, iconNormalSize);
		ImageIcon iconDelete = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/delete.png")), true, iconNormalSize);
		ImageIcon iconUndo = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/undo-icon.png")), true, iconNormalSize);
		ImageIcon iconRedo = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/redo-icon.png")), true, iconNormalSize);
		
		// From here on icons use the 25 by 25 size. That makes these buttons taller than copy,
		// paste, delete, undo and redo, which updateButtonSizes later raises to match.
		ImageIcon iconToFront = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/BringToFront.png")), true, iconLargeSize);
		ImageIcon iconToBack = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/BringToBack.png")), true, iconLargeSize);		
		ImageIcon iconGroup = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/group.png")), true, iconLargeSize); 
		ImageIcon iconUngroup = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/ungroup.png")), true, iconLargeSize); 

		ImageIcon iconAlignTop = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/AlignTop.png")), true, iconLargeSize);
		ImageIcon iconAlignYCenter = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/AlignYCenter.png")), true, iconLargeSize);
		ImageIcon iconAlignBottom = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/AlignBottom.png")), true, iconLargeSize);
		ImageIcon iconAlignLeading = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/AlignLeading.png")), true, iconLargeSize);
		ImageIcon iconAlignXCenter = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/AlignXCenter.png")), true, iconLargeSize);
		ImageIcon iconAlignTrailing = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/AlignTrailing.png")), true, iconLargeSize);
		
		ImageIcon iconDistributeLeftEdge  = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeLeftEdge.png")), true, iconLargeSize);
		ImageIcon iconDistributeXCenter   = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeXCenter.png")), true, iconLargeSize);
		ImageIcon iconDistributeRightEdge = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeRightEdge.png")), true, iconLargeSize);
		ImageIcon iconDistributeHorizontalGap = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeHorizontalGap.png")), true, iconLargeSize);
		ImageIcon iconDistributeTopEdge = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeTopEdge.png")), true, iconLargeSize);
		ImageIcon iconDistributeYCenter   = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeYCenter.png")), true, iconLargeSize);
		ImageIcon iconDistributeBottomEdge = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeBottomEdge.png")), true, iconLargeSize);
		ImageIcon iconDistributeVerticalGap  = ImageIconTools.getScaledImageIcon(ImageIconTools.getIcon(IC_File.getResourceInputStream(ElriLio_view.class.getClassLoader(), "Icons/DistributeVerticalGap.png")), true, iconLargeSize);
		
		// Undo and redo are built and added first, so they sit at the left end. They are followed
		// by copy/paste/delete, front/back, group/ungroup, the align caption and combo with three
		// horizontal align buttons, three vertical align buttons, four horizontal distribute
		// buttons and four vertical distribute buttons, with a separator between each group.
		buttonUndo = new JButton();
		buttonUndo.setAlignmentY(Component.CENTER_ALIGNMENT);
		buttonUndo.setIcon(iconUndo);
		buttonUndo.setBackground(toolbar.getBackground());
		buttonUndo.setToolTipText("Undo");
		// Starts disabled and stays so until setButtonUndoEnabled(true) is called while the static
		// flag is true.
		buttonUndo.setEnabled(false); 
		buttonUndo.setFocusable(false);
		buttonUndo.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonUndo.isEnabled() && bToolbarEnabled) {
					// The press carries no arguments; the contribution decides what is undone.
					contribution.undoButtonPressed();
				}				
			}			
		});
		
		buttonRedo = new JButton();
		buttonRedo.setAlignmentY(Component.CENTER_ALIGNMENT);		
		buttonRedo.setIcon(iconRedo);
		buttonRedo.setBackground(toolbar.getBackground());
		buttonRedo.setToolTipText("Redo");
		buttonRedo.setEnabled(false); 
		buttonRedo.setFocusable(false);
		buttonRedo.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonRedo.isEnabled() && bToolbarEnabled) {
					contribution.redoButtonPressed();
				}				
			}			
		});
	
		//add Undo & redo
		toolbar.add(buttonUndo);
		toolbar.add(createSpacing());
		toolbar.add(buttonRedo);
		toolbar.add(createSpacing());

		//add separator
		toolbar.addSeparator();
		// A gap after each separator mirrors the gap already placed before it, so every separator
		// sits between two 5 pixel spaces.
		toolbar.add(createSpacing());
				
		buttonCopy = new JButton();
		buttonCopy.setAlignmentY(Component.CENTER_ALIGNMENT);
		buttonCopy.setIcon(iconCopy);
		buttonCopy.setBackground(toolbar.getBackground());
		buttonCopy.setToolTipText("Copy selected Items");
		// Copy, paste and delete start disabled, like every other item button, and wait for their
		// setters.
		buttonCopy.setEnabled(false); 
		buttonCopy.setFocusable(false);
		buttonCopy.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonCopy.isEnabled() && bToolbarEnabled) {
					contribution.copyButtonPressed();
				}				
			}			
		});
		
		buttonPaste = new JButton();
		buttonPaste.setAlignmentY(Component.CENTER_ALIGNMENT);		
		buttonPaste.setIcon(iconPaste);
		buttonPaste.setBackground(toolbar.getBackground());
		buttonPaste.setToolTipText("Paste copied Items");
		buttonPaste.setEnabled(false);
		buttonPaste.setFocusable(false);
		buttonPaste.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonPaste.isEnabled() && bToolbarEnabled) {
					contribution.pasteButtonPressed();
				}				
			}			
		});
		
		buttonDelete = new JButton();
		buttonDelete.setAlignmentY(Component.CENTER_ALIGNMENT);				
		buttonDelete.setIcon(iconDelete);
		buttonDelete.setBackground(toolbar.getBackground());
		buttonDelete.setToolTipText("Delete selected Items");
		buttonDelete.setEnabled(false);
		buttonDelete.setFocusable(false);
		buttonDelete.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDelete.isEnabled() && bToolbarEnabled) {
					contribution.deleteButtonPressed();
				}				
			}			
		});
		
		// Components appear in the order they are added, not the order they were created, which is
		// why undo and redo came first despite copy's icon loading first.
		toolbar.add(buttonCopy);
		toolbar.add(createSpacing());
		toolbar.add(buttonPaste);
		toolbar.add(createSpacing());
		toolbar.add(buttonDelete);
		toolbar.add(createSpacing());
		
		//add separator
		toolbar.addSeparator();
		toolbar.add(createSpacing());
		
		// Front and back differ only in icon, tooltip and the contribution method called.
		buttonToFront = new JButton();
		buttonToFront.setAlignmentY(Component.CENTER_ALIGNMENT);				
		buttonToFront.setIcon(iconToFront);
		buttonToFront.setBackground(toolbar.getBackground());
		buttonToFront.setToolTipText("Bring to front");
		buttonToFront.setEnabled(false);
		buttonToFront.setFocusable(false);
		buttonToFront.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonToFront.isEnabled() && bToolbarEnabled) {
					contribution.toFrontButtonPressed();
				}				
			}			
		});
		
		buttonToBack = new JButton();
		buttonToBack.setAlignmentY(Component.CENTER_ALIGNMENT);				
		buttonToBack.setIcon(iconToBack);
		buttonToBack.setBackground(toolbar.getBackground());
		buttonToBack.setToolTipText("Bring to back");
		buttonToBack.setEnabled(false);
		buttonToBack.setFocusable(false);
		buttonToBack.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonToBack.isEnabled() && bToolbarEnabled) {
					contribution.toBackButtonPressed();
				}				
			}			
		});
		
		toolbar.add(buttonToFront);
		toolbar.add(createSpacing());
		toolbar.add(buttonToBack);
		toolbar.add(createSpacing());	
		
		//add separator
		toolbar.addSeparator();
		toolbar.add(createSpacing());

		// Group and ungroup follow the same pattern with large icons.
		buttonGroup = new JButton();
		buttonGroup.setAlignmentY(Component.CENTER_ALIGNMENT);				
		buttonGroup.setIcon(iconGroup);
		buttonGroup.setBackground(toolbar.getBackground());
		buttonGroup.setToolTipText("Group");
		buttonGroup.setEnabled(false);
		buttonGroup.setFocusable(false);
		buttonGroup.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonGroup.isEnabled() && bToolbarEnabled) {
					contribution.groupButtonPressed();					
				}				
			}			
		});
		
		buttonUngroup = new JButton();
		buttonUngroup.setAlignmentY(Component.CENTER_ALIGNMENT);				
		buttonUngroup.setIcon(iconUngroup);
		buttonUngroup.setBackground(toolbar.getBackground());
		buttonUngroup.setToolTipText("Ungroup");
		buttonUngroup.setEnabled(false);
		buttonUngroup.setFocusable(false);
		buttonUngroup.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonUngroup.isEnabled() && bToolbarEnabled) {
					contribution.ungroupButtonPressed();					
				}				
			}			
		});
		
		toolbar.add(buttonGroup);
		toolbar.add(createSpacing());
		toolbar.add(buttonUngroup);
		toolbar.add(createSpacing());	
		
		//add separator
		toolbar.addSeparator();
		toolbar.add(createSpacing());
			
		//build our align combo here
		
		final JTextArea alignToText = new JTextArea();
		// A read-only, non-focusable JTextArea serves as the caption in front of the combo.
		alignToText.setAlignmentY(Component.CENTER_ALIGNMENT);		
		alignToText.setText("Align to:");
		alignToText.setEditable(false);
		alignToText.setFocusable(false);
		// The preferred size is measured from the text already set, so the fixed minimum and
		// maximum fit "Align to:". Setting different text after this would keep the old size.
		alignToText.setMinimumSize(alignToText.getPreferredSize()); //prevent toolbar resize when resizing panel
		alignToText.setMaximumSize(alignToText.getPreferredSize());
		toolbar.add(alignToText);
		
		// The combo's model comes from the contribution. The align buttons cast the selected item
		// to String and pass it to AlignToType.valueOfLabel, so entries are read as labels, not as
		// enum values.
		final JComboBox<String> alignCombo = new JComboBox<String>(contribution.buildAlignComboModel());
		alignCombo.setAlignmentY(Component.CENTER_ALIGNMENT);
		alignCombo.setFocusable(false);
		// Starts enabled, and nothing in this class disables it: neither setToolbarEnabled nor any
		// per-button setter touches the combo.
		alignCombo.setEnabled(true);
		alignCombo.setMinimumSize(alignCombo.getPreferredSize()); //prevent toolbar resize when resizing panel
		alignCombo.setMaximumSize(alignCombo.getPreferredSize());
		// A JComboBox fires one ItemEvent for the deselected item and one for the newly selected
		// item on each change, so alignTypeSelected runs twice per change. This listener checks
		// neither the event type nor the static flag.
		alignCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				contribution.alignTypeSelected();
			}			
		});		
		
		toolbar.add(alignCombo);
		toolbar.add(createSpacing());
		
		// Align buttons start disabled like the other item buttons.
		buttonAlignItemLeading = new JButton();
		buttonAlignItemLeading.setAlignmentY(Component.CENTER_ALIGNMENT);		
		buttonAlignItemLeading.setIcon(iconAlignLeading);
		buttonAlignItemLeading.setBackground(toolbar.getBackground());
		buttonAlignItemLeading.setToolTipText("Align left");
		buttonAlignItemLeading.setEnabled(false);
		buttonAlignItemLeading.setFocusable(false);
		buttonAlignItemLeading.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonAlignItemLeading.isEnabled() && bToolbarEnabled) {
					// The combo is read at press time, so the target sent is always the one
					// selected when the button goes down. A null selection is cast to null and
					// passed on to valueOfLabel as is.
					contribution.alignButtonPressed(URI_Item.AlignTypes.Leading, URI_Item.AlignToType.valueOfLabel((String)alignCombo.getSelectedItem()));
				}				
			}			
		});
		
		buttonAlignItemXCenter = new JButton();
		buttonAlignItemXCenter.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonAlignItemXCenter.setIcon(iconAlignXCenter);
		buttonAlignItemXCenter.setBackground(toolbar.getBackground());
		buttonAlignItemXCenter.setToolTipText("Align center vertically");
		buttonAlignItemXCenter.setEnabled(false);
		buttonAlignItemXCenter.setFocusable(false);
		buttonAlignItemXCenter.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonAlignItemXCenter.isEnabled() && bToolbarEnabled) {
					// Same call with XCenter; only the AlignTypes value differs between the six
					// align listeners.
					contribution.alignButtonPressed(URI_Item.AlignTypes.XCenter, URI_Item.AlignToType.valueOfLabel((String) alignCombo.getSelectedItem()));
				}				
			}			
		});
		
		buttonAlignItemTrailing = new JButton();
		buttonAlignItemTrailing.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonAlignItemTrailing.setIcon(iconAlignTrailing);
		buttonAlignItemTrailing.setBackground(toolbar.getBackground());
		buttonAlignItemTrailing.setToolTipText("Align right");
		buttonAlignItemTrailing.setEnabled(false);
		buttonAlignItemTrailing.setFocusable(false);
		buttonAlignItemTrailing.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonAlignItemTrailing.isEnabled() && bToolbarEnabled) {
					contribution.alignButtonPressed(URI_Item.AlignTypes.Trailing, URI_Item.AlignToType.valueOfLabel((String) alignCombo.getSelectedItem()));
				}				
			}			
		});
		
		// Leading, x-centre and trailing form the horizontal alignment group; top, y-centre and
		// bottom follow after a separator.
		toolbar.add(buttonAlignItemLeading);
		toolbar.add(createSpacing());
		toolbar.add(buttonAlignItemXCenter);
		toolbar.add(createSpacing());
		toolbar.add(buttonAlignItemTrailing);
		toolbar.add(createSpacing());
		
		//add separator
		toolbar.addSeparator();
		toolbar.add(createSpacing());
		
		// The vertical alignment buttons read the same combo, so one target choice applies to both
		// groups.
		buttonAlignItemTop = new JButton();
		buttonAlignItemTop.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonAlignItemTop.setIcon(iconAlignTop);
		buttonAlignItemTop.setBackground(toolbar.getBackground());
		buttonAlignItemTop.setToolTipText("Align top");
		buttonAlignItemTop.setEnabled(false);
		buttonAlignItemTop.setFocusable(false);
		buttonAlignItemTop.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonAlignItemTop.isEnabled() && bToolbarEnabled) {
					contribution.alignButtonPressed(URI_Item.AlignTypes.Top, URI_Item.AlignToType.valueOfLabel((String) alignCombo.getSelectedItem()));
				}				
			}			
		});
		
		buttonAlignItemYCenter = new JButton();
		buttonAlignItemYCenter.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonAlignItemYCenter.setIcon(iconAlignYCenter);
		buttonAlignItemYCenter.setBackground(toolbar.getBackground());
		buttonAlignItemYCenter.setToolTipText("Align center horizontally");
		buttonAlignItemYCenter.setEnabled(false);
		buttonAlignItemYCenter.setFocusable(false);
		buttonAlignItemYCenter.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonAlignItemYCenter.isEnabled() && bToolbarEnabled) {
					contribution.alignButtonPressed(URI_Item.AlignTypes.YCenter, URI_Item.AlignToType.valueOfLabel((String) alignCombo.getSelectedItem()));
				}				
			}			
		});
		
		buttonAlignItemBottom = new JButton();
		buttonAlignItemBottom.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonAlignItemBottom.setIcon(iconAlignBottom);
		buttonAlignItemBottom.setBackground(toolbar.getBackground());
		buttonAlignItemBottom.setToolTipText("Align bottom");
		buttonAlignItemBottom.setEnabled(false);
		buttonAlignItemBottom.setFocusable(false);
		buttonAlignItemBottom.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonAlignItemBottom.isEnabled() && bToolbarEnabled) {
					contribution.alignButtonPressed(URI_Item.AlignTypes.Bottom, URI_Item.AlignToType.valueOfLabel((String) alignCombo.getSelectedItem()));
				}				
			}			
		});	
		
		toolbar.add(buttonAlignItemTop);
		toolbar.add(createSpacing());
		toolbar.add(buttonAlignItemYCenter);
		toolbar.add(createSpacing());
		toolbar.add(buttonAlignItemBottom);
		toolbar.add(createSpacing());
		
		//add separator
		toolbar.addSeparator();
		toolbar.add(createSpacing());
				
		// The first distribute button also serves as the height reference in updateButtonSizes, so
		// its icon size drives the height of the file and edit buttons.
		buttonDistributeDistanceLeftEdge = new JButton();
		buttonDistributeDistanceLeftEdge.setAlignmentY(Component.CENTER_ALIGNMENT);	
		buttonDistributeDistanceLeftEdge.setIcon(iconDistributeLeftEdge);
		buttonDistributeDistanceLeftEdge.setBackground(toolbar.getBackground());
		buttonDistributeDistanceLeftEdge.setToolTipText("Distribute left edges equidistantly");
		buttonDistributeDistanceLeftEdge.setEnabled(false);
		buttonDistributeDistanceLeftEdge.setFocusable(false);
		buttonDistributeDistanceLeftEdge.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceLeftEdge.isEnabled() && bToolbarEnabled) {
					// Only the distribution kind is sent; the alignment target selected in the
					// combo has no effect on distribute presses.
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.LeftEdge);
				}				
			}			
		});	
		
		buttonDistributeDistanceXCenter = new JButton();
		buttonDistributeDistanceXCenter.setAlignmentY(Component.CENTER_ALIGNMENT);					
		buttonDistributeDistanceXCenter.setIcon(iconDistributeXCenter);
		buttonDistributeDistanceXCenter.setBackground(toolbar.getBackground());
		buttonDistributeDistanceXCenter.setToolTipText("Distribute centers equidistantly horizontally");
		buttonDistributeDistanceXCenter.setEnabled(false);
		buttonDistributeDistanceXCenter.setFocusable(false);
		buttonDistributeDistanceXCenter.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceXCenter.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.XCenter);
				}				
			}			
		});	
		
		buttonDistributeDistanceRightEdge = new JButton();
		buttonDistributeDistanceRightEdge.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonDistributeDistanceRightEdge.setIcon(iconDistributeRightEdge);
		buttonDistributeDistanceRightEdge.setBackground(toolbar.getBackground());
		buttonDistributeDistanceRightEdge.setToolTipText("Distribute right edges equidistantly");
		buttonDistributeDistanceRightEdge.setEnabled(false);
		buttonDistributeDistanceRightEdge.setFocusable(false);
		buttonDistributeDistanceRightEdge.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceRightEdge.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.RightEdge);
				}				
			}			
		});	
		
		buttonDistributeDistanceHorizontalGap = new JButton();
		buttonDistributeDistanceHorizontalGap.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonDistributeDistanceHorizontalGap.setIcon(iconDistributeHorizontalGap);
		buttonDistributeDistanceHorizontalGap.setBackground(toolbar.getBackground());
		buttonDistributeDistanceHorizontalGap.setToolTipText("Make horizontal gaps between items equal");
		buttonDistributeDistanceHorizontalGap.setEnabled(false);
		buttonDistributeDistanceHorizontalGap.setFocusable(false);
		buttonDistributeDistanceHorizontalGap.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceHorizontalGap.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.HorizontalGap);
				}				
			}			
		});	
		
		// Horizontal distribution group: left edge, x-centre, right edge and horizontal gap.
		toolbar.add(buttonDistributeDistanceLeftEdge); 
		toolbar.add(createSpacing());
		toolbar.add(buttonDistributeDistanceXCenter); 
		toolbar.add(createSpacing());
		toolbar.add(buttonDistributeDistanceRightEdge);
		toolbar.add(createSpacing());
		toolbar.add(buttonDistributeDistanceHorizontalGap);
		toolbar.add(createSpacing());
		
		//add separator
		toolbar.addSeparator();
		toolbar.add(createSpacing());	
		
		// Vertical distribution mirrors the horizontal group with top edge, y-centre, bottom edge
		// and vertical gap.
		buttonDistributeDistanceTopEdge = new JButton();
		buttonDistributeDistanceTopEdge.setAlignmentY(Component.CENTER_ALIGNMENT);					
		buttonDistributeDistanceTopEdge.setIcon(iconDistributeTopEdge);
		buttonDistributeDistanceTopEdge.setBackground(toolbar.getBackground());
		buttonDistributeDistanceTopEdge.setToolTipText("Distribute top edges equidistantly");
		buttonDistributeDistanceTopEdge.setEnabled(false);
		buttonDistributeDistanceTopEdge.setFocusable(false);
		buttonDistributeDistanceTopEdge.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceTopEdge.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.TopEdge);
				}				
			}			
		});	
		
		buttonDistributeDistanceYCenter = new JButton();
		buttonDistributeDistanceYCenter.setAlignmentY(Component.CENTER_ALIGNMENT);					
		buttonDistributeDistanceYCenter.setIcon(iconDistributeYCenter);
		buttonDistributeDistanceYCenter.setBackground(toolbar.getBackground());
		buttonDistributeDistanceYCenter.setToolTipText("Distribute centers equidistantly vertically");
		buttonDistributeDistanceYCenter.setEnabled(false);
		buttonDistributeDistanceYCenter.setFocusable(false);
		buttonDistributeDistanceYCenter.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceYCenter.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.YCenter);
				}				
			}			
		});	
		
		buttonDistributeDistanceBottomEdge = new JButton();
		buttonDistributeDistanceBottomEdge.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonDistributeDistanceBottomEdge.setIcon(iconDistributeBottomEdge);
		buttonDistributeDistanceBottomEdge.setBackground(toolbar.getBackground());
		buttonDistributeDistanceBottomEdge.setToolTipText("Distribute bottom edges equidistantly");
		buttonDistributeDistanceBottomEdge.setEnabled(false);
		buttonDistributeDistanceBottomEdge.setFocusable(false);
		buttonDistributeDistanceBottomEdge.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceBottomEdge.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.BottomEdge);
				}				
			}			
		});	
		
		buttonDistributeDistanceVerticalGap = new JButton();
		buttonDistributeDistanceVerticalGap.setAlignmentY(Component.CENTER_ALIGNMENT);			
		buttonDistributeDistanceVerticalGap.setIcon(iconDistributeVerticalGap);
		buttonDistributeDistanceVerticalGap.setBackground(toolbar.getBackground());
		buttonDistributeDistanceVerticalGap.setToolTipText("Make vertical gaps between items equal");
		buttonDistributeDistanceVerticalGap.setEnabled(false);
		buttonDistributeDistanceVerticalGap.setFocusable(false);
		buttonDistributeDistanceVerticalGap.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (buttonDistributeDistanceVerticalGap.isEnabled() && bToolbarEnabled) {
					contribution.distributeButtonPressed(URI_Item.DistributeTypes.VerticalGap);
				}				
			}			
		});	
		
		// The vertical distribute group closes the toolbar; its last button gets no trailing gap.
		toolbar.add(buttonDistributeDistanceTopEdge);
		toolbar.add(createSpacing());
		toolbar.add(buttonDistributeDistanceYCenter);
		toolbar.add(createSpacing());
		toolbar.add(buttonDistributeDistanceBottomEdge);
		toolbar.add(createSpacing());
		toolbar.add(buttonDistributeDistanceVerticalGap);	
		
		// As in buildFileToolBar, this clears only the local names; the images stay reachable
		// through the buttons.
		iconCopy = null;
		iconPaste = null;
		iconDelete = null;
		iconUndo = null;
		iconRedo = null;
		iconToFront = null;
		iconToBack = null;
		iconAlignTop = null;
		iconAlignYCenter = null;
		iconAlignBottom = null;
		iconAlignLeading = null;
		iconAlignXCenter = null;
		iconAlignTrailing = null;
		iconDistributeLeftEdge = null;
		iconDistributeXCenter = null;
		iconDistributeRightEdge = null;
		iconDistributeHorizontalGap = null;
		iconDistributeTopEdge = null;
		iconDistributeYCenter = null;
		iconDistributeBottomEdge = null;
		iconDistributeVerticalGap = null;
		
	}
	
	/**
	 * A new rigid area is created on each call because an AWT component can have only one parent.
	 * Adding one shared instance twice would move it to the later position and leave a single gap.
	 */
	private Component createSpacing() {
		return Box.createRigidArea(spacingSize);
	}

	///////////////////////////////////////////////////////////////////
	
	public void setToolbarEnabled(boolean bEnabled) {
		
		//enable/disable the toolbars themselves
		fileToolBar.setEnabled(bEnabled);
		// Both toolbars are dereferenced here, so this needs both build methods to have run.
		uriItemToolBar.setEnabled(bEnabled);
		
		// The flag is static, so it is shared by every instance of this class: switching it
		// through one instance changes how the listeners and setters of all instances behave.
		bToolbarEnabled = bEnabled; //enable/disable indirect toolbar components through click adapters
		
		//always reset the file buttons as well
		buttonNewFile.setEnabled(bEnabled); 
		// The file buttons follow the flag directly because no other method enables them. Item
		// buttons are left as they are: while the flag is false their listeners ignore presses,
		// and after re-enabling they keep their last state until their setters run again.
		buttonLoadFile.setEnabled(bEnabled);
		buttonSaveFile.setEnabled(bEnabled);
	}
	
	/////////////////// Getter/Setter area ///////////////////
		
	public Point getFileToolbarLocation() {
		// The location is relative to whatever container currently holds the toolbar.
		return fileToolBar.getLocation();
	}
	
	public Point getURIItemToolbarLocation() {
		return uriItemToolBar.getLocation();
	}
	
	public Dimension getFileToolbarPreferredSize() {
		// Computed by the toolbar layout from its current children, so it reflects the height fix
		// only after updateButtonSizes has run.
		return fileToolBar.getPreferredSize();
	}
	
	public Dimension getURIItemToolbarPreferredSize() {
		return uriItemToolBar.getPreferredSize();
	}
	
	public int getFileToolbarOrientation() {
		// Returns the toolbar's own orientation, SwingConstants.HORIZONTAL or VERTICAL.
		return fileToolBar.getOrientation();
	}	
	
	public int getURIItemToolbarOrientation() {
		return uriItemToolBar.getOrientation();
	}
	
	public boolean isFileToolbarDetached() {
		// True only while the toolbar has been dragged out into a floating window of its own.
		return ((BasicToolBarUI) fileToolBar.getUI()).isFloating();
	}
	
	public boolean isURIItemToolbarDetached() {
		// The same floating test, applied to the item toolbar.
		return ((BasicToolBarUI) uriItemToolBar.getUI()).isFloating();
	}
	
	///////////////////////////////////////////////////////////////////
	
	public void setButtonUndoEnabled(boolean bEnabled) {
		// Enables undo only if both the request and the static flag are true. For example, with
		// the toolbars switched off, setButtonUndoEnabled(true) still leaves undo disabled, and it
		// stays so until this is called again after re-enabling.
		buttonUndo.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonRedoEnabled(boolean bEnabled) {
		buttonRedo.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonToFrontEnabled(boolean bEnabled) {
		// The same AND rule applies; each call fully replaces the button's state, so the most
		// recent call wins.
		buttonToFront.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonToBackEnabled(boolean bEnabled) {
		buttonToBack.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonGroupEnabled(boolean bEnabled) {
		buttonGroup.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonUngroupEnabled(boolean bEnabled) {
		buttonUngroup.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonCopyEnabled(boolean bEnabled) {
		// Copy, paste and delete follow the same rule, so a caller wanting them active after
		// setToolbarEnabled(true) must call these setters again.
		buttonCopy.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonPasteEnabled(boolean bEnabled) {
		buttonPaste.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDeleteEnabled(boolean bEnabled) {
		buttonDelete.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonAlignLeadingEnabled(boolean bEnabled) {
		// The align setters change only their button; the combo stays enabled whatever is passed
		// here.
		buttonAlignItemLeading.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonAlignXCenterEnabled(boolean bEnabled) {
		buttonAlignItemXCenter.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonAlignTrailingEnabled(boolean bEnabled) {
		buttonAlignItemTrailing.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonAlignTopEnabled(boolean bEnabled) {
		buttonAlignItemTop.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonAlignYCenterEnabled(boolean bEnabled) {
		buttonAlignItemYCenter.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonAlignBottomEnabled(boolean bEnabled) {
		buttonAlignItemBottom.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeLeftEdgeEnabled(boolean bEnabled) {
		// The enabled state does not change the preferred size this button provides as the
		// reference in updateButtonSizes.
		buttonDistributeDistanceLeftEdge.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeXCenterEnabled(boolean bEnabled) {
		buttonDistributeDistanceXCenter.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeRightEdgeEnabled(boolean bEnabled) {
		buttonDistributeDistanceRightEdge.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeHorizontalGapEnabled(boolean bEnabled) {
		buttonDistributeDistanceHorizontalGap.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeTopEdgeEnabled(boolean bEnabled) {
		buttonDistributeDistanceTopEdge.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeYCenterEnabled(boolean bEnabled) {
		buttonDistributeDistanceYCenter.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeBottomEdgeEnabled(boolean bEnabled) {
		buttonDistributeDistanceBottomEdge.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	public void setButtonDistributeVerticalGapEnabled(boolean bEnabled) {
		// Last of the per-button setters; the file buttons have none and are changed only by
		// setToolbarEnabled.
		buttonDistributeDistanceVerticalGap.setEnabled(bEnabled && bToolbarEnabled);
	}
	
	///////////////////////////////////////////////////////////////////

	
}
