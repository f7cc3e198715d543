package app.fragment;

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

	public static CompoundListFragment newInstance(final int index, String word) {
		CompoundListFragment2 fragment = new CompoundListFragment2();
		Bundle args = new Bundle();
		args.putString("w",word);
		args.putInt("i",index);
		fragment.J1(args);
		return fragment;
	}

	@Override
	public void A0(Bundle savedInstanceState) {
		super.A0(savedInstanceState);
		activity = (CompoundsActivity) v();
		Bundle args =B();
		if (args!=null) {
			String w = args.getString("w");
			tabIndex =args.getInt("i");
			items = (tabIndex ==0? activity.directList : activity.indirectList);
		}
		density =W().getDisplayMetrics().density;
		final SharedPreferences sharedPreferences = activity.getSharedPreferences(DictionaryRepository.indexFileP, Context.MODE_PRIVATE);
		theme = sharedPreferences.getInt(DictionaryRepository.indexFileT, 3);
		final int ts =sharedPreferences.getInt(DictionaryRepository.indexFileTxx, 1);
		int cc;
		Drawable DBK =null;
		if (theme == 1) {
			DBK = z.a_2.e(activity, R.drawable.button_np2); textColor = z.a_2.c(activity, R.color.white);
			dimColor= z.a_2.c(activity,R.color.gray0);
			cc = Color.BLACK;
		} else {
			DBK = z.a_2.e(activity, R.drawable.button_np); textColor = z.a_2.c(activity, R.color.black);
			dimColor= z.a_2.c(activity,R.color.gray5);
			cc = Color.WHITE;
		}
		DBK  = new ColorDrawable(cc);
		highlightColor = z.a_2.c(activity,R.color.sound);
		textSize = 20;
		textSize =  ts==0? 18 : (ts==1? 21 : 26);
		final int CI = 2;
		padding = (int) (textSize/3 * density) -CI ;
	}


}
