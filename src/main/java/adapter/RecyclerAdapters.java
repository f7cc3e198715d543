/*
 * For each SynsetWord, fetches the word's forms from DictionaryRepository on every bind and adds
 * one clickable line per character, with pinyin and definition when getCharEntry finds an entry.
 * The class also hosts GroupHolder, the title-plus-lines holder reused by the heteronym and
 * homophone adapters. It also hosts ItemClickListener, which WordAdapter's listener extends.
 */
package adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;

import java.util.List;

import app.base.LookupActivity;
import app.data.DictionaryRepository;
import model.CharacterItem;
import model.SynsetWord;

// Similar & confusing characters (SimilarsActivity): one row per set (SS key), a line per character with its pinyin and meaning.
public class RecyclerAdapters extends RecyclerView.Adapter<RecyclerAdapters.GroupHolder> {

    private final List<SynsetWord> items;
    private final LookupActivity activity;
    int textSize = 20;
    int theme = 0;//1=dark
    int padding = 1;

    public RecyclerAdapters(List<SynsetWord> items, LookupActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Padding is in pixels: a density of 3 gives 12px on each side, and until configure runs,
     * lines get 1px.
     */
    public void configure(int textSizeMode, int theme, int density) {
        this.textSize = GroupHolder.textSizeFor(textSizeMode);
        this.theme = theme;
        this.padding = 4 * density;
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        List<String> characters = DictionaryRepository.getWordForms(items.get(position).word);
        // Sets have no heading, so the title is hidden on each bind, and the container is emptied
        // because holders are reused.
        holder.title.setVisibility(View.GONE);
        holder.container.removeAllViews();
        for (String character : characters) {
            CharacterItem c = DictionaryRepository.getCharEntry(character);
            // A character without an entry shows alone; with one, the line reads character, pinyin
            // and definition, separated by ideographic spaces.
            TextView line = holder.addLine(c == null ? character : character + "　" + c.pinyin + "　" + c.getDefinition(), padding, textSize, theme == 1);
            line.setOnClickListener(v -> activity.lookupWord(character));
        }
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_listitem, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented through WordAdapter.OnWordClickListener, whose holders call all three methods.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onPinyinClick(View view, int position);
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout container;

        public GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.container);
        }

        // the text size (sp) of the group lists for the text size setting: 0 normal, 1 big, 2 huge
        static int textSizeFor(int textSizeMode) {
            return textSizeMode == 0 ? 18 : (textSizeMode == 1 ? 20 : 24);
        }

        // adds a line to the group: padded text, white on the dark theme
        TextView addLine(CharSequence text, int padding, int textSize, boolean dark) {
            // A new TextView is made for each line on every bind, with the same padding on all
            // four sides; it is returned so callers can attach a click.
            TextView line = new TextView(itemView.getContext());
            line.setPadding(padding, padding, padding, padding);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            line.setTextColor(dark ? Color.WHITE : Color.BLACK);
            line.setText(text);
            container.addView(line);
            return line;
        }
    }
}
