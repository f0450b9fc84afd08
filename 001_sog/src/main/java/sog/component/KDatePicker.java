/*
 * Draws a month calendar and moves through it by key: an optional header shows the year and/or
 * month above a seven-by-seven grid, with weekday names in the first row and days in the other
 * six. The cursor date lives in a per-picker Calendar guarded by calLock, and the selected index
 * is kept equal to its day of month. The now fields mark the highlighted date: today's date at
 * construction, and later the date committed with key 20. events changes the date by day, week or
 * month and passes keys it cannot use to the parent container; draw paints from the same state,
 * matching each cell against the holiday and task string lists.
 */
package sog.component;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;
import sog.fw.RectSize;
import sog.util.Str;

/**
 * Position, size, colours, fonts, focus and the selected index come from KComponent; both
 * constructors run initDatePicker, which sets the header font and check image that draw needs.
 */
public class KDatePicker extends KComponent {
    private KImage imageHeader = null; // 年月ヘッダ表示可能領域
    private KImage imageData = null; // 画面の画像

    public KImage getImageHeader() {
        return imageHeader;
    }

    /**
     * Disposes the image held now before storing the new one, so the picker owns any image passed
     * in; null removes it and draw goes back to the filled header band.
     */
    public void setImageHeader(KImage imageHeader) {
        if (this.imageHeader != null) {
            this.imageHeader.dispose();
        }
        this.imageHeader = imageHeader;
    }

    public KImage getImageData() {
        return imageData;
    }

    /**
     * Disposes the image held now before storing the new one; with null, draw paints no image over
     * the grid background.
     */
    public void setImageData(KImage imageData) {
        if (this.imageData != null) {
            this.imageData.dispose();
        }
        this.imageData = imageData;
    }


    // アクティブ日のグリッド色
    private int gridColorActive;

    /**
     * Colour of the frame around the selected day's cell.
     */
    public void setGridColorActive(int gridColorActive) {
        this.gridColorActive = gridColorActive;
    }

    public int getGridColorActive() {
        return this.gridColorActive;
    }

    // ヘッダ部部背景色
    private int bgColorHeader;

    /**
     * Used only when no header image is set.
     */
    public void setBgColorHeader(int bgColorHeader) {
        this.bgColorHeader = bgColorHeader;
    }

    public int getBgColorHeader() {
        return this.bgColorHeader;
    }

    // グリッド色
    private int gridColor;

    /**
     * Cell borders are drawn only when isValidColor accepts this value.
     */
    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getGridColor() {
        return this.gridColor;
    }

    // ヘッダ部のフォントサイズ
    public void setFontSizeHeader(int size) {
        // fontYYYYMM must already be set, which initDatePicker does in both constructors.
        this.fontYYYYMM.setSize(size);
    }
    public int getFontSizeHeader() {
        return this.fontYYYYMM.getSize();
    }

    /**
     * Default size is 200 by 200 at the inherited position.
     */
    public KDatePicker() {
        setWidth(200);
        setHeight(200);
        initDatePicker();
    }

    public KDatePicker(int locX, int locY, int width, int height) {
        this.setXpos(locX);
        this.setYpos(locY);
        this.setWidth(width);
        this.setHeight(height);
        initDatePicker();
    }

