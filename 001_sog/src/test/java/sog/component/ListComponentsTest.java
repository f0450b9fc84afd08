/*
 * Checks the list components and KLogic on a form started through TestMain. Each test moves with
 * the arrow keys 16 to 19 and picks with 20, then reads back the selected index, the posted event
 * 5 with its source component, and the drawn text and pixels. items and grid build the shared
 * data. Some tests give the form its own eventsEx, which first calls the recording one and then,
 * on key 5, swaps a list's items or opens dialogs.
 */
package sog.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sog.component.TestMain.pixel;
import static sog.component.TestMain.press;
import static sog.component.TestMain.start;
import static sog.component.TestMain.waitFor;

import java.util.Vector;

import org.junit.Test;

import com.ixvano.ui.Launcher;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.DataColumns;
import sog.fw.DataItem;
import sog.fw.Event;

/** The list components on a form: KGrid, KImageList, KMenuList, KDock, KSlideButton, KListBox, and KLogic behind its dialog. */
public class ListComponentsTest {

	/**
	 * DataItem i gets code i and key "item" + i, so the asserts below read codes and keys straight
	 * from positions.
	 */
	static Vector items(int n) {
		Vector v = new Vector();
		for (int i = 0; i < n; i++) v.addElement(new DataItem(i, "item" + i, null));
		return v;
	}

	static KGrid grid(int y) throws Exception {
		KGrid g = new KGrid(0, y, 300, 200);
		// The column widths 60 + 120 + 100 = 280 fit inside the 300-wide grid.
		g.setColumns(new DataColumns[] { new DataColumns(60, "No"), new DataColumns(120, "Name"), new DataColumns(100, "Pic") });
		g.setGridColor(KGraphics.getRGB(200, 200, 200));
		Vector rows = new Vector();
		// The first row's name holds a newline and its third cell an array of one red 8x8 image,
		// so that row is drawn two lines high with the picture. The other rows put "-" there.
		rows.addElement(new Object[] { "1", "alpha\nbeta", new KImage[] { DisplayComponentsTest.redImage(8, 8) } });
		rows.addElement(new Object[] { "2", "gamma", "-" });
		rows.addElement(new Object[] { "3", "delta", "-" });
		g.setItems(rows);
		return g;
	}

