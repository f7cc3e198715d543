/*
 * Binds WordEntry items to RecyclerView rows that show the simplified word, its traditional form
 * when different, pinyin, two meanings and a line of tappable related words. The related words
 * come from DictionaryRepository.getSearchVariants. They are laid into one SpannableString with a
 * ClassifierSpan per word, and a tap on a word goes to HskListener.onLinkClick. Text sizes are
 * fixed from textSizeMode when a view holder is created, while colours follow layoutMode on every
 * bind, so configure must run before the first holders are made for its sizes to apply. Row clicks
 * and long clicks record the tapped position as selectedPosition and refresh both the old and the
 * new row before notifying the listener.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.data.DictionaryRepository;
import model.ClassifierSpan;
import model.WordEntry;

public class HskAdapter extends RecyclerView.Adapter<HskAdapter.HskViewHolder> {

    private final List<WordEntry> items;
    int positiveColor;
    /**
     * marginParams pulls a view up by 14px with a negative top margin; both parameter sets are
     * centred and wrap their content.
     */
    FrameLayout.LayoutParams wrapParams, marginParams;
    public int layoutMode = 0;//0=light, 1=dark
    int textSizeMode = 1;//0=normal, 1=big, 2=huge
    HskListener listener;
    /**
     * A value of -1 means no row has been selected yet.
     */
    int selectedPosition = -1;

    public HskAdapter(Context context, List<WordEntry> items) {
        this.items = items;

        wrapParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        marginParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        marginParams.setMargins(0, -14, 0, 0);

        wrapParams.gravity = Gravity.CENTER;
        marginParams.gravity = Gravity.CENTER;
        positiveColor = ContextCompat.getColor(context, R.color.positive);
    }


    /**
     * listMode becomes layoutMode; textSizeMode only affects holders created after this call.
     */
    public void configure(int textSizeMode, int listMode) {
        this.layoutMode = listMode;
        this.textSizeMode = textSizeMode;
    }

    @Override
    public void onBindViewHolder(HskViewHolder holder, int k) {
        WordEntry e = items.get(k);

        // An empty result hides the second meaning further down.
        String translation = DictionaryRepository.getTopWordsText(e.word);

        holder.titleView.setText(e.word);
        // When both scripts match, the pinyin gets a full-width space in front and the traditional
        // view is hidden below; otherwise the traditional form is shown between corner brackets.
        if (e.word == null || e.traditional.equals(e.word)) {
            holder.pinyinView.setText("　" + e.pinyin);
        } else {
            holder.title2View.setText("〔" + e.traditional + "〕");
            holder.pinyinView.setText(e.pinyin);
        }

        // The position is stored on the pinyin view so that its click handler can report which row
        // was tapped.
        holder.pinyinView.setTag(k);

        holder.mean1View.setText(e.meaning);
        holder.mean2View.setText(translation);

        // Mode 1 is the dark layout, with white headings and light-gray meanings; any other value
        // uses black headings and darker grays.
        if (layoutMode == 1) {
            holder.titleView.setTextColor(Color.WHITE);
            holder.title2View.setTextColor(Color.WHITE);
            holder.mean2View.setTextColor(Color.rgb(231, 231, 231));
            holder.mean1View.setTextColor(Color.rgb(207, 207, 207));
        } else {
            holder.titleView.setTextColor(Color.BLACK);
            holder.title2View.setTextColor(Color.BLACK);
            holder.mean1View.setTextColor(Color.rgb(95, 95, 95));
            holder.mean2View.setTextColor(Color.rgb(63, 63, 63));
        }

        if (e.word.equals(e.traditional))
            holder.title2View.setVisibility(View.GONE);
        else
            holder.title2View.setVisibility(View.VISIBLE);

        if (translation.length() < 1)
            holder.mean2View.setVisibility(View.GONE);
        else
            holder.mean2View.setVisibility(View.VISIBLE);


        String w = "";
        int i = 0;

        // Each variant may contain bar-separated parts; only the second part is shown, or the
        // whole string when there is no bar.
        List<String> ff = DictionaryRepository.getSearchVariants(e.word);

        List<ClassifierSpan> ll = new ArrayList<>();
        for (String y : ff) {
            String[] x = y.split("\\|");

            String z;
            if (x.length > 1) {
                z = x[1];
            } else
                z = x[0];

            w += z + " ";
            // Each span covers the word plus its trailing space. For variants "p|ab" and "c", w
            // becomes "ab c " with spans 0–3 and 3–5.
            int j = i + z.length() + 1;

            ClassifierSpan clickableSpan = new ClassifierSpan() {
                @Override
                public void onClick(View textView) {
                    // Reads the span's own word field, which is set below, so each span reports
                    // the word it covers.
                    listener.onLinkClick(textView, word);
                }

                //make color selection
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    // Links are drawn in the positive colour without an underline.
                    ds.setColor(positiveColor);
                }
            };
            clickableSpan.start = i;
            clickableSpan.end = j;
            clickableSpan.word = z;
            ll.add(clickableSpan);
            i = j;
        }

        // Spans are attached only after the loop because the full string must exist first;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps them from growing onto inserted text.
        SpannableString ss = new SpannableString(w);
        for (ClassifierSpan l : ll) {
            ss.setSpan(l, l.start, l.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        holder.clView.setText(ss);
    }

    @Override
    public HskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int res = R.layout.hsk_listitem;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);

        return new HskViewHolder(view);
    }


    public void setListener(HskListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface HskListener {
        void onItemClick(View view, int k);

        void onItemLongClick(View view, int k);

        void onPinyinClick(View view, int k);

        void onLinkClick(View view, String word);

    }

    public class HskViewHolder extends RecyclerView.ViewHolder {
        TextView pinyinView;
        TextView titleView;
        TextView title2View;
        TextView mean1View;
        TextView mean2View;
        TextView clView;

        public HskViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            title2View = itemView.findViewById(R.id.title2);
            pinyinView = itemView.findViewById(R.id.pinyin);
            mean1View = itemView.findViewById(R.id.mean1);
            mean2View = itemView.findViewById(R.id.mean2);

            clView = itemView.findViewById(R.id.cl);
            clView.setClickable(true);
            // LinkMovementMethod routes taps inside the text to the ClassifierSpan at that offset.
            clView.setMovementMethod(LinkMovementMethod.getInstance());


            itemView.setOnClickListener(this::onItemClick);
            itemView.setOnLongClickListener(this::onItemLongClick);

            // n carries the pinyin size over to both meaning views after the switch.
            float n;
            // Title, traditional form and related words share one size: 16, 19 or 22sp for modes
            // 0, 1 and 2, and unknown values take 22sp. Pinyin and meanings use 13, 15 or 17sp.
            switch (textSizeMode) {
                case 0:
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    title2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    clView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, n = 13);
                    break;
                case 1:
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    title2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    clView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, n = 15);
                    break;
                case 2:
                default:
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    title2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    clView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, n = 17);
                    break;
            }

            mean1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, n);
            mean2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, n);
            pinyinView.setOnClickListener(this::onPinyinClick);
        }

        private void onItemClick(View view) {
            int i = getAdapterPosition();
            // Refreshes the previously selected row first, then records and refreshes the new one,
            // so both are rebound.
            HskAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = i;
            HskAdapter.this.notifyItemChanged(i);
            // The listener must be set before any tap, because it is called without a null check.
            listener.onItemClick(view, i);
        }

        private boolean onItemLongClick(View view) {
            int i = getAdapterPosition();
            HskAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = i;
            HskAdapter.this.notifyItemChanged(i);
            listener.onItemLongClick(view, i);
            return true;
        }

        private void onPinyinClick(View view) {
            // Uses the tag set during binding rather than the adapter position.
            Integer i = (Integer) view.getTag();
            listener.onPinyinClick(view, i);
        }


    }
}
