/*
 * Shows a list of countries and returns the chosen ones to the caller as a parcelable list under
 * "Country". The Builder packs the size limits, a source type and any preselected countries into
 * the arguments. getBundleData reads them back, and onFirstUserVisible turns the preselection into
 * a map keyed by country name. With type 1 or 2 the list is fetched from the server; otherwise the
 * locally stored list is used. When both limits are 1, a tap returns that one country at once;
 * otherwise taps toggle entries within the upper limit, and the title-bar finish button returns
 * them once the lower limit is met.
 */
package com.syrarex.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.CountryListBean;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.request.Api;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.divider.DividerDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.view_base_list)
public class FragmentSelectCountry extends FragmentBind {
    /**
     * Passed as maxSize to mean no upper bound. It is turned into the size of the list shown.
     */
    private static final int SELECT_ALL = -1;
    /**
     * Argument keys shared by Builder.jump and getBundleData.
     */
    private static final String MAX_SIZE = "MAX_SIZE";
    private static final String MIN_SIZE = "MIN_SIZE";
    private static final String TYPE = "type";

    public static Builder create(ActivityFrame activity) {
        return new Builder(activity);
    }

    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    private MultiTypeAdapter2 adapter;
    /**
     * Starts as the stored local list; for types 1 and 2, loadData replaces it with the server
     * list.
     */
    private ArrayList<SystemCountryBean> allCountry = SystemCountryBean.getCountrys();
    private ArrayList<SystemCountryBean> selectCountrys;
    /**
     * The selection, keyed by name, so two beans with the same name count as one pick. The
     * adapter's isSelected reads it and the finish button returns its values.
     */
    private Map<String,SystemCountryBean> country = new HashMap<>();
    /**
     * These defaults stay when the arguments lack the keys, which gives single-choice mode from
     * the local list.
     */
    private int minSize = 1;
    private int maxSize = 1;
    private int type = 0;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        minSize = arguments.getInt(MIN_SIZE,1);
        maxSize = arguments.getInt(MAX_SIZE,1);
        type = arguments.getInt(TYPE,0);

