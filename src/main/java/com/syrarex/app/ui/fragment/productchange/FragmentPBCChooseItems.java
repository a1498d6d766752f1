/*
 * Shows one row of nine on/off switches and hands their values back to the caller: seven numbered
 * items plus a show-on-top flag and a state flag. Starting values come from the bundle under the
 * same keys used when returning them, so a caller can pass back what it received. Each switch
 * lives in a field of the fragment and the row's icons only mirror those fields; a tap flips the
 * field first, then the icon. The list is built locally with no request, paging or refresh, and
 * Finish returns all nine flags.
 */
package com.syrarex.app.ui.fragment.productchange;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.addproduct.AddShopProductNameItem;
import com.syrarex.app.ui.item.LineItem;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.view.GeneralImageView;

import java.util.ArrayList;

public class FragmentPBCChooseItems extends FragmentBindList {


    /**
     * Owned by the fragment rather than by the row's views, so the values hold if the row is bound
     * again.
     */
    private boolean item1 = false;
    private boolean item2 = false;
    private boolean item3 = false;
    private boolean item4 = false;
    private boolean item5 = false;
    private boolean item6 = false;
    private boolean item7 = false;
    private boolean showOnTop = false;
    private boolean showIO = false;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle.getBoolean returns false for a missing key, so any flag the caller leaves out
        // starts off.
        item1 = bundle.getBoolean("item1");
        item2 = bundle.getBoolean("item2");
        item3 = bundle.getBoolean("item3");
        item4 = bundle.getBoolean("item4");
        item5 = bundle.getBoolean("item5");
        item6 = bundle.getBoolean("item6");
        item7 = bundle.getBoolean("item7");
        showOnTop = bundle.getBoolean("showOnTop");
        showIO = bundle.getBoolean("showIO");

    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Registers the provider for the single switches row built in loadSuccess.
        adapter.register(AddShopProductNameItem.class, new ItemsProvider());
    }

    private class ItemsProvider extends BaseMultiAdapter<AddShopProductNameItem> {

        @Override
        protected void convert(MultiViewHolder holder, AddShopProductNameItem item, int pos) {
            final GeneralImageView show_on_top_image = (GeneralImageView) holder.findView(R.id.showontop);
            final GeneralImageView state = (GeneralImageView) holder.findView(R.id.goods_state);
            final GeneralImageView item_1 = (GeneralImageView) holder.findView(R.id.item1);
            final GeneralImageView item_2 = (GeneralImageView) holder.findView(R.id.item2);
            final GeneralImageView item_3 = (GeneralImageView) holder.findView(R.id.item3);
            final GeneralImageView item_4 = (GeneralImageView) holder.findView(R.id.item4);
            final GeneralImageView item_5 = (GeneralImageView) holder.findView(R.id.item5);
            final GeneralImageView item_6 = (GeneralImageView) holder.findView(R.id.item6);
            final GeneralImageView item_7 = (GeneralImageView) holder.findView(R.id.item7);
            // Icons are set from the fields on every bind, so a rebound row shows the current
            // values rather than stale view state.
            item_1.setSelected(item1);
            item_2.setSelected(item2);
            item_3.setSelected(item3);
            item_4.setSelected(item4);
            item_5.setSelected(item5);
            item_6.setSelected(item6);
            item_7.setSelected(item7);
            show_on_top_image.setSelected(showOnTop);
            state.setSelected(showIO);
            holder.setOnClickListener3(R.id.item1_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the field, then sets the icon from it so the two stay in step; each
                    // switch below follows the same pattern.
                    item1 = !item1;
                    item_1.setSelected(item1);
                }
            });
            holder.setOnClickListener3(R.id.item2_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item2 = !item2;
                    item_2.setSelected(item2);
                }
            });
            holder.setOnClickListener3(R.id.item3_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item3 = !item3;
                    item_3.setSelected(item3);
                }
            });
            holder.setOnClickListener3(R.id.item4_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item4 = !item4;
                    item_4.setSelected(item4);
                }
            });
            holder.setOnClickListener3(R.id.item5_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item5 = !item5;
                    item_5.setSelected(item5);
                }
            });
            holder.setOnClickListener3(R.id.item6_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item6 = !item6;
                    item_6.setSelected(item6);
                }
            });
            holder.setOnClickListener3(R.id.item7_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item7 = !item7;
                    item_7.setSelected(item7);
                }
            });
            holder.setOnClickListener3(R.id.ll_top, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOnTop = !showOnTop;
                    show_on_top_image.setSelected(showOnTop);
                }
            });
            holder.setOnClickListener3(R.id.ll_state, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showIO = !showIO;
                    state.setSelected(showIO);
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_batchedit_items;
        }
    }

    /**
     * Builds the fixed content: a LineItem spacer in the page background color, then the single
     * switches row.
     */
    private ArrayList<MultiItem> loadSuccess() {
        ArrayList<MultiItem> items = new ArrayList<>();

        items.add(LineItem.create(5.0, R.color.c_f9f9f9));
        items.add(new AddShopProductNameItem());

        return items;
    }

    @Override
    public void onLoadMoreData() {

    }

    /**
     * Builds the list synchronously and reports success at once; with no request there is no error
     * or empty state to handle.
     */
    @Override
    public void onLoadData() {
        getAdapter().setItems(loadSuccess());
        firstLoadSuccess();
    }

    @Override
    public void onCustomTitleBar(View titleBarView) {
        super.onCustomTitleBar(titleBarView);

        TextView textView = (TextView) titleBarView.findViewById(R.id.tv_right_text);
        ViewUtils.setText(textView, R.string.str_finish);


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns every flag, changed or not, under the same keys that getBundleData
                // reads.
                IntentBuilder.from(getActivity())
                        .putExtra("item1", item1)
                        .putExtra("item2", item2)
                        .putExtra("item3", item3)
                        .putExtra("item4", item4)
                        .putExtra("item5", item5)
                        .putExtra("item6", item6)
                        .putExtra("item7", item7)
                        .putExtra("showOnTop", showOnTop)
                        .putExtra("showIO", showIO)
                        .finishSuccess();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Builds the list once the screen is first shown.
        onLoadData();
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.product_choose_items;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

}
