package URI_Builder;

import CalreVo.Abstract_Classes.URI_Item;

import Swing.Style.URIFont;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as URI_Builder_AppWindow joins it, in a fresh application folder, and drives
 * it: mouse events, components by name, dialogs answered.
 */
public class TestSupport {

	public static File appFolder;

	/** Starts the builder in a new application folder. */
	public static URI_Builder_contribution start() throws Exception {
		appFolder = Files.createTempDirectory("iseeui-test").toFile();
		System.setProperty("iseeui.appfolder", appFolder.getPath());
		URIFont.init();
		return restart();
	}

	/** Starts the builder again in the same application folder, as at the next start. */
	public static URI_Builder_contribution restart() throws Exception {
		URI_Properties.URI_Properties.reload();
		AtomicReference<URI_Builder_contribution> builder = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				builder.set(URI_Builder_AppWindow.createWindow());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return builder.get();
	}

	/** Starts a new design, answering No to saving the changes. */
	public static void clear(URI_Builder_contribution builder) throws Exception {
		boolean bUnsaved = field(builder, "bUnsavedChanges");
		if (bUnsaved && !builder.getItems().isEmpty()) {
			answer(JOptionPane.NO_OPTION);
		}
		builder.createNewFile();
		flush();
	}

	/** Selects the items (their groups with them), in this order. */
	public static void select(URI_Builder_contribution builder, URI_Item... items) {
		builder.clearSelection();
		for (URI_Item item : items) {
			builder.addURIItemToSelection(item);
		}
	}

	/** Lets queued Swing work (the selection) run. */
	public static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Sends a mouse event to a component; screen coordinates equal component coordinates. */
	public static void mouse(Component component, int id, int x, int y, int modifiers) {
		component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), modifiers, x, y, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Finds the first component of a type (and name, when given) under a container. */
	public static <T> T find(Container root, Class<T> type, String name) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && (name == null || name.equals(child.getName())
					|| (child instanceof JComponent && name.equals(((JComponent) child).getToolTipText())))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Reads a private field, to reach the parts the builder joins. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	/**
	 * Answers the next option dialog with value, from another thread, and returns the dialog's
	 * message once answered.
	 */
	public static AtomicReference<String> answer(final Object value) {
		final AtomicReference<String> message = new AtomicReference<>();
		whenShown(JOptionPane.class, pane -> {
			message.set(String.valueOf(pane.getMessage()));
			pane.setValue(value);
		});
		return message;
	}

	/** Approves the next file chooser with file, from another thread. */
	public static void choose(final File file) {
		whenShown(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Waits, on another thread, for a showing dialog that holds a component of the type, and acts on it. */
	private static <T> void whenShown(final Class<T> type, final Consumer<T> action) {
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window window : Window.getWindows()) {
					T found = window instanceof JDialog && window.isShowing() ? find((JDialog) window, type, null) : null;
					if (found != null) {
						SwingUtilities.invokeLater(() -> action.accept(found));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Point of a component in the coordinates of another. */
	public static Point at(Component from, int x, int y, Component to) {
		return SwingUtilities.convertPoint(from, new Point(x, y), to);
	}
}
