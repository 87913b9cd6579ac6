/*
 * Static helpers that give out new Swing spacer components and fixed sizes, so that layouts share
 * the same gaps. Rigid areas are invisible components with a fixed width or height of 2, 5 or 10
 * pixels, or an amount the caller gives. Glue stretches to take up leftover space in a BoxLayout.
 * Two shared RGB colors are exposed as static fields.
 */
package Swing.Style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

public class GUI
{
	/**
	 * These are public static fields that are not final, so any caller can reassign them, and
	 * every later reader sees the change.
	 */
	public static Color ICGreen = new Color(118, 184, 42);
	public static Color ICGray = new Color(157, 156, 156);
	
	private static final int VERYSMALLSPACING = 2;
	private static final int SMALLSPACING = 5;
	private static final int NORMALSPACING = 10;
	
	public static Component createCustomVerticalSpacing(int spacing)
    {
        // A width of 0 keeps the strut from adding horizontal space; the height is used as given,
        // with no range check.
        return Box.createRigidArea(new Dimension(0, spacing));
    }
    
    public static Component createVerySmallVerticalSpacing()
    {
        return Box.createRigidArea(new Dimension(0, VERYSMALLSPACING));
    }
	
	public static Component createSmallVerticalSpacing()
	{
		return Box.createRigidArea(new Dimension(0, SMALLSPACING));
	}
	
	public static Component createVerticalSpacing()
	{
		return Box.createRigidArea(new Dimension(0, NORMALSPACING));
	}
    
    public static Component createVerticalGlue()
    {
        return Box.createVerticalGlue();
    }
    
    public static Component createCustomHorizontalSpacing(int spacing)
    {
        return Box.createRigidArea(new Dimension(spacing, 0));
    }
    
    public static Component createVerySmallHorizontalSpacing()
    {
        return Box.createRigidArea(new Dimension(VERYSMALLSPACING, 0));
    }
    
    public static Component createSmallHorizontalSpacing()
    {
        return Box.createRigidArea(new Dimension(SMALLSPACING, 0));
    }
    
    public static Component createHorizontalSpacing()
    {
    	return Box.createRigidArea(new Dimension(NORMALSPACING, 0));
    }
    
    public static Component createHorizontalGlue()
    {
        return Box.createHorizontalGlue();
    }
    
    /**
     * A new Dimension is returned on each call, so a caller may change it without affecting other
     * callers.
     */
    public static Dimension getSizeStringTextField()
    {
        return new Dimension(100, 20);
    }
    
    public static Dimension getSizeIntTextField()
    {
        return new Dimension(50, 20);
    }
 }
