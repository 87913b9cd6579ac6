/*
 * Stand-in for the robot maker's host Swing library (not served by any registry): the teach
 * pendant's checkbox, here a plain JCheckBox in the library's default font.
 */
package UR.Swing.Components;

import UR.Swing.Style.URTypography;

import java.awt.Font;

import javax.swing.JCheckBox;

public class URCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an empty checkbox in the library's default font.
	 */
	public URCheckBox() {
		super();
		setFont(new Font(URTypography.FontFamily.Default.label, URTypography.FontStyle.Default.label,
				URTypography.FontSize.Default.label));
	}
}
