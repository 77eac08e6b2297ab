/*
 * Lays out a real RecyclerView with a two-column GridLayoutManager and four 50 x 50 cells. It then
 * asks GridSpacingItemDecoration for each cell's offsets, once with edge spacing and once without.
 * Layout has to come first, because getItemOffsets is given the children that getChildAt returns
 * after layout. The expected rects show a spacing of 5 shared between the two columns and placed
 * above or below the rows.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void offsetsSplitTheSpacingByColumnAndRow() {
        // Two rows of the editor's two-column grid with spacing 5.
        Context context = RuntimeEnvironment.getApplication();
        // A bare RecyclerView with no parent; the exact measure and layout calls below size it.
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Fixed 50 x 50 cells, so all four fit in the 200 x 400 grid and are laid out as
                // children.
                cell.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Four items make two rows of two, so each column and row case appears.
                return 4;
            }
        });
        // Without measure and layout the grid has no children and getChildAt would give null.
        grid.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 200, 400);

        // Rects are left, top, right, bottom, for positions 0 to 3.
        Rect[] withEdge = {new Rect(5, 5, 2, 5), new Rect(3, 5, 5, 5), new Rect(5, 0, 2, 5), new Rect(3, 0, 5, 5)};
        // Without edges, column 0 gets right 5 - 2 = 3 and column 1 gets left 2; only the second
        // row gets top 5.
        Rect[] inner = {new Rect(0, 0, 3, 0), new Rect(2, 0, 0, 0), new Rect(0, 5, 3, 0), new Rect(2, 5, 0, 0)};
        for (int position = 0; position < 4; position++) {
            Rect offsets = new Rect();
            // A fresh decoration and a fresh RecyclerView.State for each call, so no call depends
            // on another.
            new GridSpacingItemDecoration(2, 5, true).getItemOffsets(offsets, grid.getChildAt(position), grid,
                    new RecyclerView.State());
            assertEquals(withEdge[position], offsets);
            offsets = new Rect();
            new GridSpacingItemDecoration(2, 5, false).getItemOffsets(offsets, grid.getChildAt(position), grid,
                    new RecyclerView.State());
            assertEquals(inner[position], offsets);
        }
    }
}
