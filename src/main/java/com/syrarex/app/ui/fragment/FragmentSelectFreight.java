/*
 * Lets the user pick how freight is charged for a product and hands that choice back to the screen
 * that opened it. getBundleData restores a SelectFreight from the "Select" argument or starts a
 * blank one. onLoadData fetches the freight templates and builds a list of two fixed options plus
 * one row per template, with thin spacer rows between them. Tapping a row changes the shared
 * mSelectFreight and rebinds the list, and the adapter observer then re-runs changedFinish so the
 * title-bar finish button is enabled only while something is selected. Tapping finish hides the
 * keyboard and returns mSelectFreight under "Select" as a successful result.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.Freight;
import com.syrarex.app.bean.cart.FreightRuleListItem;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.fragment.addproduct.SelectFreight;
import com.syrarex.app.ui.item.LineItem;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.utils.KeyboardUtils;

import java.util.ArrayList;

public class FragmentSelectFreight extends FragmentBindList {

    /**
     * The one selection state used by binding, click handling, the price text watchers and the
     * finish button.
     */
    private SelectFreight mSelectFreight;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Select")) {
            mSelectFreight = bundle.getParcelable("Select");
        }
        // Covers both a missing "Select" key and a key holding null, so every later use can
        // dereference mSelectFreight without checks.
        if (mSelectFreight == null) {
            mSelectFreight = new SelectFreight();
        }
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    /**
     * Binds every SelectFreightItem to one layout: the two fixed options (index 0 and 1) show the
     * ll_one block, and template rows (index -1) show the ll_two block, divider and rule text.
     */
    private class SelectFreightProvider extends BaseMultiAdapter<SelectFreightItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_select_freight;
        }

        @Override
        protected void convert(MultiViewHolder holder, final SelectFreightItem item, int position) {
            // Index 0 is the per-product option: its price field shows freight price 1 and its
            // check mark follows isEvery.
            if (item.index == 0) {
                EditText et = holder.getEditText(R.id.et_price);
                ViewUtils.setText(et, mSelectFreight.getFreightPrice1());

                holder.hideView(R.id.ll_two);
                holder.hideView(R.id.view_line);
                holder.hideView(R.id.tv_rule);

                holder.showView(R.id.ll_one);
                holder.setVisibleOrInvisible(R.id.iv_one_selected, mSelectFreight.isEvery());
                holder.setText(R.id.tv_one_name, item.text);

                // Each keystroke is written straight into mSelectFreight, so the typed price
                // survives the full rebind after a click and is part of the returned result.
                XUtils.addTextWatcher(et, new MyTextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        mSelectFreight.setFreightPrice1(s.toString());
                    }
                });
            } else if (item.index == 1) {
                EditText et = holder.getEditText(R.id.et_price);
                ViewUtils.setText(et, mSelectFreight.getFreightPrice2());

                holder.hideView(R.id.ll_two);
                holder.hideView(R.id.view_line);
                holder.hideView(R.id.tv_rule);

                holder.showView(R.id.ll_one);

                // Index 1 mirrors index 0 but uses freight price 2 and isRegardless.
                holder.setVisibleOrInvisible(R.id.iv_one_selected, mSelectFreight.isRegardless());
                holder.setText(R.id.tv_one_name, item.text);

                XUtils.addTextWatcher(et, new MyTextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        mSelectFreight.setFreightPrice2(s.toString());
                    }
                });
            } else {
                // Any other index, which create() leaves at -1, is a template row built from
                // item.mFreight.
                holder.showView(R.id.ll_two);
                holder.showView(R.id.view_line);
                holder.showView(R.id.tv_rule);


                holder.hideView(R.id.ll_one);

                holder.setText(R.id.tv_two_name, item.mFreight.getName());
                holder.setText(R.id.tv_count, com.fast.library.utils.ViewUtils.getString(R.string.str_format_rule_count
                        , item.mFreight.getCountUsedProduct()));
                // A row is checked only when template mode is on and the ids match; with template
                // id 7 selected, only the row whose freight id is 7 shows the mark.
                holder.setVisibleOrInvisible(R.id.iv_two_selected, mSelectFreight.isTemplate()
                        && item.mFreight.getFreightId() == mSelectFreight.getFreightId());

                // One formatted paragraph per rule, each filled with country, initial weight and
                // cost, and continued cost and weight. With three rules the text is rule, blank
                // line, rule, blank line, rule. An empty rule list leaves tv_rule empty.
                StringBuilder sb = new StringBuilder();
                if (!item.mFreight.getRuleList().isEmpty()) {
                    for (int i = 0; i < item.mFreight.getRuleList().size(); i++) {
                        // Rule list entries are cast to FreightRuleListItem to read their fields.
                        FreightRuleListItem rule = (FreightRuleListItem) item.mFreight.getRuleList().get(i);
                        sb.append(com.fast.library.utils.ViewUtils.getString(R.string.str_format_rule_text,
                                rule.getCountryStr(), rule.getWeightInit(), rule.getCostInit(), rule.getCostContinue(), rule.getWeightContinue()));
                        // blank line between rules, none after the last one
                        if (i != item.mFreight.getRuleList().size() - 1) {
                            sb.append("\n\n");
                        }
                    }
                }
                holder.setText(R.id.tv_rule, sb.toString());
            }
        }
    }

    @Override
    public void onLoadMoreData() {
    }

    /**
     * A list row for the fixed options and the templates: index tells both convert and the click
     * handler which kind of row it is.
     */
    private static class SelectFreightItem implements MultiItem {

        Freight mFreight;
        String text;

        /**
         * Stays -1 for rows made by create(), and that value sends them to the template branches.
         */
        int index = -1;

        public static SelectFreightItem one() {
            SelectFreightItem item = new SelectFreightItem();
            item.text = com.fast.library.utils.ViewUtils.getString(R.string.str_select_freight_every_product);
            item.index = 0;
            return item;
        }

        public static SelectFreightItem two() {
            SelectFreightItem item = new SelectFreightItem();
            item.text = com.fast.library.utils.ViewUtils.getString(R.string.str_select_regardless);
            item.index = 1;
            return item;
        }

        public static SelectFreightItem create(Freight freight) {
            SelectFreightItem item = new SelectFreightItem();
            item.mFreight = freight;
            return item;
        }
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Every notifyDataSetChanged, including the one after each click, reaches onChanged, so
        // the finish button tracks the current selection.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                changedFinish();
            }
        });

        final SelectFreightProvider provider = new SelectFreightProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {

            @Override
            public void onItemClick(int position, MultiItem item) {

                // Only option rows respond to clicks; spacer LineItems fall through.
                if (item instanceof SelectFreightItem) {
                    SelectFreightItem sfi = (SelectFreightItem) item;
                    if (sfi.index == 0) {
                        mSelectFreight.selectEvery();
                    } else if (sfi.index == 1) {
                        mSelectFreight.selectRegardless();
                    } else {
                        // A template choice also stores the template's name and id, so the
                        // returned SelectFreight carries both.
                        mSelectFreight.selectTemplate();
                        mSelectFreight.setFreightName(sfi.mFreight.getName());
                        mSelectFreight.setFreightId(sfi.mFreight.getFreightId());
                    }
                    // The whole list is rebound so the mark leaves the previously chosen row and
                    // appears on the new one.
                    getAdapter().notifyDataSetChanged();

                }
            }
        });
        adapter.register(SelectFreightItem.class, provider);

    }

    @Override
    public void onLoadData() {
        // The request is tied to getHttpTaskKey; onStart shows loading, and onError shows the
        // error state.
        Api.getAllFreight(getHttpTaskKey(), new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String result, RowListBean bean) {
                // Order is spacer, option 0, spacer, option 1, a spacer and row pair per template,
                // then a closing spacer; two templates give 9 items.
                ArrayList<MultiItem> items = new ArrayList<>();
                // Fills the bean's rows as Freight objects from the response data before they are
                // read below.
                bean.setData(mResponse.getData(), Freight.class);

                items.add(LineItem.create(5, R.color.c_f9f9f9));
                items.add(SelectFreightItem.one());

                items.add(LineItem.create(5, R.color.c_f9f9f9));
                items.add(SelectFreightItem.two());

                for (int i = 0; i < bean.getRows().size(); i++) {
                    Freight freight = (Freight) bean.getRows().get(i);
                    items.add(LineItem.create(5, R.color.c_f9f9f9));
                    items.add(SelectFreightItem.create(freight));
                }

                items.add(LineItem.create(5, R.color.c_f9f9f9));

                getAdapter().setDataList(items);
                firstLoadSuccess();
                // Called directly so a selection restored from the arguments enables the finish
                // button as soon as the list appears.
                changedFinish();
            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                firstLoadError(errorMsg);
            }
        });
    }

    /**
     * Assigned in onCustomTitleBar; changedFinish styles and enables it.
     */
    private TextView tvFinish;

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
        return R.string.str_title_select_freight;
    }

    @Override
    public void onCustomTitleBar(View mTitleBar) {
        super.onCustomTitleBar(mTitleBar);
        tvFinish = (TextView) ViewUtils.findView(mTitleBar, R.id.tv_right_text);
        ViewUtils.show(tvFinish);
        ViewUtils.setTextRes(tvFinish, R.string.str_finish);

        ViewUtils.setOnClickListener(tvFinish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no option is chosen, matching the disabled look set by
                // changedFinish.
                if (!mSelectFreight.isNone()) {
                    KeyboardUtils.hideKeyboard(activity());
                    IntentBuilder.from(activity())
                            .putExtra("Select", mSelectFreight)
                            .finishSuccess();
                }
            }
        });
    }

    /**
     * Grey and disabled while nothing is chosen, darker and enabled otherwise.
     */
    private void changedFinish() {
        if (mSelectFreight.isNone()) {
            ViewUtils.setTextColor(tvFinish, com.fast.library.utils.ViewUtils.getColor(R.color.c_888888));
            ViewUtils.setEnabled(tvFinish, false);
        } else {
            ViewUtils.setTextColor(tvFinish, com.fast.library.utils.ViewUtils.getColor(R.color.c_444444));
            ViewUtils.setEnabled(tvFinish, true);
        }
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }
}
