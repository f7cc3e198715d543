/*
 * Lists every entry from DictionaryRepository.getAllCategories, then either jumps to a word passed
 * in the qx intent extra or restores the scroll position saved when the screen was last destroyed.
 * onCreate sets up the list, the theme colours and any ad preload, and it runs the jump to the
 * requested word last, after the adapter is attached. onDestroy writes the first visible row
 * through Settings.setSimilarity. onBackPressed shows an interstitial whenever one has finished
 * loading.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LookupActivity;
import app.billing.AdController;
import app.billing.Settings;
import app.data.DictionaryRepository;

import adapter.RecyclerAdapters;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import model.SynsetWord;

public class SimilarsActivity extends LookupActivity {
    public List<SynsetWord> similars;
    public RecyclerView recyclerView;
    RecyclerAdapters adapter;
    LinearLayoutManager layoutManager;
    ImageView backButton;
    /**
     * Non-null only after a load started by this activity, which happens only when showAds is on
     * and the draw beats 68, so onBackPressed needs no separate flag.
     */
    InterstitialAd interstitialAd = null;
    float density5 = 1.0f;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            AdController.adsEnabled = false;
            interstitialAd.show(this);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similars);

        coordinator = findViewById(R.id.coordinator);
        density5 = getResources().getDisplayMetrics().density;
        recyclerView = findViewById(R.id.recycler_view);

        Intent intent = getIntent();
        boolean navigator = false;
        // A non-null qx extra means the screen was opened to show a particular word.
        String word = intent.getStringExtra("qx");
        if (word != null) {
            navigator = true;
        }

        similars = DictionaryRepository.getAllCategories();

        adapter = new RecyclerAdapters(similars, SimilarsActivity.this);
        // The density is truncated before it is passed: 2.75 becomes 2, and 1.5 becomes 1.
        adapter.configure(textSizeMode, colorTheme, (int) (density5));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        if (colorTheme == 1)
            recyclerView.setBackgroundColor(Color.BLACK);
        else
            recyclerView.setBackgroundColor(Color.WHITE);

        // With a target word the saved position is skipped, so it does not compete with the scroll
        // to that word.
        if (word == null) {
            int savedPos = Settings.getSimilarity();
            if (savedPos < similars.size())
                layoutManager.scrollToPosition(savedPos);
        }

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        TextView desc = findViewById(R.id.textview);
        desc.setText("SIMILARS");

        if (colorTheme == 1)
            coordinator.setBackgroundColor(Color.BLACK);

        if (showAds) {
            // Only a draw above 68 in the 0 to 100 range loads an ad.
            boolean showAd = App.randomInRange(0, 100) > 68;
            if (showAd) {
                if (interstitialAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                SimilarsActivity.this.interstitialAd = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }
                        });
                }
            }
        }

        if (navigator) {
            int index = 0;
            // Linear search for the first entry whose word equals the extra; if none matches, the
            // loop ends with index equal to the size.
            for (; index < similars.size(); index++) {
                SynsetWord userData = similars.get(index);
                if (userData.word.equals(word)) {
                    break;
                }
            }

            // With five entries and the match at 3, the list scrolls to row 3; with no match,
            // index stays at 5 and nothing scrolls.
            if (index < similars.size()) {
                recyclerView.smoothScrollToPosition(index);
            }
        }
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Saved even after a word jump, so the next plain visit opens where this one left off.
        if (layoutManager != null)
            Settings.setSimilarity(layoutManager.findFirstVisibleItemPosition());

        super.onDestroy();
    }
}
