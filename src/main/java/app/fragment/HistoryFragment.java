/*
 * Shows the lookup history for one time range as a list that grows as it scrolls. Each onResume
 * reopens a cursor for the range picked by the "ix" argument, fills the records list with a first
 * batch and refreshes the adapter. The scroll listener then copies further cursor rows into the
 * same list and announces the inserted range. The adapter holds that same list object, so the
 * fragment changes it and only sends notifications. A plain tap on a row reaches onItemLongClick
 * and opens the word, while a long press reaches onItemClick and offers deletion.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.HistoryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.billing.DividerDecoration;
import app.billing.EndlessScrollListener;
import app.billing.Settings;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;

import model.HistoryItem;

import androidx.core.content.ContextCompat;

public class HistoryFragment extends Fragment implements HistoryActivity.ItemListener {

	/**
	 * Rows read on each reload; loadRows treats its end index as inclusive, so a full first batch
	 * holds batchSize + 1 rows.
	 */
	int batchSize = 30;
	RecyclerView list;
	Context context;
	HistoryAdapter adapter;
	/**
	 * Shared with the adapter by reference; every clear or add must be followed by an adapter
	 * notification so RecyclerView's count stays in step.
	 */
	ArrayList<HistoryItem> records;
	EndlessScrollListener scrollListener;
	/**
	 * Chooses the time window in reloadEntries; 0 when the fragment has no arguments.
	 */
	int rangeIndex = 0;
	FrameLayout frameLayout;
	View rootView;
	/**
	 * Result of the current range query, closed before each replacement in reloadEntries and read
	 * again by onLoadMore for later pages.
	 */
	Cursor cursor;
	SharedPreferences prefs;

	/**
	 * The "ix" key must match the one read in onCreate.
	 */
	public static HistoryFragment newInstance(int rangeIndex) {
		HistoryFragment fragment = new HistoryFragment();
		Bundle args = new Bundle();
		args.putInt("ix", rangeIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a HistoryActivity or this cast throws; the same object later receives
		// refreshDeleteButton.
		context = activity = (HistoryActivity) getActivity();
		if (getArguments() != null) {
			rangeIndex = getArguments().getInt("ix");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_history, container, false);
		frameLayout = rootView.findViewById(R.id.frame_layout);
		prefs = context.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
		// Theme falls back to 5 and text size to 1 when never saved; theme 1 picks the dark
		// colours below.
		int mode = prefs.getInt(DictionaryRepository.themeKey, 5);
		int textSize = prefs.getInt(DictionaryRepository.textSizeKey, 1);
		// mode 1 is the dark theme
		Drawable drawable = mode == 1 ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.WHITE);
		frameLayout.setBackground(drawable);
		list = rootView.findViewById(R.id.list);
		records = new ArrayList<>();
		adapter = new HistoryAdapter(records);
		adapter.setListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		list.setLayoutManager(layoutManager);
		list.setItemAnimator(new DefaultItemAnimator());
		list.setAdapter(adapter);
		DividerDecoration itemDecoration = new DividerDecoration(ContextCompat.getDrawable(activity, R.drawable.divider));
		list.addItemDecoration(itemDecoration);
		scrollListener = new EndlessScrollListener(layoutManager) {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only a downward scroll of more than 10 pixels in one event hides the soft
				// keyboard of the focused view.
				if (dy > 10) {
					View v = activity.getCurrentFocus();
					if (v != null) {
						InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						im.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			}

			@Override
			public void onLoadMore(int lookupPage, int totalItemsCount, RecyclerView view) {
				lookupPage = Settings.textSize;
				int itemCount = cursor.getCount();
				// Stops once every cursor row is already listed; otherwise reading starts at the
				// current item count and ends one page later, clamped to the row count. The page
				// size comes from Settings.textSize: with 31 rows shown, 100 in the cursor and a
				// page of 20, positions 31 through 51 are read.
				if (totalItemsCount >= itemCount) {
					return;
				}
				int lookupStart = totalItemsCount;
				int lookupEnd = lookupStart + lookupPage;
				if (lookupEnd >= itemCount) lookupEnd = itemCount;
				int loaded = loadRows(records, cursor, lookupStart, lookupEnd);
				if (loaded > 0) {
					// The notification is posted to the main loop so it runs after this scroll
					// callback returns rather than during it.
					new Handler().post(() -> this.prefetchAhead(loaded));
				}
			}

			private void prefetchAhead(int loaded) {
				// New rows sit at the end: a list grown from 31 to 52 announces 21 items from
				// position 31.
				adapter.notifyItemRangeInserted(records.size() - loaded, loaded);
			}
		};
		list.addOnScrollListener(scrollListener);
		// Dark mode gives titles the white resource and definitions gray0, other modes black and
		// gray5; setStyle runs before any row exists because each holder applies colours only
		// once, in its constructor.
		int nightBack = mode == 1 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.black);
		int nightFore = mode == 1 ? ContextCompat.getColor(context, R.color.gray0) : ContextCompat.getColor(context, R.color.gray5);
		adapter.setStyle(textSize, mode, nightBack, nightFore);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadEntries();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(View v, int clickedIndex) {
		String keyString = records.get(clickedIndex).word;
		final Dialog dialog = new ConfirmDialog(activity, null, keyString, "Delete");
		// Deletion is decided on dismissal, and only when the dialog's confirmed flag is set; any
		// other dismissal keeps the entry.
		dialog.setOnDismissListener((DialogInterface confirmDialogInterface) -> {
			onDeleteConfirmed(keyString, confirmDialogInterface);
		});
		dialog.show();
	}

	private void onDeleteConfirmed(String keyString, DialogInterface confirmDialogInterface) {
		ConfirmDialog confirmDialog = (ConfirmDialog) confirmDialogInterface;
		if (confirmDialog.confirmed) {
			// The displayed list is not reloaded here; the row stays until reloadEntries runs
			// again.
			DictionaryRepository.deleteReview(keyString);
			activity.refreshDeleteButton();
		}
	}

	@Override
	public void onItemLongClick(View v, int clickedIndex) {
		HistoryItem item = records.get(clickedIndex);
		App.startWordActivity(context, item.word);
	}

	HistoryActivity activity;

	// endIndex is inclusive
	public int loadRows(List<HistoryItem> records, Cursor cursor, int startIndex, int endIndex) {
		// Copies rows from startIndex through endIndex, column 0 as the word and column 1 as the
		// definition, stopping when the cursor runs out, and returns the number added. With 10
		// rows and range 0 to 10, moveToNext fails after the tenth add, so 10 are returned.
		// Callers keep startIndex below the row count.
		int count = 0;
		cursor.moveToPosition(startIndex);
		for (int i = startIndex; i <= endIndex; i++) {
			HistoryItem item = new HistoryItem();
			item.word = cursor.getString(0);
			item.definition = cursor.getString(1);
			records.add(item);
			count++;
			if (!cursor.moveToNext()) {
				break;
			}
		}
		return count;
	}

	public void reloadEntries() {
		Calendar calendar = Calendar.getInstance();
		// Closing the previous cursor first keeps one query open at a time.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		// rangeIndex 0 shows the whole history
		if (rangeIndex == 0) {
			cursor = DictionaryRepository.getHistoryCursor(0L, 0L);
		} else {
			// endTime starts at now and each case moves the calendar back to the window start.
			// Case 2 steps back a day to set the end, then another for the start, covering 48 to
			// 24 hours ago. Any index above 5 gets 90 days.
			long endTime = calendar.getTimeInMillis();
			switch (rangeIndex) {
				case 1:
					calendar.add(Calendar.DATE, -1);
					break;
				case 2:
					calendar.add(Calendar.DATE, -1);
					endTime = calendar.getTimeInMillis();
					calendar.add(Calendar.DATE, -1);
					break;
				case 3:
					calendar.add(Calendar.DATE, -7);
					break;
				case 4:
					calendar.add(Calendar.DATE, -30);
					break;
				case 5:
					calendar.add(Calendar.DATE, -365);
					break;
				default:
					calendar.add(Calendar.DATE, -90);
					break;
			}
			cursor = DictionaryRepository.getHistoryCursor(calendar.getTimeInMillis(), endTime);
		}
		int itemCount = cursor.getCount();
		// 100 rows read positions 0 to 30, which is 31 rows; 12 rows read from 0 and stop after
		// 12.
		int firstBatch = batchSize;
		if (firstBatch >= itemCount) {
			firstBatch = itemCount;
		}
		records.clear();
		// An empty cursor skips loadRows, but the list is still cleared and the adapter told.
		if (itemCount > 0) {
			loadRows(records, cursor, 0, firstBatch);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	public static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
		private final List<HistoryItem> items;
		HistoryActivity.ItemListener listener;
		/**
		 * textSizeMode 0 is small, 2 is large and any other value is medium; the colours are read
		 * by each new holder.
		 */
		int textSizeMode = 1, textColor, lookupColor;

		public HistoryAdapter(List<HistoryItem> items) {
			this.items = items;
		}

		public void setStyle(int textSize, int mode, int textColor, int loukupColor) {
			this.textSizeMode = textSize;
			this.textColor = textColor;
			this.lookupColor = loukupColor;
		}

		@Override
		public HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView;
			itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.history_listitem, parent, false);
			return new HistoryAdapter.HistoryViewHolder(itemView);
		}

		public void setListener(HistoryActivity.ItemListener listener) {
			this.listener = listener;
		}

		@Override
		public void onBindViewHolder(final HistoryViewHolder holder, int position) {
			HistoryItem item = items.get(position);
			holder.titleView.setText(item.word);
			// A null or empty definition hides the second line, so the row shows only the word.
			if (item.definition == null || item.definition.length() <= 0) {
				holder.lookupView.setVisibility(View.GONE);
			} else {
				holder.lookupView.setText(item.definition);
				holder.lookupView.setVisibility(View.VISIBLE);
			}
			if (textSizeMode == 0) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			} else if (textSizeMode == 2) {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			} else {
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Inner rather than static so it can read the adapter's colours and listener; a later
		 * setStyle only affects holders created afterwards.
		 */
		public class HistoryViewHolder extends RecyclerView.ViewHolder {
			public TextView titleView, lookupView;

			public HistoryViewHolder(View itemView) {
				super(itemView);
				titleView = itemView.findViewById(R.id.textview);
				lookupView = itemView.findViewById(R.id.lookupTextView);
				titleView.setTextColor(textColor);
				lookupView.setTextColor(lookupColor);
				this.itemView.setOnClickListener(v -> {
					onItemClick(v);
				});
				this.itemView.setOnLongClickListener(v -> {
					return onItemLongClick(v);
				});
			}

			private void onItemClick(View v) {
				// A tap goes to the listener's long-click handler and a long press to its click
				// handler.
				listener.onItemLongClick(v, getAdapterPosition());
			}

			private boolean onItemLongClick(View v) {
				listener.onItemClick(v, getAdapterPosition());
				// Returning true consumes the long press so no tap follows it.
				return true;
			}

		}
	}
}
