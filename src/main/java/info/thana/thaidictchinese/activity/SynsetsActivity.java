/*
 * Shows one of two word lists, chosen by the m intent extra: synonym sets from getAllLabels when
 * it is s, otherwise the academic word list from getAllRecordsBasic. Each list keeps its own saved
 * scroll position. onCreate reads it from Settings.getAcad or getAcac and onDestroy writes it back
 * to the same slot, with the mode field choosing the slot both times. onResume tells the adapter
 * to rebind its rows, and onBackPressed shows a preloaded interstitial only if this visit drew one
 * and it has loaded.
 */
package info.thana.thaidictchinese.activity;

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

import adapter.SynsetAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import model.SynsetWord;

public class SynsetsActivity extends LookupActivity {
    public List<SynsetWord> synsets;
    public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SynsetAdapter adapter;
    ImageView backButton;
    /**
     * 0 for the academic list, 1 for synonym sets; it is fixed in onCreate and read again in
     * onDestroy to pick the storage slot.
     */
    int mode;
    InterstitialAd interstitialAd = null;
    boolean showAd = false;
    float density6 = 1.0f;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (showAd && interstitialAd != null) {
            AdController.adsEnabled = false;
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synsets);

        density6 = getResources().getDisplayMetrics().density;

        recyclerView = findViewById(R.id.recycler_view);
        coordinator = findViewById(R.id.coordinator);

        TextView headerText = findViewById(R.id.textview);

        String synsetMode = getIntent().getStringExtra("m");
        // A null extra or any value other than s falls through to mode 0.
        if (synsetMode != null && synsetMode.equals("s")) {
            mode = 1;

            synsets = DictionaryRepository.getAllLabels();
            headerText.setText("Synonym Sets");
        } else {
            mode = 0;
            synsets = DictionaryRepository.getAllRecordsBasic();
            headerText.setText("Academic Word List");
        }

        adapter = new SynsetAdapter(synsets, this, mode, coordinator);
        adapter.applyTextScale(textSizeMode, colorTheme, density6);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The background and the adapter style both use colorTheme as it stood before the re-read
        // from prefs below.
        recyclerView.setBackground(App.createBackgroundDrawable(colorTheme));

        int savedPos;
        if (mode == 0) {
            savedPos = Settings.getAcad();
        } else
            savedPos = Settings.getAcac();
        // A position at or past the current list size is ignored, leaving the list at the top.
        if (savedPos < synsets.size())
            layoutManager.scrollToPosition(savedPos);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        // Re-read with a default of 3; from here on only the coordinator background depends on it.
        colorTheme = prefs.getInt(DictionaryRepository.themeKey, 3);
        if (colorTheme == 1)
            coordinator.setBackgroundColor(Color.BLACK);

        // Only a draw above 68 selects an ad, and loading also needs showAds on.
        showAd = App.randomInRange(0, 100) > 68;
        if (showAds) {
            if (showAd) {
                if (interstitialAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The parameter shadows the field, hence the qualified name.
                                SynsetsActivity.this.interstitialAd = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // No parameter shadows the name here, so this clears the
                                // activity's field.
                                interstitialAd = null;
                            }
                        });
                }

            }
        }
        bindViews();
    }

    @Override
    public void onDestroy() {
        if (layoutManager != null) {
            // Saved to the slot that matches the list shown, so viewing one list never overwrites
            // the other list's position.
            int position = layoutManager.findFirstVisibleItemPosition();
            if (mode == 0)
                Settings.setAcad(position);
            else
                Settings.setAcac(position);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the screen returns to the foreground; the null check covers
        // a resume when onCreate never created the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
