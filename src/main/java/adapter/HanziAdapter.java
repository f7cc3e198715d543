/*
 * Binds each CharacterItem to a grid cell inflated from hanzi_griditem, showing its character,
 * pinyin, rank and mark. Taps on the cell and on five of its views go to one OnHanziClickListener,
 * keyed by adapter position. The character's text size follows the public sizeMode, which is read
 * on every bind.
 */
package adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import model.CharacterItem;

// Grid of characters (HANZI, RADICAL, PINYIN and COMPOSE pages of the main screen).
public class HanziAdapter extends RecyclerView.Adapter<HanziAdapter.HanziHolder> {

    private final List<CharacterItem> items;
    public OnHanziClickListener listener;
    /**
     * 0 gives the small size (30sp), 2 the large (42sp), and any other value the middle size
     * (36sp); a change shows on rows bound afterwards.
     */
    public int sizeMode;

    public HanziAdapter(List<CharacterItem> items, int viewMode) {
        this.items = items;
        this.sizeMode = viewMode;
    }

    @Override
    public void onBindViewHolder(HanziHolder holder, int position) {
        CharacterItem item = items.get(position);
        holder.charView.setText(item.character);
        holder.pinyinView.setText(item.pinyin);
        holder.rankView.setText(App.withOrdinalSuffix(item.rank));
        // Only a marked value of exactly 1 counts as marked, and every other value draws the gray
        // circle; both branches set text and color because holders are reused.
        if (item.marked == 1) {
            holder.markView.setText("✔");
            holder.markView.setTextColor(App.getSoundColor(holder.itemView.getContext()));
        } else {
            holder.markView.setText("○");
            holder.markView.setTextColor(Color.GRAY);
        }
        switch (sizeMode) {
            case 0:
                holder.charView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                break;
            case 2:
                holder.charView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
                break;
            default:
                holder.charView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                break;
        }
    }

    @Override
    public HanziHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hanzi_griditem, parent, false);
        return new HanziHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each method gets the adapter position of the tapped cell, which RecyclerView reports as
     * NO_POSITION (-1) while the item is being removed or is not yet laid out.
     */
    public interface OnHanziClickListener {
        void onContainerClick(int position);

        void onPinyinClick(int position);

        void onTypingClick(int position);

        void onWebClick(int position);

        void onRankClick(int position);

        void onMarkClick(int position);
    }

    public class HanziHolder extends RecyclerView.ViewHolder {
        public TextView charView, pinyinView, rankView, typingView, webView, markView;

        public HanziHolder(View itemView) {
            super(itemView);
            charView = itemView.findViewById(R.id.textview);
            pinyinView = itemView.findViewById(R.id.pinyinTextView);
            rankView = itemView.findViewById(R.id.rank);
            typingView = itemView.findViewById(R.id.typing);
            webView = itemView.findViewById(R.id.web);
            markView = itemView.findViewById(R.id.markTextView);
            // The lambdas read the adapter's listener at tap time, so it must be assigned before
            // the first tap but can be replaced later without rebinding.
            itemView.setOnClickListener(v -> listener.onContainerClick(getAdapterPosition()));
            pinyinView.setOnClickListener(v -> listener.onPinyinClick(getAdapterPosition()));
            typingView.setOnClickListener(v -> listener.onTypingClick(getAdapterPosition()));
            webView.setOnClickListener(v -> listener.onWebClick(getAdapterPosition()));
            rankView.setOnClickListener(v -> listener.onRankClick(getAdapterPosition()));
            markView.setOnClickListener(v -> listener.onMarkClick(getAdapterPosition()));
        }
    }
}
