package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import app.base.LookupActivity;
import app.data.DictionaryRepository;
import model.CharacterItem;
import model.SynsetWord;

// Similar & confusing characters (SimilarsActivity): one row per set (SS key), a line per character with its pinyin and meaning.
public class RecyclerAdapters extends RecyclerView.Adapter<RecyclerAdapters.GroupHolder> {

    private final List<SynsetWord> items;
    private final Activity activity;
    int textSize = 20;
    int theme = 0;//1=dark
    int padding = 1;

    public RecyclerAdapters(List<SynsetWord> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void configure(int textSizeMode, int theme, int density) {
        this.textSize = textSizeMode == 0 ? 18 : (textSizeMode == 1 ? 20 : 24);
        this.theme = theme;
        this.padding = 4 * density;
    }

    // a tapped character goes to the lookup panel of the screen, or to its character page
    private void onCharacterClick(String character, View view) {
        if (activity instanceof LookupActivity) ((LookupActivity) activity).lookupWord(character);
        else App.startChineseActivityWithZi(activity, character);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        List<String> characters = DictionaryRepository.getWordForms(items.get(position).word);
        holder.title.setVisibility(View.GONE);
        holder.container.removeAllViews();
        for (String character : characters) {
            CharacterItem c = DictionaryRepository.getCharEntry(character);
            TextView line = new TextView(activity);
            line.setPadding(padding, padding, padding, padding);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            line.setTextColor(theme == 1 ? Color.WHITE : Color.BLACK);
            line.setText(c == null ? character : character + "　" + c.pinyin + "　" + c.getDefinition());
            line.setOnClickListener(v -> onCharacterClick(character, v));
            holder.container.addView(line);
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
    }
}
