/*
 * Groups references to the title, subtitle and detail views, action button and container of one
 * word entry.
 */
package app.billing;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class WordViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public TextView detailView;
	public Button actionButton;
	public ViewGroup container;
}
