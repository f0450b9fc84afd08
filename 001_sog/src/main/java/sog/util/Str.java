package sog.util;

/**
 * 文字列ユーティリティ
 */
public class Str {

	/**
	 * value を length 文字になるまで左側を pad で埋める．(5, 2, "0") は "05"。
	 */
	public static String leftPadding(int value, int length, String pad) {
		StringBuffer sb = new StringBuffer(String.valueOf(value));
		while (sb.length() < length) {
			// The pad is inserted whole, so a longer pad can overshoot: (5, 4, "ab") gives
			// "abab5".
			sb.insert(0, pad);
		}
		return sb.toString();
	}

	/**
	 * source の中の target の数（重ならない数え方）
	 */
	public static int strCount(String target, String source) {
		int count = 0;
		int index = source.indexOf(target);
		// An empty target counts 0. The search resumes after each match, so "aa" in "aaaa" counts
		// 2.
		while (target.length() > 0 && index >= 0) {
			count++;
			index = source.indexOf(target, index + target.length());
		}
		return count;
	}
}
