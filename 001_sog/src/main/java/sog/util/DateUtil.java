package sog.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 날짜 시간 관련 유틸리티 <br>
 */
public class DateUtil {

	public static final int YEAR = 1;
	public static final int MONTH = 2;
	public static final int DAY_OF_MONTH=3;
	public static final int HOUR_OF_DAY=4;
	public static final int MINUTE=5;
	public static final int SECOND=6;

	private Date _d;

	/**
	 * java.util.Date 객체로 초기화하는 생성자
	 */
	public DateUtil(Date _date) {
		_d = _date;
	}

	/**
	 * 1970년 1월 1일 0시 0분 0초 GMT로부터의 밀리 세컨드 시간을 지정하여 초기화하는 생성자
	 * @param time 
	 */
	public DateUtil(long time) {
		_d = new Date(time);
	}

	/**
	 * 날짜 객체를 반환한다 <br>
	 * add(일시계산) 메소드를 호출하지 않은 경우 생성자 때 지정한 값이 반환된다
	 * @return 날짜 객체
	 */
	public Date getDate() {
		return _d;
	}

	/**
	 * 지정한 파라미터 값을 초기화된 날짜에 더한다<br>
	 * <pre>
	 * DateUtil du = new DateUtil(new Date());
	 * Date d = du.add(DateUtil.DAY_OF_MONTH, 2); // 2일 후
	 * </pre>
	 * @param type 날짜 필드 타입 DateUtil.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND
	 * @param cnt 더할 양
	 * @return 가감 후 날짜 객체
	 */
	public synchronized Date add(int type, int cnt) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(_d);
		
		switch(type) {
			case YEAR: 
				// Calendar rolls over out-of-range fields when set, so month 11 + 3 becomes
				// February of the next year.
				cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + cnt);
				break;
			case MONTH: 
				cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + cnt);
				break;
			case DAY_OF_MONTH: 
				// Days are added as fixed 86,400,000 ms spans, not calendar days, so across a
				// daylight-saving change the clock time can shift by an hour.
				cal.setTime(new Date(cal.getTime().getTime()+(cnt*86400L*1000)));
				break;
			case HOUR_OF_DAY: 
				cal.setTime(new Date(cal.getTime().getTime()+(cnt*3600L*1000)));
				break;
			case MINUTE:
				cal.setTime(new Date(cal.getTime().getTime()+(cnt*60L*1000)));
				break;
			case SECOND:
				cal.setTime(new Date(cal.getTime().getTime()+(cnt*1000L)));
				break;
			default:
		}
		// A new Date is stored, so a Date returned earlier is not changed by later calls.
		_d = new Date(cal.getTime().getTime());
		
		return _d;
	}
	
	/**
	 * dataTime이 유효한지를 검증<br>
	 * 29 일 이상의 날짜가 지정된 년, 월에 존재하는가등 
	 * @param year 년(yyyy)
	 * @param month 월(MM)
	 * @param date 일(dd)
	 * @param hour 시(hh)
	 * @param minute 분(mm)
	 * @param second 초(ss)
	 * @return 날짜, 시간이 유효하면 true
	 */	
	public static synchronized boolean isValidDataTime(int year, int month, int date, int hour, int minute, int second) {
		// Lenient Calendar normalises bad values, such as 2 February 30 turning into March;
		// comparing each field back detects that rollover.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,year);
		cal.set(Calendar.MONTH,month-1);
		cal.set(Calendar.DATE,date);
		cal.set(Calendar.HOUR_OF_DAY,hour);
		cal.set(Calendar.MINUTE,minute);
		cal.set(Calendar.SECOND,second);		
		// HOUR is the 12-hour field, so 12 is added in PM to compare against a 0 to 23 hour.
		return (cal.get(Calendar.YEAR)==year) && (cal.get(Calendar.MONTH)+1 == month) && (cal.get(Calendar.DATE) == date) &&
				(cal.get(Calendar.HOUR) + (cal.get(Calendar.AM_PM)==Calendar.PM ? 12 : 0) == hour) /* Calendar.HOUR は12 時間表示 */ 
				&& (cal.get(Calendar.MINUTE) == minute) && (cal.get(Calendar.SECOND) == second);

	}

	
}
