/*
 * The main window: the menu bar (PrivaRa_view), the file and item toolbars (ElriLio_view), the
 * palette of items on the left, the canvas in the middle, and the properties and variables panels
 * on the right.
 */
package URI_Builder;

import CalreVo.URICheckBox;
import CalreVo.URILabel;

import ElriLio.ElriLio_contribution;
import ElriLio.ElriLio_view;

import PrivaRa.PrivaRa_contribution;
import PrivaRa.PrivaRa_view;

import Swing.Style.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * Keeps the window in a static field so other code can reach it through getFrame; each call to
 * buildFrame replaces it with a new frame.
 */
public class URI_Builder_view {

	/**
	 * Null until buildFrame has run, so getFrame returns null before then.
	 */
	private static JFrame frame;

	/**
	 * @return  The main window
	 */
	public static JFrame getFrame() {
		return frame;
	}

	/**
	 * Builds the main window.
	 *
	 * @throws IOException When a toolbar icon cannot be read
	 */
	public void buildFrame(URI_Builder_contribution builder, ElriLio_view elriLioView, ElriLio_contribution elriLioContribution,
			PrivaRa_view privaRaView, PrivaRa_contribution privaRaContribution) throws IOException {
		frame = new JFrame("iSee Ui Builder");
		// Gives URI_Builder_contribution the same frame through its static field before the rest
		// of the window is built.
		URI_Builder_contribution.parentFrame = frame;
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setJMenuBar(privaRaView.buildMenuBar(privaRaContribution));

		// Zero horizontal and vertical gaps place the file and item toolbars side by side from the
		// left edge with no space between them.
		JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolbarPanel.setName("toolbarPanel");
		JToolBar fileToolBar = new JToolBar("File");
		JToolBar uriItemToolBar = new JToolBar("Items");
		elriLioView.buildFileToolBar(fileToolBar, elriLioContribution);
		elriLioView.buildURIItemToolBar(uriItemToolBar, elriLioContribution);
		elriLioView.updateButtonSizes();
		toolbarPanel.add(fileToolBar);
		toolbarPanel.add(uriItemToolBar);

		JPanel palette = new JPanel();
		// A Y_AXIS BoxLayout stacks the check box and label entries top to bottom.
		palette.setLayout(new BoxLayout(palette, BoxLayout.Y_AXIS));
		palette.setBorder(BorderFactory.createTitledBorder("Items"));
		palette.add(URICheckBox.getLibComponent(builder));
		palette.add(GUI.createVerticalSpacing());
		palette.add(URILabel.getLibComponent(builder));
		palette.add(GUI.createVerticalGlue());

		// The canvas sits in a FlowLayout panel, which keeps it at its preferred size instead of
		// stretching it to fill the centre, so the scroll pane added below scrolls once it is
		// larger than the view.
		JPanel canvasHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));
		canvasHolder.add(builder.getCanvas());

		JPanel rightPanel = new JPanel(new BorderLayout());
		JScrollPane propertiesScrollPane = new JScrollPane(builder.getPropertiesPanel());
		propertiesScrollPane.setBorder(BorderFactory.createTitledBorder("Properties"));
		// BorderLayout gives the EAST region this preferred width of 340, and a properties panel
		// taller than 400 scrolls inside it.
		propertiesScrollPane.setPreferredSize(new Dimension(340, 400));
		rightPanel.add(propertiesScrollPane, BorderLayout.CENTER);
		rightPanel.add(builder.getVariablesPanel(), BorderLayout.SOUTH);

		frame.getContentPane().add(toolbarPanel, BorderLayout.NORTH);
		frame.getContentPane().add(palette, BorderLayout.WEST);
		frame.getContentPane().add(new JScrollPane(canvasHolder), BorderLayout.CENTER);
		frame.getContentPane().add(rightPanel, BorderLayout.EAST);
		// pack sizes the frame from the preferred sizes of everything added above, so it must come
		// last; the window is not made visible here.
		frame.pack();
		frame.setLocationRelativeTo(null);
	}
}
