/*
 * Gathers the app's screen navigation into static methods that each open one activity or fragment
 * screen. Most methods call CommonRouter.openFragment with a fragment class, attach arguments
 * under short string keys such as "Id", "Item", "Select", "Key" or "Type", then end with start()
 * for a plain open or startForResult(listener) when the caller wants the screen's result back. The
 * home screens use the frame's skipActivity instead, and login builds a raw Intent.
 * startUserCompanyInfo, updateBusinessLicense and setectFreightCountry do work of their own before
 * opening. The class holds no state, so the methods can be called in any order. The key and value
 * type sent here must match what the receiving screen reads, because each key is a bare string
 * literal with no shared constant.
 */
package com.syrarex.app.config.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.cart.Freight;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.bean.shop.ProductDetailBean;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.business.search.FragmentSearch;
import com.syrarex.app.business.search.FragmentSelectClassify;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.login.FragmentCompanyAddress;
import com.syrarex.app.login.FragmentCompanyInfo;
import com.syrarex.app.login.FragmentRegister;
import com.syrarex.app.login.FragmentSetLanguage;
import com.syrarex.app.login.FragmentSetPassword;
import com.syrarex.app.login.FragmentSetPasswordByPass;
import com.syrarex.app.login.FragmentUserPasswordLogin;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ConfirmOrderRequest;
import com.syrarex.app.request.FreightRequest;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.activity.ActivityMainWeb;
import com.syrarex.app.ui.activity.ActivityShopMain;
import com.syrarex.app.ui.activity.FragmentLogin;
import com.syrarex.app.ui.fragment.FragmentAccountMoneyManager;
import com.syrarex.app.ui.fragment.FragmentAccountSetting;
import com.syrarex.app.ui.fragment.FragmentAddFreight;
import com.syrarex.app.ui.fragment.FragmentAddressManager;
import com.syrarex.app.ui.fragment.FragmentApplyOpenShop;
import com.syrarex.app.ui.fragment.FragmentBalanceOfWithdrawal;
import com.syrarex.app.ui.fragment.FragmentCollectShop;
import com.syrarex.app.ui.fragment.FragmentCustomeOrder;
import com.syrarex.app.ui.fragment.FragmentCustomerShopCar;
import com.syrarex.app.ui.fragment.FragmentEditAccount;
import com.syrarex.app.ui.fragment.FragmentEditAddress;
import com.syrarex.app.ui.fragment.FragmentFavorite;
import com.syrarex.app.ui.fragment.FragmentFreightCountry;
import com.syrarex.app.ui.fragment.FragmentInvitePerson;
import com.syrarex.app.ui.fragment.FragmentManagerOneClassify;
import com.syrarex.app.ui.fragment.FragmentManagerTwoClassify;
import com.syrarex.app.ui.fragment.FragmentMyQrCode;
import com.syrarex.app.ui.fragment.FragmentRecent;
import com.syrarex.app.ui.fragment.FragmentSelectFreight;
import com.syrarex.app.ui.fragment.FragmentSetting;
import com.syrarex.app.ui.fragment.FragmentSettingClassifyName;
import com.syrarex.app.ui.fragment.FragmentShopClassifyManager;
import com.syrarex.app.ui.fragment.FragmentShopCover;
import com.syrarex.app.ui.fragment.FragmentShopIntroduction;
import com.syrarex.app.ui.fragment.FragmentShopProductClassify;
import com.syrarex.app.ui.fragment.FragmentShopTemplate;
import com.syrarex.app.ui.fragment.FragmentShopUserInfo;
import com.syrarex.app.ui.fragment.FragmentSpecialDetail;
import com.syrarex.app.ui.fragment.FragmentSpecialList;
import com.syrarex.app.ui.fragment.FragmentUserCompanyInfo;
import com.syrarex.app.ui.fragment.FragmentUserMoney;
import com.syrarex.app.ui.fragment.FragmentUserPage;
import com.syrarex.app.ui.fragment.addproduct.FragmentAddShopProduct;
import com.syrarex.app.ui.fragment.addproduct.FragmentGraphInfo;
import com.syrarex.app.ui.fragment.addproduct.SelectFreight;
import com.syrarex.app.ui.fragment.detail.FragmentProductDetail;
import com.syrarex.app.ui.fragment.detail.FragmentShopDetail;
import com.syrarex.app.ui.fragment.order.FragmentAdjustOrder;
import com.syrarex.app.ui.fragment.order.FragmentBankTransfer;
import com.syrarex.app.ui.fragment.order.FragmentConfirmOrder;
import com.syrarex.app.ui.fragment.order.FragmentLogistics;
import com.syrarex.app.ui.fragment.order.FragmentOrderDetail;
import com.syrarex.app.ui.fragment.order.FragmentOriginalOrder;
import com.syrarex.app.ui.fragment.order.FragmentShopOrderDetail;
import com.syrarex.app.ui.fragment.productchange.FragmentPBC;
import com.syrarex.app.ui.fragment.productchange.FragmentPBCChooseGoods;
import com.syrarex.app.ui.fragment.productchange.FragmentPBCChooseItems;
import com.syrarex.app.ui.fragment.refund.FragmentBuyerRefund;
import com.syrarex.app.ui.fragment.uploadpic.FragmentUploadPic;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.activity.ActivityBindFragment;
import com.caltabex.common.ui.fragment.FragmentFactory;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;

