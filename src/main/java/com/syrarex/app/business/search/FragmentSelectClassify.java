/*
 * Shows the server's three-level category tree as one flat list of header rows, selectable rows
 * and divider lines, and returns the categories the user picks to the calling activity.
 * getBundleData seeds mMap with earlier picks, keyed by ClassifyBean.key. The TwoProvider click
 * listener adds or removes entries in mMap and redraws the list, and TwoProvider.convert reads
 * mMap to show each row's checkmark. The Finish button in the title bar calls selectFinish, which
 * sends the values of mMap back under the "Item" extra, and callers read them with
 * getClassifyList.
 */
package com.syrarex.app.business.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.CategoryBean;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.OneClassifyItem;
import com.syrarex.app.ui.item.TwoClassifyItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索 - 商品分类选择
 */
public class FragmentSelectClassify extends FragmentBindList {
    private TextView tvFinish;
    /**
     * Maximum number of picks. The value 1 switches to single-choice mode, where tapping another
     * entry replaces the current one.
     */
    private int selectSize = 1;
    /**
     * Current selection, keyed by ClassifyBean.key, and shared by the click listener and
     * TwoProvider. Because of the key, two beans with the same key in "Select" count as one pick.
     */
    private HashMap<String, ClassifyBean> mMap = new HashMap<>();
    private ArrayList<ClassifyBean> select = new ArrayList<>();
    /**
     * Applied only to second-level rows; third-level rows keep TwoItem's default of clickable.
     */
    private boolean isClickTwo = true;
    /**
     * Sent unchanged to Api.getAllCategory in onLoadData.
     */
    private int hide_no_product = 0;//隐藏没商品的分类

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Select"))
            select = bundle.getParcelableArrayList("Select");

        if (bundle.containsKey("Size"))
            selectSize = bundle.getInt("Size");

        if (bundle.containsKey("hide_no_product"))
            hide_no_product = bundle.getInt("hide_no_product");

        // When "Edit" is absent, second-level rows stay clickable.
        isClickTwo = bundle.getBoolean("Edit", true);

