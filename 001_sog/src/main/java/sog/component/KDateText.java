/*
 * Provides an editable date/time control with up to six numeric fields: year, month, day, hour,
 * minute and second. The chosen format fills an enable mask that decides which fields are drawn
 * and which ones the selection can move through. Every value setter writes both the raw value
 * array and a shared Calendar, so getTime reflects the latest edit. Keyboard events move the
 * selection or open the IME for the selected field, and an IME result is only stored if the whole
 * date still passes DateUtil's check.
 */
package sog.component;

import java.util.Calendar;
import java.util.Date;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;
import sog.util.DateUtil;
import sog.util.Str;

/**<PRE>
 *   .화면설계내용: 년, 월, 일, 시간, 분, 초 6개의 입력칸
 *</PRE>*/
public class KDateText extends KComponent {
	private int dateFormat;
	final public static int YYYYMMDDHHMMSS = 1;
	final public static int YYYYMMDDHHMM = 2;
	final public static int HHMMSS = 3;
	final public static int YYYYMMDD = 4;

	final private static int YEAR = 0;
	final private static int MONTH = 1;
	final private static int DAY = 2;
	final private static int HOUR = 3;
	final private static int MIN = 4;
	final private static int SEC = 5;
	final private static int FIELD_SIZE = 6;

	final private static int FLD_ENABLE = 1;
	final private static int FLD_DISABLE = 0;

	/**
	 * Holds FLD_ENABLE or FLD_DISABLE per field and is assigned only by setDateFormat, which both
	 * constructors call last.
	 */
	private int[] input; // 6개요소로 이루어지며, YEAR..SEC 각 칸의 입력 가능 여부가 된다.
	private Calendar cal;
	private KImage bgImage;
	private int bgColorInner;

	/**
	 * Raw values as set, indexed YEAR..SEC, with month 1-based; these can hold out-of-range
	 * numbers that getCanonicalValue later adjusts.
	 */
	private int[] valueDates;

	public KDateText() {
		setWidth(180);
		// Must run before setHeight, which measures the font set here, and before setDateFormat,
		// which reads valueDates and cal.
		setDefault();
		setHeight((int) (KFont.getHeight(getFont()) * 1.5));
		setDateFormat(YYYYMMDDHHMMSS);
	}

	public KDateText(int x, int y, int width, int height, int format) {
		setXpos(x);
		setYpos(y);
		setWidth(width);
		setHeight(height);
		// Runs before setDateFormat because that method normalises the values created here.
		setDefault();
		setDateFormat(format);
	}

	/**
	 * Sets colours and font, then seeds every field from the current clock so a new control starts
	 * at the present moment.
	 */
	private void setDefault() {
		setFont(new FontType(KFont.STYLE_PLAIN, 12));
		setBorderColor(KGraphics.getRGB(0, 0, 0));
		setFocusColor(KGraphics.getRGB(0xff, 00, 0));
		setForeColor(KGraphics.getRGB(0, 0, 0));
		setForeColorActive(KGraphics.getRGB(0, 0, 0));
		setBgColor(KGraphics.getRGB(248, 248, 248));
		setBgColorActive(KGraphics.getRGB(248, 248, 248));
		setBgColorInner(KGraphics.getRGB(148, 170, 198));

		valueDates = new int[FIELD_SIZE];
		cal = Calendar.getInstance();
		setValueYear(cal.get(Calendar.YEAR));
		setValueMonth(cal.get(Calendar.MONTH) + 1);
		setValueDay(cal.get(Calendar.DAY_OF_MONTH));
		setValueHour(cal.get(Calendar.HOUR_OF_DAY));
		setValueMin(cal.get(Calendar.MINUTE));
		setValueSec(cal.get(Calendar.SECOND));

	}

	public Date getTime() {
		return cal.getTime();
	}