import java.util.ArrayList;

public class Router {

    /**
     * 首页 --> 自动跳转客户端还是卖家端
     * 函数内自动判断用户身份 选择切换到不用的身份
     */
    public static void startMain(ActivityFrame fame) {
        // The role check runs at each call, so the same caller lands on ActivityMain for a buyer
        // role and on ActivityShopMain for every other role.
        if (UserHelper.isBuyerRole()) {
            startCustomMain(fame);
        } else {
            startShopMain(fame);
        }
    }

    /**
     * 首页 --> 客户端
     */
    public static void startCustomMain(ActivityFrame fame) {
        fame.skipActivity(ActivityMain.class);
    }

    public static void startShopUserInfo(ActivityFrame fame) {
        CommonRouter.openFragment(fame, FragmentShopUserInfo.class).start();
    }

    /**
     * 首页 --> 卖家端
     */
    public static void startShopMain(ActivityFrame fame) {
        fame.skipActivity(ActivityShopMain.class);
    }

    /**
     * 首页 --> 网页
     */
    public static void startWebMain(ActivityFrame fame) {
        // The web home gets an empty title with setUpdateTitle(true) and null data; the address
        // comes from Api.getMainWebUrl() each time the method runs.
        fame.skipActivity(ActivityMainWeb.class, CommonRouter.WebConfig.create()
                .setTitle("")
                .setUrl(Api.getMainWebUrl())
                .setData(null)
                .setUpdateTitle(true)
                .toBundle());
    }

    public static void startSettingClassifyName(ActivityFrame fame, String name, ResultListener listener) {
        // The current name travels under "Item", and the screen's result is delivered to listener.
        CommonRouter.openFragment(fame, FragmentSettingClassifyName.class).withExtra("Item", name).startForResult(listener);
    }

