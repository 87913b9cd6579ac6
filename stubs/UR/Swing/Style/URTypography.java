/*
 * Stand-in for the robot maker's host Swing library (not served by any registry): the typography
 * values of the teach pendant, the DejaVu families that the program bundles, the font styles and
 * the font sizes, each with its Swing value in label.
 */
package UR.Swing.Style;

import java.awt.Font;

public class URTypography {

	/**
	 * Font families; label is the family name that java.awt.Font knows.
	 */
	public enum FontFamily {
		DejaVuSans("DejaVu Sans"),
		DejaVuSansCondensed("DejaVu Sans Condensed"),
		DejaVuSansLight("DejaVu Sans Light"),
		DejaVuSansMono("DejaVu Sans Mono"),
		DejaVuSerif("DejaVu Serif"),
		DejaVuSerifCondensed("DejaVu Serif Condensed"),
		Default("DejaVu Sans");

		public final String label;

		FontFamily(String label) {
			this.label = label;
		}
	}

	/**
	 * Font styles; label is the java.awt.Font style.
	 */
	public enum FontStyle {
		Default(Font.PLAIN);

		public final int label;

		FontStyle(int label) {
			this.label = label;
		}
	}

	/**
	 * Font sizes; label is the point size.
	 */
	public enum FontSize {
		Default(14);

		public final int label;

		FontSize(int label) {
			this.label = label;
		}
	}
}