	public void draw() {
		setMyFont();
		Distance dis = getDistance();
		int xpos = dis.xPos;
		int ypos = dis.yPos;
		int w = getWidth();
		int h = getHeight();
		int fontHeight = KFont.getHeight(getFont());

		// Fills only to w - 1 by h - 1 so the border drawn afterwards sits on the last pixel row
		// and column.
		KGraphics.setColor(isFocused() ? getBgColorActive() : getBgColor());
		KGraphics.fillRect(xpos, ypos, w - 1, h - 1);

		if (getBgImage() != null)
			KGraphics.drawScaledImage(xpos, ypos, w, h, 0, 0,
					getBgImage().getWidth(), getBgImage().getHeight(),
					getBgImage());

		/**
		 * Draw border
		 */
		if (isValidColor(getBorderColor())) {
			KGraphics.setColor(getBorderColor());
			KGraphics.drawRect(xpos, ypos, w - 1, h - 1);
		}

		int px, py;
		px = xpos + 10;
		// Centres the text vertically: with h = 30 and a font height of 12, py is ypos + 9.
		py = ypos + h / 2 - fontHeight / 2;

		// fields를 순차적으로 가면서 값들을 출력한다.
		int selectedIndex = getSelectedIndex();
		// Disabled fields are skipped entirely, so an HHMMSS control starts directly with the hour
		// at px.
		for (int i = 0; i < input.length; i++) {
			if (input[i] == FLD_ENABLE) {
				String value = "";
				if (i == YEAR)
					value = Str.leftPadding(getCanonicalValue(i), 4, "0");
				else
					value = Str.leftPadding(getCanonicalValue(i), 2, "0");

				int valueWidth = KFont.getWidth(value, getFont());
				if (selectedIndex == i) {
					KGraphics.setColor(getBgColorInner());
					KGraphics.fillRect(px, py, valueWidth, fontHeight);
					KGraphics.setColor(getForeColorActive());
					KGraphics.drawString(px, py, value);
				} else {
					KGraphics.setColor(getForeColor());
					KGraphics.drawString(px, py, value);
				}
				px += valueWidth;
				String delim = "";
				KGraphics.setColor(getForeColor());
				switch (i) {
				case YEAR:
				case MONTH:
					delim = "/";
					break;
				case DAY:
					delim = " ";
					break;
				case HOUR:
				case MIN:
					// A colon follows hour or minute only when the next field is shown, so
					// YYYYMMDDHHMM ends after the minute with no trailing colon.
					if (i + 1 < input.length && input[i + 1] == FLD_ENABLE)
						delim = ":";
					break;
				}
				KGraphics.drawString(px, py, delim);
				px += KFont.getWidth(delim, getFont());
			}
		}

		/**
		 * Draw focus border
		 */
		if (isFocused()) {
			int color = getFocusColor();
			if (!isValidColor(color))
				color = getBorderColor();
			if (isValidColor(color)) {
				KGraphics.setColor(color);
				KGraphics.drawRect(xpos, ypos, w - 1, h - 1, 3, true);
			}
		}
	}

	public void events(sog.fw.Event e, Object[] o) {
		int selectedIndex = getSelectedIndex();
		if (checkEvent(e, 1)) {
			setInnerFocus(true);
			return;
		} else if (isFocused() && !isInnerFocus())
			setInnerFocus(true);

		if (checkEvent(e, 6)) { // ime가 실행된 후 값이 입력되었을 때
			String str = getText();
			int val = -1;

			// Builds a full candidate date from the current canonical values, swaps in the typed
			// number and only stores it if DateUtil accepts the combination; non-numeric text or a
			// rejected date leaves the value unchanged.
			if (str.length() > 0) {
				/** value change with string */
				int[] values = new int[FIELD_SIZE];
				for (int i = 0; i < FIELD_SIZE; i++)
					values[i] = getCanonicalValue(i);
				try {
					val = Integer.parseInt(str);
					values[selectedIndex] = val;

					if (DateUtil.isValidDataTime(values[YEAR], values[MONTH],
							values[DAY], values[HOUR], values[MIN], values[SEC])) {
						setValue(selectedIndex, val);
					}
				} catch (NumberFormatException ex) {
				}
			}
			return;
		}
		/**
		 * moving past the first or last field, or up or down, passes focus
		 * to the parent container
		 */
		boolean falseFlag = false;
		// Key 16 steps to the previous field and key 18 to the next, but only onto enabled fields;
		// in YYYYMMDD, for example, stepping right from day finds hour disabled and hands the key
		// on.
		if (checkKeyPressed(e, 16)) {
			if (selectedIndex > 0 && input[selectedIndex - 1] == FLD_ENABLE)
				--selectedIndex;
			else
				falseFlag = true;
		} else if (checkKeyPressed(e, 17)) {
			falseFlag = true;
		} else if (checkKeyPressed(e, 18)) {
			if (selectedIndex < input.length - 1
					&& input[selectedIndex + 1] == FLD_ENABLE)
				++selectedIndex;
			else
				falseFlag = true;
		} else if (checkKeyPressed(e, 19)) {
			falseFlag = true;
		} else if (checkKeyPressed(e, 20)) {
			int maxWidth;
			if (selectedIndex == YEAR)
				maxWidth = 4;
			else
				maxWidth = 2;

			int val = getCanonicalValue(selectedIndex);
			// Opens the IME pre-filled with the current value, limited to four characters for the
			// year and two otherwise.
			KGraphics.imeOn(String.valueOf(val), 0, maxWidth);
		}

		if (falseFlag) {
			// The key is re-posted as event 3 addressed to the parent, and inner focus is dropped
			// so the parent takes over navigation.
			if (getParent() instanceof KContainer) {
				setInnerFocus(false);
				AppManager.pushEvent(new Event(3, e.key, e.keyState,
						getParent()));
			}
		} else
			setSelectedIndex(selectedIndex);
	}

