/*
 * Shows a list of countries with a select-all row, so the user can tick countries and send their
 * ids back to the calling screen. The bundle data decides which countries appear and which start
 * ticked, and onLoadData turns those countries into adapter rows. Item clicks edit the shared
 * selectIds map and then call notifyDataSetChanged. That call redraws the ticks and also lets an
 * adapter observer enable or grey out the title-bar finish text. Tapping finish hands the ids
 * back, and getIds reads them from the returned Intent.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.GeneralImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 运费列表选择国家
 * */
public class FragmentFreightCountry extends FragmentBindList{

    /**
     * Countries that get a row, in the order SystemCountryBean.getCountrys returns them, minus any
     * id passed under "Item".
     */
    private ArrayList<SystemCountryBean> allCountry = new ArrayList<>();

    /**
     * Ids of the ticked countries, each stored as id to itself so the map works as a set; the
     * finish button, the row ticks and the select-all state all read it.
     */
    private Map<Integer,Integer> selectIds = new HashMap<>();

    @Override
    protected void getBundleData(Bundle arg) {
        super.getBundleData(arg);
        ArrayList<SystemCountryBean> countrys = SystemCountryBean.getCountrys();

        // Ids listed under "Item" are left out of the list; with no such key, no country is left
        // out.
        Map<Integer, Integer> itemIdsMap = new HashMap<>();
        if(arg.containsKey("Item")){
            ArrayList<Integer> item = arg.getIntegerArrayList("Item");
            for(Integer one : item){
                itemIdsMap.put(one,one);
            }
        }

        // Ids listed under "Edit" start out ticked.
        Map<Integer,Integer> selectIdsMap = new HashMap<>();
        if(arg.containsKey("Edit")){
            ArrayList<Integer> item = arg.getIntegerArrayList("Edit");
            for(Integer one : item){
                selectIdsMap.put(one,one);
            }
        }

        // Example: countries 1, 2 and 3 with Item [2] and Edit [3, 9] give rows for 1 and 3 and a
        // selection of {3}; 9 is dropped because only ids found in the country list are kept.
        for(SystemCountryBean one : countrys){
            if(!itemIdsMap.containsKey(one.id)){
                allCountry.add(one);
            }
            if(selectIdsMap.containsKey(one.id)){
                selectIds.put(one.id,one.id);
            }
        }
    }

    private TextView tvRight;

