/*
 * Mutable rectangle of position and size in logical coordinates, set by its constructor.
 */
package sog.fw;

/**
 * 矩形（論理座標）
 */
public class RectSize {
	public int X;
	public int Y;
	public int Width;
	public int Height;

	public RectSize(int x, int y, int width, int height) {
		X = x;
		Y = y;
		Width = width;
		Height = height;
	}
}
