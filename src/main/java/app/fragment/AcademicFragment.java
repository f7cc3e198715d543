/*
 * Shows every SynsetWord record from DictionaryRepository in a vertical RecyclerView and remembers
 * the scroll position between visits. onCreate loads the records and caches the host BaseActivity.
 * onCreateView builds the list with the host's theme and text size and scrolls to the position
 * saved in Settings. onDetach writes the first visible position back, and downward scrolling hides
 * the host's keyboard.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.billing.Settings;
import app.data.DictionaryRepository;

import adapter.SynsetAdapter;

import info.thana.thaidictchinese.R;

import java.util.List;

import model.SynsetWord;

public class AcademicFragment extends Fragment {
    
    View rootView;
    
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager; 
    BaseActivity activity;
    
    public List<SynsetWord> items; 
    SynsetAdapter adapter;
    
    float displayDensity = 1.0f;

    public static AcademicFragment newInstance(String queryString) {
        AcademicFragment fragment = new AcademicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("w", queryString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {
            getArguments().getString("w");
        }
        
        // The host must be a BaseActivity or the cast throws ClassCastException. onCreateView
        // relies on this field for theme, text size and hiding the keyboard.
        this.activity = (BaseActivity) getActivity();
        
        // The list is loaded once per fragment creation, before any view exists, so onCreateView
        // can hand it straight to the adapter.
        items = DictionaryRepository.getAllRecordsBasic();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_academic, container, false);
        
        recyclerView = rootView.findViewById(R.id.list);
        
        Resources resources = getResources();  
        // Density is read before the adapter is built because applyTextScale takes it as its third
        // argument.
        displayDensity = resources.getDisplayMetrics().density;
        
        // colorTheme 1 gives a black background; every other value, including 0, gives white.
        if(activity.colorTheme == 1) {
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false); 
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new SynsetAdapter(items, activity, 0, null);
        adapter.applyTextScale(activity.textSizeMode, activity.colorTheme, displayDensity);  
        recyclerView.setAdapter(adapter);  
        
        // Restoring is skipped when the saved position is not below the current record count. For
        // example, 120 saved with only 100 records leaves the list at the top.
        int position = Settings.getAcad();
        if(position < items.size()) {
            layoutManager.scrollToPosition(position);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward moves of more than 10 pixels in one callback hide the keyboard.
                // Small moves and upward scrolls, which have negative dy, are ignored.
                if (dy > 10) {                  
                    activity.hideKeyboard();
                }
            }
        });
        
        return rootView;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public void onDetach() {  
        super.onDetach();
        // layoutManager is still null if onCreateView never ran, and then no position is saved.
        if(layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            Settings.setAcad(position);
        }
    }
}
