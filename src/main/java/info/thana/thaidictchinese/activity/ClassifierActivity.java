/*
 * Shows one classifier, with its simplified and traditional forms, pinyin and definition at the
 * top and a list of the words tagged with it below. onCreate reads the classifier from intent
 * extra "cl", loads its entry, character item and tagged words from DictionaryRepository, and
 * hands the list to ClassifierAdapter. The adapter's rows report taps back through
 * ClassifierActionListener. Tapping a row opens that word, tapping a row's pinyin speaks it, and
 * tapping a classifier link inside a row starts a fresh ClassifierActivity for that classifier.
 * The header views open the Chinese screen for either form, speak the character, or open the full
 * classifiers screen.
 */
package info.thana.thaidictchinese.activity;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.DividerDecoration;

import app.base.BaseActivity;

import app.data.DictionaryRepository;

import model.CharacterItem;
import model.ClassifierSpan;
import model.WordEntry;

public class ClassifierActivity extends BaseActivity {
    WordEntry selected;
    ClassifierActivity.ClassifierAdapter adapter;
    List<WordEntry> classifiers;
    RecyclerView recyclerView;
    TextView hanziView, englishView, pinyinView, descView, classifierView;
    String classifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifier);
        recyclerView = findViewById(R.id.list);
        hanziView = findViewById(R.id.text1);
        englishView = findViewById(R.id.text2);
        pinyinView = findViewById(R.id.pinyin);
        descView = findViewById(R.id.desc);
        classifierView = findViewById(R.id.cl);
        int dividerId = R.drawable.divider;
        // colorTheme 1 selects the dark divider and a black list background. Any other value
        // selects white.
        if (colorTheme == 1) {
            dividerId = R.drawable.divider2;
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        Intent intent = getIntent();
        classifier = intent.getStringExtra("cl");
        WordEntry entry = DictionaryRepository.findEntry(classifier);
        CharacterItem item = DictionaryRepository.getCharEntry(classifier);
        hanziView.setText(entry.word);
        // The traditional form is shown only when it differs from the simplified word.
        if (entry.word.equals(entry.traditional)) {
            englishView.setVisibility(View.GONE);
        } else {
            englishView.setText(entry.traditional);
        }
        pinyinView.setText(entry.pinyin);
        descView.setText(item.getDefinition());
        // The list holds every entry tagged with this classifier. Row positions index straight
        // into it in the listener below.
        classifiers = DictionaryRepository.findEntriesByTag(classifier);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ClassifierAdapter(this, classifiers);
        // textSizeMode becomes the adapter's mode and colorTheme its highlight. The mode is read
        // when view holders are created, so it has to be set before the adapter is attached.
        adapter.setMode(textSizeMode, colorTheme);
        recyclerView.setAdapter(adapter);
        Drawable drawable = ContextCompat.getDrawable(this, dividerId);
        DividerDecoration itemDecorator = new DividerDecoration(drawable);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A downward scroll of more than 10 pixels in one step hides the keyboard.
                if (dy > 10) {
                    hideKeyboard();
                }
            }
        });
        adapter.setListener(new ClassifierActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                selected = classifiers.get(position);
                if (selected != null) {
                    App.startWordActivity(ClassifierActivity.this, selected.word);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onSpeakClick(View v, int position) {
                WordEntry entry = classifiers.get(position);
                lookupByLanguage(entry.word, "zh-cn");
            }

            // Opens this same screen for the tapped classifier. CLEAR_TOP reuses an existing
            // instance in the task, and the shared pendingWords chain is emptied first.
            @Override
            public void onLinkClick(View view, String text) {
                if (text == null) {
                    return;
                }
                Intent intent1 = new Intent(ClassifierActivity.this, ClassifierActivity.class);
                intent1.putExtra("cl", text);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (App.pendingWords != null) {
                    App.pendingWords.clear();
                }
                startActivity(intent1);
            }
        });
        // The list was handed over fully loaded, so this refreshes all rows once after the
        // listener is in place.
        adapter.notifyDataSetChanged();
        pinyinView.setOnClickListener(v -> onPinyinClick(item, v));
        hanziView.setOnClickListener(v -> onHanziClick(entry, v));
        englishView.setOnClickListener(v -> onEnglishClick(entry, v));
        classifierView.setOnClickListener(v -> openClassifiers(v));
    }

    /**
     * Speaks the character item's character rather than the pinyin text shown.
     */
    private void onPinyinClick(CharacterItem item, View view) {
        lookupByLanguage(item.character, "zh-cn");
    }

    /**
     * Both header forms open the Chinese screen through App.startChineseActivityWithZi, one with
     * the simplified word and one with the traditional form.
     */
    private void onHanziClick(WordEntry entry, View view) {
        App.startChineseActivityWithZi(ClassifierActivity.this, entry.word);
    }

    private void onEnglishClick(WordEntry entry, View view) {
        App.startChineseActivityWithZi(ClassifierActivity.this, entry.traditional);
    }


    /**
     * Opens the screen listing all classifiers and passes the current one along under the same
     * "cl" key.
     */
    private void openClassifiers(View view) {
        Intent intent = new Intent(this, ClassifiersActivity.class);
        intent.putExtra("cl", classifier);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Row events the adapter forwards to the activity. Positions are adapter positions into the
     * list given to the adapter.
     */
    public interface ClassifierActionListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View view, int position);

        void onSpeakClick(View v, int position);

        void onLinkClick(View view, String text);
    }

    /**
     * Binds each tagged word to a row showing simplified and traditional forms, pinyin and
     * meaning, plus a line of clickable classifier links built from
     * DictionaryRepository.getSearchVariants.
     */
    public static class ClassifierAdapter extends RecyclerView.Adapter<ClassifierActivity.ClassifierAdapter.ClassifierViewHolder> {

        /**
         * Mode 0 selects small text, 1 medium, and any other value large. It is read only in the
         * view holder constructor, so a later change affects only rows created afterwards.
         */
        int mode = 1;
        /**
         * A value of 1 gives light text for a dark background. Any other value gives dark text.
         */
        public int highlight = 0;
        /**
         * Holds the last clicked or long-clicked row, and is -1 before the first one.
         */
        int selectedPosition = -1;
        ClassifierActivity.ClassifierActionListener listener;
        private final List<WordEntry> items;
        FrameLayout.LayoutParams marginParams, params;
        int positiveColor;

        public ClassifierAdapter(Context context, List<WordEntry> data) {
            items = data;
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            marginParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, -14, 0, 0);
            params.gravity = Gravity.CENTER;
            marginParams.gravity = Gravity.CENTER;
            positiveColor = ContextCompat.getColor(context, R.color.positive);
        }

        public void setMode(int mode, int highlight) {
            this.highlight = highlight;
            this.mode = mode;
        }

        @Override
        public void onBindViewHolder(ClassifierActivity.ClassifierAdapter.ClassifierViewHolder holder, int position) {
            WordEntry entry = items.get(position);
            holder.hanziView.setText(entry.word);
            holder.pinyinView.setTag(position);
            holder.meaningView.setText(entry.meaning);
            // A distinct traditional form is shown in corner brackets. Otherwise the pinyin is
            // padded with an ideographic space.
            if (entry.traditional != null && !entry.traditional.equals(entry.word)) {
                holder.traditionalView.setText("〔" + entry.traditional + "〕");
                holder.pinyinView.setText(entry.pinyin);
            } else {
                holder.pinyinView.setText("　" + entry.pinyin);
            }
            if (highlight == 1) {
                holder.hanziView.setTextColor(Color.WHITE);
                holder.traditionalView.setTextColor(Color.WHITE);
                holder.meaningView.setTextColor(Color.LTGRAY);
            } else {
                holder.hanziView.setTextColor(Color.BLACK);
                holder.traditionalView.setTextColor(Color.BLACK);
                holder.meaningView.setTextColor(Color.GRAY);
            }
            if (entry.word.equals(entry.traditional)) {
                holder.traditionalView.setVisibility(View.GONE);
            } else {
                holder.traditionalView.setVisibility(View.VISIBLE);
            }
            holder.meaning2View.setVisibility(View.GONE);
            // Each variant may have the form "x|y", and then only the part after the first bar is
            // shown. A variant without a bar is shown whole.
            List<String> searchList = DictionaryRepository.getSearchVariants(entry.word);
            List<ClassifierSpan> spans = new ArrayList<>();
            String plaintext = "";
            int index = 0;
            for (String str : searchList) {
                String[] arr = str.split("\\|");
                if (arr.length > 1) {
                    str = arr[1];
                } else {
                    str = arr[0];
                }
                plaintext = plaintext.concat(str).concat("　");
                ClassifierSpan clickSpan = new ClassifierSpan() {
                    @Override
                    public void onClick(View view) {
                        // word here is the span's own field, set below to the text it covers, so
                        // each link reports its own classifier.
                        listener.onLinkClick(view, word);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(positiveColor);
                    }
                };
                clickSpan.start = index;
                clickSpan.end = index + str.length() + 1;
                clickSpan.word = str;
                index += str.length() + 1;
                spans.add(clickSpan);
            }
            // The spans are attached only after the whole text is built, since SpannableString
            // takes its text at construction.
            SpannableString ss = new SpannableString(plaintext);
            for (ClassifierSpan span : spans) {
                ss.setSpan(span, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.classifierView.setText(ss);
        }

        @Override
        public ClassifierActivity.ClassifierAdapter.ClassifierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ClassifierActivity.ClassifierAdapter.ClassifierViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hsk_listitem, parent, false));
        }

        public void setListener(ClassifierActivity.ClassifierActionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ClassifierViewHolder extends RecyclerView.ViewHolder {
            TextView hanziView, traditionalView, pinyinView, meaningView, meaning2View, classifierView;

            public ClassifierViewHolder(View v) {
                super(v);
                hanziView = v.findViewById(R.id.title);
                traditionalView = v.findViewById(R.id.title2);
                pinyinView = v.findViewById(R.id.pinyin);
                meaningView = v.findViewById(R.id.mean1);
                meaning2View = v.findViewById(R.id.mean2);
                classifierView = v.findViewById(R.id.cl);
                classifierView.setClickable(true);
                // Without a link movement method, taps would not reach the ClickableSpan-based
                // links.
                classifierView.setMovementMethod(LinkMovementMethod.getInstance());
                itemView.setOnClickListener(view -> onItemClick(view));
                itemView.setOnLongClickListener(view -> onItemLongClick(view));
                // This starts at 17 sp, which is kept for the large mode. Modes 0 and 1 lower it
                // to 13 and 15.
                float speakSize = 17f;
                switch (mode) {
                    case 0:
                        hanziView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        traditionalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        classifierView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        speakSize = 13f;
                        break;
                    case 1:
                        hanziView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        traditionalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        classifierView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        speakSize = 15f;
                        break;
                    default:
                        hanziView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        traditionalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        classifierView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
                pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, speakSize);
                meaningView.setTextSize(TypedValue.COMPLEX_UNIT_SP, speakSize);
                meaning2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, speakSize);
                pinyinView.setOnClickListener(view -> onSpeakClick(view));
            }

            /**
             * Refreshes the previously selected row and the new one, then reports the position to
             * the listener.
             */
            private void onItemClick(View v) {
                int position = getAdapterPosition();
                ClassifierAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = position;
                ClassifierAdapter.this.notifyItemChanged(selectedPosition);
                listener.onItemClick(v, position);
            }

            /**
             * Returns true so the long click is consumed and no plain click follows.
             */
            private boolean onItemLongClick(View view) {
                int position = getAdapterPosition();
                ClassifierAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = position;
                ClassifierAdapter.this.notifyItemChanged(selectedPosition);
                listener.onItemLongClick(view, position);
                return true;
            }

            private void onSpeakClick(View v) {
                // The tag holds the row position set in onBindViewHolder, so the speak action
                // reports the row it currently shows.
                listener.onSpeakClick(v, (int) v.getTag());
            }

        }
    }
}
