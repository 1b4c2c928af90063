/*
 * Sets per-item offsets from one dimension resource, chosen by orientation and by direction. Only
 * the start edge of the first item and the end edge of every item get space, so each gap is
 * counted once.
 */
package app.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;

/**
 * Space between the slides of a list: every slide gets a gap after it, the first one a gap before it
 * as well; for right-to-left layouts the sides are swapped.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final boolean vertical;
    public final boolean rtl;

    public SpacingItemDecoration(boolean vertical, boolean rtl) {
        this.vertical = vertical;
        this.rtl = rtl;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = view.getResources().getDimensionPixelSize(R.dimen._10dp);
        // Example, horizontal and left to right with space s: item 0 gets s on both sides, and
        // item 1 gets 0 on the left and s on the right. Every gap and both ends then measure s.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        if (vertical) {
            outRect.top = first ? space : 0;
            outRect.bottom = space;
        } else if (rtl) {
            outRect.right = first ? space : 0;
            outRect.left = space;
        } else {
            outRect.left = first ? space : 0;
            outRect.right = space;
        }
    }
}