    /**
     * Order matters: colours and both fonts first, then the now fields from a fresh Calendar, then
     * the visibility flags, then the cursor date. Turning both flags on also switches header input
     * mode on, so a new picker starts with keys moving by month.
     */
    private void initDatePicker() {
        // 色初期化
        setBorderColor(KGraphics.getRGB(0, 0, 0));
        setFocusColor(KGraphics.getRGB(255, 0, 0));
        setForeColor(KGraphics.getRGB(0, 0, 0));
        setForeColorActive(KGraphics.getRGB(0, 0, 0));
        setFont(new FontType(KFont.STYLE_PLAIN, 12));
        setFontYYYYMM(new FontType(KFont.STYLE_BOLD, 24));
        setBgColor(KGraphics.getRGB(248, 248, 248));
        setBgColorHeader(KGraphics.getRGB(248, 248, 248));
        setBgColorActive(KGraphics.getRGB(148, 170, 198));
        setGridColor(KGraphics.getRGB(0, 0, 0));
        setGridColorActive(KGraphics.getRGB(255, 0, 0));


        // 現在日付
        cal = Calendar.getInstance();
        // The cell matching these three values gets the active background. Key 20 in events
        // overwrites them with the committed date.
        nowYear = cal.get(Calendar.YEAR);
        nowMonth = cal.get(Calendar.MONTH);
        nowDay = cal.get(Calendar.DAY_OF_MONTH);

        setYearVisible(true);
        setMonthVisible(true);
        setSelectedIndex(cal.get(Calendar.DAY_OF_MONTH));
        setDate(System.currentTimeMillis());

        // imgCheck is static, so the first picker built loads the check image and every later
        // picker reuses it.
        if (imgCheck == null) {
            imgCheck = KGraphics.getImage("component/datePicker_check.gif");
        }
    }

    /**
     * 選択日の日付情報を設定します。
     *
     * @param date
     *            日付Value
     */
    public void setDate(long date) {
        // The selected index follows the day of month of the given instant. dayMax is recomputed
        // after the lock is released, because getDayMax takes calLock itself.
        java.util.Date myDate = new java.util.Date(date);
        synchronized (calLock) {
            cal.setTime(myDate);
            setSelectedIndex(cal.get(Calendar.DAY_OF_MONTH));
        }
        setDayMax(getDayMax());
    }

    /**
     * 日付情報を設定します。
     *
     * @param year
     *            年
     * @param month
     *            月
     * @param day
     *            日
     */
    public void setDate(int year, int month, int day) {
        // Month is zero-based, as in Calendar. A Calendar from getInstance is lenient by default,
        // so out-of-range values roll over: setDate(2024, 12, 1) gives 1 January 2025, and day 0
        // gives the last day of the previous month.
        synchronized (calLock) {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            setSelectedIndex(cal.get(Calendar.DAY_OF_MONTH));
        }
        setDayMax(getDayMax());
    }

    /**
     * 選択日付を取得します。
     *
     * @return Date
     */
    public Date getDate() {
        Date retDate;
        synchronized (calLock) {
            // Calendar.getTime builds a new Date, so callers get a snapshot that later moves of
            // the cursor leave unchanged.
            retDate = cal.getTime();
        }

        return retDate;
    }


    /**
     * 選択日付を取得します。
     *
     * @return
     */
    public Calendar getSelectDate() {
        // Built from the now fields, not from cal, so it reports the last committed date (or the
        // construction date) rather than the cursor; time-of-day fields keep the clock values from
        // getInstance.
        Calendar rCal = Calendar.getInstance();
        rCal.set(Calendar.YEAR, nowYear);
        rCal.set(Calendar.MONTH, nowMonth);
        rCal.set(Calendar.DAY_OF_MONTH, nowDay);
        return rCal;

    }

    /**
     * 年を取得します。
     *
     * @return year
     */
    public int getYear() {
        int year = -1;
        synchronized (calLock) {
            year = cal.get(Calendar.YEAR);
        }

        return year;
    }

    /**
     * 月を取得します。
     *
     * @return month
     */
    public int getMonth() {
        // Zero-based: January is 0, and draw adds 1 for display.
        int month = -1;
        synchronized (calLock) {
            month = cal.get(Calendar.MONTH);
        }

        return month;
    }

    /**
     * 日を取得します。
     *
     * @return day
     */
    public int getDay() {
        int day = -1;
        synchronized (calLock) {
            day = cal.get(Calendar.DAY_OF_MONTH);
        }
        return day;
    }

    /**
     * 曜日を取得します。
     *
     * @return dayOfWeek
     */
    public int getDayOfWeek() {
        // Calendar weekday number, from 1 for Sunday to 7 for Saturday, which is the range getWeek
        // accepts.
        int dayOfWeek = -1;
        synchronized (calLock) {
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        }
        return dayOfWeek;
    }


    /**
     * Sunday-first order, so grid column col and Calendar weekday minus one address the same name.
     */
    private static final String[] WEEK_NAME_JP = {"日", "月", "火", "水", "木", "金", "土"};

