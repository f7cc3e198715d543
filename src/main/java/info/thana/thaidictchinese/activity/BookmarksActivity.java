/*
 * Shows bookmarks in four tabbed pages, one BookmarksFragment for each position, together with a
 * review button, a back button and an optional banner ad. The last selected page is stored through
 * Settings and restored when the screen opens. The page-change callback that saves it is active
 * only between onStart and onStop.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;

import app.billing.Settings;

import app.fragment.BookmarksFragment;

import com.google.android.gms.ads.AdRequest;

public class BookmarksActivity extends BaseActivity implements View.OnClickListener {

    ViewPager2 viewPager;
    ViewPager2.OnPageChangeCallback pageChangeCallback;

    private void openReview(View view) {

        Intent intent = new Intent(BookmarksActivity.this, ReviewActivity.class);
        // CLEAR_TOP brings an existing ReviewActivity in this task to the front and finishes the
        // activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);


    }

    @Override  public void onClick(View view) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bookmarks);

        ImageView back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(v->goBack(v));

        Button reviewButton = findViewById(R.id.review);

        reviewButton.setOnClickListener(v->openReview(v));


        TextView textView = findViewById(R.id.textview);
        textView.setText("\u2764 Bookmarks");

        viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(new BookmarksPagerAdapter(this));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The mediator labels each tab through configureTab, using the page position.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab,position)).attach();

        // Saved page index; the guard keeps it within the four pages the adapter provides.
        int index = Settings.getTimes();

        if(index < 4) {
            viewPager.setCurrentItem(index, false);
        }


        // Created here but registered only in onStart, after the setCurrentItem call above, so
        // restoring the page does not write it back.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setTimes(position);
            }


        };



        AdView mAdView = findViewById(R.id.adView);

        if(mAdView != null) {

            // Ads load unless the "no_ads" preference is true; a missing value counts as false.
            if (!prefs.getBoolean("no_ads", false)) {
                mAdView.loadAd(new AdRequest.Builder().build());

                mAdView.setVisibility(View.VISIBLE);
            } else {
                mAdView.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        viewPager.registerOnPageChangeCallback(pageChangeCallback);

    }

    @Override
    public void onStop() {
        super.onStop();

        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);

    }


    private void configureTab(TabLayout.Tab tab, int position) {

        tab.setText(tabTitle(position));
    }

    /**
     * Positions 0 to 3 match the pages from createFragment; any other position gets an empty
     * title.
     */
    private CharSequence tabTitle(int position) {

        switch (position) {
            case 0:
                return "\uD83C\uDDEC\uD83C\uDDE7 ENGLISH";
            case 1:
                return "\uD83C\uDDE8\uD83C\uDDF3 CHINESE";
            case 2:
                return "\uD83C\uDDF9\uD83C\uDDED THAI";
            case 3:
                return "\uD83C\uDF0D ALL";
            default:
                return "";
        }
    }
    public interface ItemListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private void goBack(View v) {
        onBackPressed();
    }

    private static class BookmarksPagerAdapter extends FragmentStateAdapter {


        public BookmarksPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {

           return BookmarksFragment.newInstance(position);

        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of titles in tabTitle and to the bound checked before
            // setCurrentItem.
            return 4;
        }
    }

}
