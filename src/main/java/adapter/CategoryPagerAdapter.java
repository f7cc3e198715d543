/*
 * Supplies a ViewPager2 with fragments by position. Positions below HSK_LEVELS get an HskFragment
 * for level position + 1. The one position after them gets a VocabFragment, which exists only when
 * withVocabulary is set.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragment.HskFragment;
import app.fragment.VocabFragment;

// Pages of the HSK word lists (HSKActivity), followed on the main screen by the vocabulary topics.
public class CategoryPagerAdapter extends FragmentStateAdapter {
    static final int HSK_LEVELS = 6;
    private final boolean withVocabulary;

    public CategoryPagerAdapter(FragmentActivity fragmentActivity, boolean withVocabulary) {
        super(fragmentActivity);
        this.withVocabulary = withVocabulary;
    }

    /**
     * Static so tab titles can be made without an adapter instance; position 0 gives "HSK 1", 5
     * gives "HSK 6", and any position from 6 up gives "VOCABULARY".
     */
    public static CharSequence getPageTitle(int position) {
        if (position < HSK_LEVELS) {
            return "HSK " + (position + 1);
        }
        return "VOCABULARY";
    }

    @Override
    public Fragment createFragment(int position) {
        if (position < HSK_LEVELS) {
            return HskFragment.newInstance(position + 1, "-");
        }
        return VocabFragment.newInstance();
    }

    @Override
    public int getItemCount() {
        return withVocabulary ? HSK_LEVELS + 1 : HSK_LEVELS;
    }
}
