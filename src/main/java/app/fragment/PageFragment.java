/*
 * A base page fragment, plus a factory that picks a page subclass by position and passes it a
 * word, a language string and the position through its argument bundle. newInstance maps 0, 1 and
 * 2 to three subclasses and any other value to the base class. onCreateView copies the host
 * activity's word and preferences into fields and stores the screen density in a static field, so
 * that field holds the value from whichever instance last created its view.
 */
package app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.thana.thaidictchinese.activity.ChineseActivity;

public class PageFragment extends Fragment {
    /**
     * Static, so it is shared by every page fragment and overwritten on each onCreateView.
     */
    public static float density;
    int index;
    View rootView;
    ChineseActivity activity;
    SharedPreferences prefs;
    String dictLanguage = null;
    protected ViewGroup container;


    /**
     * For example, p = 1 gives a ZiDetailFragment whose arguments hold w, l and index 1, while p =
     * 7 gives a plain PageFragment.
     */
    public static PageFragment newInstance(int p, String w, String l) {
        PageFragment f;
        switch (p) {
            case 0:
                f = new DictionaryFragment();
                break;
            case 1:
                f = new ZiDetailFragment();
                break;
            case 2:
                f = new LookupWebFragment();
                break;
            default:
                f = new PageFragment();
                break;
        }

        Bundle args = new Bundle();
        args.putString("w", w);
        args.putString("l", l);
        args.putInt("index", p);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle ag = getArguments();
        if (ag != null) {
            ag.getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a ChineseActivity; any other host throws
        // ClassCastException here.
        activity = (ChineseActivity) getActivity();
        dictLanguage = activity.word;
        prefs = activity.prefs;
        density = getResources().getDisplayMetrics().density;
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