    /**
     * Values outside 1 to 7 return a placeholder string instead of throwing.
     */
    public static String getWeek(int dow) {
        if (dow > 0 && dow <= WEEK_NAME_JP.length) {
            return WEEK_NAME_JP[dow - 1];
        } else {
            return "？";
        }
    }

    /**
     * 現在の月の最大日を返します。
     *
     * @return 月の最大日
     */
    private int getDayMax() {
        // Saves cal's instant, moves to the next month and sets the day to 0; the lenient Calendar
        // resolves that to the last day of the original month, and then the instant is restored.
        // Example: on 15 February 2024 the month becomes March, day 0 resolves to 29 February, and
        // 29 is returned. Both fields are set before the next get, so the month is never
        // normalised against the old day. The lock stops other calls from seeing the shifted date.
        int retDayMax = -1;
        synchronized (calLock) {
            long work = cal.getTime().getTime();
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
            cal.set(Calendar.DATE, 1 - 1);
            retDayMax = cal.get(Calendar.DATE);
            cal.setTime(new Date(work));
        }

        return retDayMax;
    }

    /**
     * 前月に移動
     */
    public void prevMonth() {
        // Goes to the 1st of the previous month; month -1 in January rolls back to December of the
        // year before.
        setDate(getYear(), getMonth() - 1, 1);
    }

    /**
     * 翌月に移動
     */
    public void nextMonth() {
        // Goes to the 1st of the next month; December rolls over into January of the following
        // year.
        setDate(getYear(), getMonth() + 1, 1);
        int dayMax = getDayMax();
        if (getSelectedIndex() > dayMax) {
            setSelectedIndex(dayMax);
        }
    }


