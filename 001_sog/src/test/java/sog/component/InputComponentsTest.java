/*
 * Drives each input component with key presses and typed text on a started test form, then checks
 * its value, the focus and the drawn screen. start builds the form and waits for its first frame.
 * press sends the keys, then #, and blocks until the form has seen that #, so every assert after a
 * press sees the key handling finished. The step checks show 17 and 19 as up and down and 16 and
 * 18 as left and right; 20 opens input on a text box and checks a radio button.
 */
package sog.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sog.component.TestMain.press;
import static sog.component.TestMain.start;
import static sog.component.TestMain.waitFor;

import java.util.Calendar;

import org.junit.Test;

import com.ixvano.ui.Launcher;

import sog.util.Str;

/** The input components on a form: KTextBox, KNumericBox, KTrackBar, KRadioButton, KDateText, KDatePicker. */
public class InputComponentsTest {

	@Test
	public void textBoxTakesTheTypedTextUnlessReadOnlyAndMasksIt() throws Exception {
		KTextBox box = new KTextBox(0, 0, 300, 40, "");
		KTextBox readOnly = new KTextBox(0, 60, 300, 40, "fixed");
		readOnly.setReadOnly(true);
		KTextBox masked = new KTextBox(0, 120, 300, 40, "secret");
		masked.setCryption(true);
		KTextBox multi = new KTextBox(0, 180, 300, 200, "");
		multi.setMultiLine(true);
		TestMain.TestForm form = start(new KComponent[] { box, readOnly, masked, multi });
		// 20 on the focused first box opens the input method. The typed newline stays in the text,
		// and the wait needs event 6 seen exactly once with the first line drawn.
		press(20);
		assertTrue(Launcher.isImeOpen());
		Launcher.typeText("hello\nworld");
		waitFor(() -> form.seen(6) == 1 && Launcher.screenText().contains("hello\n"));
		assertEquals("hello\nworld", box.getText());
		// a single-line box shows the first line only
		assertFalse(Launcher.screenText().contains("world"));
		// Down moves the focus to the read-only box, where 20 does not open the input method.
		press(19, 20);
		assertSame(readOnly, form.getActiveComponent());
		assertFalse(Launcher.isImeOpen());
		// The masked box draws one * per character: six for "secret".
		waitFor(() -> Launcher.screenText().contains("******"));
		assertFalse(Launcher.screenText().contains("secret"));
		// Two downs pass the masked box to the multi-line one, which draws the second typed line
		// as well, unlike the first box.
		press(19, 19, 20);
		Launcher.typeText("first\nsecond");
		waitFor(() -> Launcher.screenText().contains("second"));
	}

	@Test
	public void textBoxInNumberModeTakesDigitsUpToItsLimit() throws Exception {
		KTextBox box = new KTextBox(0, 0, 300, 40, "", 0, 5);
		TestMain.TestForm form = start(new KComponent[] { box });
		press(20);
		// Letters are dropped and only five digits are kept. From "a1b2c3d4e5f6" the 6 arrives
		// when the box is full, leaving "12345"; five matches the constructor's last argument.
		Launcher.typeText("a1b2c3d4e5f6");
		waitFor(() -> form.seen(6) == 1);
		assertEquals("12345", box.getText());
	}

	@Test
	public void numericBoxStepsWithUpDownWithinMinMax() throws Exception {
		KNumericBox box = new KNumericBox(0, 0, 200, 40);
		box.setMax(3);
		box.setMin(1);
		// The value 2 lies between min 1 and max 3, which are set first.
		box.setValue(2);
		KButton next = new KButton();
		start(new KComponent[] { box, next });
		// The first of three ups takes 2 to 3, and the others stay clamped at 3. Four downs then
		// go 3, 2, 1 and stay at 1.
		press(17, 17, 17);
		assertEquals(3, box.getValue());
		waitFor(() -> Launcher.screenText().contains("3"));
		press(19, 19, 19, 19);
		assertEquals(1, box.getValue());
		// The box does not use right, so the focus moves on to the button.
		press(18);
		waitFor(() -> TestMain.form.getActiveComponent() == next);
	}

	@Test
	public void trackBarMovesWithLeftRightWithinMinMax() throws Exception {
		KTrackBar bar = new KTrackBar(0, 0, 200, 40);
		bar.setMax(5);
		KButton next = new KButton();
		start(new KComponent[] { bar, next });
		// Seven rights from 0 stop at max 5, and six lefts stop at 0, which the assert shows to be
		// the lower bound. Down then leaves for the button.
		press(18, 18, 18, 18, 18, 18, 18);
		assertEquals(5, bar.getValue());
		press(16, 16, 16, 16, 16, 16);
		assertEquals(0, bar.getValue());
		press(19);
		waitFor(() -> TestMain.form.getActiveComponent() == next);
	}

