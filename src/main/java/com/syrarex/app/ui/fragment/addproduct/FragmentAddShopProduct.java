/*
 * Runs one scrolling form where a shop owner adds a new product or edits an existing one. All
 * input is kept in a single EditProductRequest. On first visibility that request is either set up
 * empty or filled from the product detail fetched by id. Text watchers, dialogs, launched pickers
 * and switches all write into it, and most of them then call onLoadData, which rebuilds the whole
 * item list from the request through loadSuccess. The providers registered in initAdapter bind
 * each row and hold the callbacks that write back into the request. Either bottom button copies
 * the pictures in, sets the sale flag and submits through the add or edit API, and the request is
 * carried across recreation as JSON in the saved state.
 */
package com.syrarex.app.ui.fragment.addproduct;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.shop.AttributeBean;
import com.syrarex.app.bean.shop.ProductSalerDetail;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.business.search.FragmentSelectClassify;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.login.FragmentSelectCountry;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.EditProductRequest;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.PushItem;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.LineProvider;
import com.syrarex.app.ui.provider.PushProvider;
import com.syrarex.app.view.uploadpic.UpLoadPicItem;
import com.syrarex.app.view.uploadpic.UploadPicProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.MoneyFormatter;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

import java.util.ArrayList;

/**
 * 店铺后台：新增、编辑产品
 */
public class FragmentAddShopProduct extends FragmentBindList {

    /**
     * Switch row ids that the PushProvider listener in initAdapter dispatches on; the three ids
     * below tag the clickable DescItem rows handled by the DescProvider listener.
     */
    private static final int PUSH_ID_DISCOUNT = 100;
    private static final int PUSH_ID_TOP = 101;
    /** 打折比例 */
    private static final int PUSH_ID_DISCOUNT_SCALE = 102;
    /** 开始时间 */
    private static final int PUSH_ID_DISCOUNT_START_TIME = 103;
    /** 结束时间 */
    private static final int PUSH_ID_DISCOUNT_END_TIME = 104;

    private PushProvider mPushProvider;
    private DescProvider mDescProvider;
    /**
     * Read at submit time through getPicList, so the images sent come from this provider and are
     * copied into the request only when a bottom button is pressed.
     */
    private UploadPicProvider mUploadPicProvider;
    /**
     * Built on the first list build and then reused by every later rebuild, so the picture row
     * keeps its picked images while onLoadData replaces all the other items; its starting urls
     * come from the fetched detail only in edit mode.
     */
    private UpLoadPicItem mUpLoadPicItem;
    /**
     * The one model of the form: every row writes into it and loadSuccess reads every row from it.
     * It stays null until the first visible pass sets it up, unless reSaveInstance restored it
     * from JSON.
     */
    private EditProductRequest mEditProductRequest;
    /**
     * Set only by a successful add or edit, so that onBackPressed then passes the back press
     * through without asking about unsaved changes.
     */
    private boolean submitSuccess = false;

    /**
     * Zero means add mode; any other value is the product to fetch and later send with the edit
     * call. Filled from the "Id" argument or from the saved state.
     */
    private int productId;
    /**
     * Loaded at first visibility; its shop id is later passed to the shop classify picker, so that
     * picker relies on this being set before any row is clicked.
     */
    private BuyerBaseInfo mBuyerBaseInfo;
    /**
     * Set only after a successful detail fetch; loadSuccess uses it just once, for the initial
     * picture urls.
     */
    private ProductSalerDetail mProductSalerDetail;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Id")) {
            this.productId = bundle.getInt("Id");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Pan mode moves the window instead of resizing it when the keyboard opens, so the focused
        // field of this long form stays in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBuyerBaseInfo = BaseBean.get(BuyerBaseInfo.class);

        if (mEditProductRequest == null) {
            mEditProductRequest = new EditProductRequest();

            if (productId != 0) {
                //编辑
                Api.productDetail(getHttpTaskKey(), productId, new ResponseCallback<ProductSalerDetail>() {
                    @Override
                    public void onStart() {
                        loading();
                    }

                    @Override
                    public void onError(int error, String msg) {
                        // A failed fetch shows the first-load error state, and the list is never
                        // built from an unfilled request.
                        firstLoadError(msg);
                    }

                    @Override
                    public void onSuccess(String msg, ProductSalerDetail obj) {
                        mProductSalerDetail = obj;
                        // editInit must run before onLoadData, because loadSuccess reads every row
                        // from the request.
                        mEditProductRequest.editInit(mProductSalerDetail);
                        onLoadData();
                    }
                });
            } else {
                mEditProductRequest.addInit();
                onLoadData();
            }
        } else {
            onLoadData();
        }
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        mUploadPicProvider = new UploadPicProvider(activity());