    /**
     * 描画します.
     */
    public void draw() {
        setMyFont();
        // Saved because each cell narrows the clip; it is restored after the grid.
        RectSize orgClip = KGraphics.getClip();
        Vector vHoly = getHolyDay();
        Vector vTask = getTaskDay();
        Distance pos = getDistance();
        int xPos = pos.xPos;
        int yPos = pos.yPos;

        int width = getWidth();
        int height = getHeight();

        // 日付表示部
        int topHeight = 0;
        // The header band is two header-font heights tall, and the grid area is shrunk by that
        // amount at the end of this block. Example: if KFont.getHeight returns 24, the band is 48
        // pixels.
        if (isYearVisible() || isMonthVisible()) {
            setMyFont(this.getFontYYYYMM());
            topHeight = KFont.getHeight(this.getFontYYYYMM()) * 2;
            if (getImageHeader() != null) {
                KGraphics.drawScaledImage(xPos, yPos, width, topHeight,
                        0, 0, getImageHeader().getWidth(), getImageHeader().getHeight(), getImageHeader());
            } else {
                // 塗りつぶし
                KGraphics.setColor(getBgColorHeader());
                KGraphics.fillRect(xPos, yPos, width, topHeight);
                if (isValidColor(getBorderColor())) {
                    KGraphics.setColor(getBorderColor());
                    KGraphics.drawRect(xPos, yPos, width - 1, topHeight - 1);
                }
            }

            // Shows month plus one, because Calendar months start at 0, followed by the
            // configurable symbols; when only one flag is set, only that part appears.
            String yyyyMMStr = "";
            if (isYearVisible() && isMonthVisible()) {
                yyyyMMStr = "" + getYear() + getYearSymbol() + (getMonth() + 1) + getMonthSymbol();
            } else {
                if (isYearVisible()) {
                    yyyyMMStr = "" + getYear() + getYearSymbol();
                } else if (isMonthVisible()) {
                    yyyyMMStr = "" + (getMonth() + 1) + getMonthSymbol();
                }
            }
            KGraphics.setColor(getForeColor());
            // Centred horizontally by half the text width. Because the band is two font heights
            // tall, the text top sits half a font height below the band top.
            KGraphics.drawString(xPos + width / 2 - KFont.getWidth(yyyyMMStr, this.getFontYYYYMM()) / 2, yPos + (topHeight - KFont.getHeight(this.getFontYYYYMM())) / 2, yyyyMMStr);

            // 入力モード
            if (this.isFocused() && isInnerFocus()) {
                // In header input mode the band gets a focus frame and a triangle at each side.
                // Each triangle's tip is 5 pixels in from the edge, its base 16 pixels in, and it
                // is 16 pixels tall; this matches the month steps that keys 16 and 18 make in this
                // mode.
                if (inputYYYYMM) {
                    // フォーカス枠
                    KGraphics.setColor(getFocusColor());
                    KGraphics.drawRect(pos.xPos, pos.yPos, getWidth() - 1, KFont.getHeight(this.getFontYYYYMM()) * 2, 5, true);
                    // 左右の三角
                    KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
                    KGraphics.fillPolygon(new int[]{xPos + 5, xPos + 16, xPos + 16},
                            new int[]{yPos + topHeight / 2, yPos + topHeight / 2 - 8, yPos + topHeight / 2 + 8});
                    KGraphics.fillPolygon(new int[]{xPos + width - 5, xPos + width - 16, xPos + width - 16},
                            new int[]{yPos + topHeight / 2, yPos + topHeight / 2 - 8, yPos + topHeight / 2 + 8});
                }
            }


            yPos += topHeight;
            height -= topHeight;
        }

        // The grid background and border cover only the area below the header.
        KGraphics.setColor(getBgColor());
        KGraphics.fillRect(xPos, yPos, width - 1, height - 1);
        if (isValidColor(getBorderColor())) {
            KGraphics.setColor(getBorderColor());
            KGraphics.drawRect(xPos, yPos, width - 1, height - 1);
        }

        // Finds the weekday of the 1st by moving cal to day 1 and back. Both setDate calls also
        // reset the selected index, so after draw it equals the current day of month.
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        setDate(year, month, 1);
        // cal is read here outside calLock, between the two setDate calls. A concurrent setDate on
        // this picker can change the value read.
        int week = cal.get(Calendar.DAY_OF_WEEK);
        setDate(year, month, day);

        // Seven by seven cells inside a 5-pixel margin. Example: a 200 by 200 picker with a
        // 48-pixel header leaves 152 pixels, giving cells (200 - 10) / 7 = 27 wide and (152 - 10)
        // / 7 = 20 high; the integer remainder is left at the right and bottom.
        int lineSpace = 10;
        int gridWidth = (width - lineSpace) / 7;
        int gridHeight = (height - lineSpace) / 7;
        int startX = xPos + lineSpace / 2;
        int startY = yPos + lineSpace / 2;

        int selectDay = 1; // 表示中の日
        int curGridCell = 0; // 曜日行を除いたセルの通し番号
        int lastDay = getDayMax();

        int selectDayIndex = getSelectedIndex();

        String myDayName;
        int[] holydays = null;
        // Only the first entry of exactly seven characters is read, as a weekly mask: character j
        // being '1' makes column j, Sunday first, a holiday every week. Example: "1000001" marks
        // Sunday and Saturday.
        if (vHoly != null) {
            for (int i = 0; i < vHoly.size(); i++) {
                String hStr = (String) vHoly.elementAt(i);
                if (hStr != null && hStr.length() == 7) {
                    byte[] hBytes = hStr.getBytes();
                    holydays = new int[7];
                    for (int j = 0; j < hBytes.length; j++) {
                        holydays[j] = hBytes[j] == '1' ? 1 : 0;
                    }
                    break;
                }
            }
        }

        // 背景
        if (getImageData() != null) {
            // Stretched over the whole grid area, after the fill and before the cells, so cells
            // and numbers paint on top.
            KGraphics.drawScaledImage(xPos, yPos, width, height,
                    0, 0, getImageData().getWidth(), getImageData().getHeight(), getImageData());
        }

        setMyFont(); // 設定されたフォントに戻す
        // Row 0 holds the weekday names; rows 1 to 6 give 42 day cells, which curGridCell counts
        // from 1.
        for (int row = 0; row < 7; row++) {
            startX = xPos + lineSpace / 2;
            for (int col = 0; col < 7; col++) {
                // Reset to the component area before each cell, because the previous cell left the
                // clip narrowed to itself.
                KGraphics.setClip(xPos, yPos, width, height);
                if (row == 0) {
                    myDayName = WEEK_NAME_JP[col];
                    int myDNameWidth = KFont.getWidth(myDayName, getFont());
                    KGraphics.setColor(KGraphics.getRGB(255, 255, 255));

                    // Column 0 is drawn in (255, 24, 0), column 6 in (0, 157, 190) and the rest in
                    // black; day numbers use the same scheme.
                    switch (col) {
                        case 0:
                            KGraphics.setColor(KGraphics.getRGB(255, 24, 0));
                            break;
                        case 6:
                            KGraphics.setColor(KGraphics.getRGB(0, 157, 190));
                            break;
                        default:
                            KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
                            break;
                    }
                    KFont.setFont(getFont());
                    KGraphics.setClip(startX, startY, gridWidth, gridHeight);
                    KGraphics.drawString(startX + gridWidth / 2 - myDNameWidth / 2, startY + gridHeight / 2 - KFont.getHeight(getFont()) / 2, myDayName);
                    KGraphics.setClip(xPos, yPos, width, height);
                    if (isValidColor(getGridColor())) {
                        KGraphics.setColor(getGridColor());
                        KGraphics.drawRect(startX, startY, gridWidth, gridHeight);
                    }
                    startX += gridWidth;
                } else {
                    curGridCell++;
                    if (isValidColor(getGridColor())) {
                        KGraphics.setColor(getGridColor());
                        KGraphics.drawRect(startX, startY, gridWidth, gridHeight);
                    }
                    // Day numbers start once curGridCell reaches the Calendar weekday of the 1st
                    // (1 for Sunday to 7) and stop after lastDay. Example: if the 1st is a
                    // Tuesday, week is 3, so cells 1 and 2 stay blank and day 1 lands in column 2;
                    // a 31-day month then ends in cell 33.
                    if (curGridCell >= week && selectDay < lastDay + 1) {
                        myDayName = "" + selectDay + "";
                        int myDNameWidth = KFont.getWidth(myDayName, getFont());

                        // Key for holiday and task matching: the year, then month plus one and the
                        // day, each passed to Str.leftPadding with width 2 and "0". An entry must
                        // equal it exactly to count.
                        String hDay = getYear() + Str.leftPadding(getMonth() + 1, 2, "0") + Str.leftPadding(selectDay, 2, "0");
                        boolean isHoliday = false;
                        if (vHoly != null) {
                            for (int i = 0; i < vHoly.size(); i++) {
                                if (hDay.equals(vHoly.elementAt(i))) {
                                    isHoliday = true;
                                    break;
                                }
                            }
                        }
                        // Either an exact date entry or the weekly mask is enough to mark the cell
                        // as a holiday.
                        if (holydays != null) {
                            if (holydays[col] == 1) {
                                isHoliday = true;
                            }
                        }

                        boolean isTaskDay = false;
                        if (vTask != null) {
                            for (int i = 0; i < vTask.size(); i++) {
                                if (hDay.equals(vTask.elementAt(i))) {
                                    isTaskDay = true;
                                    break;
                                }
                            }
                        }

                        // 現在の日
                        if (year == nowYear && month == nowMonth && selectDay == nowDay) {
                            // Filled only when the shown year and month also match the now fields,
                            // so the highlight appears in one month only.
                            KGraphics.setColor(getBgColorActive());
                            KGraphics.fillRect(startX + 1, startY + 1, gridWidth - 1, gridHeight - 1);
                        }
                        // 選択中の日
                        if (selectDayIndex == selectDay) {
                            KGraphics.setColor(getGridColorActive());
                            // The last int passed is 1 while header input mode is on and 2
                            // otherwise, so the selected frame differs depending on where keys
                            // act.
                            KGraphics.drawRect(startX + 1, startY + 1, gridWidth - 2, gridHeight - 2, inputYYYYMM ? 1 : 2, true);
                        }
                        if (isTaskDay) {
                            // The check image is centred in the cell under the day number.
                            KGraphics.drawImage(startX - imgCheck.getWidth() / 2 + gridWidth / 2, startY - imgCheck.getHeight() / 2 + gridHeight / 2, imgCheck);
                        }
                        // Holiday colour overrides everything. Otherwise the selected day uses the
                        // active fore colour, and other days follow the weekday column scheme.
                        if (isHoliday) {
                            KGraphics.setColor(KGraphics.getRGB(255, 24, 0));
                        } else {
                            if (selectDayIndex == selectDay) {
                                KGraphics.setColor(getForeColorActive());
                            } else {
                                switch (col) {
                                    case 0:
                                        KGraphics.setColor(KGraphics.getRGB(255, 24, 0));
                                        break;
                                    case 6:
                                        KGraphics.setColor(KGraphics.getRGB(0, 157, 190));
                                        break;
                                    default:
                                        KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
                                        break;
                                }
                            }
                        }
                        KFont.setFont(getFont());
                        KGraphics.setClip(startX, startY, gridWidth, gridHeight);
                        // The number is right-aligned 2 pixels in from the cell's right edge, with
                        // its top one font height above the cell bottom.
                        KGraphics.drawString(startX + gridWidth - myDNameWidth - 2, startY + (gridHeight - KFont.getHeight(getFont())), myDayName);

                        selectDay++;
                    }
                    startX += gridWidth;
                }
            }
            startY += gridHeight;
        }
        // The cells leave the clip on the last cell; the frames and the later components need it back.
        KGraphics.setClip(orgClip.X, orgClip.Y, orgClip.Width, orgClip.Height);

        if (isValidColor(getBorderColor())) {
            KGraphics.setColor(getBorderColor());
            KGraphics.drawRect(xPos, yPos, width - 1, height - 1);
        }
        // Falls back to the border colour when the focus colour is invalid; the frame surrounds
        // the whole component, header included.
        if (isFocused()) {
            // フォーカス枠
            int focusColor = getFocusColor();
            if (!isValidColor(focusColor)) {
                focusColor = getBorderColor();
            }
            if (isValidColor(focusColor)) {
                KGraphics.setColor(focusColor);
                KGraphics.drawRect(pos.xPos, pos.yPos, getWidth() - 1, getHeight() - 1, 3, true);
            }
        }
    }