    /**
     * 首页 --> 登录
     */
    public static void startLogin(Context context) {
        // Only a Context is taken here, not an ActivityFrame or Activity, so the Intent targets
        // ActivityBindFragment directly, and FragmentFactory.createArgs names FragmentLogin as the
        // fragment to host, with null arguments.
        Intent intent = new Intent(context, ActivityBindFragment.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity Context such as the
        // application context. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
        // ActivityBindFragment in the task instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(FragmentFactory.createArgs(FragmentLogin.class.getName(), null));
        context.startActivity(intent);
    }

    public static void editProduct(Activity activity, int productId, ResultListener listener) {
        // Editing opens the add-product screen with the product id under "Id"; the outcome is
        // reported through listener.
        CommonRouter.openFragment(activity, FragmentAddShopProduct.class)
                .withExtra("Id", productId)
                .startForResult(listener);
    }

    public static void batchEditProduct(Activity activity, ResultListener listener) {
        CommonRouter.openFragment(activity, FragmentPBC.class).startForResult(listener);
    }

    public static void batchEditChooseItems(Activity activity, boolean item1, boolean item2, boolean item3,
                                            boolean item4, boolean item5, boolean item6, boolean item7,
                                            boolean showOnTop, boolean showIO, ResultListener listener) {
        // All nine flags are booleans stored under keys named after their parameters, so swapping
        // two arguments at a call site still compiles but silently swaps what the screen receives.
        CommonRouter.openFragment(activity, FragmentPBCChooseItems.class)
                .withExtra("item1", item1)
                .withExtra("item2", item2)
                .withExtra("item3", item3)
                .withExtra("item4", item4)
                .withExtra("item5", item5)
                .withExtra("item6", item6)
                .withExtra("item7", item7)
                .withExtra("showOnTop", showOnTop)
                .withExtra("showIO", showIO)
                .startForResult(listener);
    }

    public static void batchEditChooseGoods(Activity activity, String ids, ResultListener listener) {
        // ids goes through as one String under "ids", not as a list.
        CommonRouter.openFragment(activity, FragmentPBCChooseGoods.class)
                .withExtra("ids", ids)
                .startForResult(listener);
    }

    public static void myQrCode(Activity activity) {
        CommonRouter.openFragment(activity, FragmentMyQrCode.class).start();
    }

    public static void startSetLanguage(Activity activity) {
        CommonRouter.openFragment(activity, FragmentSetLanguage.class).start();
    }

    public static void startLoginPwd(Activity activity, String email) {
        // The three email-based login screens below each get the address under "Email" and return
        // nothing to the caller.
        CommonRouter.openFragment(activity, FragmentUserPasswordLogin.class)
                .withExtra("Email", email)
                .start();
    }

    public static void startSetPassword(Activity activity, String email) {
        CommonRouter.openFragment(activity, FragmentSetPassword.class)
                .withExtra("Email", email)
                .start();
    }

    public static void startSetPasswordByPass(Activity activity, String email) {
        CommonRouter.openFragment(activity, FragmentSetPasswordByPass.class)
                .withExtra("Email", email)
                .start();
    }

    public static void updatePassword(Activity activity, String email) {
        // Same screen as startSetPassword, which sends only "Email"; here false is also put under
        // "Item", and that flag is the only difference between the two calls.
        CommonRouter.openFragment(activity, FragmentSetPassword.class)
                .withExtra("Email", email)
                .withExtra("Item", false)
                .start();
    }

    public static void startRegister(Activity activity, String email) {
        CommonRouter.openFragment(activity, FragmentRegister.class)
                .withExtra("Email", email)
                .start();
    }

    public static void startCompanyInfo(Activity activity, boolean showSkipButton, ResultListener listener) {
        // showSkipButton is sent under "Item", and the result comes back through listener.
        CommonRouter.openFragment(activity, FragmentCompanyInfo.class)
                .withExtra("Item", showSkipButton)
                .startForResult(listener);
    }

    public static void salerAdjustOrder(Activity activity, int id, ResultListener listener) {
        // The order id is sent as an int under "Item".
        CommonRouter.openFragment(activity, FragmentAdjustOrder.class)
                .withExtra("Item", id)
                .startForResult(listener);
    }

    public static void startUserCompanyInfo(Activity activity) {
        // Company info is gated. XUtils.checkUserCompany runs first, and FragmentUserCompanyInfo
        // opens only when its callback passes ActivityLauncher.isResultOk; any other result opens
        // nothing.
        XUtils.checkUserCompany(activity, new ResultListener() {
            @Override
            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                if (ActivityLauncher.isResultOk(resultCode, data)) {
                    CommonRouter.openFragment(activity, FragmentUserCompanyInfo.class).start();
                }
            }
        });
    }

    public static void selectFreight(Activity activity, SelectFreight item, ResultListener listener) {
        // The current SelectFreight choice travels as a Parcelable under "Select", and the new
        // choice returns through listener.
        CommonRouter.openFragment(activity, FragmentSelectFreight.class)
                .withParcelable("Select", item)
                .startForResult(listener);
    }

    public static void selectSearchShopClassify(Activity activity, ArrayList<ClassifyBean> item, int selectSize, int hideNoProduct,
                                                boolean edit,
                                                ResultListener listener) {
        // The selectSize parameter is sent under "Size" and hideNoProduct as an int under
        // "hide_no_product".
        CommonRouter.openFragment(activity, FragmentSelectClassify.class)
                .withParcelableList("Select", item)
                .withExtra("Size", selectSize)
                .withExtra("hide_no_product", hideNoProduct)
                .withExtra("Edit", edit)
                .startForResult(listener);
    }


    public static void startCompanyAddress(Activity activity, ResultListener listener) {
        CommonRouter.openFragment(activity, FragmentCompanyAddress.class).startForResult(listener);
    }

    public static void startInvite(Activity activity) {
        CommonRouter.openFragment(activity, FragmentInvitePerson.class).start();
    }

    public static void startSetting(Activity activity) {
        CommonRouter.openFragment(activity, FragmentSetting.class).start();
    }

    public static void startAccountSetting(Activity activity) {
        CommonRouter.openFragment(activity, FragmentAccountSetting.class).start();
    }

    public static void startAccountManager(Activity activity) {
        CommonRouter.openFragment(activity, FragmentAccountMoneyManager.class).start();
    }

