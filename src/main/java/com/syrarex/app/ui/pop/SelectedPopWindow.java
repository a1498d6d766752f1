/*
 * Shows a list of Pair entries in a full-screen popup below an anchor, with a backdrop view that
 * fades in and closes the popup when tapped. show stores the entry to mark, fills the adapter and
 * opens the window; the adapter marks the row whose first string equals that entry's first string.
 * Tapping a row closes the window first and then hands the tapped Pair to the listener, so any
 * dismiss listener runs before the selection callback.
 */
package com.syrarex.app.ui.pop;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.Adapter.divider.DividerBuilder;
import com.fast.library.Adapter.recycler.BaseRecyclerAdapter;
import com.fast.library.Adapter.recycler.RecyclerViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

public class SelectedPopWindow extends PopupWindow implements BaseRecyclerAdapter.OnItemClickListener {
    private View mView;
    private View mBgView;
    private RecyclerView rvItems;
    private SelectedAdapter adapter;
    private Animation animationShow;
    private OnSelectedItemkListener listener;
    /**
     * Entry whose first value gets the check mark; rows are matched to it by string, not by
     * reference.
     */
    private Pair selectedItem;

    public void setOnSelectedItemkListener(OnSelectedItemkListener listener) {
        this.listener = listener;
    }

    public SelectedPopWindow(Activity activity) {
        super(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        init(activity);
    }

    private void init(Activity activity) {
        // The layout must contain view_alpha and rv_item; both are looked up once here and reused.
        mView = com.fast.library.utils.ViewUtils.inflate(R.layout.pop_selected);
        mBgView = ViewUtils.findView(mView, R.id.view_alpha);
        rvItems = ViewUtils.findView(mView, R.id.rv_item);
        adapter = new SelectedAdapter(rvItems);
        rvItems.addItemDecoration(new DividerBuilder.Builder(activity)
                .setMargin(com.fast.library.utils.ViewUtils.dp2px(15.0), 0)
                .setColor(R.color.line).setHeight(R.dimen.dp_0_1)
                .build());
        rvItems.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(this);
        rvItems.setAdapter(adapter);

        setContentView(mView);
        setFocusable(true);
        // fully transparent background
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        animationShow = new AlphaAnimation(0f, 1f);
        animationShow.setDuration(300);
        // Tapping the backdrop outside the list closes the popup.
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void show(View anchor, ArrayList<Pair> pairs, Pair selectedItem) {
        // Stored before the empty check, so even a call that shows nothing replaces the mark.
        this.selectedItem = selectedItem;
        // A null or empty list opens nothing.
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        adapter.refresh(pairs);
        setWidth(com.fast.library.utils.ViewUtils.getScreenWidth());
        showAsDropDown(anchor);
        mBgView.setVisibility(View.VISIBLE);
        mBgView.startAnimation(animationShow);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // From API 24 the height is set to the space under the anchor, e.g. a 1920 px screen
            // height minus an anchor bottom of 300 px gives 1620 px.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        // The backdrop is hidden after the window closes; show makes it visible again.
        super.dismiss();
        mBgView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Closes first, so the dismiss listener runs before the selection is reported.
        dismiss();
        if (adapter.getData() != null && listener != null) {
            // position indexes the adapter's current data, which is the list passed to the last
            // show.
            listener.selectedItem(adapter.getData().get(position));
        }
    }

    private class SelectedAdapter extends BaseRecyclerAdapter<Pair> {

        public SelectedAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_pop_selected;
        }

        @Override
        public void convert(RecyclerViewHolder holder, Pair pair, int position, int type) {
            ImageView ivIcon = holder.findView(R.id.iv_check);
            TextView tvName = holder.getTextView(R.id.tv_name);
            // first is cast to String, so every Pair given to show needs a String first.
            ViewUtils.setText(tvName, (String) pair.first);
            // Both branches set the icon and the colour, so a recycled row never keeps the mark of
            // an earlier one.
            if (selectedItem != null && StringUtils.equals((String) selectedItem.first, (String) pair.first)) {
                ViewUtils.show(ivIcon);
                tvName.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.app));
            } else {
                ViewUtils.hide(ivIcon);
                tvName.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_444444));
            }
        }
    }

    public interface OnSelectedItemkListener {
        void selectedItem(Pair pair);
    }
}
