/*
 * An item that shows a text in a font. The text row of the properties panel can carry the font
 * editors (family, style, size, underline); each font change is one UndoableFontEdit.
 */
package CalreVo.Abstract_Classes;

import Swing.Style.URIFont;

import URI_Builder.URI_Builder_contribution;

import UndoRedo.URI_TextItem.UndoableFontEdit;

import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extends the base item with a text and a font, which initializeComponent pushes onto the
 * component after the general values through two more hooks of the subclass. The text row of the
 * properties panel can also carry family, style, size and underline editors; a change in any of
 * them builds a new font from all four editors, applies it and hands the builder one
 * UndoableFontEdit. Text and font are written as extra XML elements. When reading XML or
 * converting an older item, they are set before the base method runs, because that method ends by
 * pushing every value onto the component.
 */
public abstract class URI_TextItem extends URI_Item {

	/**
	 * The combo index serves as the font style value: Font.PLAIN is 0, BOLD 1, ITALIC 2 and
	 * BOLD|ITALIC 3, so "Bold italic" at index 3 matches getStyle() of 3.
	 */
	private static final String[] FONT_STYLES = { "Plain", "Bold", "Italic", "Bold italic" };

	protected String text;
	protected URIFont font;

	/**
	 * @param id             Unique id of the item
	 * @param rootPanelComp  The canvas the item is placed on
	 */
	public URI_TextItem(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
	}

	protected abstract void setNewTextToComponent(String newText);

	protected abstract void setNewFontToComponent(Font newFont);

	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		text = "Text";
		font = new URIFont();
	}

	@Override
	protected void initializeComponent() {
		super.initializeComponent();
		// Text and font go to the component after the base values.
		setNewTextToComponent(text);
		setNewFontToComponent(font.getFont());
	}

	public String getText() {
		return text;
	}

	public void setNewText(String newText) {
		text = newText;
		setNewTextToComponent(newText);
	}

	public URIFont getFont() {
		return font;
	}

	/**
	 * @param newFont  The font to show; kept as given
	 */
	public void setNewFont(URIFont newFont) {
		font = newFont;
		setNewFontToComponent(newFont.getFont());
	}

	/**
	 * The text row, with the font editors when bWithFont is true.
	 */
	protected JPanel getPropertyText(boolean bWithFont, final URI_Builder_contribution contribution) {
		// A one-element array lets the change lambda reach a field that the same createTextField
		// call creates; a plain local would not yet be assigned inside the lambda.
		final JTextField[] field = new JTextField[1];
		field[0] = createTextField("PropertyText", text, () -> {
			final String oldText = text;
			final String newText = field[0].getText();
			// Both Enter and focus loss run this check, so leaving the field without editing adds
			// no edit.
			if (!newText.equals(oldText)) {
				applyEdit(contribution, "Text change", () -> setNewText(oldText), () -> setNewText(newText));
			}
		});
		if (!bWithFont) {
			return createPropertyRow("Text", field[0]);
		}
		final JComboBox<String> familyCombo = new JComboBox<String>(URIFont.getAvailableFonts());
		familyCombo.setName("PropertyFontFamily");
		// The editors are filled before any listener is added, so building the panel records no
		// edit.
		familyCombo.setSelectedItem(font.getFontFamilyName());
		final JComboBox<String> styleCombo = new JComboBox<String>(FONT_STYLES);
		styleCombo.setName("PropertyFontStyle");
		styleCombo.setSelectedIndex(font.getFont().getStyle());
		final JSpinner sizeSpinner = createSpinner("PropertyFontSize", font.getFont().getSize(), 1, 200);
		final JCheckBox underlineBox = new JCheckBox("U", font.isUnderlineFontActive());
		underlineBox.setName("PropertyFontUnderline");
		// Every editor change reads all four editors. For example, a size change from 12 to 14
		// keeps the selected family, style and underline.
		Runnable fontChange = () -> {
			URIFont newFont = new URIFont(font);
			newFont.setNewFontFamily((String) familyCombo.getSelectedItem());
			newFont.setNewFontStyle(styleCombo.getSelectedIndex());
			newFont.setNewFontSize((Integer) sizeSpinner.getValue());
			newFont.setUnderlineFontStyle(underlineBox.isSelected());
			// The edit is built before setNewFont so that it captures the current font object as
			// the old value.
			UndoableFontEdit edit = new UndoableFontEdit(this, font, newFont, true);
			setNewFont(newFont);
			contribution.addEdit(edit);
		};
		familyCombo.addActionListener(e -> fontChange.run());
		styleCombo.addActionListener(e -> fontChange.run());
		sizeSpinner.addChangeListener(e -> fontChange.run());
		underlineBox.addActionListener(e -> fontChange.run());
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.setBackground(PANEL_BACKGROUND);
		panel.add(createPropertyRow("Text", field[0]));
		panel.add(createPropertyRow("Font", familyCombo));
		panel.add(createPropertyRow("Font style", styleCombo, sizeSpinner, underlineBox));
		return panel;
	}

	@Override
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document, ArrayList<String> listOfFailedWritings) {
		super.getGeneralURIXMLInfo(xmlURIComponent, document, listOfFailedWritings);
		addXMLElement(xmlURIComponent, document, "Text", text);
		addXMLElement(xmlURIComponent, document, "FontFamily", font.getFontFamilyName());
		addXMLElement(xmlURIComponent, document, "FontStyle", Integer.toString(font.getFont().getStyle()));
		addXMLElement(xmlURIComponent, document, "FontSize", Integer.toString(font.getFont().getSize()));
		// The underline flag is stored as the integer attribute that applyXML passes back to the
		// URIFont constructor.
		addXMLElement(xmlURIComponent, document, "FontUnderline", Integer.toString(font.getUnderlineAttribute()));
	}

	@Override
	protected void applyXML(Node componentXMLNode) {
		// Text and font are set before super.applyXML, because its closing initializeComponent
		// pushes them to the component. Missing font elements make parseInt throw.
		text = getXMLValue(componentXMLNode, "Text");
		font = new URIFont(getXMLValue(componentXMLNode, "FontFamily"),
				Integer.parseInt(getXMLValue(componentXMLNode, "FontStyle")),
				Integer.parseInt(getXMLValue(componentXMLNode, "FontSize")),
				Integer.parseInt(getXMLValue(componentXMLNode, "FontUnderline")));
		super.applyXML(componentXMLNode);
	}

	@Override
	protected void copyGeneralProperties(URI_Item copy) {
		super.copyGeneralProperties(copy);
		((URI_TextItem) copy).text = text;
		((URI_TextItem) copy).font = new URIFont(font);
	}

	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		// As in applyXML, these are read first so the base method's initializeComponent shows
		// them.
		text = (String) oldURI_Items_class.getMethod("getText").invoke(old_uri_item);
		font = new URIFont((Font) oldURI_Items_class.getMethod("getFont").invoke(old_uri_item));
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
	}
}
