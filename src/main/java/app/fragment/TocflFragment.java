/*
 * Shows the WordEntry list for one level, passed as the "p" argument, in a themed RecyclerView
 * through HskAdapter, and handles the adapter's callbacks. A row tap opens the word screen and a
 * pinyin tap runs a zh-cn lookup on the host. A link tap opens ClassifierActivity with the link
 * value, after clearing App.pendingWords. Scrolling down by more than 10 pixels hides the host's
 * keyboard.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.data.DictionaryRepository;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.ClassifierActivity;

import java.util.List;

import adapter.HskAdapter;

import model.WordEntry;

import androidx.core.content.ContextCompat;

public class TocflFragment extends Fragment {
    
    BaseActivity activity;
    RecyclerView recyclerView;
    HskAdapter adapter;
    
    List<WordEntry> words;
    private int level = 0;
    WordEntry selectedWord;
    
    View rootView;

    public static TocflFragment newInstance(int level) {
        TocflFragment fragment = new TocflFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("p", level);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // With no arguments, level stays 0; getInt also returns 0 when "p" is missing. Either
            // way level 0 is what gets loaded.
            level = getArguments().getInt("p");
        }
        
        this.activity = (BaseActivity) getActivity();
        // words is shared by reference with HskAdapter, so the positions the listener receives
        // index it directly.
        this.words = DictionaryRepository.getEntriesByLevel(level);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tocfl, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        
        int divResId = R.drawable.divider;
        // colorTheme 1 selects the alternate divider and a black background. Any other value keeps
        // the default divider on white.
        if(this.activity.colorTheme == 1) {
            divResId = R.drawable.divider2;     
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false); 
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        adapter = new HskAdapter(this.activity, words);
        // configure runs before setAdapter, so the first rows are bound with the host's text size
        // and theme.
        adapter.configure(this.activity.textSizeMode, this.activity.colorTheme);  // set view mode, text size
        recyclerView.setAdapter(adapter);
       
        Drawable div = ContextCompat.getDrawable(this.activity, divResId);
        DividerDecoration dividerDecoration = new DividerDecoration(div);
        recyclerView.addItemDecoration(dividerDecoration);  
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 10) {                    
                    activity.hideKeyboard();
                }
            }
        });
        
        adapter.setListener(new HskAdapter.HskListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Opens the word screen for the tapped entry's word, skipping null list elements.
                selectedWord = words.get(position);
                if(selectedWord != null) {
                    App.startWordActivity(activity, selectedWord.word);
                }
            }
          
            @Override
            public void onPinyinClick(View view, int position) {
                WordEntry entry = words.get(position);
                activity.lookupByLanguage(entry.word, "zh-cn");
            }
            
            @Override
            public void onLinkClick(View view, String cx) {
                // A null link value is ignored and no activity starts.
                if(cx == null) {
                    return;
                }

                Intent intent = new Intent(activity, ClassifierActivity.class);
                
                intent.putExtra("cl", cx); 
                
                // With FLAG_ACTIVITY_CLEAR_TOP, if a ClassifierActivity already exists in the
                // task, the activities above it are closed and that instance comes to the top
                // instead of a new one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // App.pendingWords is emptied, when it exists, before the classifier screen opens.
                if(App.pendingWords != null) {
                    App.pendingWords.clear();
                }
                
                TocflFragment.this.startActivity(intent);
            }
        });
      
        return rootView;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
