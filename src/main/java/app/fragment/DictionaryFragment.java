package app.fragment;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.Scroll;
import info.thana.thaidictchinese.activity.ChineseActivity;
import info.thana.thaidictchinese.activity.HSKActivity;
import info.thana.thaidictchinese.activity.SynsetsActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;
import info.thana.thaidictchinese.activity.WebsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.billing.AdController;
import app.billing.ExecutorFactory;
import app.billing.SelectionCallback;
import app.billing.Settings;
import app.billing.SpanRange;

import app.base.BaseActivity;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;

import model.ExampleSentence;
import model.ResemblantWord;
import model.SynsetWord;
import model.WordEntry;

public class DictionaryFragment extends PageFragment implements View.OnClickListener {
    private LinearLayout c2Layout;
    private AdController adView;
    private	LinearLayout c1Layout;
    private LinearLayout c3Layout;
    AppCompatCheckBox thCheckBox;
    AppCompatCheckBox enCheckBox;
    int moreColor;
    int accentColor;
    private AdController adViewMr;
    CardView box;
    private LinearLayout csLayout;
    int textColor;
    int headColor;
    int indent;
    int textSize = 23;
    int smallTextSize = 23;
    int padding = 3;
    int spacing = 1;
    int padSmall;
    View.OnClickListener hskClickListener;
    float textScale = 1;
    private Button exampleButton;
    int soundColor;
    int screenWidth;
    LinearLayout.LayoutParams hskParams;
    ExecutorService executor;
    TextView emptyView = null;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ci, container, false);
        this.container = rootView.findViewById(R.id.linearLayout);
        Scroll scrollView = rootView.findViewById(R.id.scrollView);

        TypedValue typedValue = new TypedValue();
        activity.theme.resolveAttribute(R.attr.accentColor, typedValue, true);
        accentColor = typedValue.data;

        c1Layout = rootView.findViewById(R.id.c1Layout);
        c2Layout = rootView.findViewById(R.id.c2Layout);
        c3Layout = rootView.findViewById(R.id.c3Layout);
        csLayout = rootView.findViewById(R.id.csLayout);
        thCheckBox = rootView.findViewById(R.id.th_sp);
        enCheckBox = rootView.findViewById(R.id.en_sp);
        TextView display = rootView.findViewById(R.id.display);
        TextView disSp = rootView.findViewById(R.id.display_sp);
        TextView disEx = rootView.findViewById(R.id.display_ex);
        thCheckBox.setOnClickListener(this);
        enCheckBox.setOnClickListener(this);
        box = rootView.findViewById(R.id.box);

        this.hskParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        hskClickListener = this::openHsk;

        this.exampleButton = rootView.findViewById(R.id.example_button);
        exampleButton.setOnClickListener(this);
        return rootView;
    }

    private void openHsk(View v) {
        SynsetWord tag = (SynsetWord) v.getTag();
        Intent intent = new Intent(activity, HSKActivity.class);
        intent.putExtra("lv", tag.value);
        intent.putExtra("w", tag.word);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (this.adView!=null) {
            this.adView.release();
            this.adView =null;
        }
        if (this.adViewMr !=null) {
            this.adViewMr.release();
            this.adViewMr =null;
        }
        ExecutorFactory.cancelAndShutdown(executor);
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    public void refreshContent() {
        ExecutorFactory.shutdownGracefully(executor, 1800);
        executor = ExecutorFactory.newWorkerPool();

        this.index =prefs.getInt(DictionaryRepository.themeKey, 3);

        int txx = prefs.getInt(DictionaryRepository.textSizeKey, 1);
        if (txx==0) {
            this.textSize = 18;
            this.smallTextSize = 16;
            this.textScale = 0.9f;
            this.indent = 11;
            this.padding = 3;
            this.spacing = 1;
        }
        if (txx==1) {
            this.textSize = 21;
            this.smallTextSize = 18;
            this.padding = 4;
            this.spacing = 2;
            this.textScale = 1;
            this.indent = 16;
        }
        if (txx==2) {
            this.textSize = 26;
            this.smallTextSize = 22;
            this.padding = 5;
            this.spacing = 3;
            this.textScale = 1.1f;
            this.indent = 21;
        }
        this.padSmall = this.smallTextSize/2;
        this.padSmall = (int)(density*(this.padSmall-2));
        this.indent = (int)(density* this.indent);
        this.hskParams.setMargins(this.indent, 0, 0, 0);
        this.padding = (int)(density* this.padding);
        this.spacing = (int)(density* this.spacing);

        int headId;
        int wordId;
        int textId;
        int soundId;
        int posId;
        int bodyId;
        if (index ==1) {
            headId = R.color.header2;
            wordId = R.color.word_c2;
            textId = R.color.text2;
            soundId = R.color.sound2;
            posId = R.color.pos2;
            bodyId = R.color.white;
        } else {
            headId = R.color.header;
            wordId = R.color.word_c;
            textId = R.color.text;
            soundId = R.color.sound;
            posId = R.color.pos1;
            bodyId = R.color.black;
        }

        ColorDrawable bkg = this.index ==1? new ColorDrawable(Color.BLACK): new ColorDrawable(Color.WHITE);
        this.container.setBackground(bkg);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenWidth = displaymetrics.density != 0f ? displaymetrics.widthPixels : 360;

        int _misusedColor = ContextCompat.getColor(this.activity, wordId);
        this.textColor = ContextCompat.getColor(this.activity, textId);
        int _posColor = ContextCompat.getColor(this.activity, headId);
        this.soundColor = ContextCompat.getColor(this.activity, soundId);
        this.moreColor = ContextCompat.getColor(this.activity, posId);
        this.headColor = ContextCompat.getColor(this.activity, bodyId);

        HashMap<String, List<SynsetWord>> con = new HashMap<>();

        this.c1Layout.removeAllViews();
        this.c2Layout.removeAllViews();
        this.c3Layout.removeAllViews();
        this.csLayout.removeAllViews();

        if (Settings.isBxEnabled()) {
            this.box.setVisibility(View.VISIBLE);
            this.enCheckBox.setChecked(Settings.isNeEnabled());
            this.thCheckBox.setChecked(Settings.isNtEnabled());
        } else {
            this.box.setVisibility(View.GONE);
        }

        List<WordEntry> _englishResults = DictionaryRepository.getFuzzyEntries(dictLanguage);
        List<WordEntry> _thaiResults = DictionaryRepository.findEntriesContaining(dictLanguage);

        if (_thaiResults.size() < 3) {
            for (WordEntry r : _englishResults) {
                String _alt = DictionaryRepository.getNormalizedForm(r.meaning);
                if (_alt!=null) {
                    boolean _found = false;
                    for (WordEntry wx: _thaiResults) {
                        if (wx.meaning.equals(_alt)) {
                            _found=true;
                            break;
                        }
                    }
                    if (!_found){
                        WordEntry w = new WordEntry();
                        w.meaning = _alt;
                        w.word = r.word;
                        w.detail = r.detail;
                        w.pinyin = r.pinyin;
                        _thaiResults.add(w);
                        break;
                    }
                }
            }
        }

        if (_englishResults.size() < 3) {
            for (WordEntry r : _thaiResults) {
                String _alt = DictionaryRepository.getNormalizedForm(r.meaning);
                if (_alt!=null) {
                    boolean _found = false;
                    for (WordEntry wx: _englishResults) {
                        if (wx.meaning.equals(_alt)) {
                            _found=true;
                            break;
                        }
                    }
                    if (!_found){
                        WordEntry w = new WordEntry();
                        w.meaning = _alt;
                        w.word = r.word;
                        w.detail = r.detail;
                        w.pinyin = r.pinyin;
                        _englishResults.add(w);
                        break;
                    }
                }
            }
        }

        loadRelatedAsync(_englishResults, _thaiResults);

        int _hsk = DictionaryRepository.countEntries(dictLanguage);

        if (_englishResults.size()==0 && _thaiResults.size()==0){ // not found
            showNotFound();
        } else {
            LinearLayout header = buildWordBlock(dictLanguage, _englishResults, _thaiResults,_hsk);
            c1Layout.addView(header);
        }

        CardView all = null;
        LinearLayout allX = null;

        float density = PageFragment.density;
        int et = (int)(8*density);
        int pd = (int)(4*density);

        List<ResemblantWord> _resemble = DictionaryRepository.getRelated(dictLanguage);
        if (_resemble.size()>0) {
            all = new CardView(activity);
            LinearLayout.LayoutParams llllp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            llllp.setMargins(et, et*2, et, et);
            all.setLayoutParams(llllp);
            all.setCardBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            allX = new LinearLayout(activity);
            allX.setOrientation(LinearLayout.VERTICAL);
            allX.setLayoutParams(layoutParams);
            all.addView(allX);

            LinearLayout.LayoutParams layoutParamsZZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParamsZZ);
            doneView.setBackgroundColor(accentColor);
            allX.addView(doneView);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(pd, pd, pd, pd);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView e = new TextView(activity);
            e.setTextColor(Color.WHITE);

            e.setText("SYNONYMS");
            e.setTypeface(Typeface.DEFAULT_BOLD);

            e.setLayoutParams(layoutParamsX);
            e.setTextSize(COMPLEX_UNIT_SP, 10);
            doneView.addView(e);

            int _i = 0;
            for (ResemblantWord w:_resemble) {
                _i++;
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams3.setMargins(0, 12, 0, 12);
                LinearLayout rn = new LinearLayout(activity);
                rn.setLayoutParams(layoutParams3);

                allX.addView(rn);
                ArrayList<View> _views = new ArrayList<>();

                LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                wordParams.setMargins(0, 0, et, 0);
                TextView wx = new TextView(activity);
                wx.setClickable(true);
                wx.setTextSize(textSize *0.9f);
                wx.setTextColor(Color.BLACK);
                wx.setTypeface(Typeface.DEFAULT_BOLD);

                wx.setMovementMethod(LinkMovementMethod.getInstance());
                String _ti = dictLanguage;
                wx.setText(_ti);
                wx.setOnClickListener(this);
                wx.setLayoutParams(wordParams);
                _views.add(wx);

                layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                wordParams.setMargins(0, 0, et, 0);
                wx = new TextView(activity);
                wx.setTextSize(textSize*0.9f);
                wx.setTextColor(Color.BLACK);
                wx.setTypeface(Typeface.DEFAULT_BOLD);

                wx.setText("\u2248");
                wx.setLayoutParams(layoutParams3);
                _views.add(wx);

                for (int _j = 0; _j < w.words.size(); _j++) {
                    String _i2 = w.words.get(_j);
                    if (!_i2.equals(_ti)) {
                        layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        wordParams.setMargins(0, 0, et, 0);
                        TextView sx = new TextView(activity);
                        sx.setClickable(true);
                        sx.setTextSize(textSize*0.9f);
                        sx.setTextColor(Color.BLACK);
                        sx.setTypeface(Typeface.DEFAULT_BOLD);

                        sx.setMovementMethod(LinkMovementMethod.getInstance());

                        sx.setText(_i2);
                        sx.setOnClickListener(this);
                        sx.setLayoutParams(layoutParams3);
                        _views.add(sx);
                    }
                }

                BaseActivity.layoutWrapped(rn,_views, activity, this.screenWidth, 48, 24);

                if (_i <_resemble.size()) {
                    layoutParams3 = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                    View v3 = new View(activity);
                    v3.setBackgroundColor(Color.GRAY);
                    v3.setLayoutParams(layoutParams3);
                    allX.addView(v3);
                }
            }

            c1Layout.addView(all);
        }

        List<String> _antonyms = DictionaryRepository.getWordParts(dictLanguage);
        int _l = _antonyms.size();
        if (_l>0) {
            if (all ==null) {
                all = new CardView(activity);
                LinearLayout.LayoutParams llllp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                llllp.setMargins(et, et, et, et);
                all.setLayoutParams(llllp);
                all.setCardBackgroundColor(Color.WHITE);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                allX = new LinearLayout(activity);
                allX.setOrientation(LinearLayout.VERTICAL);
                allX.setLayoutParams(layoutParams);
                all.addView(allX);
                c1Layout.addView(all);
            }

            LinearLayout.LayoutParams layoutParamsZZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParamsZZ);
            doneView.setBackgroundColor(accentColor);
            allX.addView(doneView);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(pd, pd, pd, pd);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView e = new TextView(activity);
            e.setTextColor(Color.WHITE);
            e.setText("ANTONYMS");
            e.setTypeface(Typeface.DEFAULT_BOLD);

            e.setLayoutParams(layoutParamsX);
            e.setTextSize(COMPLEX_UNIT_SP, 10);
            doneView.addView(e);


            ArrayList<View> _views = new ArrayList<>();

            LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            wordParams.setMargins(0, 0, et, 0);
            TextView wx = new TextView(activity);
            wx.setClickable(true);
            wx.setTextSize(textSize*0.9f);
            wx.setTextColor(Color.BLACK);
            wx.setTypeface(Typeface.DEFAULT_BOLD);

            wx.setMovementMethod(LinkMovementMethod.getInstance());
            String _ti = dictLanguage;
            wx.setText(_ti);
            wx.setOnClickListener(this);
            wx.setLayoutParams(wordParams);
            _views.add(wx);

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            wordParams.setMargins(0, 0, et, 0);
            wx = new TextView(activity);
            wx.setTextSize(textSize*0.9f);
            wx.setTextColor(Color.BLACK);
            wx.setTypeface(Typeface.DEFAULT_BOLD);

            wx.setText("\u2260");
            wx.setLayoutParams(layoutParams3);
            _views.add(wx);
            int _i = 0;

            for (String x: _antonyms) {
                _i++;
                layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                wordParams.setMargins(0, 0, et, 0);
                TextView sx = new TextView(activity);
                sx.setClickable(true);
                sx.setTextSize(textSize*0.9f);
                sx.setTextColor(Color.BLACK);
                sx.setTypeface(Typeface.DEFAULT_BOLD);

                sx.setMovementMethod(LinkMovementMethod.getInstance());

                sx.setText(x);
                sx.setOnClickListener(this);
                sx.setLayoutParams(layoutParams3);
                _views.add(sx);
            }

            LinearLayout.LayoutParams layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParamsZ.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParamsZ.setMargins(0, 12, 0, 12);
            LinearLayout rn = new LinearLayout(activity);
            rn.setLayoutParams(layoutParamsZ);

            allX.addView(rn);

            BaseActivity.layoutWrapped(rn,_views, activity, this.screenWidth, 48, 24);

            if (_i <_l) {
                layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                View v3 = new View(activity);
                v3.setBackgroundColor(Color.GRAY);
                v3.setLayoutParams(layoutParamsZ);
                allX.addView(v3);
            }
        }

        loadHskAsync();
        loadExamplesAsync();
        loadSentencesAsync();

        if (this.activity.showAds) {
            if (this.adView ==null) {
                this.activity.bottomAdView = this.activity.findViewById(R.id.adView);
                this.adView =new AdController(activity);
                this.adView.showTopAd();
            }
            if (this.adViewMr ==null) {
                this.activity.topAdView = this.activity.findViewById(R.id.adViewMR);
                this.adViewMr =new AdController(activity);
                this.adViewMr.showBottomAd();
            }
        }
    }

    private void loadHskAsync() {
        executor.execute(this::loadSynonymSetsAsync);
    }

    private void loadExamplesAsync() {
        executor.execute(this::loadSynonymsAsync);
    }

    private void loadSentencesAsync() {
        executor.execute(this::loadSuggestionsAsync);
    }

    private void loadSuggestionsAsync() {
        List<LinearLayout> _ll = new ArrayList<>();
        HashMap<String, String> _content = new HashMap<>();
        HashMap<String,List<WordEntry>> _inside = DictionaryRepository.findEntriesMapped(dictLanguage,_content);
        if (_inside!=null) {
            List<String> _words = new ArrayList<>(_inside.keySet());
            Collections.sort(_words, (o1, o2) -> compareEntries(_content, o1, o2));
            for (String _i : _words) {
                String key = _i;
                List<WordEntry> _english = _inside.get(_i);
                List<WordEntry> _thai = DictionaryRepository.findEntriesContaining(_i);
                int _hsk = DictionaryRepository.countEntries(_i);
                LinearLayout view1 = buildWordBlock(key, _english, _thai, _hsk);
                _ll.add(view1);
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showSuggestions(_ll));
    }

    private int compareEntries(HashMap<String, String> map, String first, String second) {

        String _c1 = first.substring(0,1);
        String _c2 = second.substring(0,1);

        boolean _s1 =_c1.equals(dictLanguage);
        boolean _s2 =_c2.equals(dictLanguage);
        if (_s1 && !_s2){
            return -1;
        }
        if (_s2 && !_s1){
            return 1;
        }
        String firstLabel = map.get(first);
        String secondLabel = map.get(second);
        if (firstLabel != null && secondLabel != null) {
            return firstLabel.compareTo(secondLabel);
        }
        return first.compareTo(second);
    }

    private void showSuggestions(List<LinearLayout> _ll) {
        int _n = _ll.size();
        if (_n>0) {
            if (emptyView!=null) {
                emptyView.setVisibility(View.GONE);
            }
            for (LinearLayout v1: _ll) {
                c2Layout.addView(v1);
            }
        }
    }

    private void loadRelatedAsync(List<WordEntry> _englishResults, List<WordEntry> _thaiResults) {
        executor.execute(() -> buildRelatedSets(_englishResults, _thaiResults));
    }

    private void buildRelatedSets(List<WordEntry> _englishResults, List<WordEntry> _thaiResults) {
        HashMap<String,List<WordEntry>> _related = new HashMap<>();
        for (WordEntry r : _englishResults) {
            List<WordEntry> _more = DictionaryRepository.findEntries(r.meaning);
            for (WordEntry e: _more) {
                e.primary = true;
                if (!r.word.equals(e.word)){

                    List<WordEntry> _zx = _related.get(e.word);
                    if (_zx==null) {
                        _zx = new ArrayList<>();
                        _related.put(e.word, _zx);
                    }
                    _zx.add(e);
                }
            }
        }
        for (WordEntry r : _thaiResults) {
            List<WordEntry> _more = DictionaryRepository.findEntriesExact(r.meaning);
            for (WordEntry e: _more) {
                e.primary = false;
                if (!r.word.equals(e.word)){
                    List<WordEntry> _zx = _related.get(e.word);
                    if (_zx==null) {
                        _zx = new ArrayList<>();
                        _related.put(e.word, _zx);
                    }
                    _zx.add(e);
                }
            }
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showSections(_related));

    }

    private void showSections(HashMap<String,List<WordEntry>> _related) {
        List<String> _sorted = new ArrayList<>(_related.keySet());

        List<LinearLayout> _ll = new ArrayList<>();
        for (String _i : _sorted) {
            List<WordEntry> _synsetWords= _related.get(_i);
            String key = _i;
            List<WordEntry> _english = new ArrayList<>();
            List<WordEntry> _thai = new ArrayList<>();

            for (WordEntry w2 : _synsetWords) {
                if (w2.primary){
                    _english.add(w2);
                } else {
                    _thai.add(w2);
                }
            }

            int _hsk = DictionaryRepository.countEntries(_i);
            LinearLayout view1 = buildWordBlock(key, _english,_thai, _hsk);
            _ll.add(view1);
        }

        for (LinearLayout v1: _ll) {
            c3Layout.addView(v1);
        }
    }

    private void loadSynonymSetsAsync() {
        SparseArray resource = DictionaryRepository.getRecordsGroup(dictLanguage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showSynonymSets(resource));
    }

    private void showSynonymSets(SparseArray resource) {
        int _numSets = resource.size();
        if (_numSets>0) {
            float density = PageFragment.density;
            int et = (int)(8*density);
            LinearLayout.LayoutParams llv;
            llv = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            llv.setMargins(et, et*2, et, et);

            CardView ll = new CardView(activity);
            ll.setLayoutParams(llv);
            ll.setCardBackgroundColor(Color.WHITE);
            this.c1Layout.addView(ll);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            LinearLayout all = new LinearLayout(activity);
            all.setOrientation(LinearLayout.VERTICAL);

            all.setLayoutParams(layoutParamsX);

            ll.addView(all);

            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParams4.setMargins(0,0,0,et);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParams4);
            doneView.setBackgroundColor(accentColor);
            all.addView(doneView);

            int zx = et/2;
            layoutParamsX = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(zx,zx,zx,zx);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView ss = new TextView(activity);
            ss.setTextColor(Color.WHITE);
            String _tt = "SYNONYM SET";
            if (_numSets >1) {
                _tt += "S";
            }
            ss.setText(_tt);
            ss.setTypeface(Typeface.DEFAULT_BOLD);
            ss.setLayoutParams(layoutParamsX);
            ss.setTextSize(COMPLEX_UNIT_SP, 12);
            ss.setOnClickListener(this::openSynsets);
            doneView.addView(ss);

            for (int _i2 = 0; _i2<_numSets; _i2++) {

                int _i3 = resource.keyAt(_i2);
                List<SynsetWord> _ws = (List<SynsetWord>) resource.get(_i3);

                et = (int)(8*PageFragment.density);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.setMargins(et,0,et,0);
                TextView textView = new TextView(activity);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(textSize);
                textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                textView.setLayoutParams(layoutParams);
                all.addView(textView);

                TextView textView1 = new TextView(activity);
                textView1.setTextColor(Color.DKGRAY);
                textView1.setTextSize(textSize - 2);
                textView1.setLayoutParams(layoutParams);
                textView1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView1.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                textView1.setMovementMethod(LinkMovementMethod.getInstance());
                all.addView(textView1);

                TextView textView2 = new TextView(activity);
                textView2.setTextColor(Color.DKGRAY);
                textView2.setTextSize(textSize - 2);
                textView2.setLayoutParams(layoutParams);
                textView2.setTextIsSelectable(true);
                textView2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                SelectionCallback selectionCallback = new SelectionCallback(activity,textView2);
                textView2.setCustomSelectionActionModeCallback(selectionCallback);
                all.addView(textView2);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams2.setMargins(et, et, et, et);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                TextView _mXX = new TextView(activity);
                _mXX.setTextColor(Color.BLACK);
                _mXX.setTextSize(textSize - 2);
                _mXX.setLayoutParams(layoutParams2);
                _mXX.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                _mXX.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                _mXX.setMovementMethod(LinkMovementMethod.getInstance());
                all.addView(_mXX);
                List<SpanRange> _synChilds = new ArrayList<>();
                List<SpanRange> _antoChilds = new ArrayList<>();
                StringBuilder _toShow = new StringBuilder();
                StringBuilder _toShow2 = new StringBuilder();
                int _index = 0;
                int _index2 = 0;
                for (SynsetWord synsetWord : _ws) {
                    int _i = synsetWord.tag;
                    if (_i == 0) {
                        String w = synsetWord.word;
                        textView.setText(w);
                        textView.setOnClickListener((view)->lookupWord(w, view));

                        List<String> _k = DictionaryRepository.findWordNames(synsetWord.word);
                        int o = _k.size();
                        if (o > 0) {
                            StringBuilder _names = new StringBuilder();
                            List<SpanRange> _detailChilds = new ArrayList<>();
                            int _index3 = 0;

                            for (String k0x : _k) {
                                _names.append(k0x);
                                int k2x = _index3;
                                _index3 += k0x.length();

                                ClickableSpan cs2 = new ClickableSpan() {
                                    final String term = k0x;

                                    public void onClick(View view) {
                                        activity.lookupWord(term);
                                    }

                                    public void updateDrawState(TextPaint textPaint) {
                                        textPaint.setColor(Color.BLACK);
                                        textPaint.setUnderlineText(false);
                                    }
                                };

                                _detailChilds.add(new SpanRange(cs2, k2x, _index3));
                                _index3++;
                                _names.append("\u3000");
                            }
                            SpannableString matchingWords = new SpannableString(_names);
                            for (SpanRange sr : _detailChilds) {
                                matchingWords.setSpan(sr.span, sr.start, sr.end, SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView1.setText(matchingWords);

                        } else if (synsetWord.chinese != null && synsetWord.chinese.length() > 0) {

                            textView1.setText(synsetWord.chinese);
                        } else {
                            textView1.setVisibility(View.GONE);
                        }

                        String tmx = DictionaryRepository.getThaiRomanization(synsetWord.word);
                        if (tmx!=null) {
                            textView2.setText(tmx);
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                    } else if (_i == 1) {
                        String w = synsetWord.word;
                        _toShow.append(w);

                        int k2 = _index;
                        _index +=synsetWord.word.length();

                        ClickableSpan cs2 = new ClickableSpan() {
                            final String term = w;

                            public void onClick(View view) {
                                activity.lookupWord(term);
                            }

                            public void updateDrawState(TextPaint textPaint) {
                                textPaint.setColor(Color.BLACK);
                                textPaint.setUnderlineText(false);
                            }
                        };

                        _synChilds.add(new SpanRange(cs2,k2, _index));
                        _index++;

                        _toShow.append("\u3000");

                    } else if (_i == 2) {
                        String w = synsetWord.word;
                        _toShow2.append(w);
                        int k2 = _index2;
                        _index2 +=synsetWord.word.length();

                        ClickableSpan cs2 = new ClickableSpan() {
                            final String term = w;

                            public void onClick(View view) {
                                activity.lookupWord(term);
                            }

                            public void updateDrawState(TextPaint textPaint) {
                                textPaint.setColor(Color.BLACK);
                                textPaint.setUnderlineText(false);
                            }
                        };

                        _antoChilds.add(new SpanRange(cs2,k2, _index2));
                        _index2++;
                        _toShow2.append("\u3000");
                    }
                }

                SpannableString content = new SpannableString(_toShow);

                for (SpanRange sr : _synChilds) {
                    content.setSpan(sr.span, sr.start, sr.end, SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                _mXX.setText(content);

                if (_antoChilds.size()>0) {
                    layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams2.setMargins(et, et+1, et, 0);
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                    TextView tantonyms = new TextView(activity);
                    tantonyms.setTextColor(accentColor);
                    tantonyms.setText("ANTONYMS");
                    tantonyms.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                    tantonyms.setTextSize(textSize *0.7f);
                    tantonyms.setLayoutParams(layoutParams2);
                    tantonyms.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    all.addView(tantonyms);

                    layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams2.setMargins(et, et, et, et);
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                    TextView _mXX2 = new TextView(activity);
                    _mXX2.setTextColor(Color.BLACK);
                    _mXX2.setTextSize(textSize - 2);
                    _mXX2.setLayoutParams(layoutParams2);
                    _mXX2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    _mXX2.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                    _mXX2.setMovementMethod(LinkMovementMethod.getInstance());
                    all.addView(_mXX2);

                    SpannableString content2 = new SpannableString(_toShow2);
                    for (SpanRange sr : _antoChilds) {
                        content2.setSpan(sr.span, sr.start, sr.end, SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    _mXX2.setText(content2);
                }

                if (_i2 < _numSets - 1) {
                    LinearLayout.LayoutParams layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                    layoutParamsZ.setMargins(0, et, 0, et);
                    View v3 = new View(activity);
                    v3.setBackgroundColor(Color.GRAY);
                    v3.setLayoutParams(layoutParamsZ);
                    all.addView(v3);
                }
            }
        }
    }

    private void openSynsets(@SuppressWarnings("unused") View view) {
        Intent startIntent = new Intent(activity, SynsetsActivity.class);
        startIntent.putExtra("m", "s");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startIntent);
    }

    private void lookupWord(String w, @SuppressWarnings("unused") View view) {
        activity.lookupWord(w);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
        if (App.isNetworkConnected) {
            this.exampleButton.setVisibility(View.VISIBLE);
        } else {
            this.exampleButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        this.activity.baseScore += 64;

        if (view instanceof ImageButton) {
            String word;
            if (view.getId() == R.id.next_button) {
                int sz = App.pendingWords.size();
                if (sz>0) {
                    word = App.pendingWords.get(sz - 1);
                    App.pendingWords.remove(sz - 1);
                } else {
                    return;
                }
            } else if (view.getId() == R.id.prev_button) {
                int sz = App.searchHistory.size();
                if (sz>0) {
                    word = App.searchHistory.get(sz - 1);
                    App.pendingWords.add(dictLanguage);
                    App.searchHistory.remove(sz -1);
                    App.clearCurrentWord();
                } else {
                    return;
                }
            } else {
                return;
            }

            App.startWordActivity(this.activity, word);
            this.activity.finish();
            return;
        }
        if (view instanceof RadioButton) {
            this.activity.baseScore += 256;

            int id = view.getId();
            if (id == R.id.full) {
                Settings.setMusicEnabled(true);
            } else if (id == R.id.brief) {
                Settings.setMusicEnabled(false);
            }

            refreshContent();
            return;
        }
        if (view instanceof CheckBox) {
            this.activity.baseScore += 256;

            int id = view.getId();
            if (id == R.id.th_sp) {
                Settings.setNtEnabled(this.thCheckBox.isChecked());
            } else if (id == R.id.en_sp) {
                Settings.setNeEnabled(this.enCheckBox.isChecked());
            }

            refreshContent();
            return;
        }

        if (view instanceof Button) {
            if (view.getId() == R.id.example_button) {
                Intent intent = new Intent(getContext(), WebsActivity.class);
                intent.putExtra("qx",this.dictLanguage);
                intent.putExtra("tx","exn");
                startActivity(intent);
            }
            return;
        }

        if (!(view instanceof TextView)) {
            return;
        }
        CharSequence cs = ((TextView) view).getText();
        if (cs!=null) {
            String w =cs.toString();
            w = w.replace("\u2022 ","");
            w = w.trim();

            this.activity.lookupWord(w);
        }
    }

        @SuppressLint("SetTextI18n")
        private void showNotFound() {
            LinearLayout parent = c1Layout;
            LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            lpv.setMargins(32, 40,32,32);
            lpv.gravity = Gravity.CENTER_HORIZONTAL;
            if (emptyView==null) {
                emptyView = new TextView(activity);
                emptyView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                emptyView.setTextSize(22);
                emptyView.setLayoutParams(lpv);
                emptyView.setTextIsSelectable(true);
                emptyView.setCustomSelectionActionModeCallback(new SelectionCallback(activity,
                        emptyView));
                parent.addView(emptyView);
            }
            if (emptyView.getParent() == null) {
                parent.addView(emptyView);
            }
            emptyView.setVisibility(View.VISIBLE);
            if (this.index ==1) {
                emptyView.setTextColor(Color.WHITE);
            } else {
                emptyView.setTextColor(Color.BLACK);
            }

            String content = "ไม่พบคำว่า \"".concat(this.dictLanguage).concat("\" not found!");

            emptyView.setText(content);
        }

    public LinearLayout buildWordBlock(String key, List<WordEntry> englishResults,
                                       List<WordEntry> thaiResults, int _hsk) {
        LinearLayout llRoot = new LinearLayout(activity);
        int pad = (textSize/2);
        pad = (int)(density*pad);
        llRoot.setOrientation(LinearLayout.VERTICAL);

        boolean countT = Settings.isNtEnabled();
        boolean countE = Settings.isNeEnabled();

        LinearLayout char1 = new LinearLayout(activity);
        char1.setOrientation(LinearLayout.HORIZONTAL);
        llRoot.addView(char1);

        TextView e = new TextView(activity);
        e.setPadding(pad,pad,0,0);
        e.setTextColor(this.headColor);
        e.setTextSize(COMPLEX_UNIT_SP, this.textSize *1.3f);
        String key2 = key;
        e.setText(key2);
        e.setOnClickListener(this);
        char1.addView(e);

        TextView v2 = new TextView(activity);
        v2.setTextColor(this.soundColor);
        v2.setTextSize(COMPLEX_UNIT_SP, this.textSize *1.2f);
        v2.setPadding(pad,pad,0,pad);

            v2.setMovementMethod(LinkMovementMethod.getInstance());
            char1.addView(v2);

        if (_hsk !=0) {
            TextView _hsk2 = new TextView(activity);
            _hsk2.setTextColor(this.headColor);
            _hsk2.setTextSize(COMPLEX_UNIT_SP, smallTextSize);
            _hsk2.setPadding(pad/2, 0, pad/2, 0);

            _hsk2.setOnClickListener(this.hskClickListener);
            String _t = "HSK" + _hsk;
            _hsk2.setText(_t);
            _hsk2.setTypeface(Typeface.DEFAULT_BOLD);
            _hsk2.setLayoutParams(this.hskParams);
            SynsetWord tag = new SynsetWord();
            tag.value = _hsk;
            tag.word = key;
            _hsk2.setTag(tag);
            if (this.index ==1) {
                _hsk2.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.button_np2));
            } else {
                _hsk2.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.button_np));
            }
            char1.addView(_hsk2);
        }

        int _cx = 1;
        if (thaiResults !=null) {
            for (WordEntry word: thaiResults) {
                if (countT) {
                    String _pat =  "\u2022 " + word.meaning;

                    TextView e2 = new TextView(activity);
                    e2.setClickable(true);
                    e2.setTextSize(COMPLEX_UNIT_SP, this.textSize*1.0f);
                    e2.setTextColor(this.textColor);
                    e2.setPadding(3*pad, 0, 0, 0);
                    e2.setMovementMethod(LinkMovementMethod.getInstance());
                    int _len = _pat.length();
                    String _s0 = _pat + "      ";
                    SpannableString ss = new SpannableString(_s0);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            activity.lookupByLanguage(_pat,"th");
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                        }
                    };
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        public void onClick(View view) {
                            DictionaryFragment.this.onClick(view);
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                            textPaint.setColor(textColor);
                        }
                    };

                    ss.setSpan(clickableSpan2, 0, _len, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, _len, _len + 3, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(App.createStrokeSpan(this.textScale*0.9f,this.index),
                            _len + 1, _len + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    e2.setText(ss);
                    llRoot.addView(e2);

                } else {
                    TextView view2 = new TextView(activity);
                    view2.setPadding(3*pad, 0,0,0);
                    String tw = "\u2022 "+word.meaning;
                    view2.setText(tw);
                    view2.setTextSize(COMPLEX_UNIT_SP, this.textSize);
                    view2.setTextColor(this.textColor);
                    view2.setOnClickListener(this);
                    llRoot.addView(view2);
                }

                if (_cx == 1 && word.pinyin != null && word.pinyin.length() > 1) {
                    this.bindSpeakLink(word.pinyin, key, v2);
                    _cx = 0;
                }
            }
        }
        if (englishResults !=null) {
            for (WordEntry word: englishResults) {

                if (countE) {
                    String tw = "\u2022 " + word.meaning;

                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(0, this.spacing, 0, 0);

                    TextView e1 = new TextView(activity);
                    e1.setClickable(true);

                    e1.setTextSize(COMPLEX_UNIT_SP, this.textSize*1.0f);

                    e1.setTextColor(this.textColor);
                    e1.setPadding(3*pad, 0, 0, 0);

                    e1.setMovementMethod(LinkMovementMethod.getInstance());
                    int _len = tw.length();
                    String _s0 = tw + "      ";
                    SpannableString ss = new SpannableString(_s0);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            activity.lookupByLanguage(tw,"en");
                        }

     public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                        }
                    };

                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        public void onClick(View view) {
                            DictionaryFragment.this.onClick(view);
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                            textPaint.setColor(textColor);
                        }
                    };

                    ss.setSpan(clickableSpan2, 0, _len, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, _len, _len + 3, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(App.createStrokeSpan(this.textScale*0.9f, this.index),
                            _len + 1, _len + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    e1.setText(ss);
                    llRoot.addView(e1);

                } else {
                    TextView view2 = new TextView(activity);
                    view2.setPadding(3*pad, 0,0,0);
                    view2.setText(("\u2022 "+word.meaning));
                    view2.setTextSize(COMPLEX_UNIT_SP, this.textSize);
                    view2.setTextColor(this.textColor);
                    view2.setOnClickListener(this);
                    llRoot.addView(view2);
                }
                if (_cx == 1 && word.pinyin != null && word.pinyin.length() > 1) {
                    this.bindSpeakLink(word.pinyin, key, v2);
                    _cx = 0;
                }
            }
        }
        return llRoot;
    }

    private void speakChinese(String w, @SuppressWarnings("unused") View view) {
        activity.lookupByLanguage(w,"zh-cn");
    }

    private void bindSpeakLink(String s, String key, TextView textView) {
        textView.setText(s);
        textView.setOnClickListener((view)->speakChinese(key, view));
    }

    private void loadSynonymsAsync() {
        List<ExampleSentence> examples = DictionaryRepository.getExamples(dictLanguage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showExamples(examples));
    }

    private void showExamples(List<ExampleSentence> examples) {
        int _numSets = examples.size();
        if (_numSets>0) {
            int _count = _numSets;
            float density = PageFragment.density;
            int et = (int)(8*density);
            int pd = (int)(4*density);
            LinearLayout.LayoutParams llllp;
            llllp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            llllp.setMargins(et, et, et, et);

            CardView ll = new CardView(activity);
            ll.setLayoutParams(llllp);
            ll.setCardBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            LinearLayout all = new LinearLayout(activity);
            all.setOrientation(LinearLayout.VERTICAL);
            all.setLayoutParams(layoutParams);
            ll.addView(all);

            LinearLayout.LayoutParams layoutParamsZZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParamsZZ);
            doneView.setBackgroundColor(accentColor);
            all.addView(doneView);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(pd, pd, pd, pd);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView e = new TextView(activity);
            e.setTextColor(Color.WHITE);
            String _tt = "EXAMPLE SENTENCE" ;
            if (_numSets >1) {
                _tt += "S";
            }
            e.setText(_tt);
            e.setTypeface(Typeface.DEFAULT_BOLD);
            e.setLayoutParams(layoutParamsX);
            e.setTextSize(COMPLEX_UNIT_SP, 10);
            doneView.addView(e);

            int _seq = 0;
            // row 4 becomes the [MORE] button; the sentences after it start hidden
            if (_numSets >4) {
                _count++;
            }

            for (int _i2 = 0; _i2 < _count; _i2++) {
                _seq++;
                if (_i2 == 4) {
                    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams5.setMargins(pd, pd, pd, pd);
                    layoutParams5.gravity = Gravity.CENTER_HORIZONTAL;
                    TextView more = new TextView(activity);
                    more.setTypeface(Typeface.DEFAULT_BOLD);
                    more.setTextColor(this.moreColor);
                    more.setText("[MORE]");
                    more.setTextIsSelectable(false);
                    more.setClickable(true);
                    final LinearLayout root = all;
                    more.setOnClickListener(v->
                            showUpgradePrompt(root, v));
                    more.setLayoutParams(layoutParams5);
                    more.setTextSize(COMPLEX_UNIT_SP, 12);

                    all.addView(more);
                    continue;
                }
                ExampleSentence example;
                boolean vig = false;
                if (_i2 < 4) {
                    vig=true;
                    example = examples.get(_i2);
                } else {
                    example = examples.get(_i2-1);
                }
                int _mk = example.chinese.indexOf(this.dictLanguage);
                final String _tnx2 = example.english;
                final String _tnx = example.chinese;
                SpannableString _spStart = new SpannableString(_tnx2);
                SpannableString _spEnd = new SpannableString(_tnx);
                int _len = this.dictLanguage.length();

                _spEnd.setSpan(new ForegroundColorSpan(Color.BLUE),
                        _mk, _mk + _len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ImageView soundButton = new ImageView(activity);
                soundButton.setImageDrawable(App.getSecondaryDrawable());

                soundButton.setOnClickListener(vx-> toggleTranslation(_tnx, _tnx2,vx));
                soundButton.setTag("-");

                soundButton.setPadding(this.padSmall,0,this.padSmall+2, 0);

                TextView x = new TextView(activity);
                TextView y = new TextView(activity);

                y.setId(View.generateViewId());

                x.setTextColor(Color.BLACK);
                y.setTextColor(Color.BLACK);

                y.setTextIsSelectable(true);
                x.setTextIsSelectable(true);

                SelectionCallback selectionCallback = new SelectionCallback(activity,y);
                y.setCustomSelectionActionModeCallback(selectionCallback);

                selectionCallback = new SelectionCallback(activity,x);
                x.setCustomSelectionActionModeCallback(selectionCallback);

                _len = pd+2;
                y.setPadding(_len+2,_len,pd,1);
                x.setPadding(_len+2,1,pd,_len);

                x.setText(_spStart);
                y.setText(_spEnd);

                LinearLayout.LayoutParams rnx = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

                RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

                rlp5.addRule(RelativeLayout.CENTER_VERTICAL);
                rlp5.addRule(RelativeLayout.ALIGN_PARENT_END);

                rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_START);

                rlp.addRule(RelativeLayout.ALIGN_PARENT_START);
                rlp.addRule(RelativeLayout.BELOW, y.getId());
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START);

                rlp2.setMarginEnd((int)(density*36));
                rlp.setMarginEnd((int)(density*36));

                RelativeLayout relativeLayout = new RelativeLayout(activity);
                relativeLayout.setLayoutParams(rnx);

                relativeLayout.addView(y);
                relativeLayout.addView(x);
                relativeLayout.addView(soundButton);

                if (vig) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                all.addView(relativeLayout);

                soundButton.setLayoutParams(rlp5);

                x.setLayoutParams(rlp);

                y.setLayoutParams(rlp2);

                if (_seq < _count) {
                    LinearLayout.LayoutParams layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                    View v3 = new View(activity);
                    v3.setBackgroundColor(Color.GRAY);
                    v3.setLayoutParams(layoutParamsZ);

                    if (!vig) {
                        v3.setVisibility(View.GONE);
                    }
                    all.addView(v3);
                }
            }
            this.csLayout.addView(ll);
        }
    }

    private void toggleTranslation(String _tnx, String link, View clickedSound) {
        String _tag = (String) clickedSound.getTag();
        if (_tag.equals("-")) {
            activity.lookupByLanguage(_tnx,"zh-cn");
            clickedSound.setTag("+");
        } else {
            activity.lookupByLanguage(link,"en");
            clickedSound.setTag("-");
        }
    }

    private void showUpgradePrompt(LinearLayout _l1, View view) {
        if (this.activity.isAnyFeatureUnlocked()) {
            _l1.removeView(view);
            for (int i = 0;i<_l1.getChildCount();i++) {
                _l1.getChildAt(i).setVisibility(View.VISIBLE);
            }
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.activity,
                    "Upgrade required!",
                    "Please purchase at least 1 'Upgrade' to enable [MORE] button and all 500,000 sentences.",
                    "Upgrade");
            confirmDialog.setOnDismissListener(this::onUpgradeDismissed);
            confirmDialog.show();
        }
    }

    private void onUpgradeDismissed(DialogInterface dialogInterface) {
        ConfirmDialog d = (ConfirmDialog) dialogInterface;
        if (d.confirmed) {
            Intent intent = new Intent(this.activity, UpgradeActivity.class);
            activity.startActivity(intent);
        }
    }
}
