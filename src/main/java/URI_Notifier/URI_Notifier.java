/*
 * The notifications of this session: the non-fatal errors that the builder reported, listed in a
 * dialog opened from the Notifications menu.
 */
package URI_Notifier;

import URI_Builder.URI_Builder_view;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class URI_Notifier {

	private static final ArrayList<String> notifications = new ArrayList<String>();

	/**
	 * Adds a notification to the list.
	 *
	 * @param notification  Text of the notification
	 */
	public static synchronized void addNotification(String notification) {
		notifications.add(notification);
	}

	/**
	 * Opens the dialog with all notifications of this session.
	 */
	public static void openNotifier() {
		ArrayList<String> shown = new ArrayList<String>(notifications);
		if (shown.isEmpty()) {
			shown.add("No notifications");
		}
		JScrollPane scrollPane = new JScrollPane(new JList<String>(shown.toArray(new String[0])));
		scrollPane.setPreferredSize(new Dimension(400, 200));
		JOptionPane.showMessageDialog(URI_Builder_view.getFrame(), scrollPane, "Notifications", JOptionPane.INFORMATION_MESSAGE);
	}
}
