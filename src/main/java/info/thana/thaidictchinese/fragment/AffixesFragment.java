/*
 * Lists affixes from a database cursor in pages and opens an affix's detail screen, or an unlock
 * prompt, when a row is chosen. onCreateView builds the list, the shared items list, AffixAdapter
 * and a scroll listener whose onLoadMore appends rows through loadItems. onResume then reads
 * font-size and theme preferences into the adapter and calls reloadItems, which replaces the
 * cursor and fills the first page. When MainActivity is the host, the fragment sits in its
 * affixesFragment field from onCreate to onDestroy. A tap on a row reaches the fragment's
 * onItemLongClick, where positions from 25 on are gated by purchase preferences.
 */
package info.thana.thaidictchinese.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.AffixActivity;
import info.thana.thaidictchinese.activity.AffixesActivity;
import info.thana.thaidictchinese.activity.MainActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.billing.EndlessScrollListener;
import app.billing.Settings;
import app.data.DictionaryRepository;
import app.dialog.ConfirmDialog;

import model.Affix;

import androidx.core.content.ContextCompat;

public class AffixesFragment extends Fragment implements AffixesActivity.AffixClickListener {
	RecyclerView recyclerView;
    AffixAdapter adapter;
    public List<Affix> items;
	Cursor cursor;
	MainActivity mainActivity;
	/**
	 * Host cast to BaseActivity in onCreate; its prefs and colorTheme are read, so any other host
	 * makes the cast throw.
	 */
	BaseActivity hostActivity;
	View rootView;
	EndlessScrollListener scrollListener;

	public static AffixesFragment newInstance() {
		AffixesFragment fragment = new AffixesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity_ = getActivity();
        hostActivity = (BaseActivity)activity_;
		// mainActivity stays null under any other host, and every use of it below checks for null.
		if(activity_ instanceof MainActivity){
			mainActivity = (MainActivity) getActivity();
		}
		if(mainActivity!=null) mainActivity.affixesFragment = this;
		SharedPreferences prefs2 = hostActivity.prefs;
		boolean unlock_vocab3 = prefs2.getBoolean("affix",false);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
		// items, adapter and the scroll listener are recreated with each view, so reloadItems must
		// run afterwards, which onResume does.
		rootView = inflater.inflate(R.layout.fragment_affixes, container, false);
		items = new ArrayList<>();
		recyclerView = rootView.findViewById(R.id.list);
		adapter = new AffixAdapter(items);
		adapter.setListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity,RecyclerView.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		DividerDecoration divider;
        if(hostActivity.colorTheme==1){
            divider = new DividerDecoration(ContextCompat.getDrawable(hostActivity, R.drawable.divider2));
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            divider = new DividerDecoration(ContextCompat.getDrawable(hostActivity, R.drawable.divider));
            recyclerView.setBackgroundColor(Color.WHITE);
        }
		recyclerView.addItemDecoration(divider);

		EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
			private void notifyLoaded(int cnt){
				adapter.notifyItemRangeInserted(items.size()-cnt,cnt);
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Hide the keyboard once the list is scrolled down noticeably
				if(dy > 10) {
					if(mainActivity!=null){
						// Hiding the keyboard needs a focused view's window token; nothing happens
						// when no view has focus.
						final View current = mainActivity.getCurrentFocus();
						if(current!=null) ((InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(current.getWindowToken(), 0);
					}
				}
			}
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// Append the next page of rows from the cursor
				int increment = Settings.textSize;
				int start = totalItemsCount;
				// Same paging rule as the first page: rows start through end inclusive, end capped
				// at the cursor count, and nothing appended once every row is loaded.
				int cnt2 = cursor.getCount();

				if(start>=cnt2){
					return;
				}

				int end = start + increment < cnt2 ? start + increment : cnt2;
				int cnt = loadItems(items,cursor,start,end);

				if(cnt>0){
					// Posted so the insert notification runs after the scroll callback rather than
					// during it.
					new Handler().post(() -> notifyLoaded(cnt));
				}
			}
		};

		this.scrollListener = scrollListener;
		recyclerView.addOnScrollListener(scrollListener);
		return rootView;
    }
	@Override
	public void onDestroy() {
		if(mainActivity!=null) mainActivity.affixesFragment = null;
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();

		// Preferences are re-read on each resume, so size and theme changes made elsewhere apply
		// when the fragment returns.
		SharedPreferences prefs = hostActivity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
		int fontSize = prefs.getInt(DictionaryRepository.textSizeKey,1);
		// themeKey defaults to 5; only the value 1 gives the adapter's white text.
		int appTheme = prefs.getInt(DictionaryRepository.themeKey,5);
        adapter.setDisplayOptions(fontSize, appTheme);

		// Reloading on every resume drops the loaded pages and starts again from the first page of
		// a fresh cursor.
		reloadItems();
	}