        // Without "Select", selectCountrys stays null and nothing starts out selected.
        if (arguments.containsKey("Select")) {
            selectCountrys = arguments.getParcelableArrayList("Select");
        }
    }
    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_select_location;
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
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        country.clear();
        // The map is cleared and then refilled from the preselected list; a null or empty list
        // leaves it empty.
        if (selectCountrys != null && !selectCountrys.isEmpty()) {
            for (SystemCountryBean item : selectCountrys) {
                country.put(item.name,item);
            }
        }

        // Resolved from the local list for type 0; types 1 and 2 resolve it once the server list
        // arrives. With 40 local countries, SELECT_ALL becomes 40.
        if (maxSize == SELECT_ALL && type != 1 && type != 2) {
            maxSize = allCountry.size();
        }

        // A zero or negative minimum is raised to 1, so finishing always needs at least one
        // country.
        if (minSize <= 0) {
            minSize = 1;
        }

        // Only the single-choice case, where both limits are 1, hides the finish button. For
        // example, min 1 with max 3 shows it, and taps then toggle instead of returning.
        if (minSize == 1 && maxSize == 1) {
            // tvFinish is assigned in onCustomTitleBar, which must have run before this point.
            ViewUtils.hide(tvFinish);
        } else {
            ViewUtils.show(tvFinish);
        }

        if (type == 1 || type == 2) {
            loadData();
        } else {
            setData();
        }
    }

    private TextView tvFinish;
    @Override
    public void onCustomTitleBar(View title) {
        super.onCustomTitleBar(title);

        tvFinish = title.findViewById(R.id.tv_right_text);
        ViewUtils.setText(tvFinish,R.string.str_finish);
        ViewUtils.setOnClickListener(tvFinish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SystemCountryBean> items = new ArrayList<>();

                // Returns every value in the map once the minimum is reached.
                if (country.size() < minSize) {
                    // Below the minimum the toast is shown and nothing is returned; for example,
                    // min 2 with one pick keeps the screen open.
                    ToastManager.getInstance().showShort("选择低于下限");
                    return;
                }
                // Iteration follows HashMap order, so the returned list need not match the order
                // of taps or of the list.
                for (Map.Entry<String , SystemCountryBean> entry : country.entrySet()) {
                    items.add(entry.getValue());
                }
                selectFinish(items);
            }
        });
    }

    private void loadData() {
        // Type 1 sends the flags (1, 0) and type 2 sends (0, 1); other types never reach this
        // call.
        Api.getCountryAllList( type == 1 ? 1 : 0,type ==2 ? 1 : 0,new ResponseCallback<CountryListBean>() {
            @Override
            public void onSuccess(String s, CountryListBean countryListBean) {
                ArrayList<SystemCountryBean> items = new ArrayList<>();
                // A null response, a null list or an empty list leaves allCountry empty, and null
                // entries are dropped.
                if (countryListBean != null && countryListBean.getCountry() != null && !countryListBean.getCountry().isEmpty()) {
                    for (SystemCountryBean item : countryListBean.getCountry()) {
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                allCountry = items;
                // SELECT_ALL is resolved only here, once the server list size is known; for
                // example, 25 non-null entries give a maxSize of 25.
                if (maxSize == SELECT_ALL) {
                    maxSize = allCountry.size();
                }
                setData();
            }
        });
    }

    private void setData() {
        // The adapter wraps allCountry as it stands, so for types 1 and 2 this must run after the
        // server list has been assigned.
        adapter = new MultiTypeAdapter2(allCountry);
        LocationProvider provider = new LocationProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, final MultiItem item) {
                if (item instanceof SystemCountryBean) {
                    SystemCountryBean bean = (SystemCountryBean) item;
                    selectCountry(bean);
                }
            }
        });
        adapter.registerProvider(SystemCountryBean.class,provider);
        rvItems.setLayoutManager(new LinearLayoutManager(activity()));
        rvItems.addItemDecoration(new DividerDecoration.Builder(activity()).vertical()
                .margin(R.dimen.dp_15,R.dimen.dp_15)
                .color(R.color.line)
                .size(R.dimen.line)
                .build());

        rvItems.setAdapter(adapter);
    }

    /**
     * Binds each country row: the name, the flag image, and a check mark plus an app-coloured name
     * when the country is in the selection map.
     */
    private class LocationProvider extends BaseMultiAdapter<SystemCountryBean> {

        @Override
        protected void convert(MultiViewHolder holder, SystemCountryBean item, int position) {
            final ImageView ivSelected = holder.getImageView(R.id.iv_selected);
            TextView tvName = holder.getTextView(R.id.tv_name);

            holder.hideView(R.id.tv_name_def);

            holder.setText(R.id.tv_name,item.name);

            holder.loadImage(R.id.iv_flag,item.icon_url);

                if (isSelected(item)) {
                    ivSelected.setImageResource(R.drawable.icon_check_mark);
                    ViewUtils.show(ivSelected);
                    tvName.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.app));
                } else {
                    ViewUtils.hide(ivSelected);
                    tvName.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_444444));
                }

        }

        /**
         * Matches by name against the map's keys, the same key that selectCountry uses.
         */
        public boolean isSelected(SystemCountryBean item) {
            for (Map.Entry<String,SystemCountryBean> entry : country.entrySet()) {
                if (StringUtils.isEqual(entry.getKey(),item.name)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_set_language;
        }
    }

    private void selectCountry(SystemCountryBean bean) {

        // Single-choice mode returns the tapped country at once and leaves the map untouched.
        if (maxSize == 1 && minSize == 1) {
            ArrayList<SystemCountryBean> items = new ArrayList<>();
            items.add(bean);
            selectFinish(items);
            return;
        }
        // Tapping a selected country removes it; an unselected one is added only while the map is
        // below maxSize. With maxSize 3 and three picks, a fourth tap shows the toast and changes
        // nothing. notifyDataSetChanged redraws every row so the check marks follow the map.
        if (country.containsKey(bean.name)) {
            country.remove(bean.name);
            adapter.notifyDataSetChanged();
        } else {
            if (country.size() >= maxSize) {
                ToastManager.getInstance().showShort("选择超出上限");
            } else {
                country.put(bean.name,bean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void selectFinish(ArrayList<SystemCountryBean> lists) {
        IntentBuilder.from(activity())
                .putParcelableList("Country",lists)
                .finishSuccess();
    }

    /**
     * Reads the list written by selectFinish; returns null when the intent is null or has no
     * "Country" extra.
     */
    public static ArrayList<SystemCountryBean> getCountry(Intent resultIntent) {
        if (resultIntent != null && resultIntent.hasExtra("Country")) {
            return resultIntent.getParcelableArrayListExtra("Country");
        }
        return null;
    }

    public static class Builder {
        private ActivityFrame mActivity;
        private int maxSize = 1;
        private int minSize = 1;
        private int type = 0;
        private ArrayList<SystemCountryBean> selected;
        private Builder(ActivityFrame activity) {
            this.mActivity = activity;
        }

        /**
         * Sets both limits. A min above max is rejected first, then either value being negative.
         * For example, (2, 1) throws, while (0, 3) is accepted and its minimum is later raised to
         * 1.
         */
        public Builder setMinSize(int min,int max) {
            if (min > max) {
                throw new RuntimeException("设置的选择国家min必须要小于max");
            }
            if (min < 0 || max < 0) {
                throw new RuntimeException("设置选择国家的数量必须>0!");
            }
            this.minSize = min;
            this.maxSize = max;
            return this;
        }

        /**
         * Leaves the upper limit open by storing SELECT_ALL; min is not checked here.
         */
        public Builder setMinSize(int min) {
            this.minSize = min;
            this.maxSize = SELECT_ALL;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSelectCountry(ArrayList<SystemCountryBean> items) {
            this.selected = items;
            return this;
        }

        public void jump(ResultListener listener) {
            // The screen is not opened, and no callback is made, when an explicit upper limit is
            // below the lower one; SELECT_ALL passes whatever min is.
            if (maxSize < minSize && maxSize != SELECT_ALL) {
                return;
            }
            CommonRouter.openFragment(mActivity, FragmentSelectCountry.class)
                    .withExtra(MAX_SIZE, maxSize)
                    .withExtra(MIN_SIZE,minSize)
                    .withExtra(TYPE,type)
                    .withParcelableList("Select",selected)
                    .startForResult(listener);
        }


    }
}