	/**
	 * Replaces unset or negative values with defaults: a negative year becomes the current year,
	 * month and day below 1 become 1, and time fields below 0 become 0; upper bounds are not
	 * clamped.
	 */
	private int getCanonicalValue(int index) {
		switch (index) {
		case YEAR:
			return (getValueYear() < 0) ? Calendar.getInstance().get(
					Calendar.YEAR) : getValueYear();
		case MONTH:
			return (getValueMonth() < 1) ? 1 : getValueMonth(); // 1~12
		case DAY:
			return (getValueDay() < 1) ? 1 : getValueDay(); // 1~31
		case HOUR:
			return (getValueHour() < 0) ? 0 : getValueHour();
		case MIN:
			return (getValueMin() < 0) ? 0 : getValueMin();
		case SEC:
			return (getValueSec() < 0) ? 0 : getValueSec();
		}
		return 0;
	}

	/**
	 * Routes a field index to its setter so both valueDates and cal change together; an unknown
	 * index does nothing.
	 */
	private void setValue(int index, int value) {
		switch (index) {
		case YEAR:
			setValueYear(value);
			break;
		case MONTH:
			setValueMonth(value);
			break;
		case DAY:
			setValueDay(value);
			break;
		case HOUR:
			setValueHour(value);
			break;
		case MIN:
			setValueMin(value);
			break;
		case SEC:
			setValueSec(value);
			break;
		}
	}

	/**
	 * Any format other than YYYYMMDDHHMM, YYYYMMDD or HHMMSS falls into the default branch, which
	 * enables all six fields.
	 */
	public void setDateFormat(int format) {
		dateFormat = format;

		switch (getDateFormat()) {
		case YYYYMMDDHHMM:
			input = new int[] { FLD_ENABLE, FLD_ENABLE, FLD_ENABLE, FLD_ENABLE,
					FLD_ENABLE, FLD_DISABLE };
			setSelectedIndex(YEAR); // default
			break;
		default:
			input = new int[] { FLD_ENABLE, FLD_ENABLE, FLD_ENABLE, FLD_ENABLE,
					FLD_ENABLE, FLD_ENABLE };
			setSelectedIndex(YEAR); // default
			break;
		case YYYYMMDD:
			input = new int[] { FLD_ENABLE, FLD_ENABLE, FLD_ENABLE, FLD_DISABLE,
					FLD_DISABLE, FLD_DISABLE };
			setSelectedIndex(YEAR); // default
			break;
		case HHMMSS:
			input = new int[] { FLD_DISABLE, FLD_DISABLE, FLD_DISABLE,
					FLD_ENABLE, FLD_ENABLE, FLD_ENABLE };
			setSelectedIndex(HOUR); // default
			break;
		}

		// Writes each canonical value back through the setters, so placeholder values such as
		// month 0 become 1 in both the array and the calendar.
		for (int i = 0; i < FIELD_SIZE; i++) {
			setValue(i, getCanonicalValue(i));
		}
	}

	public int getDateFormat() {
		return dateFormat;
	}

	public void setBgImage(KImage bgImage) {
		this.bgImage = bgImage;
	}

	public KImage getBgImage() {
		return bgImage;
	}

	public void setBgColorInner(int bgColorInner) {
		this.bgColorInner = bgColorInner;
	}

	public int getBgColorInner() {
		return bgColorInner;
	}

	public void setValueYear(int valueYear) {
		this.valueDates[YEAR] = valueYear;
		cal.set(Calendar.YEAR, valueYear);
	}

	public int getValueYear() {
		return valueDates[YEAR];
	}

	public void setValueMonth(int valueMonth) {
		this.valueDates[MONTH] = valueMonth;
		// Calendar months are zero-based, so a month value of 3 is stored in the calendar as 2.
		cal.set(Calendar.MONTH, valueMonth - 1);
	}

	public int getValueMonth() {
		return valueDates[MONTH];
	}

	public void setValueDay(int valueDay) {
		this.valueDates[DAY] = valueDay;
		cal.set(Calendar.DAY_OF_MONTH, valueDay);
	}

	public int getValueDay() {
		return valueDates[DAY];
	}

	public void setValueHour(int valueHour) {
		this.valueDates[HOUR] = valueHour;
		cal.set(Calendar.HOUR_OF_DAY, valueHour);
	}

	public int getValueHour() {
		return valueDates[HOUR];
	}

	public void setValueMin(int valueMin) {
		this.valueDates[MIN] = valueMin;
		cal.set(Calendar.MINUTE, valueMin);
	}

	public int getValueMin() {
		return valueDates[MIN];
	}

	public void setValueSec(int valueSec) {
		this.valueDates[SEC] = valueSec;
		cal.set(Calendar.SECOND, valueSec);
	}

	public int getValueSec() {
		return valueDates[SEC];
	}

}
