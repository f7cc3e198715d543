/*
 * Pairs a display label with a string value; both fields are public.
 */
package app.billing;

public class OptionItem {
	public String label;
	public String value;

	public OptionItem(String label, String value) {
		this.label = label;
		this.value = value;
	}
}
