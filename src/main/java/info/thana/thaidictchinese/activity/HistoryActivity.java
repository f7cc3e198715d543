/*
 * Shows search history across six time-window tabs, each page a HistoryFragment built for its
 * position, with a button that wipes the stored history after confirmation. The selected tab is
 * written through Settings.setTimesTwo on each page change and restored in onCreate; the callback
 * that does this is registered only between onStart and onStop. A confirmed delete, and every
 * return to the screen through onResume, goes through refreshDeleteButton, which reloads all live
 * fragments and hides the delete button when no entries remain.
 */
package info.thana.thaidictchinese.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.base.BaseActivity;
import app.billing.Settings;
import app.data.DictionaryRepository;
import app.dialog.ConfirmDialog;
import app.fragment.HistoryFragment;

import info.thana.thaidictchinese.R;

public class HistoryActivity extends BaseActivity {
    ViewPager2 viewPager;
    ViewPager2.OnPageChangeCallback pageChangeCallback;
    Button deleteButton;

    /**
     * Page count and tab titles must agree: getTabTitle names positions 0 to 5, which matches
     * getItemCount of 6.
     */
    private static class HistoryPagerAdapter extends FragmentStateAdapter {

        public HistoryPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return HistoryFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return 6;
        }
    }

    /**
     * Click and long-click callbacks for list rows; nothing in this file implements it.
     */
    public interface ItemListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);

    }

    /**
     * Runs on any dismissal, including a cancel, so the dialog's confirmed flag decides whether
     * anything is deleted.
     */
    private void onDeleteConfirmed(DialogInterface dialog) {
        boolean yes = ((ConfirmDialog) dialog).confirmed;
        if (yes) {
            DictionaryRepository.flushStudyDb();

            // Reloads the pages so they show the emptied history, and hides the button.
            refreshDeleteButton();
        }
    }

    private void onDeleteClicked(View view) {
        Dialog confirmDialog = new ConfirmDialog(this, null, "Do you want to delete all history?", "Delete");
        confirmDialog.setOnDismissListener(dialog -> onDeleteConfirmed(dialog));
        confirmDialog.show();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void configureTab(TabLayout.Tab tab, int pos) {
        tab.setText(getTabTitle(pos));
    }

    private CharSequence getTabTitle(int pos) {
        switch (pos) {
            case 0: {
                return "RECENT";
            }
            case 1: {
                return "TODAY";
            }
            case 2: {
                return "YESTERDAY";
            }
            case 3: {
                return "WEEK";
            }
            case 4: {
                return "MONTH";
            }
            case 5: {
                return "YEAR";
            }
            default: {
                return "";
            }
        }
    }

    public void refreshDeleteButton() {
        // Every fragment held by this activity is cast to HistoryFragment, so this relies on the
        // pager's pages being the only fragments attached.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            HistoryFragment historyFragment = (HistoryFragment) fragment;
            historyFragment.reloadEntries();
        }

        // 0 is View.VISIBLE, so the button is shown whenever getReviewCount is nonzero.
        int visibility = 0;
        if (DictionaryRepository.getReviewCount() == 0)
            visibility = View.GONE;
        deleteButton.setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this::onDeleteClicked);

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        TextView desc = findViewById(R.id.textview);
        desc.setText("🕒 History");

        viewPager = findViewById(R.id.view_pager);
        HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Attached before the saved tab is restored, so the tab count read below is already 6.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, this::configureTab);
        mediator.attach();

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setTimesTwo(position);
            }
        };

        // A saved index of 6 or more is reset to 0 in storage, and the pager stays on its first
        // page.
        int savedTab = Settings.getTimesTwo();
        if (savedTab < tabLayout.getTabCount()) {
            // The callback is not registered yet, so restoring the tab does not write it back;
            // passing false opens the pager directly on that page without animating.
            viewPager.setCurrentItem(savedTab, false);
        } else
            Settings.setTimesTwo(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so page changes are recorded only while the activity is started.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up history that changed while this screen was not in
        // front.
        refreshDeleteButton();
    }
}
