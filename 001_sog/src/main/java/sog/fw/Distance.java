/*
 * Mutable absolute screen position in logical coordinates, with both values starting at zero.
 */
package sog.fw;

/**
 * 部品の画面上の絶対位置（論理座標）
 */
public class Distance {
	public int xPos;
	public int yPos;
}
