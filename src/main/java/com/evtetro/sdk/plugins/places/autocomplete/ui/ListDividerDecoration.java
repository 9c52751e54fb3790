/*
 * Draws a horizontal line from a drawable resource under every visible row of a RecyclerView. The
 * drawable is loaded once and reused, with its bounds moved before each draw. No item offsets are
 * reserved, so the line is painted over whatever lies below each row.
 */
package com.evtetro.sdk.plugins.places.autocomplete.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetro.sdk.plugins.places.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public ListDividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.evtetro_search_list_line_divider);
    }

    // Draws the divider right below each child, across the padded width of the list.
    @Override
    public void onDrawOver(Canvas c, RecyclerView p, RecyclerView.State s) {
        int left = p.getPaddingLeft();
        int right = p.getWidth() - p.getPaddingRight();

        int childCount = p.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = p.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child whose bottom is 120, with a bottom margin of 8 and a 2-pixel-high
            // drawable, gets a line spanning 128 to 130.
            int nTop = child.getBottom() + params.bottomMargin;
            int nBottom = nTop + divider.getIntrinsicHeight();

            divider.setBounds(left, nTop, right, nBottom);
            divider.draw(c);
        }
    }
}
