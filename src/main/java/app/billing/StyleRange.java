/*
 * Marks the characters from start to end with a color, size ratio and style.
 */
package app.billing;

public class StyleRange {
	public int start;
	public int end;
	public int color;
	public float sizeRatio;
	public int style;

	public StyleRange(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
