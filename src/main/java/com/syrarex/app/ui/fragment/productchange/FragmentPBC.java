/*
 * Builds a batch product-edit screen as a list whose rows are derived from one shared
 * BatchEditRequest plus a set of boolean section flags. onFirstUserVisible creates the request and
 * calls onLoadData, which rebuilds the adapter data from loadSuccess and then shows or hides the
 * bottom bars through setButtom. Switches, dialogs and pickers write their results into
 * batchEditRequest; most then call onLoadData so the list is re-derived from the request, while a
 * few only update one label or switch. The section flags come back from the choose-items screen
 * and are copied into the request with setItemEnables. The save and on-sale buttons send the
 * request through doEdit, which checks that products and items are chosen before calling
 * Api.batchEdit.
 */
package com.syrarex.app.ui.fragment.productchange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.business.search.FragmentSelectClassify;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.login.FragmentSelectCountry;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.BatchEditRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.addproduct.AddShopProductNameItem;
import com.syrarex.app.ui.fragment.addproduct.SelectFreight;
import com.syrarex.app.ui.item.DescItem;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.item.PushItem;
import com.syrarex.app.ui.provider.DescProvider;
import com.syrarex.app.ui.provider.PushProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.NumberUtils;
import com.fast.library.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentPBC extends FragmentBindList {

    /**
     * The item1 to item6 flags decide which rows of the AddShopProductNameItem card are visible
     * (platform classify, shop classify, freight, ship-from country, minimum wholesale, count per
     * package, in that order); all start false and change only when the choose-items screen
     * returns.
     */
    private boolean item1 = false;
    private boolean item2 = false;
    private boolean item3 = false;
    private boolean item4 = false;
    private boolean item5 = false;
    private boolean item6 = false;
    /**
     * Gates the whole discount block in loadSuccess; the card's provider does not read it.
     */
    private boolean item7 = false;//限时折扣
    private boolean showOnTop = false;// 置顶
    /**
     * Chooses which bottom bar setButtom shows: ioBottomBar when true, defaultBottomBar when
     * false.
     */
    private boolean showIO = false;
    /**
     * Null until onFirstUserVisible; every listener and provider dereferences it, so they depend
     * on the screen having become visible first.
     */
    private BatchEditRequest batchEditRequest;
    private DescProvider mDescProvider;
    private PushProvider mPushProvider;

    /**
     * These ids tag PushItem and DescItem rows so the shared switch and click listeners in
     * initAdapter can tell which row fired.
     */
    private static final int PUSH_ID_DISCOUNT = 100; // 限时折扣
    private static final int PUSH_ID_TOP = 101;      // 设置为置顶
    private static final int PUSH_ID_DISCOUNT_SCALE = 102; // 优惠比例
    private static final int PUSH_ID_DISCOUNT_START_TIME = 103; // 优惠开始时间
    private static final int PUSH_ID_DISCOUNT_END_TIME = 104; // 优惠结束时间


    @BindView(R.id.a1)
    LinearLayout ioBottomBar;

    @BindView(R.id.a2)
    LinearLayout defaultBottomBar;

    /**
     * Wraps both bottom bars; setButtom hides it entirely while no items are chosen.
     */
    @BindView(R.id.buttom)
    LinearLayout buttom;
    /**
     * Number of selected goods as reported by the choose-goods screen; it only feeds the label
     * text, while the ids themselves live in the request.
     */
    private int idCounts = 0;
    /**
     * Loaded in onFirstUserVisible; its shop id is passed to the shop-classify picker.
     */
    private BuyerBaseInfo mBuyerBaseInfo; //采购员信息


    /**
     * Creates the switch and click listeners here, before batchEditRequest exists; they only touch
     * the request when the user interacts, which happens after onFirstUserVisible has built it.
     */
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        mPushProvider = new PushProvider(new PushProvider.OnSwitchStateChangedListener() {
            @Override
            public void switchState(int id, SwitchView switchView, boolean isOpen) {
                // Dispatches on the row id set in loadSuccess.
                switch (id) {
                    case PUSH_ID_DISCOUNT:
                        // The list must be rebuilt because loadSuccess adds the scale, start and
                        // end rows only while hasDiscount is true. If openDiscount throws, the
                        // switch is not set and the list is not rebuilt; the error is only logged
                        // under the tag "pbc".
                        try {
                            batchEditRequest.openDiscount(isOpen);
                            switchView.setOpened(isOpen);
                            onLoadData();
                        } catch (Exception e) {
                            Log.e("pbc", Log.getStackTraceString(e));
                        }

                        break;
                    case PUSH_ID_TOP:
                        // Stored as 1 or 0 and not rebuilt, since no other row depends on it;
                        // loadSuccess reads getIs_top back on later rebuilds so the switch keeps
                        // its state.
                        batchEditRequest.setIs_top(isOpen ? 1 : 0);
                        switchView.setOpened(isOpen);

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
                        // The dialog's string result is stored as is; the rebuild shows it through
                        // the formatted discount-scale description.
                        case PUSH_ID_DISCOUNT_SCALE: {
                            DialogCenter.setProductDiscount(new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String msg, String data) {
                                    batchEditRequest.setPromoteDiscount(data);
                                    onLoadData();
                                }
                            }).show(getChildFragmentManager());
                        }
                        break;
                        case PUSH_ID_DISCOUNT_START_TIME:
                            // The start picker gets 0 as its second argument, while the end picker
                            // below gets the chosen begin time; each result is stored and the list
                            // rebuilt to show the new time text.
                            XUtils.selectTime(activity(), 0, new ResponseCallback<Long>() {
                                @Override
                                public void onSuccess(String msg, Long data) {
                                    batchEditRequest.setPromoteTimeBegin(data);
                                    onLoadData();
                                }
                            });
                            break;
                        case PUSH_ID_DISCOUNT_END_TIME:
                            XUtils.selectTime(activity(), batchEditRequest.getPromoteTimeBeginUnix(), new ResponseCallback<Long>() {
                                @Override
                                public void onSuccess(String msg, Long data) {
                                    batchEditRequest.setPromoteTimeEnd(data);
                                    onLoadData();
                                }
                            });
                            break;
                    }
                }
            }
        });


        // Maps each item class to the provider that binds it, so the item types added in
        // loadSuccess decide which layout each row gets.
        adapter.register(PushItem.class, mPushProvider);
        adapter.register(DescItem.class, mDescProvider);
        adapter.register(AddShopProductNameItem.class, new AddShopProductNameProvider());
    }

    /**
     * Intentionally empty; enableLoadMore returns false.
     */
    @Override
    public void onLoadMoreData() {

    }

    /**
     * No network call: the whole list is rebuilt from the local flags and request, then the bottom
     * bar is updated, and firstLoadSuccess runs on every rebuild.
     */
    @Override
    public void onLoadData() {
        getAdapter().setNewData(loadSuccess());
        setButtom();
        firstLoadSuccess();
    }

    /**
     * Row order is a spacer, the card, then the optional discount block, then the optional top
     * block. With item7 and showOnTop true and hasDiscount true this yields 12 items: spacer,
     * card, spacer, switch, divider, scale, divider, start, divider, end, spacer, top switch; with
     * hasDiscount false it yields 6.
     */
    private ArrayList<MultiItem> loadSuccess() {
        final ArrayList<MultiItem> list = new ArrayList<>();
        list.add(LineItem.create(5, R.color.c_f9f9f9));
        list.add(new AddShopProductNameItem());

        //限时优惠
        if (item7) {
            list.add(LineItem.create(5, R.color.c_f9f9f9));
            if (batchEditRequest.hasDiscount()) {
                list.add(new PushItem(PUSH_ID_DISCOUNT, true).setText(R.string.str_limited_time_discount));
                // Thin dividers between the discount sub-rows.
                list.add(LineItem.create(0.1, R.color.line, 10, 10));
                list.add(new DescItem(PUSH_ID_DISCOUNT_SCALE).setText(R.string.str_discount_scale).showArrow(true)
                        .setDesc(com.fast.library.utils.ViewUtils.getString(R.string.str_format_discount_scale, batchEditRequest.getPromoteDiscount())));
                list.add(LineItem.create(0.1, R.color.line, 10, 10));
                list.add(new DescItem(PUSH_ID_DISCOUNT_START_TIME).setText(R.string.str_start_time).showArrow(true).setDesc(batchEditRequest.getPromoteTimeBegin()));
                list.add(LineItem.create(0.1, R.color.line, 10, 10));
                list.add(new DescItem(PUSH_ID_DISCOUNT_END_TIME).setText(R.string.str_end_time).showArrow(true).setDesc(batchEditRequest.getPromoteTimeEnd()));

            } else {
                list.add(new PushItem(PUSH_ID_DISCOUNT, false).setText(R.string.str_limited_time_discount));

            }


        }

        // 显示置顶
        if (showOnTop) {
            list.add(LineItem.create(5, R.color.c_f9f9f9));
            // The switch shows on only when is_top is exactly 1.
            list.add(new PushItem(PUSH_ID_TOP, (batchEditRequest.getIs_top() == 1) ? true : false).setText(R.string.str_set_top_product));

        }


        return list;
    }

    /**
     * Runs once on first visibility: loads buyer info, sets ADJUST_PAN so the window pans to keep
     * the focused input visible instead of resizing, then creates a fresh request before the first
     * load, which needs it.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mBuyerBaseInfo = BaseBean.get(BuyerBaseInfo.class);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        batchEditRequest = new BatchEditRequest();
        onLoadData();
    }

    /**
     * Save submits as is, while the two other buttons first set is_on_sale to 0 or 1; that value
     * stays on the request even if doEdit then returns early.
     */
    @OnClick({R.id.rb_save, R.id.rb_put_warehouse, R.id.rb_put_on_sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_save:
                doEdit();
                break;
            case R.id.rb_put_warehouse:
                batchEditRequest.setIs_on_sale(0);
                doEdit();
                break;
            case R.id.rb_put_on_sale:
                batchEditRequest.setIs_on_sale(1);
                doEdit();
                break;
        }

    }

    /**
     * Both guards must pass before any request is sent: a non-empty product id string and at least
     * one item. When checkSubmitData returns false this method returns silently.
     */
    private void doEdit() {
        if (TextUtils.isEmpty(batchEditRequest.getProduct_ids()) || batchEditRequest.getItemsCount() == 0) {
            ToastManager.getInstance().showShort(R.string.product_atleas_one);
            return;
        }

        if (!batchEditRequest.checkSubmitData()) {
            return;
        }
        // On success a toast is shown and the hosting activity finishes with the extra "success"
        // set to true; on error the base handler runs and a generic error toast follows.
        Api.batchEdit(getHttpTaskKey(), batchEditRequest, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                ToastManager.getInstance().showShort(R.string.share_pic_save_success);
                IntentBuilder.from(activity()).putExtra("success", true).finishSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastManager.getInstance().showShort(R.string.str_load_config_error);
            }
        });
    }

    /**
     * With zero items the whole bar is hidden and the showIO choice is skipped; with items,
     * exactly one of the two inner bars is visible.
     */
    private void setButtom() {
        if (batchEditRequest.getItemsCount() == 0) {
            buttom.setVisibility(View.GONE);
            return;
        } else {
            buttom.setVisibility(View.VISIBLE);
        }

        if (showIO) {
            ioBottomBar.setVisibility(View.VISIBLE);
            defaultBottomBar.setVisibility(View.GONE);
        } else {
            ioBottomBar.setVisibility(View.GONE);
            defaultBottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_pcb;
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
     * The first load comes from onFirstUserVisible once batchEditRequest exists.
     */
    @Override
    public boolean autoLoad() {
        return false;
    }


    /**
     * Binds the single card row; because onLoadData replaces the data, this runs again after most
     * changes and re-attaches every listener below.
     */
    private class AddShopProductNameProvider extends BaseMultiAdapter<AddShopProductNameItem> {

        @Override
        protected void convert(MultiViewHolder holder, AddShopProductNameItem addShopProductNameItem, int position) {
            final TextView tvChooseGoods = (TextView) holder.getView(R.id.tv_choose_goods);
            final TextView tvChooseItems = (TextView) holder.getView(R.id.tv_choose_items);
            final TextView tvClassifyPlatform = (TextView) holder.getView(R.id.tv_classify_platform);
            final TextView tvClassifyShop = (TextView) holder.getView(R.id.tv_classify_shop);
            final TextView tvYunFei = (TextView) holder.getView(R.id.tv_product_yunfei);
            final TextView tvFahuodi = (TextView) holder.getView(R.id.tv_product_fahuodi);
            final EditText etMinWholesale = (EditText) holder.getView(R.id.et_product_min_wholesale);
            final EditText etNumbers = (EditText) holder.getView(R.id.et_product_numbers);


            // Header tt1 appears when either classify row is shown, and divider line1 only when
            // both are. Example: item1 true and item2 false shows tt1 and the platform row, with
            // line1 gone.
            if (item1 && item2) {
                ViewUtils.visible(holder.getView(R.id.line1));
            } else {
                ViewUtils.gone(holder.getView(R.id.line1));
            }

            if (item1 || item2) {
                ViewUtils.visible(holder.getView(R.id.tt1));
            } else {
                ViewUtils.gone(holder.getView(R.id.tt1));
            }

            if (item1) {
                ViewUtils.visible(holder.getView(R.id.ll_classify_platform));
            } else {
                ViewUtils.gone(holder.getView(R.id.ll_classify_platform));
            }

            if (item2) {
                ViewUtils.visible(holder.getView(R.id.ll_classify_shop));
            } else {
                ViewUtils.gone(holder.getView(R.id.ll_classify_shop));
            }

            // Header tt2 covers the item3 to item6 group; line2, line3 and line4 each appear only
            // when their row and a later row are both shown. Example: item3 and item6 alone show
            // tt2, freight, count per package and line2, while line3 and line4 stay gone.
            if (item3 || item4 || item5 || item6) {
                ViewUtils.visible(holder.getView(R.id.tt2));
            } else {
                ViewUtils.gone(holder.getView(R.id.tt2));
            }

            if (item3) {
                ViewUtils.visible(holder.getView(R.id.ll_yunfei));
            } else {
                ViewUtils.gone(holder.getView(R.id.ll_yunfei));
            }

            if (item4) {
                ViewUtils.visible(holder.getView(R.id.ll_fahuodi));
            } else {
                ViewUtils.gone(holder.getView(R.id.ll_fahuodi));
            }

            if (item5) {
                ViewUtils.visible(holder.getView(R.id.ll_min_wholesale));
            } else {
                ViewUtils.gone(holder.getView(R.id.ll_min_wholesale));
            }

            if (item6) {
                ViewUtils.visible(holder.getView(R.id.ll_product_numbers));

            } else {
                ViewUtils.gone(holder.getView(R.id.ll_product_numbers));

            }
            if (item3 && (item4 || item5 || item6)) {
                ViewUtils.visible(holder.getView(R.id.line2));
            } else {
                ViewUtils.gone(holder.getView(R.id.line2));
            }

            if (item4 && (item5 || item6)) {
                ViewUtils.visible(holder.getView(R.id.line3));
            } else {
                ViewUtils.gone(holder.getView(R.id.line3));
            }

            if (item5 && item6) {
                ViewUtils.visible(holder.getView(R.id.line4));
            } else {
                ViewUtils.gone(holder.getView(R.id.line4));
            }


            // A zero count shows the selection hint instead of a formatted count, for both goods
            // and items.
            int itemCounts = batchEditRequest.getItemsCount();

            ViewUtils.setText(tvChooseGoods, idCounts == 0
                            ? getString(R.string.str_address_hint_selected)
                            : String.format(getString(R.string.product_choosed_goods), idCounts));

            ViewUtils.setText(tvChooseItems, itemCounts == 0
                            ? getString(R.string.str_address_hint_selected)
                            : String.format(getString(R.string.product_choosed_items), itemCounts));

            // Only the first selected platform classify's name is shown; null or empty shows
            // blank.
            if (batchEditRequest.getClassifyPlatform() != null && !batchEditRequest.getClassifyPlatform().isEmpty()) {
                ViewUtils.setText(tvClassifyPlatform, batchEditRequest.getClassifyPlatform().get(0).name);
            } else {
                ViewUtils.setText(tvClassifyPlatform, "");
            }

            ViewUtils.setText(tvClassifyShop, batchEditRequest.getClassifyShopStr());
            // When no freight is chosen the text view is left untouched.
            if (batchEditRequest.getSelectFreight() != null) {
                ViewUtils.setText(tvYunFei, batchEditRequest.getSelectFreight().getDesc());
            }

            // Only the first selected country is shown.
            List<SystemCountryBean> fahuodi = batchEditRequest.getSystemCountryBeans();

            if (fahuodi != null && !fahuodi.isEmpty()) {

                ViewUtils.setText(tvFahuodi, fahuodi.get(0).name);
            } else {
                ViewUtils.setText(tvFahuodi, "");
            }

            //底部EditText
            if (batchEditRequest.getMinimalQuanity() >= 1) {
                ViewUtils.setText(etMinWholesale, String.valueOf(batchEditRequest.getMinimalQuanity()) + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box));
            } else {
                ViewUtils.setText(etMinWholesale, "");
            }

            if (batchEditRequest.getCountPerPackage() >= 1) {
                ViewUtils.setText(etNumbers, String.valueOf(batchEditRequest.getCountPerPackage()) + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_product_shuliang_danwei));
            } else {
                ViewUtils.setText(etNumbers, "");
            }


            // The arguments 1, 0 and false go to the picker unchanged. An OK result with a
            // non-empty list replaces the classify list and an empty one clears it to null;
            // onLoadData runs whatever the result code, including cancel.
            holder.setOnClickListener3(R.id.ll_classify_platform, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.selectSearchShopClassify(activity(), batchEditRequest.getClassifyPlatform(), 1, 0, false, new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data)) {
                                ArrayList<ClassifyBean> classifyBeans = FragmentSelectClassify.getClassifyList(data);
                                if (classifyBeans != null && !classifyBeans.isEmpty()) {
                                    batchEditRequest.setClassifyPlatform(classifyBeans);
                                } else {
                                    //清空平台分类
                                    batchEditRequest.setClassifyPlatform(null);
                                }
                            }
                            ;
                            onLoadData();
                        }

                    });
                }
            });


            // Applies only when the result is OK and carries the "Select" extra; the raw list is
            // stored and the list rebuilt.
            holder.setOnClickListener3(R.id.ll_classify_shop, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.shopProductClassify(activity(), mBuyerBaseInfo.getShopId(), batchEditRequest.getClassifyShop(), -1, false, new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                                ArrayList classifyBeans = data.getParcelableArrayListExtra("Select");
                                batchEditRequest.setClassifyShop(classifyBeans);
                                onLoadData();
                            }

                        }
                    });

                }
            });

            // An OK result with "Select" stores the freight and updates only the freight label,
            // without rebuilding the list.
            holder.setOnClickListener3(R.id.ll_yunfei, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.selectFreight(activity(), batchEditRequest.getSelectFreight(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data, "Select")) {
                                SelectFreight selectFreight = data.getParcelableExtra("Select");
                                batchEditRequest.setSelectFreight(selectFreight);
                                ViewUtils.setText(tvYunFei, selectFreight.getDesc());
                            }

                        }
                    });
                }
            });

            // Checks only for null data, not the result code; missing extras give a count of 0.
            // Only the goods label is updated, so setButtom is not re-run here.
            holder.setOnClickListener3(R.id.ll_choose_goods, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.batchEditChooseGoods(activity(), batchEditRequest.getProduct_ids(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {

                            if (data == null) return;

                            idCounts = data.getIntExtra("idCounts", 0);
                            batchEditRequest.setProduct_ids(data.getStringExtra("product_ids"));


                            ViewUtils.setText(tvChooseGoods, idCounts == 0
                                            ? getString(R.string.str_address_hint_selected)
                                            : String.format(getString(R.string.product_choosed_goods), idCounts));

                        }
                    });
                }
            });

            // The current flags are passed so the screen can show them; on return all nine are
            // read, with a missing extra counting as false.
            holder.setOnClickListener3(R.id.ll_choose_items, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.batchEditChooseItems(activity(), item1, item2, item3, item4, item5, item6, item7, showOnTop, showIO,
                            new ResultListener() {
                                @Override
                                public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                    if (data == null) return;
                                    item1 = data.getBooleanExtra("item1", false);
                                    item2 = data.getBooleanExtra("item2", false);
                                    item3 = data.getBooleanExtra("item3", false);
                                    item4 = data.getBooleanExtra("item4", false);
                                    item5 = data.getBooleanExtra("item5", false);
                                    item6 = data.getBooleanExtra("item6", false);
                                    item7 = data.getBooleanExtra("item7", false);

                                    showOnTop = data.getBooleanExtra("showOnTop", false);

                                    showIO = data.getBooleanExtra("showIO", false);

                                    // The flags are copied into the request, then the list and
                                    // bottom bar are refreshed: the same two steps onLoadData
                                    // runs, without firstLoadSuccess.
                                    batchEditRequest.setItemEnables(item1, item2, item3, item4, item5, item6, item7, showOnTop, showIO);

                                    AddShopProductNameProvider.this.getAdapter().setNewData(loadSuccess());
                                    setButtom();
                                }


                            });
                }
            });

            // The current countries are passed as the preselection; an OK result replaces them and
            // rebuilds the list.
            holder.setOnClickListener3(R.id.ll_fahuodi, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentSelectCountry.create(activity()).setMinSize(1, 1).setSelectCountry(batchEditRequest.getSystemCountryBeans()).jump(new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            if (ActivityLauncher.isResultOk(resultCode, data)) {
                                ArrayList<SystemCountryBean> selectCountry = FragmentSelectCountry.getCountry(data);
                                batchEditRequest.setSystemCountryBeans(selectCountry);
                                onLoadData();
                            }
                        }
                    });
                }
            });


            // Text is written back only while the field has focus, so the unit-suffixed text set
            // during binding or on focus loss is never parsed into the request. On focus gain the
            // bare number replaces the suffixed text, which also re-stores the same value.
            // Example: 12 shows as "12 <unit>", becomes "12" when focused, the user types 20, and
            // on blur it reads "20 <unit>".
            XUtils.addTextWatcher(etMinWholesale, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (etMinWholesale.hasFocus()) {
                        batchEditRequest.setMinimalQuantity(NumberUtils.toInt(editable.toString()));
                    }
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (batchEditRequest.getMinimalQuanity() >= 1) {
                            String wColumn = "" + batchEditRequest.getMinimalQuanity();
                            ViewUtils.setText(etMinWholesale, wColumn);
                        }
                    } else {

                        if (batchEditRequest.getMinimalQuanity() >= 1) {
                            etMinWholesale.setText(batchEditRequest.getMinimalQuanity() + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_package_box));
                        }
                    }
                }
            });

            // Same focus-gated write-back and unit handling as the minimum-wholesale field,
            // applied to the count per package.
            XUtils.addTextWatcher(etNumbers, new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (etNumbers.hasFocus()) {
                        batchEditRequest.setCountPerPackage(NumberUtils.toInt(editable.toString()));
                    }
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (batchEditRequest.getCountPerPackage() >= 1) {
                            String wColumn = "" + batchEditRequest.getCountPerPackage();
                            ViewUtils.setText(etNumbers, wColumn);
                        }
                    } else {

                        if (batchEditRequest.getCountPerPackage() >= 1) {
                            etNumbers.setText(batchEditRequest.getCountPerPackage() + " " + com.fast.library.utils.ViewUtils.getString(R.string.str_product_shuliang_danwei));
                        }
                    }
                }
            });

        }

        /**
         * Layout used for the card row.
         */
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_batchedit_choose;
        }
    }


    /**
     * Title text; the two overrides below turn on the title bar and its back button.
     */
    @Override
    public int bindTitleBarTextRes() {
        return R.string.product_change_title;
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }


}
