package com.syrarex.app.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrolls a header together with a SpecialRecyclerView laid out in full below it. When the end of
 * the content comes within a screen's quarter of the bottom, it asks the list for its next page.
 */
public class SpecialScrollView extends NestedScrollView {

    private SpecialRecyclerView mRecyclerView;

    public SpecialScrollView(Context context) {
        super(context);
    }

    public SpecialScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list to page; it stops scrolling on its own, the scroll view moves it.
     */
    public void setRecyclerView(SpecialRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mRecyclerView == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        int remaining = content.getBottom() - (getHeight() + t);
        if (t > oldt && remaining <= getHeight() / 4) {
            mRecyclerView.loadMore();
        }
    }
}