    @Override
    public void onCustomTitleBar(View v) {
        super.onCustomTitleBar(v);

        // The right-hand title text acts as the finish button; it starts grey here, and the
        // adapter observer later changes its colour and enabled state.
        tvRight = com.fast.library.view.ViewUtils.findView(v,R.id.tv_right_text);
        com.fast.library.view.ViewUtils.visible(tvRight);
        com.fast.library.view.ViewUtils.setTextRes(tvRight,R.string.str_finish);
        tvRight.setTextColor(ViewUtils.getColor(R.color.c_888888));

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids come out in HashMap iteration order, so the returned list has no set order.
                ArrayList<String> results = new ArrayList<>();
                for(Map.Entry<Integer, Integer> entry : selectIds.entrySet()) {
                    results.add(entry.getKey()+"");
                }

                // The joined id string goes back under "ids", the key that getIds reads.
                IntentBuilder.from(activity()).putExtra("ids", XUtils.joinDot(results)).finishSuccess();
            }
        });
    }

    /**
     * Returns the joined id string only when the result is OK and the Intent carries "ids";
     * otherwise it returns null, so callers must check for null.
     */
    public static String getIds(int resultCode, Intent data) {
        if(ActivityLauncher.isResultOk(resultCode, data)){
            if(data.hasExtra("ids")){
                return data.getStringExtra("ids");
            }
        }
        return null;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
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
        return R.string.str_rule_list_country;
    }


    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // RecyclerView calls onChanged after each notifyDataSetChanged, so every click below
        // refreshes the finish button: dark and enabled when at least one id is ticked, grey and
        // disabled when none is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(!selectIds.isEmpty()){
                    com.fast.library.view.ViewUtils.setTextColor(tvRight,ViewUtils.getColor(R.color.c_444444));
                    com.fast.library.view.ViewUtils.setEnabled(tvRight,true);
                }else{
                    com.fast.library.view.ViewUtils.setTextColor(tvRight,ViewUtils.getColor(R.color.c_888888));
                    com.fast.library.view.ViewUtils.setEnabled(tvRight,false);
                }
            }
        });

        final SelfProvider provider = new SelfProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if(item instanceof SelfItem){
                    SelfItem selfItem = (SelfItem)item;
                    // The select-all row toggles by whether the selection is empty, not by
                    // isSelectAll: with nothing ticked it ticks every country, and with any tick
                    // at all it clears them all.
                    if(selfItem.isSelectAll){
                        if(selectIds.size() == 0){
                            selectAll(true);
                        }else{
                            selectAll(false);
                        }
                        getAdapter().notifyDataSetChanged();
                    }else{
                        // A country row adds its own id to selectIds or removes it.
                        if(selectIds.containsKey(selfItem.mSystemCountryBean.id)){
                            selectIds.remove(selfItem.mSystemCountryBean.id);
                            getAdapter().notifyDataSetChanged();

                        }else{
                            selectIds.put(selfItem.mSystemCountryBean.id,selfItem.mSystemCountryBean.id);
                            getAdapter().notifyDataSetChanged();

                        }
                    }
                }
            }
        });

        adapter.register(SelfItem.class,provider);
        adapter.register(LineItem.class,new LineProvider());
    }

    private class SelfProvider extends BaseMultiAdapter<SelfItem>{

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_freight_country;
        }

        @Override
        protected void convert(MultiViewHolder holder, SelfItem item, int position) {

            // The tick state is worked out from selectIds on each bind rather than stored in the
            // item.
            GeneralImageView giv = holder.getView(R.id.iv_selected);

            ImageView ivFlag = holder.getView(R.id.iv_flag);
            TextView tvName = holder.getView(R.id.tv_name);

            // The select-all row hides the flag and shows as ticked only when isSelectAll reports
            // every listed country as selected.
            if(item.isSelectAll){
                com.fast.library.view.ViewUtils.gone(ivFlag);
                com.fast.library.view.ViewUtils.setTextRes(tvName,R.string.str_select_all);
                giv.setSelected(isSelectAll());
            }else{
                com.fast.library.view.ViewUtils.visible(ivFlag);
                com.fast.library.view.ViewUtils.setText(tvName,item.mSystemCountryBean.name);
                giv.setSelected(selectIds.containsKey(item.mSystemCountryBean.id));

                holder.setImageUrl(R.id.iv_flag,item.mSystemCountryBean.icon_url);
            }
        }
    }

    private ArrayList<MultiItem> mItems;

    /**
     * When select is true, adds the id of every country row in mItems; otherwise empties the
     * selection. It reads mItems, so it needs onLoadData to have run first, and it does not
     * refresh the adapter itself.
     */
    public void selectAll(boolean select){
        if(select){
            for (MultiItem one : mItems){
                if(one instanceof SelfItem){
                    SelfItem selfItem = (SelfItem)one;
                    if(!selfItem.isSelectAll){
                        selectIds.put(selfItem.mSystemCountryBean.id,selfItem.mSystemCountryBean.id);
                    }
                }
            }
        }else{
            selectIds.clear();
        }
    }

    @Override
    public void onLoadData() {
        loading();
        mItems = new ArrayList<>();
        for(SystemCountryBean one : allCountry){
            // The spacer, select-all row and divider are added only before the first country, so
            // with no countries mItems stays empty and the empty state is shown. Example: two
            // countries give seven rows: spacer, select-all, divider, country, divider, country,
            // divider.
            if(mItems.isEmpty()){
                mItems.add(LineItem.create(5,R.color.c_f9f9f9));

                SelfItem selfItem = SelfItem.selctAll();
                mItems.add(selfItem);
                mItems.add(LineItem.create(0.1,R.color.line,10,10));
            }
            SelfItem selfItem = SelfItem.normal(one);
            mItems.add(selfItem);
            // Counts country rows; isSelectAll compares this count with the selection size.
            totalCount++;
            mItems.add(LineItem.create(0.1,R.color.line,10,10));
        }

        if(mItems.isEmpty()){
            firstLoadEmpty(R.string.str_empty_list);
        }else{
            getAdapter().setItems(mItems);
            firstLoadSuccess();
        }
    }

    @Override
    public void onLoadMoreData() {
    }

    private int totalCount = 0;
    /**
     * True when the number of ticked ids equals totalCount; the select-all tick depends on this.
     */
    public boolean isSelectAll(){
        return totalCount == selectIds.size();
    }

    /**
     * One adapter row: either the select-all row, which has no country, or the row for a single
     * country.
     */
    private static class SelfItem implements MultiItem {

        public SystemCountryBean mSystemCountryBean;

        public boolean isSelectAll = false;

        public static SelfItem selctAll(){
            SelfItem selfItem = new SelfItem();
            selfItem.isSelectAll = true;
            return selfItem;
        }

        public static SelfItem normal(SystemCountryBean systemCountryBean){
            SelfItem selfItem = new SelfItem();
            selfItem.mSystemCountryBean = systemCountryBean;
            selfItem.isSelectAll = false;
            return selfItem;
        }
    }
}
