/*
 * Shows the seller's own product list with keyword search, an on-sale filter, a category filter
 * and four sort tabs. Every control writes into one shared ShopSalerProductRequest and then calls
 * onLoadData, which calls first() on the request and replaces the rows. onLoadMoreData appends
 * rows after calling next(), and calls pre() if that page fails. ShopProductProvider draws each
 * ProductSalerItem and, on a tap, opens an options dialog whose EditProductOption handlers edit,
 * copy, take down, put on sale, pin, unpin or delete that product. Each handler then either
 * patches the single row or reloads the whole list.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.shop.ProductSalerDetail;
import com.syrarex.app.bean.shop.ProductSalerItem;
import com.syrarex.app.business.search.AverageTabLayout;
import com.syrarex.app.config.helper.CountHeaderHelper;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.EditProductRequest;
import com.syrarex.app.request.ShopSalerProductRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.pop.SelectedPopHelper;
import com.syrarex.app.ui.pop.SelectedPopWindow;
import com.syrarex.app.util.Uiutils;
import com.syrarex.app.view.ContactShopView;
import com.syrarex.app.view.ProductImageView;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;
import com.fast.library.view.ViewDrawables;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FragmentBindList supplies the list, adapter and the loading, empty and error states used below.
 * This class supplies the request, the row provider and what to do with each server result.
 */
