/*
 * Renders the first page of a product detail screen from an IProductDetail source. It shows banner
 * images, name, price, discount end time, box count and weight, dispatch country and flag,
 * specification names, an attribute list and a shop card. The source is handed in through create
 * or setProductDetail before the view exists. onViewCreated binds the views, then fills them all
 * in one pass through onFirstUserVisible, which calls selectSpecification, setAttrs and
 * setShopDetail in turn. Tapping the specification row opens a goods selection dialog, and its buy
 * and add-to-cart choices go back to the same source.
 */
package com.syrarex.app.ui.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.AttributeBean;
import com.syrarex.app.bean.shop.ProductBuyerDetail;
import com.syrarex.app.business.search.SearchShopItem;
import com.syrarex.app.business.search.SearchShopProvider;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.takephoto.picture.FragmentPicture;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.interfaces.SelectGoodsCallBack;
import com.syrarex.app.ui.provider.BannerProvider;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.divider.DividerItemDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class FragmentProductPageOne extends Fragment {

    @BindView(R.id.rv_shop_detail)
    RecyclerView rvShopDetail;
    @BindView(R.id.rv_attrs)
    RecyclerView rvAttrs;
    @BindView(R.id.tv_product_weight)
    TextView tvProductWeight;
    @BindView(R.id.tv_product_count_box)
    TextView tvProductCountBox;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_zhekou)
    LinearLayout llZheKou;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;
    @BindView(R.id.tv_zhekou_time)
    TextView tvZhekouTime;
    @BindView(R.id.rl_banner_content)
    RelativeLayout rlBannerContent;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_min_count)
    TextView tvProductMinCount;
    @BindView(R.id.tv_product_send_country)
    TextView tvProductSendCountry;
    @BindView(R.id.tv_specification_name)
    TextView tvSpecificationName;
    @BindView(R.id.iv_country_flag)
    ImageView ivCountryFlag;
    /**
     * Binding returned by ButterKnife.bind in onViewCreated and released in onDestroyView; after
     * unbind every bound view field is null again.
     */
    private Unbinder mUnbinder;
    /**
     * Supplies the product data and receives buy and add-to-cart actions. While it is null the
     * page keeps its bare layout and taps on the specification row do nothing.
     */
    private IProductDetail mProductDetail;

    /**
     * Stores the detail source directly on the new instance; nothing is put into the arguments
     * Bundle.
     */
    public static Fragment create(IProductDetail productDetail) {
        FragmentProductPageOne fragmentProductPageOne = new FragmentProductPageOne();
        fragmentProductPageOne.setProductDetail(productDetail);
        return fragmentProductPageOne;
    }

    public void setProductDetail(IProductDetail mProductDetail) {
        this.mProductDetail = mProductDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_page_one, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before onFirstUserVisible, because that method writes straight into
        // the bound view fields.
        mUnbinder = ButterKnife.bind(this, view);
        onFirstUserVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field and removes the specification row listener, so no code
        // may touch those fields after this point.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    protected void onFirstUserVisible() {
        // Without a source or a product, every view keeps its layout default and neither list gets
        // an adapter.
        if (mProductDetail == null || mProductDetail.getProductDetail() == null) return;
        // selectSpecification fills box count, weight, banner and price first; the remaining text
        // follows and the two lists are built last.
        selectSpecification();

        ViewUtils.setText(tvProductName, mProductDetail.getProductDetail().getTitle());
        // The discount block appears only when the discount text is non-empty. Its time line is
        // the string resource prefix followed by the end time as two-digit day, month, four-digit
        // year, then 24-hour hour and minute.
        if (StringUtils.isNotEmpty(mProductDetail.getProductDetail().getDiscountText())) {
            ViewUtils.show(llZheKou);
            String stringZKTime = com.fast.library.utils.ViewUtils.getString(R.string.str_format_zhekou_end_time);
            String time = DateUtils.format(mProductDetail.getProductDetail().getPromoteTimeEnd(), "dd/MM/yyyy HH:mm");
            ViewUtils.setText(tvZhekouTime, stringZKTime + time);
            ViewUtils.setText(tvZhekou, mProductDetail.getProductDetail().getDiscountText());
        } else {
            ViewUtils.hide(llZheKou);
        }

        ViewUtils.setText(tvProductMinCount, com.fast.library.utils.ViewUtils.getString(R.string.str_format_min_wholesale_packages, mProductDetail.getProductDetail().getMinimalQuantity()));
        ViewUtils.setText(tvProductSendCountry, com.fast.library.utils.ViewUtils.getString(R.string.str_format_place_of_dispatch, mProductDetail.getProductDetail().getSalerCountry()));
        ImageLoader2.displayImage(ivCountryFlag, mProductDetail.getProductDetail().getSalerCountryIconUrl());


        // Joins the specification names with commas and no trailing comma: names A, B, C give
        // "A,B,C", a single name gives just that name, and an empty list gives empty text.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mProductDetail.getProductDetail().getSpecificList().size(); i++) {
            ProductBuyerDetail.SpecificBean specificBean = mProductDetail.getProductDetail().getSpecificList().get(i);
            builder.append(specificBean.getName());
            if (i + 1 != mProductDetail.getProductDetail().getSpecificList().size()) {
                builder.append(",");
            }
        }
        ViewUtils.setText(tvSpecificationName, builder.toString());

        setAttrs();
        setShopDetail();
    }

    /**
     * The two-type adapter handles shop header rows and shop product rows. It is attached even
     * when there is no shop, in which case the list stays empty. With a shop, exactly two items
     * are shown: the header built from the shop detail, then one product row converted from shop
     * id, total product count and product list.
     */
    private void setShopDetail() {
        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(new Items());
        adapter.register(SearchShopItem.HeaderItem.class, new SearchShopProvider.Header(getActivity()));
        adapter.register(SearchShopItem.ProductItem.class, new SearchShopProvider.Product(getActivity()));
        rvShopDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvShopDetail.setAdapter(adapter);
        if (mProductDetail.getProductDetail().getShopDetail() != null) {
            ArrayList<Object> items = new ArrayList<>();
            items.add(new SearchShopItem.HeaderItem(mProductDetail.getProductDetail().getShopDetail()));
            items.add(new SearchShopItem.ProductItem(SearchShopItem.ShopProduct.convert(mProductDetail.getProductDetail().getShopDetail().getShopId(),
                    mProductDetail.getProductDetail().getShopDetail().getTotalProduct(), mProductDetail.getProductDetail().getShopDetail().getProductList())));
            adapter.setItems(items);
        }

    }

    /**
     * Shows each attribute as a name/value row. Dividers are sized, inset on both sides and
     * coloured by resources, and one is drawn after the last row as well.
     */
    private void setAttrs() {
        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(new Items());
        adapter.register(AttributeBean.class, new AttrProvider());
        rvAttrs.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAttrs.addItemDecoration(new DividerItemDecoration.Builder(getActivity()).sizeResId(R.dimen.dp_0_1).marginResId(R.dimen.dp_10, R.dimen.dp_10).colorResId(R.color.line).showLastDivider().build());
        rvAttrs.setAdapter(adapter);
        adapter.setItems(mProductDetail.getProductDetail().getAttributeList());
    }

    private void selectSpecification() {
        // The per-box count is turned into text by concatenating an empty string, so it can fill
        // the string-format resource.
        ViewUtils.setText(tvProductCountBox, com.fast.library.utils.ViewUtils.getString(R.string.str_format_single_product_per_box, mProductDetail.getProductDetail().getCountPerPackage() + ""));
        ViewUtils.setText(tvProductWeight, com.fast.library.utils.ViewUtils.getString(R.string.str_format_single_product_weight, mProductDetail.getProductDetail().getSingleWeightRange()));

        setBanner(mProductDetail.getProductDetail().getImageList());

        setPrice(mProductDetail.getProductDetail().getSinglePriceCurrentRange(), mProductDetail.getProductDetail().getSinglePriceOriginRange());
    }

    /**
     * Builds the price line from spans. The current price comes first, in the app colour at size
     * 18, and a grey per-unit suffix at size 14 always ends the line. The struck-through grey
     * original price, preceded by two spaces, is added only when the product hasDiscount and also
     * has non-empty discount text. This is a stricter test than the one that shows the discount
     * block.
     */
    private void setPrice(String price, String originPrice) {
        SpanItem item1 = new SpanItem().setText(price).setColor(com.fast.library.utils.ViewUtils.getColor(R.color.app)).setSize(18);
        SpanItem item2 = new SpanItem().setText("  ");
        SpanItem item3 = new SpanItem().setText(originPrice).setColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_999999)).setStrikeThrough(true).setSize(14);
        SpanItem item4 = new SpanItem().setText(" /" + com.fast.library.utils.ViewUtils.getString(R.string.str_product_jianshuang_1)).setColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_999999)).setSize(14);
        if (mProductDetail.getProductDetail().hasDiscount() && !TextUtils.isEmpty(mProductDetail.getProductDetail().getDiscountText())) {
            SpanUtils.applySpans(tvProductPrice, item1, item2, item3, item4);
        } else {
            SpanUtils.applySpans(tvProductPrice, item1, item4);
        }
    }

    private void setBanner(final ArrayList<String> list) {
        // Makes the banner container as tall as the screen is wide, which gives a square image
        // area.
        com.fast.library.utils.ViewUtils.setHeight(rlBannerContent, com.fast.library.utils.ViewUtils.getScreenWidth());
        banner.setImages(list).setImageLoader(new BannerProvider.ProductDetailGlideImageLoader())
                .setIndicatorGravity(6).setOffscreenPageLimit(list.size()).setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                FragmentPicture.show(getActivity(), position, list);
            }
        }).isAutoPlay(false).start();
    }

    /**
     * Without a detail source a tap does nothing.
     * When not logged in, the selection dialog opens at once. When logged in, checkUserCompany
     * runs first and the dialog opens only on an OK result; a cancelled or failed check shows
     * nothing. Both dialogs start from the current specification index and quantity of
     * getAddCarRequest and forward buy and add-to-cart to mProductDetail.
     */
    @OnClick({R.id.ll_specification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_specification:
                if (mProductDetail == null) break;
                // Both branches build the same dialog; the logged-in branch only adds the company
                // check before it.
                if (!UserHelper.isLogin()) {
                    DialogCenter.selectGoodsFromTag(getActivity(),
                            mProductDetail.getProductDetail(), mProductDetail.getAddCarRequest().getSpecificIndex(), mProductDetail.getAddCarRequest().getQuantity(), new SelectGoodsCallBack() {
                                @Override
                                public void immediatelyBuy(ProductBuyerDetail.SpecificBean specificBean, int index, int value) {
                                    mProductDetail.productDetailImmediatelyBuy(specificBean, index, value);
                                }

                                @Override
                                public void addToCar(ProductBuyerDetail.SpecificBean specificBean, int index, int value) {
                                    mProductDetail.productDetailAddToCar(specificBean, index, value);
                                }
                            }).show(getChildFragmentManager());
                } else {
                    XUtils.checkUserCompany(getActivity(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            // Any result other than OK leaves the screen unchanged.
                            if (ActivityLauncher.isResultOk(resultCode, data)) {
                                DialogCenter.selectGoodsFromTag(getActivity(),
                                        mProductDetail.getProductDetail(), mProductDetail.getAddCarRequest().getSpecificIndex(), mProductDetail.getAddCarRequest().getQuantity(), new SelectGoodsCallBack() {
                                            @Override
                                            public void immediatelyBuy(ProductBuyerDetail.SpecificBean specificBean, int index, int value) {
                                                mProductDetail.productDetailImmediatelyBuy(specificBean, index, value);
                                            }

                                            @Override
                                            public void addToCar(ProductBuyerDetail.SpecificBean specificBean, int index, int value) {
                                                mProductDetail.productDetailAddToCar(specificBean, index, value);
                                            }
                                        }).show(getChildFragmentManager());
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * Row binder for AttributeBean that writes the name and value into the two text views of
     * item_product_attr. It is static, so it keeps no reference to the fragment.
     */
    private static class AttrProvider extends BaseMultiAdapter<AttributeBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_product_attr;
        }

        @Override
        protected void convert(MultiViewHolder holder, AttributeBean item, int position) {
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_value, item.getValue());
        }
    }
}