    /**
     * Shared by all pickers; set once in initDatePicker and drawn for every task day.
     */
    static private KImage imgCheck = null;

    /**
     * Event type 1 only grants inner focus and returns. For other events, the selected index and
     * month length are read first; when checkEvent(evt, 3) passes, the current mode handles the
     * key, and in day mode the local index is written back at the end.
     */
    public void events(Event evt, Object[] previewData) {
        if (evt.evt == 1) {
            setInnerFocus(true);
            return;
        }

        // A focused picker without inner focus takes it on any other event, which the header focus
        // frame in draw requires.
        if (this.isFocused() && !isInnerFocus()) {
            setInnerFocus(true);
        }

        boolean isDestroy = false;
        int selectDayIndex = getSelectedIndex();
        int lastDay = getDayMax();

        if (inputYYYYMM) {
            if (checkEvent(evt, 3)) {
                switch (evt.key) {
                    // 16 and 18 step one month. 17 passes the key to the parent. 19 hands input to
                    // the day grid. 20 moves the cursor to the current time without committing it.
                    case 16:
                        prevMonth();
                        break;
                    case 17:
                        isDestroy = true;
                        break;
                    case 18:
                        nextMonth();
                        break;
                    case 19:
                        inputYYYYMM = false;
                        break;
                    case 20:
                        setDate(System.currentTimeMillis());
                        break;
                }
            }
        } else {
            if (checkEvent(evt, 3)) {
                switch (evt.key) {
                    case 16:
                        // Back one day. From the 1st, day 0 rolls to the last day of the previous
                        // month, and the index becomes that month's length: from 1 March 2024 the
                        // date becomes 29 February and the index 29.
                        if (selectDayIndex - 1 >= 1) {
                            selectDayIndex--;
                            setDate(getYear(), getMonth(), getDay() - 1);
                        } else if (selectDayIndex == 1) {

                            setDate(getYear(), getMonth(), getDay() - 1);
                            selectDayIndex = getDayMax();
                        }
                        break;
                    case 17:
                        // Back one week; if that would leave the month, switch to header mode when
                        // a header is shown, otherwise pass the key to the parent.
                        if (selectDayIndex - 7 < 1) {
                            if (isYearVisible() || isMonthVisible()) {
                                inputYYYYMM = true;
                            } else {
                                isDestroy = true;
                            }
                        } else {
                            if (selectDayIndex - 7 >= 1) {
                                selectDayIndex -= 7;
                                setDate(getYear(), getMonth(), getDay() - 7);
                            }
                        }
                        break;
                    case 18:
                        // Forward one day; past the last day, nextMonth goes to the 1st of the
                        // next month and the index restarts at 1.
                        if (selectDayIndex + 1 <= lastDay) {
                            selectDayIndex++;
                            setDate(getYear(), getMonth(), getDay() + 1);
                        } else if (selectDayIndex >= lastDay) {
                            nextMonth();
                            selectDayIndex = 1;
                        }
                        break;
                    case 19:
                        // Forward one week only within the month; otherwise the date stays and the
                        // key goes to the parent.
                        if (selectDayIndex + 7 <= lastDay) {
                            setDate(getYear(), getMonth(), getDay() + 7);
                            selectDayIndex += 7;
                        } else {
                            isDestroy = true;
                        }
                        break;
                    case 20:
                        // Commits the cursor: the now fields take cal's date, which moves the
                        // highlighted cell and what getSelectDate returns. Then an event of type 5
                        // is pushed to AppManager, carrying the date built the same way as draw's
                        // holiday key.
                        nowYear = cal.get(Calendar.YEAR);
                        nowMonth = cal.get(Calendar.MONTH);
                        nowDay = cal.get(Calendar.DAY_OF_MONTH);

                        Event selectedEvent = new Event(5, -1, -1);

                        String mySelectedDate = getYear() + Str.leftPadding(getMonth() + 1, 2, "0") + Str.leftPadding(getDay(), 2, "0");
                        selectedEvent.data = new Object[]{mySelectedDate};
                        AppManager.pushEvent(selectedEvent);
                        break;
                }
            }

            // Both the index and cal moved by the same step, so they stay equal when they were
            // equal on entry, which draw ensures.
            setSelectedIndex(selectDayIndex);
        }

        // Passes the key on: inner focus is dropped and an event of type 3, with the same key and
        // key state and built with the parent, is pushed. This happens only when the parent is a
        // KContainer; otherwise the key has no further effect.
        if (isDestroy) {
            if (getParent() instanceof KContainer) {
                setInnerFocus(false);
                AppManager.pushEvent(new Event(3, evt.key, evt.keyState, getParent()));
            }
        }
    }

