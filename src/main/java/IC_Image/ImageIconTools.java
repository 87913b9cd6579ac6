/*
 * Image icon helpers: decoding a stream into an icon and scaling an icon into a box.
 */
package IC_Image;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageIconTools {

	/**
	 * Decodes an image stream and closes it.
	 *
	 * @param stream        Stream of a PNG or JPEG image
	 * @return              The decoded icon
	 * @throws IOException  When the stream holds no readable image
	 */
	public static ImageIcon getIcon(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			BufferedImage image = ImageIO.read(in);
			if (image == null) {
				throw new IOException("Unreadable image");
			}
			return new ImageIcon(image);
		}
	}

	/**
	 * Scales an icon to the given size.
	 *
	 * @param icon               Icon to scale
	 * @param bKeepAspectRatio   true to fit the icon inside size with its own proportions
	 * @param size               Size of the result (or the box to fit in)
	 * @return                   A new, scaled icon
	 */
	public static ImageIcon getScaledImageIcon(ImageIcon icon, boolean bKeepAspectRatio, Dimension size) {
		int width = size.width;
		int height = size.height;
		if (bKeepAspectRatio && icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
			double scale = Math.min((double) size.width / icon.getIconWidth(), (double) size.height / icon.getIconHeight());
			width = Math.max(1, (int) Math.round(icon.getIconWidth() * scale));
			height = Math.max(1, (int) Math.round(icon.getIconHeight() * scale));
		}
		return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}
}
