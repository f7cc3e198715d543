/*
 * Replaces a TextView's text-selection menu with LOOK UP and COPY. onPrepareActionMode installs
 * the two items, and onActionItemClicked works out the selected range, sends it to the activity's
 * lookupWord or to the clipboard, and then closes the action mode.
 */
package app.billing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import app.base.LookupActivity;

public class SelectionCallback implements ActionMode.Callback {
	LookupActivity activity;
	TextView textView;

	public SelectionCallback(LookupActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Without focus the whole text is used. With focus the ends are ordered and clamped: start
		// 7 and end 3 give 3 to 7, and -1 for both gives an empty string.
		int min = 0;
		int max = textView.getText().length();
		if (textView.isFocused()) {
			final int selStart = textView.getSelectionStart();
			final int selEnd = textView.getSelectionEnd();
			min = Math.max(0, Math.min(selStart, selEnd));
			max = Math.max(0, Math.max(selStart, selEnd));
		}

		final CharSequence selectedText = textView.getText().subSequence(min, max);
		switch (item.getItemId()) {
			// The ids 9 and 1 must match the item ids added in onPrepareActionMode.
			case 9:
				activity.lookupWord(selectedText.toString());
				break;
			case 1:
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("", selectedText.toString());
				clipboard.setPrimaryClip(clip);
				break;
			default:
				// Other ids are left unhandled and the mode stays open.
				return false;
		}
		mode.finish();
		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Clearing first removes the default items, so only the two custom entries appear.
		menu.clear();
		menu.add(0, 9, 0, "LOOK UP");
		menu.add(0, 1, 0, "COPY");
		return true;
	}
}
