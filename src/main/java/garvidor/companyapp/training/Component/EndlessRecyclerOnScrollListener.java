/*
 * Turns scroll events into page requests: each scroll first notes whether the list has grown since
 * the last request, and only then checks whether the last visible row is near the end.
 */
package garvidor.companyapp.training.Component;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list is scrolled to within a few rows of its
 * end, once per growth of the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    /**
     * Starts true so nothing is requested before the first rows arrive; an empty list keeps it
     * true, because 0 > 0 fails.
     */
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        // Example: page 1 brings 10 rows, so 10 > 0 clears loading. With row 6 last visible, 6 + 4
        // >= 10 requests page 2. Nothing more is requested until the count passes 10, so a final
        // short page stops further calls.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!loading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
