/*
 * Adds days and months with DateUtil across month and year ends, and checks isValidDataTime on
 * leap days and the hour range.
 */
package sog.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** DateUtil adds to a date and validates one. */
public class DateUtilTest {

	@Test
	public void addsOverMonthAndYearEndsAndValidatesDates() {
		Calendar cal = Calendar.getInstance();
		cal.set(2023, Calendar.NOVEMBER, 30, 12, 0, 0);
		DateUtil d = new DateUtil(cal.getTime());
		// add changes d itself, so the three months below count from the 1st of December, not the
		// 30th of November.
		d.add(DateUtil.DAY_OF_MONTH, 1);
		// Three months from the 1st of December end on the 1st of March of the next year.
		cal.setTime(d.add(DateUtil.MONTH, 3));
		assertEquals(2024, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals(1, cal.get(Calendar.DAY_OF_MONTH));
		assertTrue(DateUtil.isValidDataTime(2024, 2, 29, 23, 59, 59));
		// Months count from 1 here, so 2 is February, whose 29th exists only in a leap year.
		assertFalse(DateUtil.isValidDataTime(2023, 2, 29, 12, 0, 0));
		// Hours run from 0 to 23, so 24 is refused.
		assertFalse(DateUtil.isValidDataTime(2024, 1, 1, 24, 0, 0));
	}
}
