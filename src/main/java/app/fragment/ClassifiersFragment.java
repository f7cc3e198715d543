/*
 * Shows either a scrollable list of classifier words or, depending on a page-type argument, a web
 * page inside a fragment hosted by a BaseActivity. newInstance stores the page type under "w",
 * onCreate reads it and loads the full word list from DictionaryRepository, and onCreateView
 * builds the views. For type 0 a RecyclerView is filled by ClassifierAdapter, which binds each row
 * from repository lookups and turns the row's variants into tappable spans. Taps travel back
 * through ClassifierListener to the fragment, which opens ClassifierActivity or asks the host
 * activity to look a word up. Inside ClassifiersActivity the header is hidden, and types 1 to 3
 * show a WebView instead of the list.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.ClassifierActivity;
import info.thana.thaidictchinese.activity.ClassifiersActivity;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.billing.DividerDecoration;
import app.billing.ProgressWebViewClient;
import app.base.BaseActivity;
import app.data.DictionaryRepository;
import model.CharacterItem;
import model.ClassifierSpan;
import model.WordEntry;
import androidx.core.content.ContextCompat;

public class ClassifiersFragment extends Fragment {
    /**
     * Host activity, cast in onCreate; its colorTheme and textSizeMode drive list colors and text
     * sizes, and its lookup and keyboard methods are called from the listeners.
     */
    BaseActivity activity;
    /**
     * 0 shows the word list, while 1, 2 and 3 each pick a page for the WebView; read from the "w"
     * argument.
     */
    int pageType =0;
    WebView webView;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        // The adapter shows this same list object, so a position from a listener callback indexes
        // straight into it.
        classifierNames =DictionaryRepository.getAllWords();
        // Without arguments the page type stays 0, so the word list is shown.
        if (getArguments() != null) pageType = getArguments().getInt("w");
    }

    View rootView;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classifiers, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        webView = rootView.findViewById(R.id.webview);
        progressBar = rootView.findViewById(R.id.progressBar);

        // Only in ClassifiersActivity are the header and divider hidden and the WebView
        // configured; in any other host the WebView keeps its layout visibility.
        if(activity instanceof ClassifiersActivity){
            rootView.findViewById(R.id.header).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider).setVisibility(View.GONE);
            if(pageType == 0) {
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The client is handed the progress bar so it can reflect page loading.
                webView.setWebViewClient(new ProgressWebViewClient(progressBar));
                String url;
                switch (pageType){
                    case 1: {
                        url = "https://en.wikipedia.org/wiki/List_of_Chinese_classifiers";
                        break;
                    }
                    case 2: {
                        url = "https://en.wikipedia.org/wiki/Chinese_classifier";
                        break;
                    }
                    case 3: {
                        url = "https://m.youtube.com/watch?v=IfFtsCAsVJs&t=56s";
                        break;
                    }
                    // An unknown page type loads an empty URL.
                    default: url = "";
                }
                webView.loadUrl(url);
            }
        }

        browseButton = rootView.findViewById(R.id.cl);
        browseButton.setOnClickListener(this::openClassifiers);

        int resId;
        // colorTheme 1 is the dark theme, with the second divider drawable and a black list; every
        // other value uses the light pair. resId is only used below when the list is built.
        if (activity.colorTheme == 1) {
            resId = R.drawable.divider2;
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            resId = R.drawable.divider;
            recyclerView.setBackgroundColor(Color.WHITE);
        }

        // List setup runs only for page type 0; for other types adapter stays null and no listener
        // is attached.
        if(pageType == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // No page loads in list mode, so the progress bar is hidden.
            progressBar.invalidate();
            progressBar.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new ClassifierAdapter(activity, classifierNames);
            // Must come before setAdapter, because ViewHolder reads textSizeLevel in its
            // constructor and holders are created only once the RecyclerView has an adapter.
            adapter.setDisplayMode(activity.textSizeMode, activity.colorTheme);
            recyclerView.setAdapter(adapter);

            Drawable divider = ContextCompat.getDrawable(activity, resId);
            final DividerDecoration itemDecoration = new DividerDecoration(divider);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only a downward scroll of more than 10 pixels in one callback hides the
                    // keyboard, and only when the host is MainActivity.
                    if(dy>10){
                        BaseActivity activity = ClassifiersFragment.this.activity;
                        if(activity instanceof MainActivity) activity.hideKeyboard();
                    }
                }
            });

            adapter.setListener(new ClassifierListener() {
                // A long press still moves the adapter's selection but has no further effect here.
                @Override public void onItemLongClick(View view, int position) {
                }

                @Override public void onItemClick(View view, int position) {
                    selectedClassifier = classifierNames.get(position);
                    if(selectedClassifier!=null){
                        Intent intent = new Intent(activity, ClassifierActivity.class);
                        intent.putExtra("cl", selectedClassifier);
                        // With CLEAR_TOP, an existing ClassifierActivity in the task is brought
                        // forward and the activities above it are closed; App.pendingWords is
                        // emptied first whenever it exists.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if(App.pendingWords!=null)App.pendingWords.clear();
                        startActivity(intent);
                    }
                }

                @Override public void onPinyinClick(View view, int position) {
                    String word = classifierNames.get(position);
                    // Tapping the pinyin looks up the row's word with the "zh-cn" language code.
                    activity.lookupByLanguage(word,"zh-cn");
                }

                @Override
                public void onClassifierSelected(View view, String classifier) {
                    // Reached from a tapped variant span; a null word is ignored, otherwise the
                    // navigation matches a row click but uses the span's word.
                    if(classifier == null) return;
                    Intent intent = new Intent(activity, ClassifierActivity.class);
                    intent.putExtra("cl", classifier);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if(App.pendingWords!=null)App.pendingWords.clear();
                    startActivity(intent);
                }
            });
        }
        return rootView;
    }

    private void openClassifiers(View view) {
        Intent intent = new Intent(activity, ClassifiersActivity.class);
        // An empty "cl" extra opens the classifiers screen without a specific classifier.
        intent.putExtra("cl", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Factory: the page type is stored under "w", the key onCreate reads back.
     */
    public static ClassifiersFragment newInstance(int pageType) {
        ClassifiersFragment fragment = new ClassifiersFragment();
        Bundle args = new Bundle();
        args.putInt("w", pageType);
        fragment.setArguments(args);
        return fragment;
    }
    List<String> classifierNames;
    String selectedClassifier;
    ClassifierAdapter adapter;
    RecyclerView recyclerView;
    TextView browseButton;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Row callbacks get the adapter position; onClassifierSelected gets the displayed text of the
     * tapped span.
     */
    public interface ClassifierListener {
        void onItemLongClick(View view, int position);
        void onItemClick(View view, int position);
        void onPinyinClick(View view, int position);
        void onClassifierSelected(View view, String classifier);
    }

    /**
     * Binds one classifier word per row, each row needing three repository lookups, and builds a
     * line of tappable variant spans; clicks are forwarded to the listener set through
     * setListener.
     */
    public static class ClassifierAdapter extends RecyclerView.Adapter<ClassifierAdapter.ViewHolder> {
        private final List<String> items;
        ClassifierListener listener;
        int textSizeLevel = 1; //0 small, 1 norm, 2 large
        public int themeMode = 0;// 0:light; 1:dark
        /**
         * Row last clicked, -1 before any click; it is only used to refresh the old and new rows,
         * and onBindViewHolder never reads it.
         */
        int selectedPosition = -1;
        FrameLayout.LayoutParams marginParams;
        FrameLayout.LayoutParams normalParams;
        /**
         * Span text color, read once from R.color.positive when the adapter is built.
         */
        int highlightColor;

        public ClassifierAdapter(Context context, List<String> items) {
            this.items = items;
            normalParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            marginParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, -14, 0, 0);
            normalParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            marginParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            highlightColor = ContextCompat.getColor(context, R.color.positive);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classifiers_listitem, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Theme colors take effect at the next bind, but text sizes only reach holders created
         * after this call.
         */
        public void setDisplayMode(int textScale, int viewMode) {
            this.themeMode = viewMode;
            this.textSizeLevel = textScale;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String cl = items.get(position);
            // Each bind queries the repository for the word entry, the character entry and the
            // top-words text of the row's word.
            WordEntry entry = DictionaryRepository.findEntry(cl);
            CharacterItem cit = DictionaryRepository.getCharEntry(cl);
            String translation = DictionaryRepository.getTopWordsText(entry.word);
            holder.title.setText(entry.word);
            holder.title2.setText(entry.traditional);
            holder.pinyin.setText(entry.pinyin);
            // The tag is rewritten on every bind, so a recycled view reports the row it currently
            // shows.
            holder.pinyin.setTag(position);
            holder.mean1.setText(cit.getDefinition());
            holder.mean2.setText(translation);
            // Theme 1 uses light grays for a dark background; any other theme uses dark grays.
            if(themeMode==1){
                holder.mean2.setTextColor(Color.rgb(231,231,231));
                holder.mean1.setTextColor(Color.rgb(207,207,207));
            }else{
                holder.mean1.setTextColor(Color.rgb(95,95,95));
                holder.mean2.setTextColor(Color.rgb(63,63,63));
            }

            // The traditional form is shown only when it differs from the simplified word.
            if(entry.word.equals(entry.traditional)){
                holder.title2.setVisibility(View.GONE);
            }else{
                holder.title2.setVisibility(View.VISIBLE);
            }

            // An empty translation hides the second meaning line.
            if(translation.length()<1){
                holder.mean2.setVisibility(View.GONE);
            }else{
                holder.mean2.setVisibility(View.VISIBLE);
            }

            List<String> words = DictionaryRepository.getSearchVariants(entry.word);
            List<ClassifierSpan> spans = new ArrayList<>();
            String text = "";
            int start =0;
            for (String word : words) {
                String word2;
                // A variant of the form "a|b" shows the part after the first bar; a variant
                // without a bar shows as it is.
                String[] w = word.split("\\|");
                if(w.length>1){
                    word2 = w[1];
                }else{
                    word2 = w[0];
                }
                // Each shown word is followed by one full-width space, which is why the span
                // length below adds 1.
                text = text.concat(word2).concat("　");
                ClassifierSpan clickableSpan = new ClassifierSpan() {
                    @Override public void onClick(View textView) {
                        // "word" is the span's own field, the displayed classifier
                        listener.onClassifierSelected(textView, word);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Spans are drawn without underline, in the highlight color.
                        ds.setUnderlineText(false);
                        ds.setColor(highlightColor);
                    }
                };
                int l = word2.length()+1;
                clickableSpan.start = start;
                start = start + l;
                clickableSpan.end = start;
                clickableSpan.word =  word2;
                spans.add(clickableSpan);
            }
            // Spans are applied only after the loop because the SpannableString's text is fixed
            // when it is constructed.
            Spannable spannableString = new SpannableString(text);
            for (ClassifierSpan span : spans) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges out of that span.
                spannableString.setSpan(span, span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.classifierLink.setText(spannableString);
        }

        @Override public int getItemCount() {
            return items.size();
        }

        /**
         * The click handlers call listener without a null check, so it has to be set before any
         * row is tapped.
         */
        public void setListener(ClassifierListener listener) {
            this.listener = listener;
        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView title2;
            TextView pinyin;
            TextView mean1;
            TextView mean2;
            TextView classifierLink;

            public ViewHolder(View view) {
                super(view);
                title  = view.findViewById(R.id.title);
                title2 = view.findViewById(R.id.title2);
                pinyin = view.findViewById(R.id.pinyin);
                mean1  = view.findViewById(R.id.mean1);
                mean2  = view.findViewById(R.id.mean2);
                classifierLink = view.findViewById(R.id.cl);
                // LinkMovementMethod routes touches on the text to the ClassifierSpan click
                // handlers.
                classifierLink.setClickable(true);
                classifierLink.setMovementMethod(LinkMovementMethod.getInstance());

                itemView.setOnClickListener(this::onItemClick);
                itemView.setOnLongClickListener(this::onItemLongClick);

                // Level 0 gives 16sp titles and 13sp secondary text, level 1 gives 19sp and 15sp,
                // and any other value 22sp and 17sp.
                float ts;
                switch (textSizeLevel){
                    case 0:
                        ts = 13.0f;
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        classifierLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        break;
                    case 1:
                        ts = 15.0f;
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                        classifierLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                        break;
                    default:
                        ts = 17.0f;
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                        classifierLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                        break;
                }
                pinyin.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts);
                mean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts);
                mean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts);

                pinyin.setOnClickListener(this::onPinyinClick);
            }

            /**
             * Refreshes the previously selected row and the new one before passing the position
             * on.
             */
            private void onItemClick(View view) {
                int pos = getAdapterPosition();
                ClassifierAdapter.this.notifyItemChanged(ClassifierAdapter.this.selectedPosition);
                ClassifierAdapter.this.selectedPosition = pos;
                ClassifierAdapter.this.notifyItemChanged(pos);
                listener.onItemClick(view, pos);
            }

            private boolean onItemLongClick(View view) {
                int pos = getAdapterPosition();
                ClassifierAdapter.this.notifyItemChanged(ClassifierAdapter.this.selectedPosition);
                ClassifierAdapter.this.selectedPosition = pos;
                ClassifierAdapter.this.notifyItemChanged(pos);
                listener.onItemLongClick(view, pos);
                // Returning true consumes the long press, so no regular click follows it.
                return true;
            }

            private void onPinyinClick(View view) {
                // The position comes from the tag written in onBindViewHolder.
                listener.onPinyinClick(view, (int)view.getTag());
            }
        }
    }
}
