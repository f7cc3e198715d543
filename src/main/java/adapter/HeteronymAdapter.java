/*
 * For each character in items, fills a reused GroupHolder: the title is the character and the
 * lines are the WordEntry readings that DictionaryRepository.findEntriesEnding returns for it.
 * Text size and theme come from applyStyle.
 */
package adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;

import java.util.List;

import app.base.LookupActivity;
import app.data.DictionaryRepository;
import model.WordEntry;

// Heteronyms (HeteronymActivity): one row per character with several readings, a line per reading with its meaning; the character goes to the lookup panel.
public class HeteronymAdapter extends RecyclerView.Adapter<RecyclerAdapters.GroupHolder> {

    private final List<String> items;
    private final LookupActivity activity;
    int textSize = 20;
    int theme = 0;//1=dark
    int padding = 4;

    public HeteronymAdapter(List<String> items, LookupActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Maps the size setting through GroupHolder.textSizeFor; mode 2 gives 24, so titles draw at
     * 32sp and reading lines at 20sp. The change reaches rows bound afterwards.
     */
    public void applyStyle(int textSizeMode, int theme, int padding, float density) {
        this.textSize = RecyclerAdapters.GroupHolder.textSizeFor(textSizeMode);
        this.theme = theme;
        this.padding = padding;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapters.GroupHolder holder, int position) {
        String character = items.get(position);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(character);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8);
        // theme 1 is dark and gives a white title; any other value gives black.
        holder.title.setTextColor(theme == 1 ? Color.WHITE : Color.BLACK);
        holder.title.setOnClickListener(v -> activity.lookupWord(character));
        // Holders are reused, so the old lines must be dropped before this character's are added,
        // or readings from earlier rows would pile up.
        holder.container.removeAllViews();
        List<WordEntry> readings = DictionaryRepository.findEntriesEnding(character);
        // A null result leaves only the clickable title.
        if (readings == null) return;
        for (WordEntry reading : readings) {
            holder.addLine(reading.pinyin + "　" + reading.meaning, padding, textSize - 4, theme == 1);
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
