package com.syrarex.app.config.helper;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * A header row on a list that shows the total count, e.g. "12 products". The row is added to the
 * list at once and stays hidden until setCount is first called.
 */
public class CountHeaderHelper {

    private TextView mCountView;

    public CountHeaderHelper(SwipeMenuRecyclerView recyclerView) {
        this(recyclerView, false);
    }

    /**
     * transparent: the row has no background of its own, so the list's background (for example
     * the grey gaps of a product grid) shows through; otherwise it is white.
     */
    public CountHeaderHelper(SwipeMenuRecyclerView recyclerView, boolean transparent) {
        mCountView = new TextView(recyclerView.getContext());
        mCountView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int horizontal = ViewUtils.dp2px(10);
        int vertical = ViewUtils.dp2px(8);
        mCountView.setPadding(horizontal, vertical, horizontal, vertical);
        mCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mCountView.setTextColor(ViewUtils.getColor(R.color.c_999999));
        mCountView.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        mCountView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mCountView);
    }

    /**
     * Shows the count in the format string formatRes (which takes the count as its argument).
     */
    public void setCount(int formatRes, int count) {
        mCountView.setText(ViewUtils.getString(formatRes, count));
        mCountView.setVisibility(View.VISIBLE);
    }
}
