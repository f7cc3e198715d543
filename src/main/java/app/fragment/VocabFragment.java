/*
 * Shows vocabulary categories in a GridView through EmojiVocabAdapter and opens the one tapped.
 * While its host is a MainActivity, it stores itself in that activity's displayFragment field and
 * clears the field in onDetach. The grid's list starts empty in onCreateView and is filled from
 * DictionaryRepository on the first onResume that finds it empty. Tapping a locked item without
 * the "vocab" unlock shows a ConfirmDialog that can lead to UpgradeActivity. Other items open
 * either a list screen or a web page.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.data.DictionaryRepository;
import app.dialog.ConfirmDialog;

import adapter.EmojiVocabAdapter;

import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;
import info.thana.thaidictchinese.activity.VocabListActivity;
import info.thana.thaidictchinese.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import model.VocabWord;

public class VocabFragment extends Fragment {
    
    BaseActivity activity;
    GridView gridView;
    public EmojiVocabAdapter vocabAdapter;
    public List<VocabWord> vocabList;
    
    /**
     * Within this class it is set only in onCreate, from the host's "vocab" preference with a
     * default of false, and it is not re-read on resume.
     */
    boolean vocabUnlocked = false;
    /**
     * Holds the first visible position from the previous scroll callback, so onScroll can tell a
     * real change from a repeat.
     */
    int lastFirstVisibleItem = 0;
    
    View rootView;
    
    @Override
    public void onDetach() {
        // The host's reference is cleared before detaching, so MainActivity no longer holds this
        // fragment.
        if(this.activity != null && this.activity instanceof MainActivity) {
            ((MainActivity) this.activity).displayFragment = null;
        }
        
        super.onDetach();
    }

    public static VocabFragment newInstance() {
        VocabFragment fragment = new VocabFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        this.activity = (BaseActivity)getActivity();
        if(this.activity != null) { 
            if(this.activity instanceof MainActivity) {  
                ((MainActivity)this.activity).displayFragment = this;  
            }  
            
            SharedPreferences prefs = this.activity.prefs;
            this.vocabUnlocked = prefs.getBoolean("vocab", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflator.inflate(R.layout.fragment_vocab, container, false);
        
        // A new empty list is made on every view creation and handed to the adapter by reference.
        // onResume fills it in place, so the adapter sees the same list.
        vocabList = new ArrayList<>();
        
        gridView = rootView.findViewById(R.id.gridView);

        int resId = R.layout.vocabulary_griditem;
        vocabAdapter = new EmojiVocabAdapter(getContext(), resId, vocabList, 1);  
        
        gridView.setAdapter(vocabAdapter);
        
        gridView.setOnItemClickListener((parent, view, position, id) -> onVocabItemClick(parent, view, position, id));
        
        AbsListView.OnScrollListener os = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) { 
                // not used
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The keyboard is hidden only when the first visible item changed and is not 0.
                // For example, moving from 0 to 3 hides it, while returning to 0 or repeated
                // callbacks at 3 do not. The last value is recorded either way.
                if (firstVisibleItem == 0 || lastFirstVisibleItem == firstVisibleItem) {
                    // at the top or first visible row unchanged: nothing to do
                } else { 
                    if(activity != null) {
                        activity.hideKeyboard();
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        };
        
        gridView.setOnScrollListener(os);
        
        return rootView;
    }
    
    private void onVocabItemClick(AdapterView<?> parent, View v, int position, long id) {
        VocabWord r = vocabList.get(position);
        
        // The soft keyboard is closed with the tapped cell's window token before any dialog or
        // screen opens.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        String ux = r.url;
        String pt = r.info;
        // An item whose info is "l" is locked until the vocab flag is set. Items with any other
        // info, or none, open directly.
        if(!vocabUnlocked && pt != null && pt.equals("l")) {  
            Activity a = getActivity();
            Dialog dialog = new ConfirmDialog(a, "Unlock All Vocabulary List", "\uD83D\uDD11 ปลดล็อก คำศัพท์ ทุกหมวด", "Unlock"); 
            // The choice is read on dismiss from ConfirmDialog.confirmed, so the upgrade screen
            // opens only when a confirmed dialog closes.
            dialog.setOnDismissListener(di -> onUnlockDismissed(a, di)); 
            dialog.show();
        } else {
            Intent intent;
            // Items without a url open VocabListActivity with the title and vid. Items with a url
            // open WebActivity with the title, type "rfx" and the url. Both intents carry the
            // description under "mx".
            if(ux == null) {
                intent = new Intent(getContext(), VocabListActivity.class);
                intent.putExtra("ttx", r.title);
                intent.putExtra("qx", r.vid);
            } else {
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("qx", r.title);  
                intent.putExtra("tx", "rfx");
                intent.putExtra("ux", ux);
            }
            intent.putExtra("mx", r.des); 
            startActivity(intent);
        }
    }
    
    private void onUnlockDismissed(Activity a, DialogInterface di) { 
        ConfirmDialog d = (ConfirmDialog)di;
        if(d.confirmed) {
            Intent intent = new Intent(a, UpgradeActivity.class);
            intent.putExtra("kid", "vocab");
            startActivity(intent);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Loading only into an empty list keeps repeated resumes from adding duplicates. The list
        // is replaced by an empty one only when onCreateView runs again.
        if(vocabList.size() <= 0) {
            vocabList.addAll(DictionaryRepository.getAllRecords2());
            vocabAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * mode goes to fontSizeLevel and size to fontSize, then every cell is rebound. Call this only
     * after onCreateView, because vocabAdapter is created there.
     */
    public void updateDisplayMode(int mode, int size) {
        vocabAdapter.fontSizeLevel = mode;
        vocabAdapter.fontSize = size;
        vocabAdapter.notifyDataSetChanged();
    }
}
