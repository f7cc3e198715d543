/*
 * Mutable holder of a position and label; count stays zero until assigned directly.
 */
package app.billing;

public class LabeledValue {

	public int position;
	public String label;
	public int count;
	
	public LabeledValue(int position, String label) {
		this.position = position;
		this.label = label;
	}
	
	
}