    /**
     * 休日の追加。
     *
     * @param holyDay
     */
    public void addHolyDay(String holyDay) {
        // Accepts seven-character weekly masks and eight-character date keys, and ignores null and
        // other lengths. Removing matches first prevents duplicates, and adding a mask drops any
        // earlier mask, so at most one is kept.
        if (holyDay == null || holyDay.length() < 7 || holyDay.length() > 8) return;
        delHolyday(holyDay);
        getHolyDay().addElement(holyDay);
    }

    /**
     * 祝日の削除
     *
     * @param holyDay
     */
    public void delHolyday(String holyDay) {
        // Same length rule as addHolyDay, so invalid arguments leave the list untouched.
        if (holyDay == null || holyDay.length() < 7 || holyDay.length() > 8) {
            return;
        }
        Vector vecHoly = getHolyDay();
        // A null list from setHolyDay(null) is replaced with an empty one, which addHolyDay then
        // adds to.
        if (vecHoly == null) {
            vecHoly = new Vector();
            setHolyDay(vecHoly);
        }

        // A seven-character argument removes every mask whatever its content; an eight-character
        // one removes only equal entries. The index steps back after each removal so the element
        // that shifts into the slot is checked too.
        if (holyDay.length() == 7) {
            for (int i = 0; i < vecHoly.size(); i++) {
                String hStr = (String) vecHoly.elementAt(i);
                if (hStr.length() == 7) {
                    vecHoly.removeElementAt(i);
                    i--;
                }
            }
        } else {
            for (int i = 0; i < vecHoly.size(); i++) {
                String hStr = (String) vecHoly.elementAt(i);
                if (hStr.equals(holyDay)) {
                    vecHoly.removeElementAt(i);
                    i--;
                }
            }
        }
    }


