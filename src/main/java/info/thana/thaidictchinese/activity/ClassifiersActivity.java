/*
 * Shows a tab strip over a pager of ClassifiersFragment pages, each created from its position.
 * Four pages appear when App.isNetworkConnected is true at creation, otherwise only the first.
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import app.base.BaseActivity;

import app.fragment.ClassifiersFragment;

public class ClassifiersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifiers);
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.view_pager);
        ClassifiersPagerAdapter adapter = new ClassifiersPagerAdapter(this);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> configureTab(tab, position))
                .attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabTitle(position));
    }

    /**
     * Positions 1 to 3 get symbol titles written as unicode escapes. Position 0, and any other,
     * gets "CLASSIFIER".
     */
    private CharSequence tabTitle(int position) {
        switch (position) {
            case 1:
                return "\ud83d\udcd9";
            case 2:
                return "\ud83d\udcd8";
            case 3:
                return "\ud83c\udf9e\ufe0f";
            default:
                return "CLASSIFIER";
        }
    }

    private static class ClassifiersPagerAdapter extends FragmentStateAdapter {
        int pageCount = 1;

        public ClassifiersPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // Connectivity is checked once, when the adapter is built. A later change does not
            // alter the page count of this screen.
            pageCount = App.isNetworkConnected ? 4 : 1;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public Fragment createFragment(int position) {
            return ClassifiersFragment.newInstance(position);
        }
    }

}
