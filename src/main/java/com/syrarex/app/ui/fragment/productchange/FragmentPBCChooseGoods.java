/*
 * Lets the user search a paged product list from the server and tick products on or off. The
 * ticked ids are kept in a set that survives searching and paging. Ids passed in as a comma-joined
 * string start out ticked. Typing, the keyboard action key and the clear button each reload from
 * the first page with the trimmed search text, while scrolling appends further pages. The Finish
 * button in the title bar sends the set back as a comma-joined string together with its size.
 */
package com.syrarex.app.ui.fragment.productchange;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductSalerItem;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ShopSalerProductRequest;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.GeneralImageView;
import com.fast.library.view.ViewDrawables;

import java.util.HashSet;
import java.util.Set;

/**
 * Screen for picking products from a searchable, paged list. The chosen product ids live in selectedProductIds,
 * which is seeded from the "ids" argument. On finish they are returned as "product_ids", with
 * their count as "idCounts".
 */
public class FragmentPBCChooseGoods extends FragmentBindList {

    @BindView(R.id.iv_clear_img)
    ImageView clear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    /**
     * Holds the keyword, page size and page position for both loads; onLoadData resets it to the
     * first page and onLoadMoreData moves it on, so both calls send from this one object.
     */
    private ShopSalerProductRequest mRequest = new ShopSalerProductRequest();

    /**
     * Outlives searches and page reloads because each row's tick is read from it on bind; being a
     * HashSet, a repeated id is stored once and tick order is not kept.
     */
    private Set<Integer> selectedProductIds = new HashSet<>();

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Parses the comma-joined "ids" argument; parts that fail Integer.parseInt are dropped
        // silently, so "3,x,7" seeds {3, 7}, and "3,3" adds 3 only once.
        if (bundle != null && bundle.containsKey("ids")) {
            String joinedIds = bundle.getString("ids");
            // TextUtils.isEmpty is true for null as well as "", so either leaves the set empty.
            if (TextUtils.isEmpty(joinedIds)) {
                return;
            }
            String[] idParts = joinedIds.split(",");
            if (idParts == null || idParts.length == 0) {
                return;
            }
            for (String idText : idParts) {
                try {
                    selectedProductIds.add(Integer.parseInt(idText));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(ProductSalerItem.class, new ProductsProvider());
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Set before the first load below, so every page request asks for 20 rows.
        mRequest.setPageSize(20);
        // Draws the search bar as a light gray box with rounded corners of 32dp radius.
        llInput.setBackgroundDrawable(ViewDrawables.builder()
                .setRadius(ViewUtils.dp2px(32.0))
                .setSolidColor(Color.parseColor("#f9f9f9"))
                .build());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space reserved, so the field does
                // not shift when text appears or is cleared.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    clear.setVisibility(View.INVISIBLE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
                // Runs on every change, including each keystroke and the clear button's
                // setText(""), so each edit restarts the list from page one.
                onLoadData();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go, Search, Next and Done all reload; returning false leaves the event
                // unconsumed, so the system still applies its default handling for that key.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        onLoadData();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        // Starts the first load once the search box listeners are in place.
        onLoadData();

    }

    @Override
    public void onLoadMoreData() {
        // Paired with mRequest.pre() in onError so that a failed page does not leave the request
        // moved on.
        mRequest.next();
        Api.getSalerProductList(getHttpTaskKey(), mRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String msg, RowListBean bean) {
                // Converts the raw response data into ProductSalerItem rows before they are
                // counted or shown.
                bean.setData(mResponse.getData(), ProductSalerItem.class);
                loadMoreSuccess(bean.getRows());
                // Appends to the current list, whereas onLoadData replaces it.
                getAdapter().addItems(bean.getRows());
            }

            @Override
            public void onError(int code, String msg) {
                loadMoreError(msg);
                mRequest.pre();
            }
        });
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public void onLoadData() {
        // Each load takes the current trimmed keyword and goes back to the first page, so a new
        // search never continues from an old paging position.
        mRequest.keyword(etSearch.getText().toString().trim()).first();
        Api.getSalerProductList(getHttpTaskKey(), mRequest, new ResponseCallback<RowListBean>() {

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int code, String msg) {
                firstLoadError(msg);
            }

            @Override
            public void onSuccess(String msg, RowListBean bean) {
                bean.setData(mResponse.getData(), ProductSalerItem.class);
                // An empty result shows the empty-list state and does not call setItems, so the
                // adapter's items are left as they were.
                if (bean.getRows().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    getAdapter().setItems(bean.getRows());
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    public void onCustomTitleBar(View titleBarView) {
        super.onCustomTitleBar(titleBarView);

        TextView textView = (TextView) titleBarView.findViewById(R.id.tv_right_text);
        com.fast.library.view.ViewUtils.setText(textView, R.string.str_finish);


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and the joined ids are computed from selectedProductIds at tap time. Items deselected
                // earlier are therefore not included.
                IntentBuilder.from(getActivity())
                        .putExtra("idCounts", selectedProductIds.size())
                        .putExtra("product_ids", getStringIds())
                        .finishSuccess();
            }
        });
    }

    /**
     * Joins the ids with commas in HashSet iteration order, which need not match tick order; {7,
     * 3} may come out as "3,7". An empty set returns "" at once.
     */
    private String getStringIds(){
        if(selectedProductIds.isEmpty()){
            return "";
        }
        StringBuilder value = new StringBuilder();
        boolean first =true;
        for (Integer r:selectedProductIds
             ) {
            if(first){
                first =false;
            }else{
                value.append(",");
            }
            value.append(r.intValue());
        }
        return  value.toString();
    }
    /**
     * Binds one product row: its title and a tick icon whose state is read from and written to
     * selectedProductIds.
     */
    private class ProductsProvider extends BaseMultiAdapter<ProductSalerItem> {

        @Override
        protected void convert( MultiViewHolder holder,  ProductSalerItem item, int pos) {
            GeneralImageView choose = (GeneralImageView) holder.findView(R.id.goods_choose);
            TextView goods_name = (TextView) holder.findView(R.id.goods_name);

            com.fast.library.view.ViewUtils.setText(goods_name, item.getTitle());
            // Holders are reused, so the selected state is set again from selectedProductIds on every bind rather
            // than kept in the view.
            choose.setSelected(selectedProductIds.contains(item.getProductId()));
            holder.setOnClickListener3(R.id.ll_goods_choose, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership, then refreshes the icon from the set so the view and selectedProductIds
                    // always agree.
                    if(selectedProductIds.contains(item.getProductId())){
                        selectedProductIds.remove(item.getProductId());
                    }else{
                        selectedProductIds.add(item.getProductId());
                    }
                    choose.setSelected(selectedProductIds.contains(item.getProductId()));
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_batchedit_choosegoods;
        }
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
        return R.string.product_choose_goods;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_batchedit_choose_goods;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    protected boolean enablePullRefresh() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }
}
