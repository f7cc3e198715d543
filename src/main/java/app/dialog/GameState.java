/*
 * Shows share_dialog without a title bar. When either share button is pressed, it stores the
 * choice in kind and closes; closing it any other way leaves kind at 0.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import info.thana.thaidictchinese.R;

/*
 * Share choice of the drawer's Share item: kind 1 = send the store link, 2 = App Invite, 0 = nothing.
 * */
public class GameState extends Dialog {

	public int kind = 0;

	public GameState(Activity activity)
	{
		super(activity);
	}

	private void onChoice(View v)
	{
		// Only the two share buttons are wired, so any id other than the link button's means the
		// invite button.
		kind = v.getId() == R.id.share_link_button ? 1 : 2;
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.share_dialog);
		findViewById(R.id.share_link_button).setOnClickListener(this::onChoice);
		findViewById(R.id.share_invite_button).setOnClickListener(this::onChoice);
	}
}
