/*
 * Serves as the base for word-detail tabs. newInstance picks a subclass by position (0 definition,
 * 1 thesaurus, 2 web dictionary, any other value this base) and stores the query, language and
 * index as arguments. onCreateView copies the word, the Chinese flag, preferences, text sizes and
 * density from the hosting WordActivity into fields, and returns null, so the base class itself
 * shows no view.
 */
package app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import info.thana.thaidictchinese.activity.WordActivity;

import model.EntryItem;

public class WordFragment extends Fragment {

    String word;
    String wordText = null;
    EntryItem wordData = null;
    WordActivity activity;
    SharedPreferences prefs;
    protected LinearLayout contentLayout;
    int position;
    /**
     * The field is static, so every instance shares it, and each onCreateView overwrites it.
     */
    protected static float density; // screen density
    protected int smallTextSize = 0;
    protected int largeTextSize = 0;

    boolean flag;

    View rootView;

    public static WordFragment newInstance(int position, String query, String lang) {
        WordFragment fragment;
        switch (position) {
            case 2:
                fragment = new WebDictionaryFragment();
                break;
            case 1:
                fragment = new ThesaurusFragment();
                break;
            case 0:
                fragment = new DefinitionFragment();
                break;
            default:
                fragment = new WordFragment();
        }

        Bundle args = new Bundle();
        // The arguments use the keys "w" for the query, "l" for the language and "index" for the
        // tab position.
        args.putString("w", query);
        args.putString("l", lang);
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (WordActivity) getActivity();
        wordText = activity.word;

        if (wordText != null) {
            // word holds a lower-cased copy, while wordText keeps the original; a null word from
            // the activity becomes "" in both.
            word = wordText.toLowerCase();
        } else {
            wordText = "";
            word = "";
        }


        flag = activity.isChineseWord;

        prefs = activity.prefs;
        smallTextSize = activity.smallTextSize;
        largeTextSize = activity.largeTextSize;
        density = getResources().getDisplayMetrics().density;

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
