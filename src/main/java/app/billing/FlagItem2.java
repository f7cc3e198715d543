/*
 * Holds an indexed title, subtitle and description, with a boxed flagged marker that starts as
 * false rather than null.
 */
package app.billing;

public class FlagItem2 {
	public Boolean flagged;
	public String title;
	public String subtitle;
	public String description;
	public int index;

	public FlagItem2(int index, String title, String subtitle, String description) {
		this.index = index;
		this.description = description;
		this.title = title;
		this.subtitle = subtitle;
		flagged = false;
	}
}