    /**
     * Only setDate writes this; draw and events compute the month length again through getDayMax.
     */
    private void setDayMax(int dayMax) {
        this.dayMax = dayMax;
    }

    /**
     * Returns the live Vector, so changes made through it appear on the next draw.
     */
    public Vector getHolyDay() {
        return holyDay;
    }

    /**
     * With null, draw skips all holiday colouring; the next addHolyDay or delHolyday replaces it
     * with an empty Vector.
     */
    public void setHolyDay(Vector holyDay) {
        this.holyDay = holyDay;
    }

    public Vector getTaskDay() {
        return taskDay;
    }

    /**
     * Entries equal to a cell's date key get the check image; null shows none.
     */
    public void setTaskDay(Vector taskDay) {
        this.taskDay = taskDay;
    }


    /**
     * Last month length stored by setDate.
     */
    private int dayMax; // 最大日
    private Vector holyDay = new Vector();
    private Vector taskDay = new Vector();
    /**
     * Each picker has its own cal and calLock, so setting the date on one picker leaves what the
     * others report and draw as it was.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * Guards cal inside each accessor and setDate. It is held only for that call's own steps, so a
     * sequence such as getYear, getMonth, getDay is not read as one unit.
     */
    private Object calLock = new Object();

    private boolean yearVisible = false;
    private boolean monthVisible = false;

