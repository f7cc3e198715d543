/*
 * Hosts two WordListFragment pages, created with the arguments 0 and 1, in a ViewPager2 linked to
 * a TabLayout. TabLayoutMediator labels each tab through tabTitle, giving "SORT BY CHINESE" and
 * "SORT BY ENGLISH".
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;
import app.fragment.WordListFragment;

public class WFActivity extends BaseActivity
{
	ViewPager2 viewPager;
	
	private void onConfigureTab(TabLayout.Tab tab, int position)
	{
		tab.setText(tabTitle(position));
	}
	
	/**
	 * Any position past 1 gets "-", although getItemCount allows only two pages.
	 */
	private CharSequence tabTitle(int position)
	{
		switch (position)
		{
			case 0:
				return "SORT BY CHINESE";
			case 1:
				return "SORT BY ENGLISH";
			default:
				return "-";
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wf);
		viewPager = findViewById(R.id.view_pager);
		viewPager = findViewById(R.id.view_pager);
		viewPager.setAdapter(new WFFragmentAdapter(this));
		TabLayout tabLayout = findViewById(R.id.tabs);
		
		// Attached after the adapter is set, since TabLayoutMediator needs the pager's adapter in
		// place when it attaches.
		new TabLayoutMediator(tabLayout, viewPager, this::onConfigureTab).attach();
	}
	
	private static class WFFragmentAdapter extends FragmentStateAdapter
	{
		
		public WFFragmentAdapter(@NonNull FragmentActivity fragmentActivity)
		{
			super(fragmentActivity);
		}
		
		@NonNull
		@Override
		public Fragment createFragment(int position)
		{
			// Return a NEW fragment instance in createFragment(int)
			Fragment fragment;
			// Position 1 gets argument 1, and every other position gets 0.
			if (position == 1)
			{
				fragment = WordListFragment.newInstance(1);
			}
			else
			{
				fragment = WordListFragment.newInstance(0);
			}
			
			return fragment;
		}
		
		@Override
		public int getItemCount()
		{
			// Fixed at two pages, matching the two tab titles.
			return 2;
		}
	}
}