    public static void selectAccount(Activity activity, ResultListener listener) {
        // Opens the same screen as startAccountManager, but puts true under "Select" and waits for
        // a result through listener instead of a plain start.
        CommonRouter.openFragment(activity, FragmentAccountMoneyManager.class)
                .withExtra("Select", true)
                .startForResult(listener);
    }

    public static void startAddressManager(Activity activity) {
        CommonRouter.openFragment(activity, FragmentAddressManager.class).start();
    }

    public static void selectAddressManager(Activity activity, ResultListener listener) {
        // Unlike selectAccount's boolean, "Select" here holds the String "Select", so each target
        // screen must read the value type it is actually sent.
        CommonRouter.openFragment(activity, FragmentAddressManager.class)
                .withExtra("Select", "Select")
                .startForResult(listener);
    }

    public static void startEditAddress(Activity activity, UserAddressBean item) {
        // The address bean is passed as a Parcelable under "Key".
        CommonRouter.openFragment(activity, FragmentEditAddress.class).withParcelable("Key", item).start();
    }

    public static void startEditAccount(Activity activity, UserAccountBean bean) {
        CommonRouter.openFragment(activity, FragmentEditAccount.class).withParcelable("Key", bean).start();
    }

    /**
     * 首页 --> 申请开店
     */
    public static void startApplyOpenShop(Activity activity) {
        CommonRouter.openFragment(activity, FragmentApplyOpenShop.class).start();
    }

    /**
     * 数据返回Id --> 商品详情
     */
    public static void startProductDetail(Activity activity, int id) {
        // Product, shop and special-topic detail screens all take their int id under "Id".
        CommonRouter.openFragment(activity, FragmentProductDetail.class).withExtra("Id", id).start();
    }

    /**
     * 数据返回ConfirmOrderRequest --> 确认订单
     */
    public static void startConfirmOrder(Activity activity, ConfirmOrderRequest item) {
        CommonRouter.openFragment(activity, FragmentConfirmOrder.class)
                .withParcelable("Item", item)
                .start();
    }

    /**
     * 数据返回Id --> 商铺详情
     */
    public static void startShopDetail(Activity activity, int id) {
        CommonRouter.openFragment(activity, FragmentShopDetail.class).withExtra("Id", id).start();
    }

    /**
     * 数据返回Id --> 活动专题详情
     */
    public static void startSpecialDetail(Activity activity, int id) {
        CommonRouter.openFragment(activity, FragmentSpecialDetail.class).withExtra("Id", id).start();
    }

    /**
     * 活动专题列表
     */
    public static void startSpecialList(Activity activity) {
        CommonRouter.openFragment(activity, FragmentSpecialList.class).start();
    }

    /**
     * 首页 --> 所有订单列表
     */
    public static void startAllBuyerOrder(Activity activity) {
        // Fixes the "Select" value at 0 and otherwise opens the same order list as
        // startBuyerOrder.
        startBuyerOrder(activity, 0);
    }

    /**
     * 首页 --> 所有订单列表
     */
    public static void startBuyerOrder(Activity activity, int select) {
        CommonRouter.openFragment(activity, FragmentCustomeOrder.class).withExtra("Select", select).start();
    }

    /**
     * 数据返回解析数据 --> 搜索返回商品
     */
    public static void startSearchResult(Activity activity, SearchProductParams params) {
        // The search parameters are passed as a Parcelable under "Key".
        CommonRouter.openFragment(activity, FragmentSearch.class).withParcelable("Key", params).start();
    }

    /**
     * 首页 --> 收藏
     */
    public static void jumpFavorite(Activity activity) {
        CommonRouter.openFragment(activity, FragmentFavorite.class).start();
    }

    /**
     * 首页 --> 收藏店铺
     */
    public static void jumpCollectShop(Activity activity) {
        CommonRouter.openFragment(activity, FragmentCollectShop.class).start();
    }

    /**
     * 首页 --> 最近浏览
     */
    public static void jumpRecent(Activity activity) {
        CommonRouter.openFragment(activity, FragmentRecent.class).start();
    }

    public static void jumpHeadPicSetting(Activity activity) {
        // FragmentUploadPic is shared by several methods that differ by the int under "Id".
        // jumpHeadPicSetting sends 1, the three licence methods send 2, and jumpShopLogoSetting
        // sends 3 together with the current "Url".
        CommonRouter.openFragment(activity, FragmentUploadPic.class).withExtra("Id", 1).start();
    }