        // The list read from the bundle may be null, so it is checked before copying it into mMap.
        if (select != null && !select.isEmpty()) {
            for (ClassifyBean bean : select) {
                mMap.put(bean.key, bean);
            }
        }
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_title_select_shop_classify;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onCustomTitleBar(View itemView) {
        super.onCustomTitleBar(itemView);
        tvFinish = (TextView) itemView.findViewById(R.id.tv_right_text);
        ViewUtils.setText(tvFinish, R.string.str_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFinish();
            }
        });
    }

    /**
     * Helper for the caller's result handler. It returns an empty list when the "Item" extra is
     * absent, which is what selectFinish sends when nothing is picked.
     */
    public static ArrayList<ClassifyBean> getClassifyList(Intent data) {
        ArrayList<ClassifyBean> list = new ArrayList<>();
        if (data.hasExtra("Item")) {
            ArrayList<ClassifyBean> array = data.getParcelableArrayListExtra("Item");
            list = array;
        }
        return list;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        //一分类
        OneProvider oneProvider = new OneProvider();
        adapter.register(OneItem.class, oneProvider);

        TwoProvider twoProvider = new TwoProvider();
        twoProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int groupPosition, MultiItem data) {
                if (data instanceof TwoItem) {
                    TwoItem two = (TwoItem) data;
                    // Taps on non-clickable rows are ignored and change nothing.
                    if (two.isClickable) {
                        ClassifyBean bean = two.mClassifyBean;
                        // Single mode example: with A picked, tapping B clears the map and stores
                        // B; tapping B again clears the map and leaves nothing picked.
                        if (selectSize == 1) {
                            if (mMap.containsKey(bean.key)) {
                                mMap.clear();
                            } else {
                                mMap.clear();
                                mMap.put(bean.key, bean);
                            }
                        } else {
                            if (mMap.containsKey(bean.key)) {
                                mMap.remove(bean.key);
                            } else if (mMap.size() < selectSize) {
                                mMap.put(bean.key, bean);
                            }
                        }
                        // Redraws the whole list so that every row rechecks its checkmark against
                        // mMap, including the rows that lost their pick.
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
        //二分类
        adapter.register(TwoItem.class, twoProvider);

        LineProvider lineProvider = new LineProvider();
        adapter.register(LineItem.class, lineProvider);
    }

    /**
     * 选择结束
     */
    private void selectFinish() {
        // Stops a second tap from sending a result once the activity is already finishing.
        if (activity().isFinishing()) {
            return;
        }
        if (!mMap.isEmpty()) {
            //有选中的
            ArrayList<ClassifyBean> array = new ArrayList<>();
            // The result follows HashMap iteration order, not the order of taps or the order of
            // the tree.
            for (Map.Entry<String, ClassifyBean> entry : mMap.entrySet()) {
                array.add(entry.getValue());
            }

            IntentBuilder.from(activity())
                    .putParcelableList("Item", array)
                    .finishWithResult(Activity.RESULT_OK);

            // The selection is reset after the result list has been built; the array already holds
            // its own references to the beans.
            if (mMap != null) {
                mMap.clear();
                mMap = new HashMap<>();
            }
        } else {
            //未选中的
            IntentBuilder.from(activity()).finishWithResult(Activity.RESULT_OK);
        }
    }


    @Override
    public void onLoadData() {
        // hide_no_product is passed through, so the server decides whether empty categories are
        // left out.
        Api.getAllCategory(getHttpTaskKey(), hide_no_product, new ResponseCallback<CategoryBean>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int i, String s) {
                firstLoadError(s);
            }

            @Override
            public void onSuccess(String s, CategoryBean dataBean) {
                // The empty state appears only when there are no first-level categories at all.
                if (dataBean.getOneClassify().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    // Example: one header with two second-level children, each with one
                    // third-level child, flattens to header, line, two, line, three, line, two,
                    // line, three, line, which is 10 items.
                    ArrayList<MultiItem> array = new ArrayList<>();
                    for (OneClassifyItem oneLevel : dataBean.getOneClassify()) {
                        // The header's number is its count of second-level children.
                        int oneSize = oneLevel.get().size();

                        OneItem one = new OneItem(oneLevel, oneSize);
                        array.add(one);
                        LineItem line = LineItem.create(0.1, R.color.line, 10, 0);
                        array.add(line);

                        for (TwoClassifyItem twoLevel : oneLevel.get()) {
                            // A second-level row shows its count of third-level children.
                            int twoSize = twoLevel.get().size();

                            TwoItem two = new TwoItem(twoLevel, twoSize).isClickAble(isClickTwo).isBold(true);
                            array.add(two);
                            LineItem line1 = LineItem.create(0.1, R.color.line, 10, 0);
                            array.add(line1);

                            for (ClassifyBean threeLevel : twoLevel.get()) {
                                //最底层分类不显示数量
                                TwoItem three = new TwoItem(threeLevel, -1);
                                array.add(three);
                                LineItem line2 = LineItem.create(0.1, R.color.line, 10, 0);
                                array.add(line2);
                            }
                        }
                    }

                    getAdapter().setData(array);
                    firstLoadSuccess();
                }
            }
        });
    }

    /**
     * Left empty because enableLoadMore returns false.
     */
    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    private static class OneProvider extends BaseMultiAdapter<OneItem> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_search_shop_classify_title;
        }

        @Override
        protected void convert(MultiViewHolder holder, OneItem data, int layoutPosition) {
            // A header without a bean is left unbound.
            if (data.mClassifyBean != null) {
                holder.setText(R.id.tv_title, data.mClassifyBean.name);
                holder.setText(R.id.tv_number, ("" + data.number));
            }
        }
    }

    /**
     * Not static, because convert reads the fragment's mMap.
     */
    private class TwoProvider extends BaseMultiAdapter<TwoItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_search_shop_classify_two;
        }

        @Override
        protected void convert(MultiViewHolder holder, TwoItem data, int layoutPosition) {
            holder.setText(R.id.tv_name, data.mClassifyBean.name);
            // A negative number, used for third-level rows, shows as blank.
            holder.setText(R.id.tv_number, data.number >= 0 ? "" + data.number : "");
            holder.setVisible(R.id.iv_selected, mMap.containsKey(data.mClassifyBean.key));

            TextView txt = holder.findView(R.id.tv_name);
            // Both cases set the typeface explicitly, so a reused holder does not keep the
            // previous row's style.
            if (data.isBold) {
                txt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                txt.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Header row for a first-level category, with its child count.
     */
    private static class OneItem implements MultiItem {
        private ClassifyBean mClassifyBean;
        private int number;

        public OneItem(ClassifyBean c, int number) {
            this.mClassifyBean = c;
            this.number = number;
        }
    }


    /**
     * Row for a second- or third-level category. isClickable and isBold default to true and false,
     * and the two fluent setters return this so calls can be chained.
     */
    private static class TwoItem implements MultiItem {
        private ClassifyBean mClassifyBean;
        private int number;
        private boolean isClickable = true;
        private boolean isBold = false;

        public TwoItem(ClassifyBean c, int number) {
            this.mClassifyBean = c;
            this.number = number;
        }

        public TwoItem isClickAble(boolean clickable) {
            isClickable = clickable;
            return this;
        }

        public TwoItem isBold(boolean bold) {
            isBold = bold;
            return this;
        }
    }
}
