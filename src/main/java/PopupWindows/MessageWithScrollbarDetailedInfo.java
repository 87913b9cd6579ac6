/*
 * A message dialog with a scrollable list of details under the message.
 */
package PopupWindows;

import URI_Builder.URI_Builder_contribution;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MessageWithScrollbarDetailedInfo {

	/**
	 * Kinds of question the dialog asks.
	 */
	public enum MessageWithScrollbarTypes {
		Yes_No
	}

	/**
	 * Shows the message with its details and waits for an answer.
	 *
	 * @param message       Message, lines separated by \n
	 * @param title         Title of the dialog
	 * @param detailedInfo  Lines shown in the scrollable list
	 * @param type          Kind of question
	 * @param choices       Labels of the answer buttons
	 * @return              Index of the chosen button, -1 when the dialog was closed
	 */
	public static int show(String message, String title, ArrayList<String> detailedInfo,
			MessageWithScrollbarTypes type, String[] choices) {
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.add(new JLabel("<html>" + message.replace("\n", "<br>") + "</html>"), BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(new JList<String>(detailedInfo.toArray(new String[0])));
		scrollPane.setPreferredSize(new Dimension(300, 100));
		panel.add(scrollPane, BorderLayout.CENTER);
		return JOptionPane.showOptionDialog(URI_Builder_contribution.parentFrame, panel, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);
	}
}