        mPushProvider = new PushProvider(new PushProvider.OnSwitchStateChangedListener() {
            @Override
            public void switchState(int id, SwitchView view, boolean isOpened) {
                switch (id) {
                    case PUSH_ID_DISCOUNT:
                        // Turning the discount on or off changes which rows exist, because
                        // loadSuccess adds the scale and time rows only when hasDiscount is true,
                        // so the list is rebuilt.
                        mEditProductRequest.openDiscount(isOpened);
                        onLoadData();
                        break;
                    case PUSH_ID_TOP:
                        // Topping changes no other row, so only the request and the switch view
                        // are updated and no rebuild is done.
                        mEditProductRequest.isTop(isOpened);
                        view.setOpened(isOpened);
                        break;
                }
            }
        });
        mDescProvider = new DescProvider();
        mDescProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof DescItem) {
                    DescItem descItem = (DescItem) item;
                    switch (descItem.id) {
                        case PUSH_ID_DISCOUNT_SCALE:
                            // The text chosen in the dialog is stored unchanged and the list
                            // rebuilt so the scale row shows it through its format string.
                            DialogCenter.setProductDiscount(new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String msg, String obj) {
                                    mEditProductRequest.setPromoteDiscount(obj);
                                    onLoadData();
                                }
                            }).show(getChildFragmentManager());
                            break;
                        case PUSH_ID_DISCOUNT_START_TIME:
                            // The start picker is passed 0 here, whereas the end picker below is
                            // passed the currently chosen start time; each picked value is stored
                            // and the list rebuilt to show it.
                            XUtils.selectTime(activity(), 0, new ResponseCallback<Long>() {
                                @Override
                                public void onSuccess(String msg, Long obj) {
                                    mEditProductRequest.setPromoteTimeBegin(obj);
                                    onLoadData();
                                }
                            });

                            break;
                        case PUSH_ID_DISCOUNT_END_TIME:
                            XUtils.selectTime(activity(), mEditProductRequest.getPromoteTimeBeginUnix(), new ResponseCallback<Long>() {
                                @Override
                                public void onSuccess(String msg, Long obj) {
                                    mEditProductRequest.setPromoteTimeEnd(obj);
                                    onLoadData();
                                }
                            });
                            break;
                    }
                }
            }
        });
        // A single provider serves both the add-attribute and the add-specification buttons;
        // isAttr on the clicked item tells which list in the request grows.
        AddShopProductAddAttrProvider addAttrProvider = new AddShopProductAddAttrProvider();
        addAttrProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof AddShopProductAddAttrItem) {
                    AddShopProductAddAttrItem addAttrItem = (AddShopProductAddAttrItem) item;
                    // A new entry is appended to the request first and the list is rebuilt after,
                    // so the new row is created with its index already valid.
                    if (addAttrItem.isAttr()) {
                        mEditProductRequest.addAttributeBean();
                    } else {
                        mEditProductRequest.addSpecific();
                    }
                    onLoadData();
                }
            }
        });
        // Each item class handed to the adapter by loadSuccess must have a provider registered
        // here.
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(DescItem.class, mDescProvider);
        adapter.register(UpLoadPicItem.class, mUploadPicProvider);
        adapter.register(PushItem.class, mPushProvider);
        adapter.register(AddShopProductNameItem.class, new AddShopProductNameProvider());
        adapter.register(AddShopProductAddAttrItem.class, addAttrProvider);
        adapter.register(AddShopProductAttrItem.class, new AddShopProductAttrProvider());
        adapter.register(AddShopProductSpecificItem.class, new AddShopProductSpecificProvider());
    }

    @Override
    public void onLoadData() {
        getAdapter().refreshItems(loadSuccess());
        firstLoadSuccess();
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

    }

    /**
     * Builds the form from top to bottom: cover-picture header and upload row, the name block, the
     * attribute header with one row per attribute, the add-attribute button, one row per
     * specification, the add-specification button, the discount section, the top switch and a tall
     * filler row. Each attribute and specification row carries its index, which its callbacks use
     * to address the matching entry in the request.
     */
    private ArrayList<MultiItem> loadSuccess() {
        ArrayList<MultiItem> list = new ArrayList<>();

        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(new DescItem(0).setText(R.string.str_set_cover_pic).setDesc(null).showArrow(false).setIcon(0));
        list.add(LineItem.create(0.1, R.color.line, 10, 10));
        // Created only on the first build; see the field for why the same instance is reused.
        if (mUpLoadPicItem == null) {
            mUpLoadPicItem = new UpLoadPicItem(100).setUrls(mProductSalerDetail != null ? mProductSalerDetail.getImageList() : null);
        }
        list.add(mUpLoadPicItem);
        list.add(LineItem.create(5, R.color.c_f9f9f9));

        list.add(new AddShopProductNameItem());
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(new DescItem(0).setText(R.string.str_set_product_attr).setDesc(null).showArrow(false).setIcon(0));
        list.add(LineItem.create(0.1, R.color.line, 10, 10));
        // The null check sits in the loop condition, so a null attribute list simply yields no
        // rows; the specification loop below works the same way.
        for (int i = 0; mEditProductRequest.getAttributeBeans() != null && i < mEditProductRequest.getAttributeBeans().size(); i++) {
            // Index i is stored in the item so that its delete button and text watchers act on the
            // i-th attribute of the request.
            list.add(new AddShopProductAttrItem(i, (AttributeBean) mEditProductRequest.getAttributeBeans().get(i)));
            list.add(LineItem.create(0.1, R.color.line, 10, 10));
        }
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(AddShopProductAddAttrItem.attr());
        //产品规格
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        // Specifications are separated by thick spacers, while attributes above use thin lines.
        for (int i = 0; mEditProductRequest.getEditSpecificBeans() != null && i < mEditProductRequest.getEditSpecificBeans().size(); i++) {
            list.add(new AddShopProductSpecificItem(i, (EditSpecificBean) mEditProductRequest.getEditSpecificBeans().get(i)));
            list.add(LineItem.create(5, R.color.c_f9f9f9));
        }
        list.add(AddShopProductAddAttrItem.specify());

        list.add(LineItem.create(5, R.color.c_f9f9f9));

        // With the discount on, the switch is shown opened and three clickable rows follow,
        // carrying the ids the DescProvider listener handles; with it off, only the closed switch
        // is shown.
        if (mEditProductRequest.hasDiscount()) {
            list.add(new PushItem(PUSH_ID_DISCOUNT, true).setText(R.string.str_limited_time_discount));
            list.add(LineItem.create(0.1, R.color.line, 10, 10));
            // The stored discount text is put into the str_format_discount_scale template, so the
            // dialog result appears as chosen.
            list.add(new DescItem(PUSH_ID_DISCOUNT_SCALE).setText(R.string.str_discount_scale).showArrow(true).setDesc(
                    com.fast.library.utils.ViewUtils.getString(R.string.str_format_discount_scale, mEditProductRequest.getPromoteDiscount())
            ));
            list.add(LineItem.create(0.1, R.color.line, 10, 10));
            list.add(new DescItem(PUSH_ID_DISCOUNT_START_TIME).setText(R.string.str_start_time).showArrow(true).setDesc(mEditProductRequest.getPromoteTimeBegin()));
            list.add(LineItem.create(0.1, R.color.line, 10, 10));
            list.add(new DescItem(PUSH_ID_DISCOUNT_END_TIME).setText(R.string.str_end_time).showArrow(true).setDesc(mEditProductRequest.getPromoteTimeEnd()));
        } else {
            list.add(new PushItem(PUSH_ID_DISCOUNT, false).setText(R.string.str_limited_time_discount));
        }
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        // The top switch state is read from hasOpenTop on every rebuild, so the isTop call in the
        // switch listener is what keeps it across rebuilds.
        list.add(new PushItem(PUSH_ID_TOP, mEditProductRequest.hasOpenTop()).setText(R.string.str_set_top_product));

        list.add(LineItem.create(120, R.color.c_f9f9f9));

        return list;
    }

    @OnClick({R.id.rb_put_on_sale, R.id.rb_put_warehouse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_put_on_sale:
                //上架
                mEditProductRequest.setImages(mUploadPicProvider.getPicList());
                mEditProductRequest.isOnSale(true);
                submit();
                break;
            case R.id.rb_put_warehouse:
                //下架
                mEditProductRequest.setImages(mUploadPicProvider.getPicList());
                mEditProductRequest.isOnSale(false);
                submit();
                break;
        }
    }

    private void submit() {
        // checkSubmitData gates the network call; when it returns false nothing is sent and the
        // loading indicator never appears.
        if (mEditProductRequest.checkSubmitData()) {
            // The edit call is used whenever an existing product id was given, including after
            // recreation. Otherwise the product is added.
            if (productId != 0) {
                //编辑
                Api.editProduct(getHttpTaskKey(), mEditProductRequest, new ResponseCallback<ProductSalerDetail>() {
                    @Override
                    public void onStart() {
                        // The loading dialog is shown on start and dismissed in onFinish, so it
                        // closes whether the call succeeds or fails.
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String msg, ProductSalerDetail obj) {
                        shortToast(msg);
                        // Marked before finishing so a back press arriving during closing skips
                        // the unsaved-changes dialog.
                        submitSuccess = true;
                        KeyboardUtils.hideSoftInput(activity());
                        // The display title is copied into the title before the object is handed
                        // back to the caller under "value".
                        obj.setTitle(obj.getTitle_display());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", obj);
                        // finishSuccess closes the screen with a success result; the edit path
                        // returns the updated product, while the add path below returns only the
                        // "Item" flag.
                        IntentBuilder.from(activity()).putExtra("Item", "success").putExtras(bundle).finishSuccess();
                    }
                });
            } else {
                //添加
                Api.addProduct(getHttpTaskKey(), mEditProductRequest, new ResponseCallback<ProductSalerDetail>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public boolean showToastError() {
                        return true;
                    }

                    @Override
                    public void onSuccess(String msg, ProductSalerDetail obj) {
                        shortToast(msg);
                        submitSuccess = true;
                        KeyboardUtils.hideSoftInput(activity());
                        IntentBuilder.from(activity()).putExtra("Item", "success").finishSuccess();
                    }
                });
            }
        }
    }

    /**
     * 填写产品名称、货号、分类、图文详情、运费、发货地
     */
    private class AddShopProductNameProvider extends BaseMultiAdapter<AddShopProductNameItem> {


        @Override
        protected void convert(MultiViewHolder helper, AddShopProductNameItem item, int position) {
            EditText etName = helper.findView(R.id.et_product_title);
            EditText etGoodsCode = helper.findView(R.id.et_product_huohao);

            TextView tvPlatform = helper.findView(R.id.tv_classify_platform);
            TextView tvShop = helper.findView(R.id.tv_classify_shop);
            TextView tvTuwen = helper.findView(R.id.tv_product_tuwen);
            TextView tvYunfei = helper.findView(R.id.tv_product_yunfei);
            TextView tvFahuodi = helper.findView(R.id.tv_product_fahuodi);
            EditText etMinimalQuantity = helper.findView(R.id.et_product_min_wholesale);
            EditText etCountPackage = helper.findView(R.id.et_product_numbers);

            XUtils.addTextWatcher(etName, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mEditProductRequest.setTitle(s.toString());
                }
            });
            XUtils.addTextWatcher(etGoodsCode, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mEditProductRequest.setGoods_code(s.toString());
                }
            });
            XUtils.addTextWatcher(etMinimalQuantity, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Typing 12 into the focused field stores 12 through NumberUtils.toInt.
                    if (etMinimalQuantity.hasFocus()) {
                        mEditProductRequest.setMinimalQuantity(NumberUtils.toInt(s.toString()));
                    }
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mEditProductRequest.getMinimalQuanity() >= 1) {
                            String value = mEditProductRequest.getMinimalQuanity() + "";
                            ViewUtils.setText(etMinimalQuantity, value);
                        }
                    } else {
                        if (mEditProductRequest.getMinimalQuanity() >= 1) {
                            String value = mEditProductRequest.getMinimalQuanity() + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box);
                            etMinimalQuantity.setText(value);
                        }
                    }
                }
            });
            XUtils.addTextWatcher(etCountPackage, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Same focus gate as the minimum quantity, here for the count per package,
                    // which calculatePrice and calculateWeight divide by.
                    if (etCountPackage.hasFocus()) {
                        mEditProductRequest.setCountPerPackage(NumberUtils.toInt(s.toString()));
                    }
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Same display rule as the minimum quantity, using the
                    // str_product_shuliang_danwei unit instead.
                    if (hasFocus) {
                        if (mEditProductRequest.getCountPerPackage() >= 1) {
                            String value = mEditProductRequest.getCountPerPackage() + "";
                            ViewUtils.setText(etCountPackage, value);
                        }
                    } else {
                        if (mEditProductRequest.getCountPerPackage() >= 1) {
                            etCountPackage.setText(mEditProductRequest.getCountPerPackage() + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_product_shuliang_danwei));
                        }
                    }
                }
            });

            ViewUtils.setText(etGoodsCode, mEditProductRequest.getGoods_code());
            ViewUtils.setText(etName, mEditProductRequest.getTitle());
            // Bind-time display matches the blur state: values of 1 or more get the unit suffix,
            // anything lower shows an empty field.
            if (mEditProductRequest.getMinimalQuanity() >= 1) {
                ViewUtils.setText(etMinimalQuantity, mEditProductRequest.getMinimalQuanity() + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box));
            } else {
                ViewUtils.setText(etMinimalQuantity, "");
            }
            if (mEditProductRequest.getCountPerPackage() >= 1) {
                ViewUtils.setText(etCountPackage, mEditProductRequest.getCountPerPackage() + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_product_shuliang_danwei));
            } else {
                ViewUtils.setText(etCountPackage, "");
            }
            // Only the name of the first platform classify is shown, even when the list holds
            // several.
            if (mEditProductRequest.getClassifyPlatform() != null && !mEditProductRequest.getClassifyPlatform().isEmpty()) {
                ViewUtils.setText(tvPlatform, ((ClassifyBean) mEditProductRequest.getClassifyPlatform().get(0)).name);
            } else {
                ViewUtils.setText(tvPlatform, "");
            }
            // The tuwen row shows just an already-added marker when details exist, not their
            // count.
            if (mEditProductRequest.getProductDetailBeans() != null && !mEditProductRequest.getProductDetailBeans().isEmpty()) {
                ViewUtils.setTextRes(tvTuwen, R.string.str_already_add);
            } else {
                ViewUtils.setText(tvTuwen, "");
            }
            // Only the first selected country name is shown as the fahuodi.
            if (mEditProductRequest.getSystemCountryBeans() != null && !mEditProductRequest.getSystemCountryBeans().isEmpty()) {
                ViewUtils.setText(tvFahuodi, ((SystemCountryBean) mEditProductRequest.getSystemCountryBeans().get(0)).name);
            } else {
                ViewUtils.setText(tvFahuodi, "");
            }
            ViewUtils.setText(tvShop, mEditProductRequest.getClassifyShopStr());

            // Freight text is written only when a freight has been selected; there is no else
            // branch clearing it.
            if (mEditProductRequest.getSelectFreight() != null) {
                ViewUtils.setText(tvYunfei, mEditProductRequest.getSelectFreight().getDesc());
            }

            helper.setOnClickListener3(R.id.ll_tuwen, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current detail list is handed to the graph editor, and a successful
                    // result replaces the whole list and rebuilds the form.
                    Router.graphInfo(activity(), mEditProductRequest.getProductDetailBeans(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data, "Item")) {
                                ArrayList newDatas = data.getParcelableArrayListExtra("Item");
                                mEditProductRequest.setProductDetailBeans(newDatas);
                                onLoadData();
                            }
                        }
                    });
                }
            });

            helper.setOnClickListener3(R.id.ll_yunfei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.selectFreight(activity(), mEditProductRequest.getSelectFreight(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                                SelectFreight newSelectFreight = data.getParcelableExtra("Select");
                                mEditProductRequest.setSelectFreight(newSelectFreight);

                                // A new freight updates the request and this text view directly;
                                // no list rebuild is done here.
                                ViewUtils.setText(tvYunfei, newSelectFreight.getDesc());
                            }
                        }
                    });
                }
            });
            helper.setOnClickListener3(R.id.ll_classify_platform, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker receives the current platform classify list along with the
                    // arguments 1, 0 and false.
                    Router.selectSearchShopClassify(activity(), mEditProductRequest.getClassifyPlatform(), 1, 0, false, new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data)) {
                                ArrayList<ClassifyBean> selectResult = FragmentSelectClassify.getClassifyList(data);
                                // A null or empty selection clears the platform classify to null
                                // instead of storing an empty list.
                                if (selectResult == null || selectResult.isEmpty()) {
                                    mEditProductRequest.setClassifyPlatform(null);
                                } else {
                                    mEditProductRequest.setClassifyPlatform(selectResult);
                                }
                            }
                            // This rebuild runs for every result, including a cancelled picker,
                            // not only for an accepted one.
                            onLoadData();
                        }
                    });
                }
            });
            helper.setOnClickListener3(R.id.ll_classify_shop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the shop id from mBuyerBaseInfo and the current shop classify list; an
                    // accepted result replaces the shop classify list and rebuilds the form.
                    Router.shopProductClassify(activity(), mBuyerBaseInfo.getShopId(), mEditProductRequest.getClassifyShop(), -1, false, new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                                ArrayList shopClassifies = data.getParcelableArrayListExtra("Select");
                                mEditProductRequest.setClassifyShop(shopClassifies);
                                onLoadData();
                            }
                        }
                    });
                }
            });
            helper.setOnClickListener3(R.id.ll_fahuodi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current countries are preselected with setMinSize(1, 1), and an accepted
                    // result replaces the country list as a whole before the rebuild.
                    FragmentSelectCountry.create(activity())
                            .setMinSize(1, 1)
                            .setSelectCountry(mEditProductRequest.getSystemCountryBeans())
                            .jump(new ResultListener() {
                                @Override
                                public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                    if (ActivityLauncher.isResultOk(resultCode, data)) {
                                        ArrayList<SystemCountryBean> newData = FragmentSelectCountry.getCountry(data);
                                        mEditProductRequest.setSystemCountryBeans(newData);
                                        onLoadData();
                                    }
                                }
                            });
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_add_shop_product_name;
        }
    }

    /**
     * 添加属性条目
     */
    private class AddShopProductAttrProvider extends BaseMultiAdapter<AddShopProductAttrItem> {


        @Override
        protected void convert(MultiViewHolder helper, AddShopProductAttrItem item, int position) {
            helper.setOnClickListener3(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditProductRequest.removeAttributeBean(item.getPosition());
                    onLoadData();
                }
            });

            EditText et_name = helper.findView(R.id.et_name);
            EditText et_desc = helper.findView(R.id.et_desc);

            XUtils.addTextWatcher(et_name, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mEditProductRequest.setAttributeName(item.getPosition(), s.toString());
                }
            });
            XUtils.addTextWatcher(et_desc, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mEditProductRequest.setAttributeValue(item.getPosition(), s.toString());
                }
            });
            // Values are set after the watchers are attached, so they flow back through them into
            // the same index of the request.
            et_name.setText(item.getName());
            et_desc.setText(item.getValue());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_add_shop_product_attr;
        }
    }

    /**
     * 添加产品规格
     */
    private class AddShopProductSpecificProvider extends BaseMultiAdapter<AddShopProductSpecificItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_product_specific;
        }

        @Override
        protected void convert(MultiViewHolder helper, AddShopProductSpecificItem item, int position) {
            TextView tvNumberCount = helper.findView(R.id.tv_name);
            ImageView iv_img = helper.findView(R.id.iv_img);
            EditText et_specify = helper.findView(R.id.et_specify);
            EditText et_price = helper.findView(R.id.et_price);
            EditText et_weight = helper.findView(R.id.et_weight);
            TextView tv_price_dy = helper.findView(R.id.tv_price_dy);
            TextView tv_weight_dy = helper.findView(R.id.tv_weight_dy);
            TextView tv_stock_hint = helper.findView(R.id.tv_stock_hint);

            calculatePrice(tv_price_dy, item);
            calculateWeight(tv_weight_dy, item);
            enableState(tv_stock_hint, item.isEnable());


            // The heading counts from one: the specification at position 0 is labelled with 1.
            ViewUtils.setFormatText(tvNumberCount, R.string.str_format_set_specific, (item.getPosition() + 1));
            if (StringUtils.isNotEmpty(item.getImage())) {
                ImageLoader2.display(iv_img, item.getImage());
            } else {
                iv_img.setImageResource(R.drawable.icon_not_upload_pic);
            }
            ViewUtils.setText(et_specify, item.getName());
            if (StringUtils.isNotEmpty(item.getPrice())) {
                // The stored price is shown with the currency sign, two decimals and the per-box
                // unit; for example "12.5" becomes the currency sign, "12.50", a slash and the box
                // unit.
                ViewUtils.setText(et_price, com.fast.library.utils.ViewUtils.getString(R.string.money) + MoneyFormatter.of(item.getPrice()).scale(2).format() + "/" + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box));
            } else {
                ViewUtils.setText(et_price, "");
            }
            if (StringUtils.isNotEmpty(item.getWeight())) {
                // The weight is shown with two decimals and "kg/" plus the box unit; for example
                // "3" becomes "3.00 kg/" followed by the unit.
                ViewUtils.setText(et_weight, MoneyFormatter.of(item.getWeight()).scale(2).format() + " kg/" + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box));
            } else {
                ViewUtils.setText(et_weight, "");
            }

            helper.setOnClickListener3(R.id.ll_stock, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogCenter.selectStockState(new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(String msg, Integer obj) {
                            // A null choice leaves the stock state untouched.
                            if (obj == null) {
                                return;
                            }
                            mEditProductRequest.setStockState(item.getPosition(), obj);
                            // Only the value 1 shows the in-stock hint; the hint view is updated
                            // directly without rebuilding the list.
                            enableState(tv_stock_hint, obj == 1);
                        }
                    }).show(getChildFragmentManager());
                }
            });
            helper.setOnClickListener3(R.id.tv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditProductRequest.removeSpecific(item.getPosition());
                    onLoadData();
                }
            });
            helper.setOnClickListener3(R.id.ll_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog offers two actions: the first uses TakePhotoHelper select and the
                    // second uses take. Both allow one photo, compress it and upload it through
                    // uploadPic.
                    DialogCenter.uploadPic(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TakePhotoHelper.build(activity())
                                    .size(1)
                                    .useCrop(false, true)
                                    .useCompress(true)
                                    .select(new TakePhotoHelper.OnTakePhotoCallBack() {
                                        @Override
                                        public void takeSuccess(ArrayList<PhotoInfo> photoInfo) {
                                            // Only the first photo's compressed path is uploaded;
                                            // on success the image view and the specification's
                                            // picture url are updated, with no rebuild.
                                            uploadPic(photoInfo.get(0).getCompressPath(), new ResponseCallback<UploadPicBean>() {
                                                @Override
                                                public void onSuccess(String msg, UploadPicBean obj) {
                                                    ImageLoader2.display(iv_img, obj.origin);
                                                    mEditProductRequest.setSpecificPic(item.getPosition(), obj.origin);
                                                }
                                            });
                                        }

                                        @Override
                                        public void takeFile(String msg) {
                                            ToastManager.getInstance().show(msg);
                                        }
                                    });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TakePhotoHelper.build(activity())
                                    .size(1)
                                    .useCrop(false, true)
                                    .useCompress(true)
                                    .take(new TakePhotoHelper.OnTakePhotoCallBack() {
                                        @Override
                                        public void takeSuccess(ArrayList<PhotoInfo> photoInfo) {
                                            uploadPic(photoInfo.get(0).getCompressPath(), new ResponseCallback<UploadPicBean>() {
                                                @Override
                                                public void onSuccess(String msg, UploadPicBean obj) {
                                                    ImageLoader2.display(iv_img, obj.origin);
                                                    mEditProductRequest.setSpecificPic(item.getPosition(), obj.origin);
                                                }
                                            });
                                        }

                                        @Override
                                        public void takeFile(String msg) {
                                            ToastManager.getInstance().show(msg);
                                        }
                                    });
                        }
                    }).show(getChildFragmentManager());
                }
            });
            XUtils.addTextWatcher(et_specify, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mEditProductRequest.setSpecificName(item.getPosition(), s.toString());
                }
            });
            XUtils.addTextWatcher(et_price, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each change stores the raw text for this specification and then recomputes
                    // the per-unit price line from it.
                    mEditProductRequest.setSpecificPrice(item.getPosition(), s.toString());
                    calculatePrice(tv_price_dy, item);
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        String specificPrice = mEditProductRequest.getSpecificPrice(item.getPosition());
                        if (StringUtils.isNotEmpty(specificPrice)) {
                            ViewUtils.setText(et_price, specificPrice);
                        }
                    } else {
                        if (StringUtils.isNotEmpty(mEditProductRequest.getSpecificPrice(item.getPosition()))) {
                            MoneyFormatter.NumberConverter converter = new MoneyFormatter.NumberConverter() {
                                @Override
                                public String convertNumber(String number) {
                                    return XUtils.convertEruopeMoney(number);
                                }
                            };
                            String showPrice = com.fast.library.utils.ViewUtils.getString(R.string.money) + " " + MoneyFormatter.of(mEditProductRequest.getSpecificPrice(item.getPosition())).scale(2).formatWith(converter) + "/" + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box);
                            et_price.setText(showPrice);
                        }
                    }
                }
            });
            XUtils.addTextWatcher(et_weight, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each change stores the raw text and recomputes the per-unit weight line.
                    mEditProductRequest.setSpecificWeight(item.getPosition(), s.toString());
                    calculateWeight(tv_weight_dy, item);
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Same focus handling as the price, but formatted with plain format and the
                    // "kg/" plus box unit suffix.
                    String specificWeight = mEditProductRequest.getSpecificWeight(item.getPosition());
                    if (hasFocus) {
                        if (StringUtils.isNotEmpty(specificWeight)) {
                            ViewUtils.setText(et_weight, specificWeight);
                        }
                    } else {
                        if (StringUtils.isNotEmpty(mEditProductRequest.getSpecificWeight(item.getPosition()))) {
                            String weight = MoneyFormatter.of(mEditProductRequest.getSpecificWeight(item.getPosition())).scale(2).format() + " kg/" + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box);
                            et_weight.setText(weight);
                        }
                    }
                }
            });
        }

        /**
         * The per-unit price is the specification price divided by the count per package, scaled
         * to two decimals and formatted through convertEruopeMoney. Example: a price of 24 with 12
         * per package gives 2.00. When the count is zero or less, the division is skipped and "0"
         * is shown, so no division by zero can occur.
         */
        private void calculatePrice(TextView textView, AddShopProductSpecificItem item) {
            MoneyFormatter.NumberConverter converter = new MoneyFormatter.NumberConverter() {
                @Override
                public String convertNumber(String number) {
                    return XUtils.convertEruopeMoney(number);
                }
            };
            String price = "0";
            if (mEditProductRequest.getCountPerPackage() > 0) {
                price = MoneyFormatter.of(mEditProductRequest.getSpecificPrice(item.getPosition())).divide(mEditProductRequest.getCountPerPackage()).scale(2).formatWith(converter);
            }
            String result = " " + com.fast.library.utils.ViewUtils.getString(R.string.money) + " " + price + " /" + com.fast.library.utils.ViewUtils.getString(R.string.str_product_jianshuang_1);
            textView.setText(result);
        }

        /**
         * Same rule for weight: for example 6 kg with 4 per package gives 1.50 kg per unit, and a
         * count of zero or less shows "0".
         */
        private void calculateWeight(TextView textView, AddShopProductSpecificItem item) {
            String weight = "0";
            if (mEditProductRequest.getCountPerPackage() > 0) {
                weight = MoneyFormatter.of(mEditProductRequest.getSpecificWeight(item.getPosition())).divide(mEditProductRequest.getCountPerPackage()).scale(2).format();
            }
            String result = " " + weight + " kg/" + com.fast.library.utils.ViewUtils.getString(R.string.str_product_jianshuang_1);
            textView.setText(result);
        }

        private void enableState(TextView textView, boolean enable) {
            textView.setText(enable ? R.string.stock_state_yes : R.string.stock_state_no);
        }
    }

    /**
     * Wraps Api.uploadPic with the loading dialog, which is shown on start and dismissed on error
     * or on success. The caller's callback receives only the success; errors go to the default
     * onError, and a null callback is skipped.
     */
    private void uploadPic(String file, final ResponseCallback<UploadPicBean> callback) {
        Api.uploadPic(file, new ResponseCallback<UploadPicBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg, UploadPicBean obj) {
                dismissLoading();
                if (callback != null) {
                    callback.onSuccess(msg, obj);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (submitSuccess) {
            return super.onBackPressed();
        }
        if (!mEditProductRequest.hasChanged()) {
            return super.onBackPressed();
        } else {
            DialogCenter.IosBuilder
                    .create(getChildFragmentManager())
                    .title(R.string.str_title_not_save)
                    .message(R.string.str_message_not_save)
                    .left(R.string.str_not_save, new DialogCenter.IosBuilder.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .right(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putInt("productId", productId);
            if (mEditProductRequest != null) {
                outState.putString("mEditProductRequest", JsonUtils.toJson(mEditProductRequest));
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void reSaveInstance(Bundle savedInstanceState) {
        super.reSaveInstance(savedInstanceState);
        try {
            if (savedInstanceState.containsKey("productId")) {
                this.productId = savedInstanceState.getInt("productId");
            }
            if (savedInstanceState.containsKey("mEditProductRequest")) {
                this.mEditProductRequest = (EditProductRequest) JsonUtils.fromJson(savedInstanceState.getString("mEditProductRequest"), EditProductRequest.class);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_edit_product;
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
    protected int getRootViewResID() {
        return R.layout.fragment_add_shop_product;
    }
}
