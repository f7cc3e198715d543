/*
 * Shows CategoryPagerAdapter's pages under tabs titled by its static getPageTitle, then opens the
 * page chosen by the "lv" extra.
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;

import adapter.CategoryPagerAdapter;

public class HSKActivity extends BaseActivity {


    private static void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(CategoryPagerAdapter.getPageTitle(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsk);
        int lv = getIntent().getIntExtra("lv", 1);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, false);
        viewPager2.setAdapter(adapter);

        TabLayoutMediator widgetCollectionMediator = new TabLayoutMediator(tabLayout, viewPager2, HSKActivity::configureTab);
        widgetCollectionMediator.attach();

        int current = viewPager2.getCurrentItem();
        // lv is one-based: lv 3 gives index 2, while the default 1 gives 0, which the pager
        // already shows.
        int desired = lv - 1;
        if (current != desired) {
            // Values of 1 or less never move the pager; false jumps straight to the page without
            // the scroll animation.
            if (desired > 0) {
                viewPager2.setCurrentItem(desired, false);
            }
        }
    }
}