    public static void jumpShopLogoSetting(Activity activity, String url, ResultListener listener) {
        CommonRouter.openFragment(activity, FragmentUploadPic.class)
                .withExtra("Id", 3)
                .withExtra("Url", url)
                .startForResult(listener);
    }

    public static void shopCar(Activity activity) {
        // The shop-car screen is opened with true under "Item".
        CommonRouter.openFragment(activity, FragmentCustomerShopCar.class).withExtra("Item", true).start();
    }

    public static void editBusinessLicense(Activity activity, String url) {
        // With "Id" 2, this sends the caller's url and "Type" "Edit", whereas
        // updateBusinessLicense sends "Update" with a url read from stored buyer info.
        CommonRouter.openFragment(activity, FragmentUploadPic.class)
                .withExtra("Id", 2)
                .withExtra("Url", url)
                .withExtra("Type", "Edit")
                .start();
    }

    public static void updateBusinessLicense(Activity activity) {
        // getSettingInfo() is called on the fetched bean with no null check, so BuyerBaseInfo and
        // its setting info must already be loaded before this runs.
        BuyerBaseInfo bean = BaseBean.get(BuyerBaseInfo.class);
        CommonRouter.openFragment(activity, FragmentUploadPic.class)
                .withExtra("Id", 2)
                .withExtra("Url", bean.getSettingInfo().getLicenceImageUrl())
                .withExtra("Type", "Update")
                .start();
    }

    public static void jumpBusinessLicenseSetting(Activity activity) {
        // With "Id" 2 this sends neither "Url" nor "Type", unlike the edit and update variants.
        CommonRouter.openFragment(activity, FragmentUploadPic.class).withExtra("Id", 2).start();
    }

    public static void shopTemplate(Activity activity) {
        CommonRouter.openFragment(activity, FragmentShopTemplate.class).start();
    }

    public static void addFreight(Activity activity, Freight item) {
        // The freight template goes under "Item" as a Parcelable; no result is returned.
        CommonRouter.openFragment(activity, FragmentAddFreight.class).withParcelable("Item", item).start();
    }

    /**
     * ruleIndex is the index of the freight rule being edited in request.getList(). That rule's
     * country ids go under "Edit", and the ids of every other rule go under "Item". Example: with
     * rules [[5], [7, 8], [9]] and ruleIndex 1, "Edit" gets [7, 8] and "Item" gets [5, 9].
     */
    public static void setectFreightCountry(Activity activity, int ruleIndex, FreightRequest request, ResultListener listener) {
        ArrayList<Integer> others = new ArrayList<>();
        ArrayList<Integer> myCountries = new ArrayList<>();
        // A null or empty rule list skips the loop, so both lists stay empty and both keys are
        // sent as null.
        if (request.getList() != null && !request.getList().isEmpty()) {
            for (int i = 0; i < request.getList().size(); i++) {
                // If ruleIndex matches no index, every country id lands in "others" and "Edit" is
                // null. Ids repeated across other rules are kept as duplicates.
                if (ruleIndex == i) {
                    // 这是自己
                    for (Integer countryId : request.getList().get(i).getFreightRuleListItem().getCountryIds()) {
                        // Each rule's getFreightRuleListItem() and its getCountryIds() are
                        // dereferenced without checks, so every rule must carry a rule item with a
                        // non-null id list.
                        myCountries.add(countryId);
                    }
                } else {
                    // 别人
                    for (Integer countryId : request.getList().get(i).getFreightRuleListItem().getCountryIds()) {
                        others.add(countryId);
                    }
                }
            }
        }
        // An empty side is sent as null rather than as an empty list, so the country screen never
        // gets an empty list under either key.
        CommonRouter.openFragment(activity, FragmentFreightCountry.class)
                .withIntegerList("Item", others.isEmpty() ? null : others)
                .withIntegerList("Edit", myCountries.isEmpty() ? null : myCountries)
                .startForResult(listener);
    }

    public static void shopClassifyManager(Activity activity) {
        CommonRouter.openFragment(activity, FragmentShopClassifyManager.class).start();
    }

    public static void shopOneClassifyManager(Activity activity, ShopCategoryBean item, ResultListener resultListener) {
        // The category bean goes under "Item" and the result is reported to resultListener.
        CommonRouter.openFragment(activity, FragmentManagerOneClassify.class)
                .withParcelable("Item", item)
                .startForResult(resultListener);
    }