public class FragmentShopGoods extends FragmentBindList {
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.tab_layout)
    AverageTabLayout tabLayout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_down_triangle_product)
    ImageView ivDownTriangleProduct;
    @BindView(R.id.tv_product_select)
    TextView tvProductSelect;
    @BindView(R.id.tv_product_category)
    TextView tvProductCategory;
    @BindView(R.id.contactshopview)
    ContactShopView contactShopView;
    /**
     * The single request object behind the list. Keyword, sale state, category and sort are all
     * set on it and kept between reloads until overwritten, so each reload repeats every active
     * filter.
     */
    private ShopSalerProductRequest mRequest = new ShopSalerProductRequest();
    /**
     * Popup for the all, on-sale and removed filter, anchored on the filter label. The four below
     * drive the sort tabs and are all anchored on tabLayout.
     */
    private SelectedPopHelper mProductPopHelper;
    private SelectedPopHelper mSellPopHelper;
    private SelectedPopHelper mPricePopHelper;
    private SelectedPopHelper mZheKouPopHelper;
    private SelectedPopHelper mTopPopHelper;
    private BuyerBaseInfo mBuyerBaseInfo;
    /**
     * Category list returned by the classify screen. It is null until the first pick and is passed
     * back to that screen on the next open.
     */
    private ArrayList<ShopCategoryBean.Rows> mSelectClassify;
    /**
     * Set in onFirstUserVisible and used by onLoadData to show the total product count above the
     * list.
     */
    private CountHeaderHelper mCountHeaderHelper;

    @Override
    protected void onFirstUserVisible() {
        // Runs setup once, the first time the page is shown to the user. initData must finish here
        // before any tab or filter click, because the popup helpers those clicks use are created
        // there.
        super.onFirstUserVisible();
        // Lets the root layout sit correctly under an immersive status bar, since the base title
        // bar is turned off for this page.
        ImmersionBar.setTitleBar(activity(), llRoot);
        mCountHeaderHelper = new CountHeaderHelper(mRecyclerView);
        // Cached buyer info. Its shop id is what the category screen is opened with.
        mBuyerBaseInfo = BaseBean.get(BuyerBaseInfo.class);
        initData();
        // Gives the search box a pill shape: a 32dp corner radius on a light grey fill.
        llInput.setBackgroundDrawable(ViewDrawables.newShapeBuilder()
                .radius(ViewUtils.dp2px(32))
                .solidColor(Color.parseColor("#f9f9f9"))
                .build());

        // Any of the done, go, next or search keyboard actions starts a fresh search. onLoadData
        // reads the text straight from etSearch.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_SEARCH:
                        onLoadData();
                        break;
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the reload starts.
                return false;
            }
        });

    }

    /**
     * Builds the five popups and the tab bar. Each Pair holds a visible label and an Integer code
     * that the click handlers unbox with (int) pair.second.
     */
    private void initData() {
        ArrayList<Pair> productPairs = new ArrayList<>();
        // The codes -1, 1 and 0 for all, on sale and removed are passed unchanged to setSaleOn
        // when a filter is picked.
        productPairs.add(Pair.create(ViewUtils.getString(R.string.str_all_product), -1));
        productPairs.add(Pair.create(ViewUtils.getString(R.string.str_product_has_been_on), 1));
        productPairs.add(Pair.create(ViewUtils.getString(R.string.str_product_has_been_remove), 0));
        mProductPopHelper = new SelectedPopHelper(tvProductSelect, productPairs, 0);

        // For the sales, price and discount sorts, code 0 maps to asc() and code 1 maps to desc()
        // in the tab handlers.
        ArrayList<Pair> sellPairs = new ArrayList<>(2);
        sellPairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_low_sell_first), 0));
        sellPairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_high_sell_first), 1));
        mSellPopHelper = new SelectedPopHelper(tabLayout, sellPairs);

        ArrayList<Pair> pricePairs = new ArrayList<>(2);
        pricePairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_low_price_first), 0));
        pricePairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_high_price_first), 1));
        mPricePopHelper = new SelectedPopHelper(tabLayout, pricePairs);

        ArrayList<Pair> zheKouPairs = new ArrayList<>(2);
        zheKouPairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_low_zhekou_first), 0));
        zheKouPairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_high_zhekou_first), 1));
        mZheKouPopHelper = new SelectedPopHelper(tabLayout, zheKouPairs);

        ArrayList<Pair> topPairs = new ArrayList<>(2);
        // The pinned sort is reversed: code 0, the high-first entry, maps to top().desc(), and
        // code 1 maps to top().asc().
        topPairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_high_top_first), 0));
        topPairs.add(Pair.create(ViewUtils.getString(R.string.str_sort_low_top_first), 1));
        mTopPopHelper = new SelectedPopHelper(tabLayout, topPairs);

        // Tab ids 0 to 3 are the values the listener switches on, so changing an id here breaks
        // the matching case.
        ArrayList<AverageTabLayout.TabEntity> tabs = new ArrayList<>(4);
        tabs.add(AverageTabLayout.TabEntity.create(R.string.str_search_sell, 0));
        tabs.add(AverageTabLayout.TabEntity.create(R.string.str_search_price, 1));
        tabs.add(AverageTabLayout.TabEntity.create(R.string.str_search_zhekou, 2));
        tabs.add(AverageTabLayout.TabEntity.create(R.string.str_top, 3));
        // Sets position -1, which matches none of the four tabs, before the tabs are supplied.
        tabLayout.setCurrentPosition(-1);
        tabLayout.setTab(tabs);
        // Switches on entity.id, not on position, so the tab's id decides which sort popup opens.
        tabLayout.setOnTabSelectedListener(new AverageTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, final AverageTabLayout.TabEntity entity) {
                switch (entity.id) {
                    case 0:
                        // A null anchor is passed here, while the product filter passes its
                        // triangle icon.
                        mSellPopHelper.show(activity(), null, new SelectedPopWindow.OnSelectedItemkListener() {
                            @Override
                            public void selectedItem(Pair pair) {
                                // Replaces the other three tabs with newly created entities
                                // carrying their default labels, so only the chosen tab keeps its
                                // sort state on screen.
                                tabLayout.updateTab(1, AverageTabLayout.TabEntity.create(R.string.str_search_price, 1));
                                tabLayout.updateTab(2, AverageTabLayout.TabEntity.create(R.string.str_search_zhekou, 2));
                                tabLayout.updateTab(3, AverageTabLayout.TabEntity.create(R.string.str_top, 3));
                                // Code 0, low sales first, sorts ascending by sold count. Any
                                // other code sorts descending.
                                if ((int) pair.second == 0) {
                                    mRequest.saledCount().asc();
                                } else {
                                    mRequest.saledCount().desc();
                                }

                                // Reloads from the first page so the new order applies to the
                                // whole list, not only to later pages.
                                onLoadData();
                            }
                        });
                        break;
                    case 1:
                        mPricePopHelper.show(activity(), null, new SelectedPopWindow.OnSelectedItemkListener() {
                            @Override
                            public void selectedItem(Pair pair) {
                                // Same reset pattern as the sales tab: the three tabs other than
                                // price go back to their default entities.
                                tabLayout.updateTab(0, AverageTabLayout.TabEntity.create(R.string.str_search_sell, 0));
                                tabLayout.updateTab(2, AverageTabLayout.TabEntity.create(R.string.str_search_zhekou, 2));
                                tabLayout.updateTab(3, AverageTabLayout.TabEntity.create(R.string.str_top, 3));
                                if ((int) pair.second == 0) {
                                    mRequest.price().asc();
                                } else {
                                    mRequest.price().desc();
                                }
                                onLoadData();
                            }
                        });
                        break;
                    case 2:
                        mZheKouPopHelper.show(activity(), null, new SelectedPopWindow.OnSelectedItemkListener() {
                            @Override
                            public void selectedItem(Pair pair) {
                                // Resets the sales, price and pinned tabs before applying the
                                // discount order.
                                tabLayout.updateTab(0, AverageTabLayout.TabEntity.create(R.string.str_search_sell, 0));
                                tabLayout.updateTab(1, AverageTabLayout.TabEntity.create(R.string.str_search_price, 1));
                                tabLayout.updateTab(3, AverageTabLayout.TabEntity.create(R.string.str_top, 3));
                                if ((int) pair.second == 0) {
                                    mRequest.discount().asc();
                                } else {
                                    mRequest.discount().desc();
                                }
                                onLoadData();
                            }
                        });
                        break;
                    case 3:
                        mTopPopHelper.show(activity(), null, new SelectedPopWindow.OnSelectedItemkListener() {
                            @Override
                            public void selectedItem(Pair pair) {
                                // Resets the same three non-pinned tabs. The call order differs
                                // from the other cases, but the result is the same.
                                tabLayout.updateTab(0, AverageTabLayout.TabEntity.create(R.string.str_search_sell, 0));
                                tabLayout.updateTab(2, AverageTabLayout.TabEntity.create(R.string.str_search_zhekou, 2));
                                tabLayout.updateTab(1, AverageTabLayout.TabEntity.create(R.string.str_search_price, 1));
                                if ((int) pair.second == 0) {
                                    // Code 0 is the high-pinned-first choice, so it sorts by top
                                    // in descending order.
                                    mRequest.top().desc();
                                } else {
                                    mRequest.top().asc();
                                }
                                onLoadData();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Layout holding the search bar, flag, filters, tabs and list used by the bound views above.
     */
    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_shop_goods;
    }

    /**
     * Both the title bar and its back button are off, because the fragment layout draws its own
     * header in llRoot.
     */
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    /**
     * Only ProductSalerItem rows are registered, so every row is drawn by ShopProductProvider.
     */
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(ProductSalerItem.class, new ShopProductProvider());
    }

    @Override
    public void onLoadMoreData() {
        // The page is advanced before the call. onError calls pre() to step it back, so a retried
        // load-more asks for the same page again.
        mRequest.next();
        Api.getSalerProductList(getHttpTaskKey(), mRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String msg, RowListBean bean) {
                // setData receives mResponse.getData() and the ProductSalerItem class before
                // getRows() is read, so the rows used below are of that type.
                bean.setData(mResponse.getData(), ProductSalerItem.class);
                // loadMoreSuccess receives the page first, then the rows are appended to the
                // adapter.
                loadMoreSuccess(bean.getRows());
                getAdapter().addItems(bean.getRows());
            }

            @Override
            public void onError(int c, String msg) {
                loadMoreError(msg);
                mRequest.pre();
            }
        });
    }

    @Override
    public void onLoadData() {
        // Each reload takes the current search text, even text never submitted, and calls first()
        // so the list starts over from the first page.
        mRequest.keyword(etSearch.getText().toString()).first();

        Api.getSalerProductList(getHttpTaskKey(), mRequest, new ResponseCallback<RowListBean>() {

            @Override
            public void onStart() {
                // loading() shows the first-load state while the request runs.
                loading();
            }

            @Override
            public void onError(int c, String msg) {
                firstLoadError(msg);
            }

            @Override
            public void onSuccess(String msg, RowListBean bean) {
                bean.setData(mResponse.getData(), ProductSalerItem.class);
                // An empty first page shows the empty view and leaves the count header and adapter
                // as they were.
                if (bean.getRows().isEmpty()) {
                    firstLoadEmpty(R.string.str_empty_list);
                } else {
                    // Shows bean.getTotal() through a format string. The total comes from the
                    // server, not from the size of this page.
                    mCountHeaderHelper.setCount(R.string.str_format_search_product_count, bean.getTotal());
                    // setItems replaces every row instead of appending, which is what separates
                    // this path from onLoadMoreData.
                    getAdapter().setItems(bean.getRows());
                    firstLoadSuccess();
                }
            }
        });

    }

    @Override
    public void onResume() {
        // Resets the flag on every resume, so a country picked on the language screen, opened by
        // tapping the flag, is shown on return.
        super.onResume();
        CountryItem country = CountryItem.getCountry();
        ivFlag.setImageResource(country.flag);
    }


    /**
     * Handles clicks on the header buttons, the two filter rows and the contact view. Most of
     * these open another screen and reload the list when a result comes back.
     */
    @OnClick({R.id.iv_change_goods, R.id.iv_add_goods, R.id.ll_product_category, R.id.ll_product_select, R.id.iv_flag, R.id.contactshopview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_flag:
                Router.startSetLanguage(activity());
                break;
            case R.id.iv_change_goods:
                Router.batchEditProduct(activity(), new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        // A null result Intent means the batch screen returned nothing. The list
                        // reloads only when the "success" extra is true.
                        if (data == null)
                            return;
                        if (data.getBooleanExtra("success", false)) {
                            onLoadData();
                        }
                    }
                });
                break;
            case R.id.iv_add_goods:
                // Passes 0 where the row edit path passes a real product id. The list reloads once
                // an "Item" result is reported as ok.
                Router.editProduct(activity(), 0, new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        if (ActivityLauncher.isResultOk(resultCode, data, "Item")) {
                            onLoadData();
                        }
                    }
                });
                break;
            case R.id.ll_product_category:
                // Opens the shop's classify screen with the current selection so it can show the
                // previous choice.
                Router.shopProductClassify(activity(), mBuyerBaseInfo.getShopId(), mSelectClassify, 1, true, new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                            mSelectClassify = data.getParcelableArrayListExtra("Select");
                            // An empty or missing selection clears the category filter by setting
                            // a null id and restores the default label.
                            if (mSelectClassify == null || mSelectClassify.isEmpty()) {
                                com.fast.library.view.ViewUtils.setText(tvProductCategory, R.string.str_shop_classify);
                                mRequest.setCategoryId(null);
                                onLoadData();
                            } else {
                                // Only the first selected category is used, for both the label and
                                // the filter id.
                                com.fast.library.view.ViewUtils.setText(tvProductCategory, mSelectClassify.get(0).getName());
                                mRequest.setCategoryId(mSelectClassify.get(0).getKey());
                                onLoadData();
                            }
                        }

                    }
                });
                break;
            case R.id.ll_product_select:
                // Anchored on the triangle icon. The chosen label is copied to tvProductSelect and
                // its code, -1, 1 or 0, becomes the sale-state filter.
                mProductPopHelper.show(activity(), ivDownTriangleProduct, new SelectedPopWindow.OnSelectedItemkListener() {
                    @Override
                    public void selectedItem(Pair pair) {
                        com.fast.library.view.ViewUtils.setText(tvProductSelect, (String) pair.first);
                        mRequest.setSaleOn((int) pair.second);
                        onLoadData();
                    }
                });
                break;
            case R.id.contactshopview:
                // Opens customer-service contact with the shop introduction string as its
                // argument.
                contactShopView.contactCustomerServer(getString(R.string.str_shop_introduction));
                break;
        }
    }

    /**
     * Draws one product row. The view fields are overwritten on every convert call, so they
     * describe only the row being bound now. Click listeners capture productSalerItem and position
     * instead of these fields.
     */
    private class ShopProductProvider extends BaseMultiAdapter<ProductSalerItem> {
        ProductImageView ivImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvCount;
        ImageView ivMore;
        LinearLayout llRoot;

        TextView tvRemoved;

        RoundButton rbDiscount;
        RoundButton rbDiscount2;

        TextView tvOldPrice;

        LinearLayout priceLayout;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_manager_product;
        }

        @Override
        protected void convert(MultiViewHolder holder, final ProductSalerItem productSalerItem, final int position) {
            // Looks up every view of the row before setUIData runs, because setUIData reads these
            // fields.
            llRoot = (LinearLayout) holder.findView(R.id.ll_root);
            ivImg = (ProductImageView) holder.findView(R.id.iv_img);
            tvName = (TextView) holder.findView(R.id.tv_name);
            tvPrice = (TextView) holder.findView(R.id.tv_price);
            tvCount = (TextView) holder.findView(R.id.tv_count);
            ivMore = (ImageView) holder.findView(R.id.iv_more);

            tvRemoved = (TextView) holder.findView(R.id.tv_removed);
            rbDiscount = (RoundButton) holder.findView(R.id.rb_discount);
            rbDiscount2 = (RoundButton) holder.findView(R.id.rb_discount2);
            tvOldPrice = (TextView) holder.findView(R.id.tv_old_price);
            priceLayout = (LinearLayout) holder.findView(R.id.ll_price);

            setUIData(productSalerItem);
            // Tints the more icon a fixed grey.
            ivMore.setColorFilter(Color.parseColor("#979797"));
            // Tapping the image opens the product detail page, while tapping anywhere else on the
            // row opens the options dialog.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.startProductDetail(activity(), productSalerItem.getProductId());
                }
            });
            // position is captured at bind time. Listeners below use it to patch or remove this
            // row, which stays correct only while the list order is unchanged since the row was
            // last bound.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new option holder is built on every tap, so each handler acts on this
                    // row's product.
                    EditProductOption option = new EditProductOption();
                    option.mEditListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.editProduct(activity(), productSalerItem.getProductId(), new ResultListener() {
                                @Override
                                public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                    // On an ok "Item" result, the "value" extra is read as a
                                    // ProductSalerDetail, wrapped into a ProductSalerItem and put
                                    // in place of the row at position.
                                    if (ActivityLauncher.isResultOk(resultCode, data, "Item")) {
                                        // Any failure here, such as missing extras or an extra of
                                        // another type, is swallowed and leaves the row as it was.
                                        try {
                                            Serializable item = data.getExtras().getSerializable("value");
                                            ProductSalerDetail detail = (ProductSalerDetail) item;
                                            ProductSalerItem salerItem = new ProductSalerItem(detail);
                                            getAdapter().updateItem(position, salerItem);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        }
                    };
                    option.mCopyListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copying first fetches the product's full detail, which editInit uses
                            // to fill a new add request.
                            Api.productDetail(getHttpTaskKey(), productSalerItem.getProductId(), new ResponseCallback<ProductSalerDetail>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onError(int c, String msg) {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String msg, ProductSalerDetail bean) {
                                    dismissLoading();
                                    EditProductRequest request = new EditProductRequest();
                                    request.editInit(bean);
                                    // The copy gets "copy" in front of the original goods code,
                                    // product id -1, is off sale, and is marked as a copy with
                                    // data_is_copy set to 1.
                                    request.setGoods_code("copy" + bean.getGoodsCode());
                                    request.setProductId(-1);
                                    request.isOnSale(false);
                                    request.setData_is_copy(1);
                                    Api.addProduct(getHttpTaskKey(), request, new ResponseCallback<ProductSalerDetail>() {
                                        @Override
                                        public void onStart() {
                                            showLoading();
                                        }

                                        @Override
                                        public void onError(int c, String msg) {
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onSuccess(String msg, ProductSalerDetail o) {
                                            dismissLoading();
                                            ToastManager.getInstance().showShort(R.string.copy_success);
                                            // The copy is a new product, so the whole list reloads
                                            // instead of patching one row.
                                            onLoadData();
                                        }
                                    });
                                }
                            });
                        }
                    };
                    option.mDownListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the product id and the off-sale flag are sent. Other product
                            // fields are not set on this request.
                            EditProductRequest request = new EditProductRequest();
                            request.setProductId(productSalerItem.getProductId());
                            request.isOnSale(false);
                            Api.editProduct(getHttpTaskKey(), request, new ResponseCallback<ProductSalerDetail>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String msg, ProductSalerDetail o) {
                                    // Patches the local row to off sale, using the server's
                                    // sale-state text, so the removed label has text when the row
                                    // redraws.
                                    productSalerItem.setIsOnSale(0);
                                    productSalerItem.setIsOnSaleText(o.getIsOnSaleText());
                                    getAdapter().updateItem(position, productSalerItem);
                                }
                            });
                        }
                    };
                    option.mUpListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditProductRequest request = new EditProductRequest();
                            request.setProductId(productSalerItem.getProductId());
                            // Sends the same request as take-down but with the on-sale flag set to
                            // true.
                            request.isOnSale(true);
                            Api.editProduct(getHttpTaskKey(), request, new ResponseCallback<ProductSalerDetail>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String msg, ProductSalerDetail o) {
                                    // No text update is needed here, because setUIData hides
                                    // tvRemoved for rows that are on sale.
                                    productSalerItem.setIsOnSale(1);
                                    getAdapter().updateItem(position, productSalerItem);
                                }
                            });
                        }
                    };
                    option.mTopListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditProductRequest request = new EditProductRequest();
                            request.setProductId(productSalerItem.getProductId());
                            // Pins the product. On success the row redraws and setUIData calls
                            // ivImg.setTop() for it.
                            request.isTop(true);
                            Api.editProduct(getHttpTaskKey(), request, new ResponseCallback<ProductSalerDetail>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String msg, ProductSalerDetail o) {
                                    productSalerItem.setIsTop(1);
                                    getAdapter().updateItem(position, productSalerItem);
                                }
                            });
                        }
                    };
                    option.mCancelTopListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditProductRequest request = new EditProductRequest();
                            request.setProductId(productSalerItem.getProductId());
                            // Unpins the product, after which the row redraw calls ivImg.remove().
                            request.isTop(false);
                            Api.editProduct(getHttpTaskKey(), request, new ResponseCallback<ProductSalerDetail>() {
                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String msg, ProductSalerDetail o) {
                                    productSalerItem.setIsTop(0);
                                    getAdapter().updateItem(position, productSalerItem);
                                }
                            });
                        }
                    };
                    option.mRemoveListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting asks first. The left button confirms and sends the delete,
                            // while the right button only closes the dialog.
                            DialogCenter.IosBuilder.create(getChildFragmentManager())
                                    .title(R.string.str_title_del_product)
                                    .message(R.string.str_message_del_product)
                                    .left(R.string.str_confirm_del_product, new DialogCenter.IosBuilder.OnClickListener() {
                                        @Override
                                        public void onClick(BaseNiceDialog dialog, int which) {
                                            dialog.dismiss();
                                            Api.deleteProduct(getHttpTaskKey(), productSalerItem.getProductId(), new ResponseCallback<String>() {
                                                @Override
                                                public void onStart() {
                                                    showLoading();
                                                }

                                                @Override
                                                public void onFinish() {
                                                    dismissLoading();
                                                }

                                                @Override
                                                public void onSuccess(String msg, String originData) {
                                                    // After removeItem, later rows move up one place.
                                                    // notifyDataSetChanged rebinds every row so their
                                                    // listeners capture the new positions.
                                                    getAdapter().removeItem(position);
                                                    getAdapter().notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    })
                                    .right(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                                        @Override
                                        public void onClick(BaseNiceDialog dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    };
                    // Opens the option dialog built from the handlers above, in the child fragment
                    // manager.
                    DialogCenter.editProduct(option).show(getChildFragmentManager());
                }
            });
        }

        /**
         * Fills the current row's views from the item, using the shop logo as both the placeholder
         * and the error image.
         */
        private void setUIData(ProductSalerItem item) {
            ImageLoader2.displayImageWithPlaceholder(ivImg, item.getImageUrl(), R.drawable.def_shop_logo, R.drawable.def_shop_logo);
            com.fast.library.view.ViewUtils.setText(tvName, item.getTitle());
            com.fast.library.view.ViewUtils.setText(tvPrice, item.getSinglePriceCurrentRange());
            com.fast.library.view.ViewUtils.setText(tvCount, item.getGetSaledCountText());

            // With discount text present, the struck-out original price and a discount badge are
            // shown. Without it, all three views are hidden.
            if (StringUtils.isNotEmpty(item.getDiscountText())) {
                com.fast.library.view.ViewUtils.visible(tvOldPrice, rbDiscount);
                // Measure the price row to decide which discount badge fits next to it
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                priceLayout.measure(w, h);
                // The limit is half the screen width minus 140dp. On a 1080px-wide screen at
                // density 3, this is 540 − 420 = 120px, so a price row measuring 120px or more
                // switches to rbDiscount2.
                int screenWidth = Uiutils.getScreenWidth(FragmentShopGoods.this.getContext()) / 2;
                int offset = Uiutils.dip2px(FragmentShopGoods.this.getContext(), 140);
                if (priceLayout.getMeasuredWidth() >= screenWidth - offset) {
                    com.fast.library.view.ViewUtils.gone(rbDiscount);
                    com.fast.library.view.ViewUtils.visible(rbDiscount2);
                } else {
                    com.fast.library.view.ViewUtils.gone(rbDiscount2);
                    com.fast.library.view.ViewUtils.visible(rbDiscount);
                }

                // Shows the original price range struck through next to the current price.
                SpanItem oldSpan = new SpanItem()
                        .setText(item.getSinglePriceOriginRange())
                        .setStrikeThrough(true);
                SpanUtils.applySpans(tvOldPrice, oldSpan);
            } else {
                com.fast.library.view.ViewUtils.gone(tvOldPrice, rbDiscount, rbDiscount2);
            }

            // Pinned rows get the pin mark on the image, and unpinned rows have it removed.
            if (item.isTop()) {
                ivImg.setTop();
            } else {
                ivImg.remove();
            }
            // Products not on sale show the server's sale-state text in tvRemoved.
            if (item.isOnSale()) {
                com.fast.library.view.ViewUtils.gone(tvRemoved);
            } else {
                com.fast.library.view.ViewUtils.visible(tvRemoved);
                com.fast.library.view.ViewUtils.setText(tvRemoved, item.getIsOnSaleText());
            }

        }
    }

    /**
     * Holds the seven handlers passed to DialogCenter.editProduct. The provider fills all seven
     * before the dialog is shown; any left unset would stay null.
     */
    public static class EditProductOption {
        public View.OnClickListener mEditListener;
        public View.OnClickListener mCopyListener;
        public View.OnClickListener mDownListener;
        public View.OnClickListener mUpListener;
        public View.OnClickListener mTopListener;
        public View.OnClickListener mCancelTopListener;
        public View.OnClickListener mRemoveListener;
    }
}