    public boolean isYearVisible() {
        return yearVisible;
    }

    /**
     * Setting true turns header input mode on. Setting false always turns it off, because the flag
     * just cleared makes the condition true.
     */
    public void setYearVisible(boolean yearVisible) {
        this.yearVisible = yearVisible;
        if (yearVisible) {
            inputYYYYMM = true;
        } else {
            if (!this.isYearVisible() || !this.isMonthVisible()) {
                inputYYYYMM = false;
            }
        }
    }

    public boolean isMonthVisible() {
        return monthVisible;
    }

    /**
     * Same rule as setYearVisible, applied to the month flag.
     */
    public void setMonthVisible(boolean monthVisible) {
        this.monthVisible = monthVisible;
        if (monthVisible) {
            inputYYYYMM = true;
        } else {
            if (!this.isYearVisible() || !this.isMonthVisible()) {
                inputYYYYMM = false;
            }
        }
    }

    /**
     * True while keys act on the header and step by month; false while they move through the day
     * grid.
     */
    private boolean inputYYYYMM = false; // 入力モード

    /**
     * Highlighted date: today at construction, then whatever key 20 last committed.
     */
    private int nowYear = 0;
    private int nowMonth = 0;
    private int nowDay = 0;

    /**
     * Header text font; its height also sets the header band height in draw.
     */
    private FontType fontYYYYMM;
    /**
     * Appended after the year and month numbers in the header; an empty string shows the bare
     * number.
     */
    private String yearSymbol = "年";
    private String monthSymbol = "月";

    public FontType getFontYYYYMM() {
        return fontYYYYMM;
    }

    public void setFontYYYYMM(FontType fontYYYYMM) {
        this.fontYYYYMM = fontYYYYMM;
    }

    public String getYearSymbol() {
        return yearSymbol;
    }

    public void setYearSymbol(String yearSymbol) {
        this.yearSymbol = yearSymbol;
    }

    public String getMonthSymbol() {
        return monthSymbol;
    }

    public void setMonthSymbol(String monthSymbol) {
        this.monthSymbol = monthSymbol;
    }

    /**
     * Releases the header and grid images before the superclass destroy runs.
     */
    public void destroy() {
        if (this.getImageData() != null) {
            this.getImageData().dispose();
            this.setImageData(null);
        }
        if (this.getImageHeader() != null) {
            this.getImageHeader().dispose();
            this.setImageHeader(null);
        }
        super.destroy();
    }
}
