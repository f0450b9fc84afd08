package sog.util;

import java.util.Vector;

/**
 * Vector ユーティリティ
 */
public class VecUtil {

	/**
	 * src を dest に入れる．src が Vector か配列ならその要素を入れる。
	 * append が false のときは先に dest を空にする。
	 */
	public static void copyTo(boolean append, Object src, Vector dest) {
		if (!append) {
			dest.removeAllElements();
		}
		if (src instanceof Vector) {
			Vector v = (Vector) src;
			for (int i = 0; i < v.size(); i++) {
				dest.addElement(v.elementAt(i));
			}
		} else if (src instanceof Object[]) {
			Object[] a = (Object[]) src;
			for (int i = 0; i < a.length; i++) {
				dest.addElement(a[i]);
			}
		} else {
			dest.addElement(src);
		}
	}
}