	/** Dark pixels in the device rectangle */
	static int dark(int x0, int y0, int x1, int y1) {
		java.awt.image.BufferedImage screen = Launcher.screen();
		int n = 0;
		// A pixel counts as dark when every channel is below 64. The mask 0xc0c0c0 keeps the top
		// two bits of each channel, so 0x3f3f3f counts and 0x404040 does not.
		for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) if ((screen.getRGB(x, y) & 0xc0c0c0) == 0) n++;
		return n;
	}

	@Test
	public void gridMovesByCellAndSelectsRows() throws Exception {
		KGrid cells = grid(0);
		KGrid rows = grid(300);
		// The second grid selects whole rows and keeps several selected at once.
		rows.setRowSelect(true);
		rows.setMultiSelect(true);
		TestMain.TestForm form = start(new KComponent[] { cells, rows });
		// the first row holds two lines and an image
		waitFor(() -> Launcher.screenText().containsAll(java.util.Arrays.asList("No", "beta", "delta")) && pixel(95, 19) == 0xff0000);
		// From the first cell, two rights and a left net one column, and one down adds one row,
		// giving cell (2, 2). One more right reaches column 3.
		press(18, 18, 19, 16);
		assertEquals(2, cells.getCellX());
		assertEquals(2, cells.getCellY());
		press(18);
		assertEquals(3, cells.getCellX());
		// past the last row the focus goes on to the next component
		press(19);
		// The first down reached row 3, the last; this second one passes the focus on.
		press(19);
		assertSame(rows, form.getActiveComponent());
		// Each 20 toggles the row under the cursor and posts event 5, four in all. Rows 1, 2 and 3
		// are selected, then two ups bring the cursor back to row 1, which is unselected.
		press(20, 19, 20, 19, 20, 17, 17, 20);
		assertEquals(4, form.seen(5));
		// The selection holds the DataItems of the second and third rows, in row order.
		Vector selected = (Vector) rows.getSelectedItem();
		assertEquals(2, selected.size());
		assertEquals(2, ((DataItem) selected.elementAt(0)).code);
		assertEquals(3, ((DataItem) selected.elementAt(1)).code);
		// selected rows 2 and 3 draw their text light, row 1 (the cursor, not selected) too; none is dark
		waitFor(() -> dark(4, 183, 28, 203) == 0);
	}

	@Test
	public void gridDrawsANullRowAndTakesDownOntoIt() throws Exception {
		KGrid g = grid(0);
		Vector rows = new Vector();
		rows.addElement(new Object[] { "1", "alpha", "-" });
		// A null entry takes the middle row, and drawing must go past it to "gamma".
		rows.addElement(null);
		rows.addElement(new Object[] { "3", "gamma", "-" });
		g.setItems(rows);
		TestMain.TestForm form = start(new KComponent[] { g });
		waitFor(() -> Launcher.screenText().contains("gamma"));
		press(19);
		// The down pressed onto the null row reaches the form's handler exactly once.
		assertEquals(1, form.seen(3, 19));
	}

	@Test
	public void imageListDrawsOnePageAndShowsAShorterListFromItsTop() throws Exception {
		KImageList images = new KImageList(0, 0, 300, 160);
		images.setItems(items(13));
		start(new TestMain.TestForm(new KComponent[] { images }) {
			public void eventsEx(Event e, KComponent c, Object[] params) {
				// Calling the recording handler first keeps press able to count its #.
				super.eventsEx(e, c, params);
				// Key 5 swaps in a list of two, shorter than the position that four downs have
				// reached.
				if (checkKeyPressed(e, 5)) images.setItems(items(2));
			}
		});
		// 3 by 4 cells: item12 is on the next page
		waitFor(() -> Launcher.screenText().contains("item11"));
		// item12 would be the 13th cell, past the 12 cells on the first page.
		assertTrue(!Launcher.screenText().contains("item12"));
		// After four downs the list is replaced by two items, and it must draw from its top,
		// showing item0 again.
		press(19, 19, 19, 19, 5);
		waitFor(() -> Launcher.screenText().contains("item0"));
	}

	@Test
	public void zoomMenuTakesAShorterAndAnEmptyList() throws Exception {
		KMenuList menu = new KMenuList(0, 0, 300, 300);
		menu.setZoomVisible(true);
		menu.setZoomItems(items(5));
		KMenuList empty = new KMenuList(0, 320, 300, 100);
		empty.setZoomVisible(true);
		empty.setZoomItems(new Vector());
		TestMain.TestForm form = start(new TestMain.TestForm(new KComponent[] { menu, empty }) {
			public void eventsEx(Event e, KComponent c, Object[] params) {
				super.eventsEx(e, c, params);
				if (checkKeyPressed(e, 5)) menu.setZoomItems(items(2));
			}
		});
		press(19, 19, 19, 19, 5);
		// Four downs put the selection at index 4. With two items left it ends on the last one,
		// index 1.
		assertEquals(1, menu.getSelectedIndex());
		// down from the last item goes on to the empty list, which takes the next #
		press(19);
		// Called with no keys, press sends only the #, so the assert runs once the empty list has
		// handled it.
		press();
		assertSame(empty, form.getActiveComponent());
	}

	@Test
	public void listsMoveWithTheArrowsAndPostTheChosenItem() throws Exception {
		KImageList images = new KImageList(0, 0, 300, 160);
		images.setItems(items(5));
		KMenuList menu = new KMenuList(0, 170, 300, 150);
		menu.setZoomItems(items(3));
		KDock dock = new KDock(0, 330, 300, 60, items(3));
		dock.setForeColor(KGraphics.getRGB(0, 0, 0));
		dock.setForeColorActive(KGraphics.getRGB(0, 0, 255));
		KSlideButton slide = new KSlideButton(0, 400, 300, 50, new DataItem[] { new DataItem(0, "s0", null), new DataItem(1, "s1", null), new DataItem(2, "s2", null) });
		TestMain.TestForm form = start(new KComponent[] { images, menu, dock, slide });
		// In the five-item image list, two rights and a left give index 1, and down adds a row of
		// three: index 4, posted as "item4".
		press(18, 18, 16, 19, 20);
		waitFor(() -> form.seen(5) == 1);
		assertSame(images, form.source(5));
		assertEquals("item4", ((DataItem) form.last(5).data[0]).key);
		// Down from index 4, on the last row, moves the focus to the menu.
		press(19);
		// Down, down, up from index 0 leaves the menu on 1, which 20 posts.
		press(19, 19, 17, 20);
		assertSame(menu, form.getActiveComponent());
		waitFor(() -> form.seen(5) == 2);
		assertSame(menu, form.source(5));
		assertEquals(1, menu.getSelectedIndex());
		// Down to index 2, then down past the last item to the dock.
		press(19);
		press(19);
		// Right, right, left from index 0 leaves the dock on 1. The slide button below moves the
		// same way.
		press(18, 18, 16, 20);
		assertSame(dock, form.getActiveComponent());
		waitFor(() -> form.seen(5) == 3);
		assertSame(dock, form.source(5));
		assertEquals(1, dock.getSelectedIndex());
		press(19);
		press(18, 18, 16, 20);
		assertSame(slide, form.getActiveComponent());
		waitFor(() -> form.seen(5) == 4);
		assertSame(slide, form.source(5));
		assertEquals(1, slide.getSelectedIndex());
	}

	@Test
	public void listAloneOnItsFormKeepsTakingUpAndDown() throws Exception {
		KListBox list = new KListBox();
		list.setWidth(300);
		list.setHeight(200);
		list.setItems(items(3));
		start(new KComponent[] { list });
		// up at the first row: no other component takes the focus
		press(17);
		// Two downs from row 0 reach 2, so the up before them neither moved the row nor took the
		// focus.
		press(19, 19);
		assertEquals(2, list.getSelectedIndex());
	}

	@Test
	public void logicRunsBehindItsDialogAndReturnsItsResult() throws Exception {
		// seen holds the active form during the first execute, the first dialog's result, and the
		// second's. seen[2] is set last.
		final Object[] seen = new Object[3];
		final Exception failure = new Exception("no");
		start(new TestMain.TestForm(new KComponent[0]) {
			public void eventsEx(Event e, KComponent c, Object[] params) {
				super.eventsEx(e, c, params);
				if (checkKeyPressed(e, 5)) {
					// showDialog returns once execute has ended, with execute's return value: 123
					// here.
					seen[1] = Integer.valueOf(AppManager.showDialog(new KLogic("logic", "working") {
						protected int execute() {
							seen[0] = AppManager.getActiveForm();
							return 123;
						}
					}));
					// An exception from execute gives RESULT_FAIL and leaves the exception in the
					// session under LAST_ERROR_CAUSE.
					seen[2] = Integer.valueOf(AppManager.showDialog(new KLogic("logic", "failing") {
						protected int execute() throws Exception {
							throw failure;
						}
					}));
				}
			}
		});
		// This is pressed without press's trailing #; the test waits on seen[2] instead.
		Launcher.press(5);
		waitFor(() -> seen[2] != null);
		// While execute runs, the KLogic itself is the active form.
		assertTrue(seen[0] instanceof KLogic);
		assertEquals(123, seen[1]);
		assertEquals(KLogic.RESULT_FAIL, seen[2]);
		assertSame(failure, AppManager.getSession(KLogic.LAST_ERROR_CAUSE));
		// Once both dialogs have ended, the test form is the active form again.
		assertSame(TestMain.form, AppManager.getActiveForm());
	}
}
