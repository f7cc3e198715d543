/*
 * Calls onLoadMore as a RecyclerView scrolls near its last item, counting pages from 1. Each
 * scroll event reads the item count and the last visible position. It rearms only after the item
 * count has grown since the last load, so one growth produces at most one onLoadMore. A shrinking
 * list restarts page counting, and resetState clears all tracking.
 */
package app.billing;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	RecyclerView.LayoutManager layoutManager;

	// default to load the first page
	private int currentPage = 0;
	private int previousTotal = 0;
	private boolean canLoadMore = true;

	public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
		this.layoutManager = linearLayoutManager;
	}

	//Detect whether Reached End
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		int totalItemCount = layoutManager.getItemCount();
		int visibleMaxPosition = 0;

		if (layoutManager instanceof StaggeredGridLayoutManager) {
			// Staggered grids report one last position per span, so the largest is used.
			visibleMaxPosition = findMaxPosition(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
		} else if (layoutManager instanceof GridLayoutManager) {
			visibleMaxPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			visibleMaxPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}

		// The list shrank, for example after a new search, so page counting starts again from the
		// new size.
		if (totalItemCount < previousTotal) {
			this.currentPage = 0;
			this.previousTotal = totalItemCount;
			if (totalItemCount == 0) {
				this.canLoadMore = true;
			}
		}

		// New items arrived since the last load, so this disarms until the user nears the new end.
		if(canLoadMore && totalItemCount > previousTotal) {
			canLoadMore = false;
			previousTotal = totalItemCount;
		}

		if (!canLoadMore) {
			// Example: with 20 items, last visible position 16 gives 20, which does not trigger;
			// position 17 gives 21, which loads page currentPage+1.
			if (visibleMaxPosition + 4 > totalItemCount) {
				currentPage++;
				onLoadMore(currentPage, totalItemCount, view);
				canLoadMore = true;
			}
		}
	}

	/**
	 * Returns the largest entry, or 0 for an empty array.
	 */
	public int findMaxPosition(int[] lastVisibleItemPositions) {
		int maxSize = 0;
		for (int i = 0; i < lastVisibleItemPositions.length; i++) {
			if (i == 0) maxSize = lastVisibleItemPositions[i];
			else if (lastVisibleItemPositions[i] > maxSize)  maxSize = lastVisibleItemPositions[i];
		}
		return maxSize;
	}

	public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

	public void resetState() {
		this.currentPage = 0;
		this.previousTotal = 0;
		canLoadMore = true;
	}
}
