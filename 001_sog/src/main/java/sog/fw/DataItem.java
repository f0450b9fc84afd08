/*
 * List entry data: a caller-chosen code, the text shown, an optional icon and a new-item flag,
 * which the three-argument constructor sets to false.
 */
package sog.fw;

import sog.core.KImage;

/**
 * リスト部品の項目．code は呼び出し側の番号、key は表示する文字、img はアイコン（null 可）、
 * newer は「新着」表示。
 */
public class DataItem {
	public int code;
	public String key;
	public KImage img;
	public boolean newer;

	public DataItem(int code, String key, KImage img) {
		this(code, key, img, false);
	}

	public DataItem(int code, String key, KImage img, boolean newer) {
		this.code = code;
		this.key = key;
		this.img = img;
		this.newer = newer;
	}
}
