/*
 * Shows TOCFL word lists in a ViewPager2 with six pages, one TocflFragment per level, and a
 * TabLayoutMediator labels the tabs. The intent extra lv is a 1-based level (default 1) that picks
 * the starting page.
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;
import app.fragment.TocflFragment;

// TOCFL word lists, one tab per level (HSKActivity's twin); lv selects the tab.
public class TOCFLActivity extends BaseActivity {

    /**
     * Called by the mediator for each tab, using the adapter's title rule, so tab 0 reads "TOCFL
     * 1".
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(TocflPagerAdapter.getPageTitle(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the HSK screen's layout, so that layout must provide the tabs and view_pager ids.
        setContentView(R.layout.activity_hsk);
        int lv = getIntent().getIntExtra("lv", 1);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);

        viewPager2.setAdapter(new TocflPagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager2, TOCFLActivity::configureTab).attach();

        // Level 1 is page 0, which is already current, so only higher levels move the pager; false
        // skips the scroll animation. ViewPager2 clamps a level above 6 to the last page.
        if (lv > 1) {
            viewPager2.setCurrentItem(lv - 1, false);
        }
    }

    private static class TocflPagerAdapter extends FragmentStateAdapter {
        /**
         * Fixed page count; titles and fragments derive their level from the position, so both
         * cover exactly these pages.
         */
        static final int LEVELS = 6;

        public TocflPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        static CharSequence getPageTitle(int position) {
            return "TOCFL " + (position + 1);
        }

        @Override
        public Fragment createFragment(int position) {
            // Pages are 0-based and levels 1-based, so page 2 shows level 3.
            return TocflFragment.newInstance(position + 1);
        }

        @Override
        public int getItemCount() {
            return LEVELS;
        }
    }
}