    public static void shopTwoClassifyManager(Activity activity, ShopCategoryBean item, String key, ResultListener resultListener) {
        // The String key goes under "Id", the same key that other screens use for int ids.
        CommonRouter.openFragment(activity, FragmentManagerTwoClassify.class)
                .withParcelable("Item", item)
                .withExtra("Id", key)
                .startForResult(resultListener);
    }

    public static void userMoney(Activity activity) {
        CommonRouter.openFragment(activity, FragmentUserMoney.class).start();
    }

    public static void bankTransfer(Activity activity, int orderId, ResultListener listener) {
        // The order id travels under "OrderId", and the transfer outcome returns through listener.
        CommonRouter.openFragment(activity, FragmentBankTransfer.class).withExtra("OrderId", orderId).startForResult(listener);
    }

    /**
     * 获取商品分类或者自定义分类
     */
    public static void shopProductClassify(Activity activity, int shopId, ArrayList<ShopCategoryBean.Rows> list, int selectSize,
                                           boolean topHide,
                                           ResultListener listener) {
        // shopId goes under "Id", selectSize under "Size",
        // topHide under "Item".
        CommonRouter.openFragment(activity, FragmentShopProductClassify.class)
                .withExtra("Id", shopId)
                .withParcelableList("Select", list)
                .withExtra("Size", selectSize)
                .withExtra("Item", topHide)
                .startForResult(listener);
    }

    public static void graphInfo(Activity activity, ArrayList<ProductDetailBean> item, ResultListener listener) {
        // The detail list is sent as a Parcelable list under "Select".
        CommonRouter.openFragment(activity, FragmentGraphInfo.class).withParcelableList("Select", item).startForResult(listener);
    }

    public static void shopIntroduction(Activity activity, int shopId) {
        CommonRouter.openFragment(activity, FragmentShopIntroduction.class).withExtra("Id", shopId).start();
    }

    public static void shopCover(Activity activity, ResultListener listener) {
        CommonRouter.openFragment(activity, FragmentShopCover.class).startForResult(listener);
    }

    public static void balanceOfWithdrawal(Activity activity) {
        CommonRouter.openFragment(activity, FragmentBalanceOfWithdrawal.class).start();
    }

    public static void startOrderDetail(Activity activity, int orderId) {
        // Both startOrderDetail overloads send the id under "Item"; this one starts without
        // expecting a result.
        CommonRouter.openFragment(activity, FragmentOrderDetail.class).withExtra("Item", orderId).start();
    }

    public static void startOrderDetail(Activity activity, int orderId, ResultListener listener) {
        CommonRouter.openFragment(activity, FragmentOrderDetail.class).withExtra("Item", orderId).startForResult(listener);
    }

    public static void startSalerOrderDetail(Activity activity, int orderId, ResultListener listener) {
        // The shop-side order detail uses the same "Item" key for its order id as the buyer
        // detail.
        CommonRouter.openFragment(activity, FragmentShopOrderDetail.class).withExtra("Item", orderId).startForResult(listener);
    }

    public static void startBuyerRefund(Activity activity, int itemId, double price, String content, ResultListener listener) {
        // Keys don't follow the parameter names: itemId goes under "OrderId", the double price
        // under "Item" and the String content under "Id". Check all three before renaming either
        // side.
        CommonRouter.openFragment(activity, FragmentBuyerRefund.class)
                .withExtra("OrderId", itemId)
                .withExtra("Item", price)
                .withExtra("Id", content)
                .startForResult(listener);
    }

    public static void startUserPage(Activity activity, int id) {
        CommonRouter.openFragment(activity, FragmentUserPage.class)
                .withExtra("Id", id)
                .start();
    }

    public static void startSalerOriginalOrderDetail(Activity activity, int orderId) {
        // Seller and buyer original-order views share FragmentOriginalOrder and differ only in
        // "Type": true here, false in startBuyerOriginalOrderDetail.
        CommonRouter.openFragment(activity, FragmentOriginalOrder.class)
                .withExtra("Item", orderId)
                .withExtra("Type", true)
                .start();
    }

    public static void startBuyerOriginalOrderDetail(Activity activity, int orderId) {
        CommonRouter.openFragment(activity, FragmentOriginalOrder.class)
                .withExtra("Item", orderId)
                .withExtra("Type", false)
                .start();
    }

    public static void shippingTracking(Activity activity, ShippingTracking shippingTracking) {
        // The tracking data is passed as a Parcelable under "Item".
        CommonRouter.openFragment(activity, FragmentLogistics.class)
                .withParcelable("Item", shippingTracking)
                .start();
    }
}
