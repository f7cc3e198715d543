/*
 * Holds a key/value entry with selected and enabled flags, both false at creation.
 */
package app.billing;

public class FlagItem {
	public String key;
	public boolean enabled;
	public boolean selected;
	public String value;

	public FlagItem(String key, String value) {
		this.value = value;
		this.key = key;
		this.selected = false;
		this.enabled = false;
	}
}
