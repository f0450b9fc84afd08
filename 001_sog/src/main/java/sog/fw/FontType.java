/*
 * Holds a font style fixed at construction and a size that can be changed later.
 */
package sog.fw;

/**
 * フォントのスタイルとサイズ
 */
public class FontType {
	private int style;
	private int size;

	public FontType(int style, int size) {
		this.style = style;
		this.size = size;
	}

	public int getStyle() {
		return style;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
