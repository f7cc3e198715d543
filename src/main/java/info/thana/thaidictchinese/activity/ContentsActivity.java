/*
 * Builds a fixed menu of nineteen content entries, shows them through DualTextAdapter and routes
 * each tap by the entry's key. onItemClick switches on the key. Fourteen keys open a dedicated
 * activity, several of them WebActivity with extras. The rest fall to the default branch, which
 * hands the key to FragmentsActivity to pick a fragment, so keys must match the case labels here
 * and in FragmentsActivity character for character. onCreate may also load an interstitial ad,
 * which onBackClick shows just before finishing if it has arrived.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.billing.Settings;
import model.ContentItem;
import adapter.DualTextAdapter;
import app.data.DictionaryRepository;

public class ContentsActivity extends BaseActivity implements DualTextAdapter.DualTextListener {

    ListView listView;
    int fontSize;
    LinearLayout container;
    DualTextAdapter adapter;
    List<ContentItem> contents;
    ImageView backButton;

    /**
     * Stays null unless the load callback in onCreate delivers an ad; onBackClick checks it before
     * showing.
     */
    InterstitialAd interstitialAd;
    /**
     * Gate for loading: set by the word count check, then possibly cleared by the random draw.
     */
    boolean showAd = false;

    private void onBackClick(View view) {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        // finish runs right after show without waiting for the ad to close, so the ad appears as
        // the menu leaves.
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {

        // position indexes contents, the same list handed to the adapter.
        var item = contents.get(position);

        Intent intent;

        // Matching is on key, not title; the two are equal for every entry built in onCreate, but
        // only key is read here.
        switch (item.key) {

            // The WebActivity entries all pass qx "-" and differ only by the tx code; the Grammar
            // entry sends the same two extras to WebsActivity instead.
            case "Chinese Kinship":
                intent = new Intent(this, WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("qx", "-");
                intent.putExtra("tx", "mk");
                startActivity(intent);
                break;

            case "形近字 - Similar & Confusing":
                intent = new Intent(this, SimilarsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "Chinese Honorific":
                intent = new Intent(this, WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("qx", "-");
                intent.putExtra("tx", "mv");
                startActivity(intent);
                break;

            case "華語文能力測驗词汇 - TOCFL Vocabulary":
                intent = new Intent(this, TOCFLActivity.class);
                // TOCFL and HSK both start at lv 1; HSKActivity turns lv into a zero-based page
                // index, so 1 opens its first tab.
                intent.putExtra("w", "-");
                intent.putExtra("lv",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            // The leading space is part of the key and matches item5.key exactly; removing it from
            // only one place sends the tap to the default branch.
            case " 多音词 - Heteronym":
                intent = new Intent(this, HeteronymActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "语法 - Grammar":
                intent = new Intent(this, WebsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("qx", "-");
                intent.putExtra("tx", "gr");
                startActivity(intent);
                break;

            case "同义集 - Synonym Sets":
                intent = new Intent(this, SynsetsActivity.class);
                // Only this entry sets m; the Academic entry opens the same SynsetsActivity
                // without it.
                intent.putExtra("m", "s");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "常用词 - ALL WORDS":
                // This key also has a case in FragmentsActivity, but from this menu it opens
                // WFActivity.
                intent = new Intent(this, WFActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "汉语水平考试词汇 - HSK Vocabulary":
                intent = new Intent(this, HSKActivity.class);
                intent.putExtra("w", "-");
                intent.putExtra("lv",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "代词 - Pronoun":
                intent = new Intent(this, WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("qx", "-");
                intent.putExtra("tx", "mz");
                startActivity(intent);
                break;

            case "同音词 - Homophone":
                intent = new Intent(this, HomophoneActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "学术词汇表 - Academic":
                intent = new Intent(this, SynsetsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case "Misused English Words":
                intent = new Intent(this, WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("qx", "-");
                intent.putExtra("tx", "mu");
                startActivity(intent);
                break;

            case "量词 - Classifier":
                intent = new Intent(this, ClassifiersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            // Reached by the Adverb, Preposition, Conjunction, Determiner and Vocabulary entries,
            // each of which FragmentsActivity maps to a fragment; a key it does not know would
            // open FragmentsActivity with an empty container.
            default:
                intent = new Intent(this, FragmentsActivity.class);
                // FragmentsActivity only picks a fragment when the action is "-"; unlike the other
                // branches, this one adds no CLEAR_TOP flag.
                intent.setAction("-");
                intent.putExtra("ttx", item.key);
                startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);

        container = findViewById(R.id.container);
        listView = findViewById(R.id.listView);

        // Text size mode defaults to 1 when the preference is absent and is passed to the adapter
        // below.
        fontSize = prefs.getInt(DictionaryRepository.textSizeKey, 1);
        Settings.getScreenDensity(this.getWindowManager());
        // The theme value doubles as the adapter's text mode; 1 means a black background, any
        // other value white.
        int scale = colorTheme;

        if (scale == 1)  container.setBackgroundColor(Color.BLACK);
        else container.setBackgroundColor(Color.WHITE);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClick);

        contents = new ArrayList<>();

        // Each entry's key must equal a case label in onItemClick or a fragment key in
        // FragmentsActivity, or the tap reaches FragmentsActivity with no matching fragment.
        var item1 = new ContentItem();
        item1.title = "常用词 - ALL WORDS";
        item1.description = "Words sort by frequency.\nคำศัพท์ทั้งหมด เรียงตามลำดับตามความบ่อยในการใช้ ";
        item1.key = "常用词 - ALL WORDS";
        contents.add(item1);

        var item2 = new ContentItem();
        item2.title = "汉语水平考试词汇 - HSK Vocabulary";
        item2.description = "Hanyu Shuiping Kaoshi vocabulary. (5000 words)\nคำศัพท์ HSK 1-6 (5,000 คำ)";
        item2.key = "汉语水平考试词汇 - HSK Vocabulary";
        contents.add(item2);

        var item3 = new ContentItem();
        item3.title = "華語文能力測驗词汇 - TOCFL Vocabulary";
        item3.description = "Test Of Chinese as a Foreign Language vocabulary. (8000 words)\nคำศัพท์ TOCFL (8,000 คำ)";
        item3.key = "華語文能力測驗词汇 - TOCFL Vocabulary";
        contents.add(item3);

        var item4 = new ContentItem();
        item4.title = "同音词 - Homophone";
        item4.description = "1300 Homophones\nคำพ้องเสียง (1,300 คำ)";
        item4.key = "同音词 - Homophone";
        contents.add(item4);

        var item5 = new ContentItem();
        item5.title = " 多音词 - Heteronym";
        item5.description = "Words with multiple pronunciations\nคำที่เขียนเหมือน แต่ออกเสียงต่างกัน";
        item5.key = " 多音词 - Heteronym";
        contents.add(item5);

        var item6 = new ContentItem();
        item6.title = "副词 - Adverb";
        item6.description = "Learn Chinese adverbs.\nเรียนคำกริยาวิเศษณ์จีน";
        item6.key = "副词 - Adverb";
        contents.add(item6);

        var item7 = new ContentItem();
        item7.title = "介词 - Preposition";
        item7.key = "介词 - Preposition";
        item7.description = "Learn Chinese prepositions.\nเรียนคำบุพบทจีน";
        contents.add(item7);

        var item8 = new ContentItem();
        item8.title = "连词 - Conjunction";
        item8.key = "连词 - Conjunction";
        item8.description = "Learn Chinese conjunctions.\nเรียนคำสันธานจีน";
        contents.add(item8);

        var item9 = new ContentItem();
        item9.title = "量词 - Classifier";
        item9.key = "量词 - Classifier";
        item9.description = "Learn Chinese classifiers.\nเรียนคำลักษณะนามจีน";
        contents.add(item9);

        var item10 = new ContentItem();
        item10.title = "限定词 - Determiner";
        item10.key = "限定词 - Determiner";
        item10.description = "Learn Chinese determiners.\nเรียนคำนำหน้านามจีน";
        contents.add(item10);

        var item11 = new ContentItem();
        item11.title = "代词 - Pronoun";
        item11.key = "代词 - Pronoun";
        item11.description = "Learn Chinese pronouns.\nเรียนคำสรรพนามจีน";
        contents.add(item11);

        var item12 = new ContentItem();
        item12.title = "形近字 - Similar & Confusing";
        item12.key = "形近字 - Similar & Confusing";
        item12.description = "Similar or confusing Chinese characters.\nตัวอักษรจีนที่คล้ายหรือมักใช้สับสน";
        contents.add(item12);

        var item13 = new ContentItem();
        item13.title = "语法 - Grammar";
        item13.description = "Learn Chinese grammar.\nเรียนไวยกรณ์จีน";
        item13.key = "语法 - Grammar";
        contents.add(item13);

        var item14 = new ContentItem();
        item14.title = "Chinese Kinship";
        item14.key = "Chinese Kinship";
        item14.description = "คำศัพท์เกี่ยวกับวงศาคณาญาติ";
        contents.add(item14);

        var item15 = new ContentItem();
        item15.title = "Chinese Honorific";
        item15.key = "Chinese Honorific";
        item15.description = "การใช้ภาษาจีนแบบซึ่งให้เกียรติ";
        contents.add(item15);

        var item16 = new ContentItem();
        item16.title = "Misused English Words";
        item16.key = "Misused English Words";
        item16.description = "Frequently misused English words.\nคำศัพท์ภาษาอังกฤษที่มักใช้ผิด";
        contents.add(item16);

        var item17 = new ContentItem();
        item17.title = "学术词汇表 - Academic";
        item17.key = "学术词汇表 - Academic";
        item17.description = "Academic Word List.\nคำศัพท์ภาษาอังกฤษใช้ในวิชาการ";
        contents.add(item17);

        var item18 = new ContentItem();
        item18.title = "同义集 - Synonym Sets";
        item18.key = "同义集 - Synonym Sets";
        item18.description = "Synonym sets.\nชุดคำเหมือน";
        contents.add(item18);

        var item19 = new ContentItem();
        item19.title = "Vocabulary";
        item19.key = "Vocabulary";
        item19.description = "Vocabulary by topic.\nคำศัพท์ภาษาอังกฤษตามกลุ่ม";
        contents.add(item19);

        // The adapter reports taps back through DualTextListener, which this activity implements.
        adapter = new DualTextAdapter(R.layout.content_listitem, contents, this);
        adapter.textMode = scale;
        adapter.textSizeMode = fontSize;
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Example: a word count of 6 makes the ad eligible, 5 does not.
        if (Settings.getWordCount() > 5) showAd = true;

        if (showAds && showAd) {
            // Skip the ad most of the time
            if (App.randomInRange(0,100) < 70) showAd = false;
            // After the random draw, showAd must still be true and no ad may be held yet for a
            // request to go out.
            if (showAd && interstitialAd == null) {

                var adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(this, "YOUR_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The ad is only stored here; it is shown from onBackClick.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // A failed load leaves the field null, so the back button simply finishes.
                        interstitialAd = null;
                    }
                });
            }
        }

        TextView textView = findViewById(R.id.textview);
        textView.setText("📂 Content");
    }
}
