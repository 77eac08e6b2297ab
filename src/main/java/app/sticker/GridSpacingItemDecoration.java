/*
 * Adds spacing around the items of a RecyclerView grid with spanCount columns. The column is the
 * adapter position modulo spanCount. With includeEdge, the outer edges also get space and every
 * item gets bottom spacing. Without it, only the gaps between items are spaced and rows after the
 * first get top spacing.
 */
package app.sticker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Java's % keeps the sign, so a position of -1 gives column -1.
        int position = holder != null ? holder.getAdapterPosition() : -1; // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // The left and right insets are split so that every column gets the same total.
            // Example with spanCount 3 and spacing 30: the pairs are (30,10), (20,20) and (10,30),
            // each summing to 40, with 30 between neighbours.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same numbers, the pairs are (0,20), (10,10) and (20,0), so the outer edges
            // get nothing and each inner gap is 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
        }
        }