	@Test
	public void trackBarThumbReachesTheRightEndWithAMinAboveZero() throws Exception {
		KTrackBar bar = new KTrackBar(0, 0, 200, 40);
		bar.setMin(2);
		bar.setMax(10);
		bar.setValue(2);
		start(new KComponent[] { bar });
		// Eight rights from min 2 reach max 10, where the value is held.
		press(18, 18, 18, 18, 18, 18, 18, 18);
		assertEquals(10, bar.getValue());
		// at max the light grey thumb ends at the track's right end, device x 92..94
		waitFor(() -> TestMain.pixel(93, 10) == 0xd3d3d3);
	}

	@Test
	public void radioButtonChecksItselfAndUnchecksItsGroup() throws Exception {
		KRadioButton a1 = new KRadioButton(0, 0, 100, 40, true, "a", "a1");
		KRadioButton a2 = new KRadioButton(0, 50, 100, 40, false, "a", "a2");
		KRadioButton b1 = new KRadioButton(0, 100, 100, 40, true, "b", "b1");
		start(new KComponent[] { a1, a2, b1 });
		// Down to a2 and 20 check it. a1, in the same group "a", is unchecked, and b1, in group
		// "b", keeps its check.
		press(19, 20);
		assertTrue(a2.isChecked());
		assertFalse(a1.isChecked());
		assertTrue(b1.isChecked());
	}

	@Test
	public void dateTextEditsItsFieldsAndTakesOnlyAValidDate() throws Exception {
		KDateText date = new KDateText(0, 0, 300, 40, KDateText.YYYYMMDD);
		// Day 1 exists in every month, so setting month 2 below cannot meet an out-of-range day.
		date.setValueDay(1);
		start(new KComponent[] { date });
		// Each field is opened with 20 and filled by typing. Right moves from year to month to
		// day.
		press(20);
		Launcher.typeText("2023");
		press(18, 20);
		Launcher.typeText("2");
		press(18, 20);
		// The day 29 is refused because the typed year is no leap year. The day is opened again
		// and 28 is taken.
		Launcher.typeText("29");
		press(20);
		Launcher.typeText("28");
		waitFor(() -> date.getValueDay() == 28);
		assertEquals(2023, date.getValueYear());
		assertEquals(2, date.getValueMonth());
		// The month is drawn zero-padded, as "02".
		waitFor(() -> Launcher.screenText().containsAll(java.util.Arrays.asList("2023", "02", "28")));
	}

	@Test
	public void datePickersKeepTheirOwnDates() throws Exception {
		KDatePicker a = new KDatePicker(0, 0, 200, 200);
		a.setDate(2024, Calendar.FEBRUARY, 10);
		// Setting a second picker must leave the first one's date as it was set; no form is
		// started for this.
		new KDatePicker(0, 200, 200, 200).setDate(2023, Calendar.MAY, 3);
		assertEquals(2024, a.getYear());
		assertEquals(10, a.getDay());
	}

	@Test
	public void datePickerMovesByDayWeekMonthAndPostsTheChosenDate() throws Exception {
		KDatePicker picker = new KDatePicker(0, 0, 400, 400);
		picker.setDate(2024, Calendar.FEBRUARY, 10);
		TestMain.TestForm form = start(new KComponent[] { picker });
		// the year/month header has the focus first; down goes to the days
		press(19, 18, 18, 16);
		// From day 10, two rights and a left net one day: 11.
		assertEquals(11, picker.getDay());
		// Down adds a week: 18.
		press(19);
		assertEquals(18, picker.getDay());
		// Two ups go back a week each: 11, then 4.
		press(17, 17);
		assertEquals(4, picker.getDay());
		// Four lefts go 3, 2, 1, then cross into the previous month's last day, the 31st of
		// January.
		press(16, 16, 16, 16);
		assertEquals(Calendar.JANUARY, picker.getMonth());
		assertEquals(31, picker.getDay());
		// up from the first week goes to the header, where left/right change the month
		press(17, 17, 17, 17, 17, 18);
		// The ups go 24, 17, 10, 3, and the fifth leaves the first week for the header. There one
		// right moves to February, and the day comes back to 1.
		assertEquals(Calendar.FEBRUARY, picker.getMonth());
		assertEquals(1, picker.getDay());
		// After 20, down and 20, the posted event 5 must carry today's date as yyyyMMdd.
		press(20, 19, 20);
		Calendar today = Calendar.getInstance();
		// Calendar months count from 0, so index 2 gives "03". Month and day are left-padded with
		// 0 to two digits, e.g. day 5 becomes "05".
		String expected = today.get(Calendar.YEAR) + Str.leftPadding(today.get(Calendar.MONTH) + 1, 2, "0")
				+ Str.leftPadding(today.get(Calendar.DAY_OF_MONTH), 2, "0");
		waitFor(() -> form.seen(5) == 1);
		assertEquals(expected, form.last(5).data[0]);
	}
}
