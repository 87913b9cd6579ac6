/*
 * Wraps a java.awt.Font together with the family name the caller asked for, and makes a fixed set
 * of bundled DejaVu families usable in the program. init() must run once first: it registers
 * whichever of the six families the local graphics environment lacks, and it fills the static list
 * that isFontFamilyInstalled and getFontFamily consult. Every setter rebuilds the Font from
 * family, style and size, which drops derived attributes, so each setter reads the underline state
 * before the rebuild and reapplies it after. The underline state is kept as the integer value of
 * TextAttribute.UNDERLINE, with -1 meaning none.
 */
package Swing.Style;

import IC_File.IC_File;

import UR.Swing.Style.URTypography;

import URI_Builder.URI_Builder_contribution;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class includes an encapsulated standard java Font.
 * You need to call this class static {@link #init()} method once at the beginning of this program !
 * 
 */
public class URIFont 
{
	/**
	 * Only init() fills this array, and it stays null until then: isFontFamilyInstalled and
	 * getFontFamily throw NullPointerException if called earlier, and getAvailableFonts returns
	 * null.
	 */
	private static String[] availableFontFamilies;
	
	/**
	 * Every setter replaces this field rather than changing it, since Font is immutable; a caller
	 * holding an earlier getFont() result keeps the old object.
	 */
	private Font font;
	
	/**
	 * Set from the requested name in the four-argument constructor and in setNewFontFamily, never
	 * from the built Font, so it may differ from font.getFamily() when that name does not resolve
	 * to an available family.
	 */
	private String fontFamilyName;
	
	
	/**
	 * Static init() method for this class.
	 * Call this method once at the beginning of this application.
	 * This method loads the bundled UR fonts whose families are missing and
	 * registers them with the local graphics environment.
	 */
	public static void init() 
	{
		// Each family is checked against the names known before any registration, and its files
		// are read through the class loader of URI_Builder_contribution. All files of one family
		// share one try block, so a failing file skips the remaining files of that family but not
		// the later families, and the exception is passed to throwError with false.
		GraphicsEnvironment ge =
	    		GraphicsEnvironment.getLocalGraphicsEnvironment();
	    
	    List<String> fontFamilies = Arrays.asList(ge.getAvailableFontFamilyNames());
	    ArrayList<String> allInstalledFontFamilies = new ArrayList<String>();
	    
	    if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSans.label))
	    {
	        try {
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSans.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSans-Bold.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSans-BoldOblique.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSans-Oblique.ttf")));
			} catch (FontFormatException e) {
				URI_Builder_contribution.throwError(e, false);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, false);
			}
	    }
	    
	    if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSansCondensed.label))
	    {
	        try {
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansCondensed.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansCondensed-Bold.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansCondensed-BoldOblique.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansCondensed-Oblique.ttf")));
			} catch (FontFormatException e) {
				URI_Builder_contribution.throwError(e, false);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, false);
			}
	    }
	    
	    // Only one bundled file is registered for this family.
	    if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSansLight.label))
	    {
	        try {
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSans-ExtraLight.ttf")));
			} catch (FontFormatException e) {
				URI_Builder_contribution.throwError(e, false);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, false);
			}
	    }
	    
	    if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSansMono.label))
	    {
	        try {
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansMono.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansMono-Bold.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansMono-BoldOblique.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSansMono-Oblique.ttf")));
			} catch (FontFormatException e) {
				URI_Builder_contribution.throwError(e, false);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, false);
			}
	    }
	    
	    if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSerif.label))
	    {
	        try {
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerif.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerif-Bold.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerif-BoldItalic.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerif-Italic.ttf")));
			} catch (FontFormatException e) {
				URI_Builder_contribution.throwError(e, false);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, false);
			}
	    }
	    
	    if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSerifCondensed.label))
	    {
	        try {
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerifCondensed.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerifCondensed-Bold.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerifCondensed-BoldItalic.ttf")));
				ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, 
						IC_File.getResourceInputStream
							(URI_Builder_contribution.class.getClassLoader(),
									 "URFonts/DejaVuSerifCondensed-Italic.ttf")));
			} catch (FontFormatException e) {
				URI_Builder_contribution.throwError(e, false);
			} catch (IOException e) {
				URI_Builder_contribution.throwError(e, false);
			}
	    }
	    
	    // These six labels are added unconditionally, whether the family was already on the
	    // system, was just registered, or failed to register.
	    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSans.label);
	    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansCondensed.label);
	    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansLight.label);
	    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansMono.label);
	    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSerif.label);
	    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSerifCondensed.label);
	    
	    availableFontFamilies = allInstalledFontFamilies.toArray(new String[0]);
	}
	
	
	
	/**
	 * 
	 * @return
	 * 		 	Name Labels of all font families that are available in this application.
	 */
	public static String[] getAvailableFonts()
	{
		// Returns the internal array itself, so writes to its elements change what
		// isFontFamilyInstalled sees.
		return availableFontFamilies;
	}
	
	
	
	/**
	 * 
	 * @param fontFamily
	 * 			Name of the font family to test.
	 * @return
	 * 			Boolean true if this font family is available by this application.
	 * 			Otherwise return boolean false.
	 */
	public static boolean isFontFamilyInstalled(String fontFamily)
	{
		// A linear search using exact, case-sensitive equals; a null argument never matches, so it
		// gives false.
		boolean bInstalled = false;
		
		for(String fontFamily_i : availableFontFamilies)
		{
			if(fontFamily_i.equals(fontFamily))
			{
				bInstalled = true;
				break;
			}
		}
		
		return bInstalled;
	}
	
	
	
	/**
	 * 
	 * @return
	 * 			Default startup font that should be used for all visible
	 * 			man machine interface elements of the IC-Suite.
	 */
	public static Font getDefaultFont()
	{
		// Builds a new Font on each call from the Default entries of URTypography, without an
		// underline attribute.
		return new Font(URTypography.FontFamily.Default.label, 
						URTypography.FontStyle.Default.label, 
						URTypography.FontSize.Default.label);
	}
	
	
	
	/**
	 * Constructor.
	 * 
	 */
	public URIFont() 
	{
		// Delegates through URIFont(Font), so the underline state of the default font, -1 when
		// absent, is copied as well.
		this(getDefaultFont());
	}
	
	
	
	/**
	 * Constructor.
	 * 
	 * @param font
	 * 			Initial font.
	 */
	public URIFont(Font font) 
	{
		// Splits the given Font into family, style, size and underline value; no other attribute
		// of that Font is carried over.
		this(font.getFamily(), font.getStyle(), font.getSize(), getUnderlineAttribute(font));
	}
	
	
	
	/**
	 * Constructor.
	 * 
	 * @param font
	 * 		Initial font.
	 */
	public URIFont(URIFont font) 
	{
		// The copy takes its fontFamilyName from the other object's resolved Font family, not from
		// that object's stored fontFamilyName.
		this(font.getFont().getFamily(), font.getFont().getStyle(), font.getFont().getSize(),
				getUnderlineAttribute(font));
	}
	
	
	
	/**
	 * Constructor.
	 * 
	 * @param fontFamily
	 * 		Font family to instance.
	 * @param fontStyle
	 * 		Style of the font to instance.
	 * @param fontSize
	 * 		Size of the font to instance.
	 * @param fontUnderline
	 * 		Underline attribute of the font to instance.
	 * 		Value set in {@link #getUnderlineAttribute()} methods.
	 */
	public URIFont(String fontFamily, int fontStyle, int fontSize, int fontUnderline) 
	{
		this.fontFamilyName = fontFamily;
		
		// The underline value is used as given; getUnderlineAttribute treats -1, or the lack of an
		// Integer value, as not underlined.
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		fontAttributes.put(TextAttribute.UNDERLINE, fontUnderline);
		
		// The plain Font is built first and then derived with the attribute map, because the
		// three-argument constructor accepts no attributes.
		this.font = new Font(fontFamily, fontStyle, fontSize).deriveFont(fontAttributes);
	}
	
	
	
	/**
	 * 
	 * @return
	 * 		Encapsulated font.
	 */
	public Font getFont() 
	{
		return font;
	}
	
	
	
	/**
	 * change font family of this font.
	 * 
	 * @param newFontFamily
	 * 		New font family to set.
	 */
	public void setNewFontFamily(String newFontFamily) 
	{
		// Read before the rebuild, because the new Font below has no underline attribute;
		// reapplying the state keeps, for example, an underlined 12-point font underlined after a
		// family change.
		boolean bUnderlineActive = isUnderlineFontActive();
		this.fontFamilyName = newFontFamily;
		this.font = new Font(newFontFamily, this.font.getStyle(), this.font.getSize());
		setUnderlineFontStyle(bUnderlineActive);
	}
	
	
	
	/**
	 * change font style of this font.
	 * 
	 * @param newFontStyle
	 * 		New font style to set.
	 */
	public void setNewFontStyle(int newFontStyle) 
	{
		boolean bUnderlineActive = isUnderlineFontActive();
		// The family comes from the current Font, not from fontFamilyName, so the family that
		// actually resolved is kept.
		this.font = new Font(this.font.getFamily(), newFontStyle, this.font.getSize());
		setUnderlineFontStyle(bUnderlineActive);
	}
	
	
	
	/**
	 * change font size of this font.
	 * 
	 * @param newFontSize
	 * 		New font size to set.
	 */
	public void setNewFontSize(int newFontSize) 
	{
		// Same order as the other setters: read the underline state, rebuild, then reapply; the
		// size is used without checks.
		boolean bUnderlineActive = isUnderlineFontActive();
		this.font = new Font(font.getFamily(), font.getStyle(), newFontSize);
		setUnderlineFontStyle(bUnderlineActive);
	}
	
	
	
	/**
	 * 
	 * @param bUnderline
	 * 		if true, underline this font. 
	 * 		otherwise remove underline style of this font.
	 */
	public void setUnderlineFontStyle(boolean bUnderline)
	{
		// A new map holding only UNDERLINE, so deriveFont changes that one attribute and keeps the
		// other attributes of the current Font.
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		
		if(bUnderline)
		{
			fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		}
		else
		{
			// -1 marks no underline, the value that isUnderlineFontActive tests against.
			fontAttributes.put(TextAttribute.UNDERLINE, -1);
		}
		
		this.font = this.font.deriveFont(fontAttributes);
	}
	
	
	
	/**
	 * 
	 * @return
	 * 		User set font family of this font. this method returns family of this font if its
	 * 		font family is available in this application. otherwise it returns null.
	 */
	public String getFontFamily() 
	{
		// Checks against the application list from init(), not the system: a font whose resolved
		// family is none of the six labels gives null, even if the system has that family.
		return isFontFamilyInstalled(font.getFamily()) ? font.getFamily() : null;
	}
	
	
	
	/**
	 * 
	 * @return
	 * 		Label name of the font family of this font.
	 */
	public String getFontFamilyName() 
	{
		// Returns the stored requested name, which is still set when getFontFamily returns null.
		return fontFamilyName;
	}
	
	
	
	/**
	 * 
	 * @param fontStyle
	 * 		Style value to test.
	 * 	
	 * @return
	 * 		True if this font style shares any style bit with the input font style to test.
	 * 		Otherwise return false.
	 */
	public boolean isFontActive(int fontStyle)
	{
		// Bitwise test: with style BOLD|ITALIC (3) and argument ITALIC (2), 3 & 2 = 2 > 0 gives
		// true. Font.PLAIN is 0, so testing it always gives false, even for a plain font.
		return (font.getStyle() & fontStyle) > 0;
	}
	
	
	
	/**
	 * 
	 * @return
	 * 		Value that defines the underline attribute of this font.
	 * 		Return value is the int constant TextAttribute.UNDERLINE_LOW_ONE_PIXEL if
	 * 		it is underlined and -1 if not.
	 * 		
	 */
	public int getUnderlineAttribute()
	{
		return getUnderlineAttribute(font);
	}
	
	
	/**
	 * 
	 * @param font
	 * 			Font to test.
	 * 
	 * @return
	 * 		Underline status of the input font.
	 * 		View {@link #getUnderlineAttribute()} for more infos.
	 */
	public static int getUnderlineAttribute(URIFont font)
	{
		// Reads the private field of the given object directly; a null argument throws
		// NullPointerException.
		return getUnderlineAttribute(font.font);
	}
	
	
	
	/**
	 * 
	 * @param font
	 * 			Font to test.
	 * 
	 * @return
	 * 		Underline status of the input font.
	 * 		View {@link #getUnderlineAttribute()} for more infos.
	 */
	public static int getUnderlineAttribute(Font font)
	{
		// An absent UNDERLINE entry and a value that is not an Integer both yield -1.
		Map<TextAttribute, ?> fontAttributes = font.getAttributes();
        Object underlineValue = fontAttributes.get(TextAttribute.UNDERLINE);
        if (underlineValue instanceof Integer)
        	return (Integer)underlineValue;
        
        return -1;
	}
	
	
	/**
	 * 
	 * @return
	 * 		true if this font is underlined.
	 */
	public boolean isUnderlineFontActive()
	{
		// Any value of zero or more counts as underlined, so both UNDERLINE_ON and
		// UNDERLINE_LOW_ONE_PIXEL report true; only -1 or lower reports false.
		return getUnderlineAttribute() > -1;
	}
	
}
