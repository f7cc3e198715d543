/*
 * For each numbered pinyin string in items, queries DictionaryRepository.searchEntries on every
 * bind and fills a GroupHolder. The title is the formatted pinyin, and each matching word gets one
 * clickable line with its meaning.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.PinyinFormatter;
import info.thana.thaidictchinese.R;

import java.util.List;

import app.base.LookupActivity;
import app.data.DictionaryRepository;
import model.WordEntry;

// Homophones (HomophoneFragment): one row per numbered pinyin, a line per word read so; the pinyin speaks, a word goes to the lookup panel.
public class HomophoneAdapter extends RecyclerView.Adapter<RecyclerAdapters.GroupHolder> {

    private final List<String> items;
    private final LookupActivity activity;
    int textSize = 20;
    int darkMode = 0;
    int padding = 4;

    public HomophoneAdapter(List<String> items, Context context) {
        this.items = items;
        // The context must itself be a LookupActivity; any other kind makes this cast throw
        // ClassCastException.
        this.activity = (LookupActivity) context;
    }

    /**
     * Lines are 4sp below the title, so mode 1 gives a 20sp title and 16sp lines; darkMode 1 turns
     * the lines white.
     */
    public void configure(int textSizeMode, int darkMode, int padding, float density) {
        this.textSize = RecyclerAdapters.GroupHolder.textSizeFor(textSizeMode);
        this.darkMode = darkMode;
        this.padding = padding;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapters.GroupHolder holder, int position) {
        String pinyin = items.get(position);
        List<WordEntry> words = DictionaryRepository.searchEntries(pinyin);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(PinyinFormatter.convertPhrase(pinyin));
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        holder.container.removeAllViews();
        // With no matches the row keeps only its title, and no click is attached in this bind.
        if (words == null || words.isEmpty()) return;
        // Passes the first match's word to lookupByLanguage with the language code zh-cn, since
        // all words of one row share the same reading.
        holder.title.setOnClickListener(v -> activity.lookupByLanguage(words.get(0).word, "zh-cn"));
        for (WordEntry word : words) {
            TextView line = holder.addLine(word.word + "　" + word.meaning, padding, textSize - 4, darkMode == 1);
            line.setOnClickListener(v -> activity.lookupWord(word.word));
        }
    }

    @Override
    public RecyclerAdapters.GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerAdapters.GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_listitem, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
