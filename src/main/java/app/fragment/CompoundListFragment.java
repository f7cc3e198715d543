/*
 * Prepares one tab of a compounds screen. newInstance packs a word and a tab index into the
 * fragment arguments. onCreate reads them back to pick one of the activity's lists, then derives
 * theme colors, text size and padding from stored preferences.
 */
package app.fragment;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.CompoundsActivity;

import java.util.List;

import app.data.DictionaryRepository;

public class CompoundListFragment extends Fragment {

	CompoundsActivity activity;
	List<String> items;
	int tabIndex;
	RecyclerView recyclerView;
	int theme, textSize, textColor, dimColor, highlightColor;
	float density;
	int padding;

	/**
	 * Keys "w" and "i" must match the ones onCreate reads back.
	 */
	public static CompoundListFragment newInstance(final int index, String word) {
		CompoundListFragment2 fragment = new CompoundListFragment2();
		Bundle args = new Bundle();
		args.putString("w",word);
		args.putInt("i",index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws unless the host is a CompoundsActivity.
		activity = (CompoundsActivity) getActivity();
		Bundle args =getArguments();
		if (args!=null) {
			String w = args.getString("w");
			tabIndex =args.getInt("i");
			// Index 0 picks directList and any other index indirectList, using the activity's own
			// list. items stays null when there are no arguments.
			items = (tabIndex ==0? activity.directList : activity.indirectList);
		}
		density =getResources().getDisplayMetrics().density;
		final SharedPreferences sharedPreferences = activity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
		// Missing preferences fall back to theme 3 and text size mode 1, and only theme 1 gets the
		// light-on-black colors.
		theme = sharedPreferences.getInt(DictionaryRepository.themeKey, 3);
		final int ts =sharedPreferences.getInt(DictionaryRepository.textSizeKey, 1);
		int cc;
		Drawable DBK =null;
		if (theme == 1) {
			DBK = ContextCompat.getDrawable(activity, R.drawable.button_np2); textColor = ContextCompat.getColor(activity, R.color.white);
			dimColor= ContextCompat.getColor(activity,R.color.gray0);
			cc = Color.BLACK;
		} else {
			DBK = ContextCompat.getDrawable(activity, R.drawable.button_np); textColor = ContextCompat.getColor(activity, R.color.black);
			dimColor= ContextCompat.getColor(activity,R.color.gray5);
			cc = Color.WHITE;
		}
		DBK  = new ColorDrawable(cc);
		highlightColor = ContextCompat.getColor(activity,R.color.sound);
		textSize = 20;
		textSize =  ts==0? 18 : (ts==1? 21 : 26);
		final int CI = 2;
		// textSize/3 is integer division: for 21 at density 2.0, 7 * 2.0 = 14, minus 2 gives 12
		// pixels.
		padding = (int) (textSize/3 * density) -CI ;
	}


}