	@Override
	public void onItemLongClick(View view, int position) {
		if (mainActivity != null) mainActivity.hideKeyboard();
		SharedPreferences prefs = hostActivity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
		// Entries from position 25 on need the affix or full unlock
		boolean locked = position >= 25 && !prefs.getBoolean("affix", false) && !prefs.getBoolean("unlock_all", false);
		// For example, position 30 with neither flag set shows the unlock dialog, while position
		// 24 always opens the affix.
		if (locked) {
			ConfirmDialog dialog = new ConfirmDialog(hostActivity, "Unlock AFFIX", "\uD83D\uDD11 Unlock all affixes.", "Unlock");
			dialog.setOnDismissListener(this::onUnlockDismissed);
			dialog.show();
		} else {
			Affix it = items.get(position);
			Intent intent = new Intent(hostActivity, AffixActivity.class);
			// The detail screen receives the affix's database id, not its list position.
			intent.putExtra("id", it.id);
			startActivity(intent);
		}
	}

	/**
	 * Only a dismissal after Unlock was confirmed opens the upgrade screen, tagged with kid affix;
	 * a cancelled dialog does nothing.
	 */
	private void onUnlockDismissed(DialogInterface i) {
		ConfirmDialog dialog = (ConfirmDialog) i;
		if (dialog.confirmed) {
			Intent intent = new Intent(hostActivity, UpgradeActivity.class);
			intent.putExtra("kid", "affix");
			startActivity(intent);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onItemClick(View view, int position) {
	}

	/**
	 * Same inclusive range as the activity's loader: start 0 and end 30 add up to 31 rows. Columns
	 * are 0 id, 1 affix text, 2 meaning, 3 word class.
	 */
	public int loadItems(List<Affix> listItems, Cursor cursor, int start, int end){
		int cnt = 0;
		cursor.moveToPosition(start);
		for(int i=0; i<=(end-start); i++){
			Affix element = new Affix();
			element.id = cursor.getInt(0);
			element.affix = cursor.getString(1);
			element.meaning = cursor.getString(2);
			element.wordClass = cursor.getString(3);
			listItems.add(element);
			cnt++;
			if(!cursor.moveToNext()) break;
		}
		return cnt;
	}

	/**
	 * Closes the previous cursor before opening a new one. pageSize drops to the row count and
	 * keeps that smaller value, so a later reload loads only that many rows at first.
	 */
	public void reloadItems(){
		if(cursor!=null) cursor.close();
		cursor = DictionaryRepository.getCursor();
		int itemCount = cursor.getCount(); if(pageSize>=itemCount) pageSize=itemCount;

		items.clear();
		if(itemCount>0)
			loadItems(items,cursor,0,pageSize);
		// Needed because the adapter holds this same items list and must redraw after it is
		// cleared and refilled.
		adapter.notifyDataSetChanged();
	}

	int pageSize = 30;


	static class AffixAdapter extends RecyclerView.Adapter<AffixAdapter.AffixViewHolder>{
		/**
		 * textSizeLevel selects 15/12 sp for level 0, 19/16 sp for level 2 and 17/14 sp for any
		 * other value, for title and subtitle.
		 */
		public int textSizeLevel = 1;   int titleColor, subtitleColor;
		public class AffixViewHolder extends RecyclerView.ViewHolder {
			public TextView titleView;
			public TextView subtitleView;
            public AffixViewHolder(final View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.textview);
				subtitleView = itemView.findViewById(R.id.textview2);

				titleView.setTextColor(titleColor);
				subtitleView.setTextColor(subtitleColor);

                itemView.setOnClickListener(v -> { onItemClick(v); });
				itemView.setOnLongClickListener(v -> { return onItemLongClick(v); });
			}
			private void onItemClick(View view) {
				listener.onItemLongClick(view, getAdapterPosition());
			}
			private boolean onItemLongClick(View view) {
				listener.onItemClick(view, getAdapterPosition());
				return true;
			}
        }
        /**
         * The fragment's own items list, so rows the fragment adds appear once it sends its notify
         * calls.
         */
        private final List<Affix> data;
		AffixesActivity.AffixClickListener listener;
		public int darkMode = 0;
        public AffixAdapter(List<Affix> data) {
            this.data = data;
		}
		
		public void setDisplayOptions(int textSize, int appTheme){
			darkMode = appTheme;
			this.textSizeLevel = textSize;
		}

		@NonNull
		@Override
		public AffixViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			int layout = R.layout.affix_listitem;

			View view0 = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
			return new AffixViewHolder(view0);
		}

		@Override
		public void onBindViewHolder(@NonNull AffixViewHolder holder, int position) {
			Affix element = data.get(position);
			String mark_char = element.getTitle();
			// A null title binds as empty text, so a recycled row does not keep the previous
			// affix's title.
			if(mark_char!=null) holder.titleView.setText(mark_char); else holder.titleView.setText("");
			holder.titleView.setTextColor(Color.BLACK);

			holder.subtitleView.setText(element.meaning);
			holder.subtitleView.setTextColor(Color.DKGRAY);
			if(this.textSizeLevel==0) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			else if(this.textSizeLevel==2) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
            // Colours are set on every bind because holders are reused. darkMode 1 gives white
            // title and subtitle; any other value gives black and gray.
            if(this.darkMode==1){
                holder.titleView.setTextColor(Color.WHITE);
                holder.subtitleView.setTextColor(Color.WHITE);
            } else {
                holder.titleView.setTextColor(Color.BLACK);
                holder.subtitleView.setTextColor(Color.GRAY);
            }
		}

		// how many elements in the list
		@Override
		public int getItemCount() {
			return data.size();
		}

		public void setListener(AffixesActivity.AffixClickListener cl) {
            this.listener = cl;
        }
    }

}
