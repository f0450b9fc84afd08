package sog.fw;

/**
 * KGrid の列．width は論理座標の幅、txt は見出し。
 */
public class DataColumns {
	/**
	 * Both fields are public and keep what the constructor was given; no check on a negative width
	 * or a null heading.
	 */
	public int width;
	public String txt;

	public DataColumns(int width, String txt) {
		this.width = width;
		this.txt = txt;
	}
}
