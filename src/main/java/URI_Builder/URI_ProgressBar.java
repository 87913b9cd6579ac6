/*
 * Progress of long loads (opening a file), shown in a small window while it runs.
 */
package URI_Builder;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class URI_ProgressBar {

	private static JDialog progressDialog;
	private static JProgressBar progressBar;

	/**
	 * Shows the given progress; 0 opens the window, 100 or more closes it.
	 *
	 * @param progress  Progress in percent
	 */
	public static void updateProgress(int progress) {
		if (GraphicsEnvironment.isHeadless() || URI_Builder_contribution.parentFrame == null) {
			return;
		}
		if (progressDialog == null) {
			progressBar = new JProgressBar(0, 100);
			progressBar.setStringPainted(true);
			progressDialog = new JDialog(URI_Builder_contribution.parentFrame, "Loading", false);
			progressDialog.add(progressBar);
			progressDialog.setSize(300, 60);
			progressDialog.setLocationRelativeTo(URI_Builder_contribution.parentFrame);
		}
		progressBar.setValue(progress);
		progressDialog.setVisible(progress < 100);
		progressBar.paintImmediately(progressBar.getBounds());
	}
}
