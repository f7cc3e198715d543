/*
 * Lists every WordEntry from DictionaryRepository.getAllEntriesSorted in a themed RecyclerView
 * through the nested WordAdapter. The adapter fills each row from a fresh repository lookup by
 * word, tracks the selected row, and reports taps through ItemListener. The fragment supplies that
 * listener: a row tap opens the word screen and a pinyin tap runs a zh-cn lookup on the host. A
 * separate link in the layout opens WebsActivity with fixed extras.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.data.DictionaryRepository;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.WebsActivity;

import java.util.List;

import model.WordEntry;

import androidx.core.content.ContextCompat;

public class ConjunctionFragment extends Fragment {
    
    RecyclerView recyclerView;
    BaseActivity host;
    WordAdapter adapter;
    
    List<WordEntry> words;
    WordEntry selectedWord;
    
    View rootView;

    /**
     * setDisplayMode must run before rows are created or bound. The view holder applies fontSize
     * once in its constructor, and onBindViewHolder reads viewMode for the colours.
     */
    public static class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {
        private final List<WordEntry> words;
        /**
         * selectedPosition -1 means no row has been tapped yet. fontSize 1 is the middle of the
         * three text sizes chosen in the view holder.
         */
        int selectedPosition = -1, fontSize = 1;
        public int viewMode = 0;
        ItemListener listener;
        
        FrameLayout.LayoutParams layoutPinyin, layoutMean;
        
        public class WordViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvTrad, tvMean1, tvMean2, tvTone;
            
            public WordViewHolder(View view) {
                super(view);
                tvName = view.findViewById(R.id.title);
                tvTrad = view.findViewById(R.id.title2);
                tvTone = view.findViewById(R.id.pinyin);  
                
                tvMean1 = view.findViewById(R.id.mean1);
                tvMean2 = view.findViewById(R.id.mean2);
                
                // The handlers are attached once per holder, so each click reads the holder's
                // current adapter position instead of capturing one at creation.
                view.setOnClickListener(v -> handleClick(v));
                view.setOnLongClickListener(v -> handleLongClick(v));
                
                // fontSize picks the title size and one shared size for pinyin and meanings. 0
                // gives 18sp titles with 13sp text, 1 gives 22sp with 15sp, and any other value
                // gives 24sp titles with the default 17sp text.
                float size = 17;
                switch (fontSize) {
                    case 0:  tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); tvTrad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); size = 13; break;
                    case 1:  tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22); tvTrad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22); size = 15; break;
                    default: tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);  tvTrad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); break;
                }
                
                tvTone.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                tvMean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                tvMean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                
                // The position reported comes from the view's tag, which onBindViewHolder sets on
                // every bind in both of its branches.
                tvTone.setOnClickListener(v -> handleTagClick(v));
            }
            
            /**
             * The listener must already be set through setItemListener, because it is called
             * without a null check.
             */
            private void handleClick(View view) {
                int pos = getAdapterPosition();
                // The old row is refreshed before selectedPosition changes and the new row after
                // it, so RecyclerView rebinds both. For example, moving from row 3 to row 7
                // refreshes rows 3 and 7.
                WordAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = pos;
                WordAdapter.this.notifyItemChanged(selectedPosition);
                listener.onItemClick(view, pos);
            }
            
            private boolean handleLongClick(View view) {
                int pos = getAdapterPosition();
                WordAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = pos;
                WordAdapter.this.notifyItemChanged(selectedPosition);
                listener.onItemLongClick(view, pos);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
            
            private void handleTagClick(View view) {
                listener.onItemButtonClick(view, (int)view.getTag());
            }
        }
        
        public WordAdapter(Context context, List<WordEntry> list) {
            words = list;
            
            layoutPinyin = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutMean = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);         
            layoutMean.setMargins(0,-14,0,0); // int left, int top, int right, int bottom
            layoutPinyin.gravity = Gravity.CENTER;
            layoutMean.gravity = Gravity.CENTER;
            
            ContextCompat.getColor(context, R.color.positive);
        }
        
        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_listitem, parent, false);
            WordViewHolder holder = new WordViewHolder(view);
            return holder;
        }
        
        @Override
        public void onBindViewHolder(WordViewHolder holder, final int position) {
            WordEntry entry = words.get(position);
            // Each bind queries the repository by word. The displayed word, traditional form and
            // pinyin come from that result rather than from the list item.
            WordEntry entry2 = DictionaryRepository.getEntryByName(entry.word);  // look up the full entry
            // When the lookup finds nothing, the row falls back to the list item's traditional
            // form and detail.
            if (entry2 == null) {
                holder.tvName.setText(entry.traditional);
                holder.tvMean1.setText(entry.detail);
                holder.tvTone.setTag(position);
            } else {
                // The list item's detail is written into the returned entry, so the meaning shown
                // always comes from the list item.
                entry2.detail = entry.detail;  
                String tone = entry2.pinyin;
                // pinyin may be null, so it is lowercased only when present.
                if (tone != null) {
                    tone = tone.toLowerCase();
                }
                
                holder.tvName.setText(entry2.word);

                if (entry2.traditional != null && !entry2.traditional.equals(entry2.word)) {
                    holder.tvTrad.setText("〔" + entry2.traditional + "〕");
                    holder.tvTone.setText(tone);
                } else {
                    holder.tvTone.setText("　" + tone);
                }
                
                holder.tvTone.setTag(position);

                holder.tvMean1.setText(entry2.detail);
                
                // viewMode 1 uses white titles with light grey meanings. Any other value uses
                // black titles with darker grey meanings.
                if (viewMode == 1) {    
                    holder.tvName.setTextColor(Color.WHITE);
                    holder.tvTrad.setTextColor(Color.WHITE);  
                    holder.tvMean1.setTextColor(Color.rgb(207, 207, 207)); 
                    holder.tvMean2.setTextColor(Color.rgb(231, 231, 231));  
                } else {
                    holder.tvName.setTextColor(Color.BLACK);
                    holder.tvTrad.setTextColor(Color.BLACK);
                    holder.tvMean1.setTextColor(Color.rgb(95, 95, 95));  
                    holder.tvMean2.setTextColor(Color.rgb(63, 63, 63));   
                }

                // tvTrad is hidden only when the traditional form equals the word.
                boolean b = entry2.word.equals(entry2.traditional);  
                holder.tvTrad.setVisibility(b ? View.GONE : View.VISIBLE); // hide the second title when it matches the first
            }
        }
        
        @Override
        public int getItemCount() {
            return words.size();
        }
        
        /**
         * Neither field triggers a rebind here. fontSize affects only holders created after this
         * call, and viewMode takes effect on each row's next bind.
         */
        public void setDisplayMode(int size, int color) {
            viewMode = color;
            fontSize = size;
        }
        
        public void setItemListener(ItemListener listener) {
            this.listener = listener;
        }
    }
    
    @Override
    public void onDetach() {  
        super.onDetach();
    }

    public static ConjunctionFragment newInstance() {
        ConjunctionFragment fragment = new ConjunctionFragment();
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
        
        this.host = (BaseActivity) getActivity();
        // The list is shared by reference with the adapter, so the positions the listener receives
        // index this same list.
        this.words = DictionaryRepository.getAllEntriesSorted();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflator.inflate(R.layout.fragment_conjunction, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        
        TextView tvLearn = rootView.findViewById(R.id.learn);
        tvLearn.setOnClickListener(view -> openWebsActivity(view));
        
        int divRes = R.drawable.divider;
        // colorTheme 1 switches to the alternate divider and a black background. Other values keep
        // the default divider on white.
        if(this.host.colorTheme == 1) {
            divRes = R.drawable.divider2;      
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.host, LinearLayoutManager.VERTICAL, false); 
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        adapter = new WordAdapter(this.host, words);
        // The display mode is set before setAdapter so the first holders are created with the
        // host's text size.
        adapter.setDisplayMode(this.host.textSizeMode, this.host.colorTheme);
        recyclerView.setAdapter(adapter);
       
        Drawable div = ContextCompat.getDrawable(this.host, divRes);
        DividerDecoration dividerDecoration = new DividerDecoration(div);
        recyclerView.addItemDecoration(dividerDecoration);  
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Downward moves of more than 10 pixels per callback hide the host's keyboard.
                if (dy > 10) {                     
                    host.hideKeyboard();
                }
            }
        });
        
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // The word screen opens with the tapped entry's word, and null list elements are
                // skipped.
                selectedWord = words.get(position);
                if(selectedWord != null) {
                    App.startWordActivity(host, selectedWord.word);
                }
            }
            
            @Override
            public void onItemButtonClick(View view, int position) {
                // Pinyin taps always look the word up with the language code "zh-cn".
                WordEntry entry = words.get(position);
                host.lookupByLanguage(entry.word, "zh-cn");
            }
        });
        
    return rootView;
    }
       
    /**
     * The extras are constants ("qx" is "-" and "tx" is "conj"), so every tap opens WebsActivity
     * with the same setup.
     */
    private void openWebsActivity(View view) {
        Intent intent = new Intent(this.host, WebsActivity.class);  
        intent.putExtra("qx", "-");
        intent.putExtra("tx", "conj");
        this.host.startActivity(intent);
    }

    /**
     * Callbacks from WordAdapter. Every position passed in is an adapter position into the
     * fragment's words list.
     */
    public interface ItemListener {
        void onItemButtonClick(View view, int position);
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
