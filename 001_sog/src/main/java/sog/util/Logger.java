package sog.util;

import com.ixvano.lang.MemoryManager;

import java.util.Calendar;
import java.util.Vector;

/**
 * 로거 클래스 <br>
 * 디바이스 끼워 확인용. <br>
 * 
 */
public class Logger {

	/**
	 * DEBUG (Default level)
	 */
	public static final int DEBUG = 0;
	/**
	 * WARN
	 */
	public static final int WARN = 1;
	/**
	 * INFO
	 */
	public static final int INFO = 2;
	/**
	 * ERROR
	 */
	public static final int ERROR = 3;

	/**
	 * 로그 레벨 문자열 (DBG WRN INF ERR)
	 */
	public static final String[] logLevel = { "DBG", "WRN", "INF", "ERR" };

	/**
	 * Messages below this level are dropped; the default of 0 keeps everything.
	 */
	private static int _level = 0;

	/**
	 * 로그 스택 <br>
	 * 화면 등에 표시하고 싶은 경우 적당히 활용할것.
	 */
	private static Vector logStack = new Vector();

	private static int logStackMax = 100;

	/**
	 * 로그 레벨을 설정한다.
	 * 
	 * @param level DEBUG WARN INFO ERROR
	 */
	public static void setLevel(int level) {
		_level = level;
		// An out-of-range level falls back to DEBUG, not to the nearest valid level.
		if (_level < 0 || _level > 3) {
			_level = DEBUG;
		}
	}

	/**
	 * 로그를 출력한다.<br>
	 * 
	 * @param level 로그 레벨
	 * @param msg 메시지
	 */
	public static void out(int level, String msg) {

		// The trim runs before the level check and removes one entry per call, so the stack can
		// hold logStackMax + 1 entries.
		if (logStack.size() > logStackMax) {
			logStack.removeElementAt(0);
		}

		if (level < _level) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		String logMsg = "";

		String tmsg = Str.leftPadding(cal.get(Calendar.HOUR_OF_DAY), 2, "0")
				+ ":" + Str.leftPadding(cal.get(Calendar.MINUTE), 2, "0") + ":"
				+ Str.leftPadding(cal.get(Calendar.SECOND), 2, "0");

		// The level indexes logLevel directly, so a level outside 0 to 3 throws.
		logMsg = tmsg + " [" + logLevel[level] + "] " + msg;
		logStack.addElement(logMsg);
		println(logMsg);
	}

	public static String[] getLogs() {
		String[] logs = new String[logStack.size()];
		for (int i = 0; i < logs.length; i++) {
			logs[i] = (String) logStack.elementAt(i);
		}
		return logs;
	}

	private static void println(String msg) {
		System.out.println(msg);
	}

	public static void printMemory() {
		// A collection runs first so that the free figures reflect reclaimable memory.
		System.gc();
		
		MemoryManager mm = MemoryManager.getMemoryManager();
		long[] freeMemory = mm.freeMemory();
		long[] maxContMemory = mm.maxContiguousMemory();
		long[] totalMemory = mm.totalMemory();
		// The three arrays are read per sector with one index, which assumes they have equal
		// length.
		for (int i = 0; i < freeMemory.length; i++) {
			println("\n" + "sector=" + i + ", " + "free=" + freeMemory[i] + ", "
					+ "maxfree=" + maxContMemory[i] + ", " + "total=" + totalMemory[i]);
		}
	}

}
