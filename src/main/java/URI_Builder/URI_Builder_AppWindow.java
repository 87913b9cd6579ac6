/*
 * The start of the iSee Ui Builder: registers the fonts, creates the views and contributions,
 * joins them and shows the main window.
 */
package URI_Builder;

import ElriLio.ElriLio_contribution;
import ElriLio.ElriLio_view;

import PrivaRa.PrivaRa_contribution;
import PrivaRa.PrivaRa_view;

import Swing.Style.URIFont;

import java.io.IOException;

import javax.swing.SwingUtilities;

public class URI_Builder_AppWindow {

	/**
	 * Creates and joins the views and contributions of the main window (not yet shown).
	 *
	 * @return              The builder contribution
	 * @throws IOException  When a resource cannot be read
	 */
	public static URI_Builder_contribution createWindow() throws IOException {
		URI_Builder_view view = new URI_Builder_view();
		URI_Builder_contribution builder = new URI_Builder_contribution(view);
		ElriLio_view elriLioView = new ElriLio_view();
		ElriLio_contribution elriLioContribution = new ElriLio_contribution(elriLioView, builder);
		PrivaRa_view privaRaView = new PrivaRa_view();
		PrivaRa_contribution privaRaContribution = new PrivaRa_contribution(privaRaView, builder);
		builder.setContributions(elriLioContribution, privaRaContribution);
		view.buildFrame(builder, elriLioView, elriLioContribution, privaRaView, privaRaContribution);
		builder.start();
		return builder;
	}

	/**
	 * Starts the program.
	 */
	public static void main(String[] args) {
		URIFont.init();
		SwingUtilities.invokeLater(() -> {
			try {
				createWindow();
				URI_Builder_view.getFrame().setVisible(true);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, true);
			}
		});
	}
}
