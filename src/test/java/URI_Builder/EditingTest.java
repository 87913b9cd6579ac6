/*
 * Exercises the editing commands of one builder shared by every test of the class: delete, copy
 * and paste, stacking order, grouping, alignment, distribution and the floating state of the File
 * toolbar. The design tests call clear first, add checkboxes or labels at fixed points through
 * addNewItem, set the selection through select, run one command and assert on item lists, stacking
 * positions, locations and groups. Most of them then call undo and redo to check that the command
 * can be taken back and done again. Stacking positions count from the front, and a newly added
 * item takes position 0.
 */
package URI_Builder;

import static URI_Builder.TestSupport.*;
import static org.junit.Assert.*;

import CalreVo.URICheckBox;
import CalreVo.URILabel;
import CalreVo.Abstract_Classes.URI_Item;
import CalreVo.Abstract_Classes.URI_Item.AlignToType;
import CalreVo.Abstract_Classes.URI_Item.AlignTypes;
import CalreVo.Abstract_Classes.URI_Item.DistributeTypes;

import ElriLio.ElriLio_view;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToolBarUI;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditingTest {

	/**
	 * Created once in setUp and kept for all tests, so the undo history and anything else that
	 * clear does not reset carries over from one test to the next.
	 */
	static URI_Builder_contribution builder;

	@BeforeClass
	public static void setUp() throws Exception {
		builder = start();
	}

	/**
	 * Adds a checkbox with its top left corner at the given canvas point and returns the new item.
	 */
	private static URI_Item add(int x, int y) {
		return builder.addNewItem(URICheckBox.class, new Point(x, y));
	}

	@Test
	public void undoAndRedoOfDeleteRestoreItemAtItsPosition() throws Exception {
		clear(builder);
		URI_Item a = add(10, 10);
		URI_Item b = add(100, 10);
		select(builder, a);
		builder.deleteSelectedComponentsFromURI();
		assertEquals(Arrays.asList(b), builder.getItems());
		// The first undo brings back the deleted item, and the second undo at the next step takes
		// back the adding of b.
		builder.undo();
		assertSame(builder.getCanvas(), a.getComponent().getParent());
		// a was added before b, so b is in front at 0; the undo has to put a back at 1 behind b,
		// not in front.
		assertEquals(1, builder.getItemPosition(a));
		builder.undo();
		assertEquals(Arrays.asList(a), builder.getItems());
		// Two redos replay the adding of b and the deleting of a, in that order, giving the list
		// with b alone.
		builder.redo();
		builder.redo();
		assertEquals(Arrays.asList(b), builder.getItems());
	}

	@Test
	public void pasteGivesNewIdsOffsetsAndCopiesGroupsAsNewGroups() throws Exception {
		clear(builder);
		URI_Item a = add(10, 10);
		URI_Item b = add(10, 60);
		URI_Item c = add(200, 10);
		select(builder, a, b);
		builder.groupSelectedItems();
		select(builder, a, c);
		// Only a and c are selected, but a's group mate b is copied along with a.
		builder.copySelectedComponents();
		builder.pasteCopiedComponents();
		builder.pasteCopiedComponents();

		// Each paste adds three checkboxes, so IDs _4 to _6 come from the first paste and _7 to _9
		// from the second, which is the paste checked here.
		URI_Item pastedA = builder.getURIItemOnID("URICheckBox_7");
		URI_Item pastedB = builder.getURIItemOnID("URICheckBox_8");
		URI_Item pastedC = builder.getURIItemOnID("URICheckBox_9");
		assertEquals(9, builder.getItems().size());
		// The second paste sits 20 pixels right of and 20 below the original: a at (10, 10) gives
		// (30, 30), and c at (200, 10) gives (220, 30).
		assertEquals(new Point(30, 30), pastedA.getLocation());
		assertEquals(new Point(220, 30), pastedC.getLocation());
		assertTrue(pastedA.isInGroup());
		assertSame(pastedA.getGroup(), pastedB.getGroup());
		// The copied a and b form a new group of their own rather than joining the group of the
		// originals.
		assertNotSame(a.getGroup(), pastedA.getGroup());
		assertFalse(pastedC.isInGroup());
		// Only the items of the latest paste are selected, not those of both pastes.
		assertEquals(3, builder.getSelectedItems().size());
		assertTrue(builder.getSelectedItems().containsAll(Arrays.asList(pastedA, pastedB, pastedC)));

		builder.undo();
		// One undo takes back only the second paste: 9 items minus 3 leaves 6.
		assertEquals(6, builder.getItems().size());
		// deleting a member deletes its group, and undo gives the group back
		select(builder, a);
		builder.deleteSelectedComponentsFromURI();
		assertNull(builder.getURIItemOnID(b.getID()));
		builder.undo();
		assertSame(a.getGroup(), b.getGroup());
		assertTrue(a.isInGroup());
	}

	@Test
	public void frontAndBackKeepTheOrderAmongSelectedItems() throws Exception {
		clear(builder);
		URI_Item a = add(10, 10);
		URI_Item b = add(20, 20);
		URI_Item c = add(30, 30);
		select(builder, a);
		builder.bringSelectedComponentsToFront();
		// Starting order is c, b, a, as each new item goes to the front; bringing a to the front
		// gives a, c, b.
		assertEquals(0, builder.getItemPosition(a));
		select(builder, c);
		builder.bringSelectedComponentsToBack();
		// Sending c to the back gives a, b, c, and the undo at the next step puts c back at 1.
		assertEquals(2, builder.getItemPosition(c));
		builder.undo();
		assertEquals(1, builder.getItemPosition(c));
		builder.redo();
		// order now a, b, c: b and c to the front stay in their order
		select(builder, c, b);
		builder.bringSelectedComponentsToFront();
		// c was selected before b, yet b stays ahead of c, so the move keeps the stacking order of
		// the selected items and ignores the order they were selected in.
		assertEquals(0, builder.getItemPosition(b));
		assertEquals(1, builder.getItemPosition(c));
		assertEquals(2, builder.getItemPosition(a));
	}

	@Test
	public void memberClickSelectsGroupAndUngroupDissolvesOutermostGroup() throws Exception {
		clear(builder);
		URI_Item a = add(10, 10);
		URI_Item b = add(10, 60);
		URI_Item c = add(10, 110);
		select(builder, a, b);
		builder.groupSelectedItems();
		select(builder, a, c);
		builder.groupSelectedItems();
		builder.clearSelection();
		// c is in the outer group together with the inner group of a and b, so a press on c
		// selects all three items.
		mouse(c.getComponent(), MouseEvent.MOUSE_PRESSED, 1, 1, 0);
		assertEquals(3, builder.getSelectedItems().size());

		builder.ungroupSelectedItems();
		// Ungroup dissolves only the outermost group: c comes out, and a and b keep their inner
		// group.
		assertFalse(c.isInGroup());
		assertSame(a.getGroup(), b.getGroup());
		assertTrue(a.isInGroup());
		builder.undo();
		assertTrue(c.isInGroup());
	}

	@Test
	public void alignToCanvasFirstSelectedAndSelectionMovesGroupsAsOne() throws Exception {
		clear(builder);
		URI_Item a = add(10, 10);
		URI_Item b = builder.addNewItem(URILabel.class, new Point(300, 200));
		URI_Item c = add(100, 400);
		select(builder, a, b);
		builder.alignSelectedItems(AlignTypes.Trailing, AlignToType.Canvas);
		// Trailing to the canvas puts each right edge at x 800, the canvas width in this setup,
		// and leaves y as it was.
		assertEquals(new Point(800 - a.getSize().width, 10), a.getLocation());
		assertEquals(new Point(800 - b.getSize().width, 200), b.getLocation());

		select(builder, b, a);
		// b is selected first, so Top aligns a to b's y of 200.
		builder.alignSelectedItems(AlignTypes.Top, AlignToType.FirstSelected);
		assertEquals(200, a.getLocation().y);
		assertEquals(200, b.getLocation().y);

		builder.alignSelectedItems(AlignTypes.Bottom, AlignToType.Canvas);
		builder.groupSelectedItems();
		select(builder, a, c);
		int offset = b.getLocation().x - a.getLocation().x;
		// a and b are grouped and near the right edge, so the leftmost selected x is c's 100; the
		// group moves as one, its left edge lands on 100 and the distance between a and b stays
		// the same.
		builder.alignSelectedItems(AlignTypes.Leading, AlignToType.Selection);
		assertEquals(100, c.getLocation().x);
		assertEquals(100, Math.min(a.getLocation().x, b.getLocation().x));
		assertEquals(offset, b.getLocation().x - a.getLocation().x);
		builder.undo();
		// One undo takes back only the Leading alignment, so a is back at the x set by the
		// Trailing alignment.
		assertEquals(800 - a.getSize().width, a.getLocation().x);
	}

	@Test
	public void distributeSpacesEdgesAndGapsEvenlyFromThreeItems() throws Exception {
		clear(builder);
		URI_Item a = add(0, 0);
		URI_Item b = builder.addNewItem(URILabel.class, new Point(50, 100));
		URI_Item c = add(300, 200);
		// b is made 40 pixels narrower than a, so even gaps and even left edges give different
		// positions.
		b.setNewSize(new Dimension(a.getSize().width - 40, 30));
		select(builder, c, a);
		builder.distributeSelectedItems(DistributeTypes.LeftEdge);
		// With only two items selected there is nothing between the ends to space, and c stays
		// where it was.
		assertEquals(new Point(300, 200), c.getLocation());

		select(builder, c, b, a);
		builder.distributeSelectedItems(DistributeTypes.LeftEdge);
		// The left edges at 0 and 300 stay fixed and b's left edge goes halfway to 150, while its
		// y of 100 does not change.
		assertEquals(new Point(150, 100), b.getLocation());
		assertEquals(new Point(0, 0), a.getLocation());

		builder.distributeSelectedItems(DistributeTypes.HorizontalGap);
		int gap = b.getLocation().x - a.getSize().width;
		assertEquals(gap, c.getLocation().x - b.getLocation().x - b.getSize().width);
		// If a and c share the width w, the gap is (300 - w - (w - 40)) / 2 = 170 - w, which puts
		// b at x 170 rather than 150.
		assertNotEquals(150, b.getLocation().x);
		assertEquals(300, c.getLocation().x);
		builder.undo();
		assertEquals(150, b.getLocation().x);
	}

	@Test
	public void toolbarCountsAsDetachedOnlyWhileFloating() throws Exception {
		// Reaches the ElriLio view through the named fields of the builder, since the test asks it
		// for the toolbar state.
		ElriLio_view view = field(field(builder, "elriLioContribution"), "view");
		JToolBar toolBar = find(URI_Builder_view.getFrame().getContentPane(), JToolBar.class, "File");
		Container dock = toolBar.getParent();
		BasicToolBarUI ui = (BasicToolBarUI) toolBar.getUI();
		// All moves run on the event dispatch thread; another panel or another frame as the parent
		// does not count as detached, only floating through the toolbar UI does, and index 0 puts
		// the toolbar back first in its dock.
		SwingUtilities.invokeAndWait(() -> {
			new JPanel().add(toolBar);
			assertFalse(view.isFileToolbarDetached());
			new JFrame().getContentPane().add(toolBar);
			assertFalse(view.isFileToolbarDetached());
			dock.add(toolBar, 0);
			ui.setFloating(true, null);
			assertTrue(view.isFileToolbarDetached());
			ui.setFloating(false, null);
			assertFalse(view.isFileToolbarDetached());
		});
	}
}
