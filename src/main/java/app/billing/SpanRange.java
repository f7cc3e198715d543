/*
 * Pairs a clickable span with the start and end offsets it covers.
 */
package app.billing;

import android.text.style.ClickableSpan;

public class SpanRange {
	public ClickableSpan span;
	public int start;
	public int end;

	public SpanRange(ClickableSpan span, int start, int end) {
		this.span = span;
		this.start = start;
		this.end = end;
	}
}
