/*
 * Holds a label, an index and a highlighted flag, all public and set by the constructor.
 */
package app.billing;

public class HighlightItem {
	public String label;
	public int index;
	public boolean highlighted;

	public HighlightItem(String label, int index, boolean highlighted) {
		this.label = label;
		this.index = index;
		this.highlighted = highlighted;
	}
}
