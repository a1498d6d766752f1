/*
 * Wraps the backend endpoints this app calls in static methods, each building and starting one
 * request through ApiClient. The nested Method interface holds the relative paths. Each wrapper
 * picks GET or POST and, most of the time, sets a task key through an anonymous
 * HttpTaskKeyProvider: usually the caller's key, sometimes a fixed path constant, and for some
 * wrappers none at all. Parameters come from SimpleRequest, TokenRequest or a caller-built
 * BaseRequest. The call then either runs execute with a raw String callback or runs executeAs to
 * parse the reply into a bean class. The class keeps no fields, and apart from getMainWebUrl every
 * method returns void, so results reach the caller only through the callback it passed in or one
 * wrapped around it.
 */
package com.syrarex.app.request;

import com.syrarex.app.bean.BannerBean;
import com.syrarex.app.bean.CountryListBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.cart.Freight;
import com.syrarex.app.bean.cart.OrderIdBean;
import com.syrarex.app.bean.cart.OrderRefundListItem;
import com.syrarex.app.bean.cart.RefundIdBean;
import com.syrarex.app.bean.cart.SalerOrderDetail;
import com.syrarex.app.bean.shop.CategoryBean;
import com.syrarex.app.bean.shop.ProductBuyerDetail;
import com.syrarex.app.bean.shop.ProductList;
import com.syrarex.app.bean.shop.ProductSalerDetail;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.bean.user.CheckAccountBean;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.BalancePayInfo;
import com.syrarex.app.pojo.BankInfo;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.CalculateShopCar;
import com.syrarex.app.pojo.CreditCardInfo;
import com.syrarex.app.pojo.FollowedBean;
import com.syrarex.app.pojo.HotWordsBean;
import com.syrarex.app.pojo.MessageCountBean;
import com.syrarex.app.pojo.OrderIdInfo;
import com.syrarex.app.pojo.PrepareData;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.pojo.SalerBaseInfo;
import com.syrarex.app.pojo.SalerCategoryBean;
import com.syrarex.app.pojo.ShopCarInfo;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.pojo.ShopDetailBean;
import com.syrarex.app.pojo.ShopFilterInfo;
import com.syrarex.app.pojo.ShopHomeStatisticBean;
import com.syrarex.app.pojo.UserDetailBean;
import com.syrarex.app.pojo.VendorPaymentInfo;
import com.syrarex.app.ui.fragment.order.BuyerOrderDetailBean;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicRequest;
import com.caltabex.common.request.BaseRequest;
import com.caltabex.common.request.ApiClient;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.http.HttpTaskKeyProvider;

import java.util.Map;

/**
 * Holds only static members and no fields, so a wrapper's request depends only on its arguments
 * and on what helpers such as UserHelper, SimpleRequest and TokenRequest supply at call time.
 */
public class Api {

    /**
     * Relative endpoint paths, each handed to ApiClient.get or ApiClient.post by a wrapper below.
     * Editing a value changes which endpoint that wrapper hits. Several payment wrappers also
     * return one of these values as their fixed task key, so editing such a constant changes that
     * key as well.
     */
    public interface Method {

        //初始化系统默认数据
        String SYSTEM_INIT = "/system/default/init";
        //重置密码
        String RESET_PASSWORD = "/user/account/reset-password";
        //商品详情
        String PRODUCT_DETAIL = "/saler/product/get-detail";
        //添加商品
        String ADD_PRODUCT = "/saler/product/add";
        //编辑商品
        String EDIT_PRODUCT = "/saler/product/edit";
        //删除商品
        String DELETE_PRODUCT = "/saler/product/delete";
        //批量编辑商品
        String BATCH_EDIT = "/saler/product/batch-edit";
        //查看所有商品列表
        String SALER_PRODUCT_GET_LIST = "/saler/product/get-list";
        //修改店铺基本信息
        String SHOP_EDIT = "/shop/shop/edit";
        //获取接收到的所有消息
        String GET_ALL_MESSAGE = "/message/message/get-list";
        //获取运费方案所有数据
        String GET_ALL_FREIGHT = "/saler/freight/get-all";
        //设置 新增 运费方案
        String ADD_FREIGHT = "/saler/freight/add";
        //修改 运费方案
        String EDIT_FREIGHT = "/saler/freight/edit";
        //运费方案 详情
        String GET_FREIGHT_DETAIL = "/saler/freight/get-detail";
        //删除 运费方案
        String DELETE_FREIGHT = "/saler/freight/delete";


        //删除商家商品分类
        String DELETE_SALER_CATEGORY = "/saler/category/delete";
        //编辑商家商品分类
        String EDIT_SALER_CATEGORY = "/saler/category/edit";
        //新增商家商品分类
        String ADD_SALER_CATEGORY = "/saler/category/add";

        //用户详情
        String GET_USER_DETAIL = "/user/user/get-detail";

        //公司信息修改
        String EDIT_ACCOUNT = "/user/account/edit";
        //计算购物车
        String CALCULATE_SHOP_CAR = "/buyer/cart/calculate";
        //获取店铺列表
        String GET_SHOP_LIST = "/shop/shop/get-list";

        //统计数据
        String GET_STATISTIC_DATA = "/saler/index/get-statistic-data";
        /**
         * Used by salerConfirmRefund, which sends only refund_id and reads the reply as a
         * RefundIdBean.
         */
        String SALER_CONFIRM_RETURN_MONEY = "/saler/order/confirm-return-money";
        /**
         * Used by salerAcceptRefund, the one refund action here that sends both refund_id and
         * address_id.
         */
        String SALER_ACCEPT_RETURN_MONEY = "/saler/order/accept-return-product-and-money";
        /**
         * Used by salerRejectRefund with refund_id alone.
         */
        String SALER_REJECT_REFUND = "/saler/order/reject-refund";
        /**
         * Used by buyerCancelRefund with refund_id alone; the reply is read as a RefundIdBean like
         * the seller refund actions.
         */
        String BUYER_CANCEL_REFUND = "/buyer/order/cancel-refund";
        /**
         * Used by salerOrderConfirm; order actions read the reply as an OrderIdBean rather than a
         * RefundIdBean.
         */
        String SALER_ORDER_CONFIRM = "/saler/order/confirm";
        /**
         * Used by buyerCancelOrder with order_id alone.
         */
        String BUYER_ORDER_CANCEL = "/buyer/order/cancel";
        /**
         * Used by buyerAccountEdit, the one wrapper whose response class is chosen by the caller.
         */
        String BUYER_ACCOUNT_EDIT = "/buyer/account/edit";
        /**
         * Used by buyerConfirmOrderAdjust, sent after a seller adjustment made through
         * SALER_ADJUST_SUBMIT.
         */
        String BUYER_ORDER_CONFIRM_ADJUST = "/buyer/order/confirm-adjust";
        /**
         * Used by buyerOrderConfirmReceipt with order_id alone.
         */
        String BUYER_ORDER_CONFIRM_RECEIPT = "/buyer/order/confirm-receipt";
        /**
         * Used by buyerSubmitShipping. Unlike SALER_SUBMIT_SHIPPING, its reply is read as a
         * RefundIdBean.
         */
        String BUYER_SUBMIT_SHIPPING = "/buyer/order/refund-submit-shipping";
        /**
         * Used by buyerRefund, whose reply is read as an OrderIdBean, not a RefundIdBean.
         */
        String BUYER_INVOKE_REFUND = "/buyer/order/invoke-refund";

        //退款详情
        String BUYER_REFUND_DETAIL = "/buyer/order/get-refund-detail";
        /**
         * Seller counterpart of BUYER_REFUND_DETAIL; both detail calls parse into
         * OrderRefundListItem, so one model serves both sides.
         */
        String SALER_REFUND_DETAIL = "/saler/order/get-refund-detail";

        /**
         * Used by salerSubmitShipping, which passes a caller-built request through unchanged.
         */
        String SALER_SUBMIT_SHIPPING = "/saler/order/submit-shipping";

        //买家提交订单
        String BUYER_ORDER_PLACE = "/buyer/order/place";

        //买家订单列表
        String GET_BUYER_ORDER_LIST = "/buyer/order/get-list";
        //卖家订单列表
        String GET_SALER_ORDER_LIST = "/saler/order/get-list";
        //买家订单详情
        String BUYER_ORDER_DETAIL = "/buyer/order/get-detail";
        //卖家订单详情
        String SALER_ORDER_DETAIL = "/saler/order/get-detail";
        //卖家调整订单预览
        String SALER_ADJUST_PREVIEW = "/saler/order/adjust-preview";
        //卖家调整订单
        String SALER_ADJUST_SUBMIT = "/saler/order/adjust-submit";

        /**
         * Used by deleteRecentProductList, which POSTs a DeleteRecentProductListRequest without
         * any task key.
         */
        String DELETE_RECENT_PRODUCT_LIST = "/buyer/record/delete-recent-visit-products";


        // 获取买家的基础信息
        String GET_OVERALL_INFO = "/buyer/index/get-overall-info";
        // 获取卖家的基础信息
        String SALER_INFO = "/saler/index/get-overall-info";
        //获取消息数
        String GET_MESSAGE_COUNT = "/message/common/get-count";
        // 购物车
        String SHOP_CAR = "/buyer/cart/get-all";
        // 店铺分类列表
        String GET_SHOP_CATEGORY = "/shop/category/get-list";
        // 关注店铺
        String SHOP_FOLLOW = "/shop/shop/follow";
        // 获取店铺的过滤框信息
        String GET_SHOP_OVERALL_INFO = "/shop/index/get-overall-info";
        // 店铺详情
        String SHOP_DETAIL = "/shop/shop/get-detail";
        // 加入购物车
        String ADD_CAR = "/buyer/cart/add";
        // 获取热搜词
        String HOT_WORDS_ALL = "/search/hotwords/get-all";
        /**
         * Together with the next two paths, used by getFollowShopList, getRecentProductList and
         * getFavorateProductList. All three take a caller-built request, set no task key and parse
         * into RowListBean.
         */
        String GET_FOLLWED_SHOP_LIST = "/buyer/record/get-followed-shop-list";
        String GET_RECENT_PRODUCT_LIST = "/buyer/record/get-recent-visit-product-list";
        String GET_FAVORATE_PRODUCT_LIST = "/buyer/record/get-favorate-product-list";
        // 收藏商品
        String FAVORATE = "/product/product/favorate";
        // 商品详情
        String GET_PRODUCT_DETAIL = "/product/product/get-detail";
        // 特价详情
        String GET_SPECIAL_DETAIL = "/product/special/get-detail";
        /**
         * Path for vendorPaymentInfo, which also returns this same string as its fixed task key.
         */
        String GET_VENDOR_PAYMENT_INFO = "/buyer/finance/get-vendor-payment-info";

        // 修改购物车
        String EDIT_CAR = "/buyer/cart/edit";
        // 删除某项购物车产品
        String DELECT_CAR = "/buyer/cart/delete";
        //获取国家列表
        String GET_ALL_LIST = "/system/country/get-all-list";
        //用户注册
        String REGIST_ACCOUNT = "/user/account/regist";
        //获取邮箱验证码
        String FETCH_EMAIL_CODE = "/user/account/fetch-email-code";
        //检测邮箱地址是否被注册
        String CHECK_ACCOUNT = "/user/account/check-is-registed";
        //用户登录
        String USER_LOGIN = "/user/account/login";
        //修改密码
        String MODIFY_PASSWORD = "/user/account/change-password";
        //完善公司信息
        String COMPLETE_COMPANY_INFO = "/user/account/complete-company-info";
        //完善地址信息
        String COMPLETE_ADDRESS_INFO = "/user/account/complete-address-info";
        //查询用户所有收款账户
        String GET_ALL_ACCOUNT = "/user/receiptaccount/get-all";
        //添加收款账户
        String ADD_RECEIPT_ACCOUNT = "/user/receiptaccount/add";

        //获取下单准备数据
        String BUYER_ORDER_GET_PREPARE_DATA = "/buyer/order/get-prepare-data";
        /**
         * Used by setDefaultAddress, which sends address_id as an int and reads the reply as a raw
         * String.
         */
        String SET_DEFAULT_ADDRESS = "/user/address/set-as-default";
        /**
         * Used by addUserAddress, whose parameters come from a caller-supplied map.
         */
        String ADD_ADDRESS = "/user/address/add";

        //编辑收款账户
        String EDIT_RECEIPT_ACCOUNT = "/user/receiptaccount/edit";
        //删除收款账户
        String DELETE_RECEIPT_ACCOUNT = "/user/receiptaccount/delete";
        //设置默认收款账户
        String DEFAULT_RECEIPT_ACCOUNT = "/user/receiptaccount/set-as-default";
        //获取用户所有地址信息
        String GET_ALL_ADDRESS = "/user/address/get-all";
        //编辑地址
        String EDIT_ADDRESS = "/user/address/edit";
        //删除地址
        String DELETE_ADDRESS = "/user/address/delete";
        //用户信息查询
        String GET_ACCOUNT_INFO = "/user/account/get-info";
        //获取轮播图
        String GET_BANNER = "/product/slider/get-list";
        //获取所有分类
        String GET_ALL_CATEGORY = "/product/category/get-all";
        //热门分类
        String GET_HOT = "/product/category/get-hot-list";
        //获取热门特价产品列表
        String GET_SPECIAL = "/product/special/get-hot-list";
        //获取特价产品列表
        String GET_SPECIAL_ALL = "/product/special/get-list";
        //获取商品列表
        String GET_PRODUCT_LIST = "/product/product/get-list";
        //使用信用卡支付
        String PAY_WITH_CREDIT_CARD = "/buyer/finance/pay-with-credit-card";
        //使用余额支付
        String PAY_WITH_BALANCE = "/buyer/finance/pay-with-balance";
        //用余额支付信息
        String GET_BALANCE_PAY_INFO = "/buyer/finance/get-balance-pay-info";
        /**
         * Used by invokeWithdraw, which takes a caller-built request and returns the raw String
         * reply.
         */
        String INVOKE_WITHDRAW = "/buyer/finance/invoke-withdraw";
        /**
         * Path for getLastCreditInfo, which also returns this string as its task key rather than
         * taking a key from the caller.
         */
        String GET_LAST_CREDIT_CARD_INFO = "/buyer/finance/get-last-credit-card-info";
        /**
         * Path for creditCardPaymentInfo, which builds its parameters step by step because card_id
         * is optional.
         */
        String GET_CREDIT_CARD_PAYMENT_INFO = "/buyer/finance/get-credit-card-payment-info";

        //获取海报图片
        String GET_POSTER = "/user/misc/get-poster?user_id=";
        //查询余额变更记录
        String GET_MONEY_CHANGE_LIST = "/buyer/finance/get-change-list";

        //上传图片
        String UPLOAD_IMG = "/system/media/picture/upload";

        // 注册信用卡
        String REGISTE_CREDIT_CARD = "/buyer/finance/regist-credit-card";

        /**
         * Used by submitBankTransferAudit; GET_BANK_TRANSFER_INFO is the matching read call keyed
         * by the same order_id.
         */
        String SUBMIT_BANK_TRANSFER_AUDIT = "/buyer/finance/submit-bank-transfer-audit";
        String GET_BANK_TRANSFER_INFO = "/buyer/finance/get-bank-transfer-info";
    }

    /**
     * Returns a fixed absolute web address that is built from none of the Method paths, so it has
     * to be changed here directly when that address moves.
     */
    public static String getMainWebUrl() {
        return "https://www.mall.example/h5/index.html#/buyer/index";
    }


    /**
     * POSTs order_id together with transfer_voucher_images. The voucher string is sent exactly as
     * the caller passes it. The reply goes to the listener as a raw String through execute, with
     * no bean parsing.
     */
    public static void submitBankTransferAudit(String key, int order_id, String transferVoucherImages, ResponseCallback<String> listener) {
        ApiClient.post(Method.SUBMIT_BANK_TRANSFER_AUDIT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        // Returns the caller's key as this request's task key. The anonymous class
                        // can capture key without it being declared final because the parameter is
                        // effectively final; assigning to key inside the method would stop this
                        // from compiling.
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", order_id)
                        .put("transfer_voucher_images", transferVoucherImages))
                .execute(listener);
    }

    /**
     * Reads bank-transfer details for one order by sending order_id as an int and parsing the
     * reply into BankInfo.
     */
    public static void getBankTransferInfo(String key, int order_id, ResponseCallback<BankInfo> listener) {
        ApiClient.get(Method.GET_BANK_TRANSFER_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", order_id))
                .executeAs(BankInfo.class, listener);
    }

    /**
     * Puts no parameters at all, unlike getUserDetail, which sends an explicit user_id; the reply
     * is parsed into UserBean.
     */
    public static void getAccountInfo(String key, ResponseCallback<UserBean> listener) {
        ApiClient.get(Method.GET_ACCOUNT_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get())
                .executeAs(UserBean.class, listener);
    }

    /**
     * Places an order from a request the caller has already filled. ApiClient parses the reply as
     * an OrderIdBean and invokes the listener returned by new
     * OrderIdBean(listener).getOrderListener(), not the caller's callback itself. That wrapping is
     * how a ResponseCallback typed as Integer receives a result from a bean-typed reply.
     */
    public static void buyerSubmitOrder(String key, final BaseRequest request, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_ORDER_PLACE)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * Sends refund_id alone. The reply is parsed as a RefundIdBean and routed through the listener
     * that RefundIdBean builds around the caller's Integer callback, the same pattern
     * buyerSubmitOrder uses with OrderIdBean.
     */
    public static void salerRejectRefund(String key, int refund_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.SALER_REJECT_REFUND)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("refund_id", refund_id))
                .executeAs(RefundIdBean.class, new RefundIdBean(listener).getOrderListener());
    }

    /**
     * Sends refund_id and address_id as ints. The result comes back through the RefundIdBean
     * wrapper as an Integer, matching the other refund actions.
     */
    public static void salerAcceptRefund(String key, int refund_id, int address_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.SALER_ACCEPT_RETURN_MONEY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("refund_id", refund_id)
                        .put("address_id", address_id))
                .executeAs(RefundIdBean.class, new RefundIdBean(listener).getOrderListener());
    }

    /**
     * Sends refund_id alone, using the same RefundIdBean wrapping as salerRejectRefund and
     * differing from it only in path.
     */
    public static void salerConfirmRefund(String key, int refund_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.SALER_CONFIRM_RETURN_MONEY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("refund_id", refund_id))
                .executeAs(RefundIdBean.class, new RefundIdBean(listener).getOrderListener());
    }

    /**
     * Takes no caller key; the task key is always the REGISTE_CREDIT_CARD path, so every
     * registration call carries the same key. registerId is sent as register_id and
     * registrationData as registration_data, both as given.
     */
    public static void registCreditCard(final String registerId, final String registrationData, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.REGISTE_CREDIT_CARD)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.REGISTE_CREDIT_CARD;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("register_id", registerId)
                        .put("registration_data", registrationData))
                .executeAs(RefundIdBean.class, new RefundIdBean(listener).getOrderListener());
    }

    /**
     * Buyer-side refund cancellation: it sends refund_id and receives an Integer through the
     * RefundIdBean wrapper.
     */
    public static void buyerCancelRefund(String key, final int refund_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_CANCEL_REFUND)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("refund_id", refund_id))
                .executeAs(RefundIdBean.class, new RefundIdBean(listener).getOrderListener());
    }

    /**
     * Sends order_id and reads the reply through new OrderIdBean(listener).getOrderListener(), so
     * the caller's callback gets an Integer.
     */
    public static void salerOrderConfirm(String key, final int order_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.SALER_ORDER_CONFIRM)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", order_id))
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * Same shape as salerOrderConfirm, with the buyer cancel path: order_id in, Integer out
     * through the OrderIdBean wrapper.
     */
    public static void buyerCancelOrder(String key, final int order_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_ORDER_CANCEL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", order_id))
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * Same shape again, for the buyer's confirmation of a seller-adjusted order.
     */
    public static void buyerConfirmOrderAdjust(String key, final int order_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_ORDER_CONFIRM_ADJUST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", order_id))
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * Same order_id-only shape, for the buyer confirming receipt.
     */
    public static void buyerOrderConfirmReceipt(String key, final int order_id, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_ORDER_CONFIRM_RECEIPT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", order_id))
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * The shipping details live entirely in the caller-built mBaseRequest; nothing is added to it
     * here. The reply goes through the OrderIdBean wrapper.
     */
    public static void salerSubmitShipping(String key, BaseRequest mBaseRequest, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.SALER_SUBMIT_SHIPPING)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * Like salerSubmitShipping, it passes the caller's request through unchanged. Its reply,
     * however, is parsed as a RefundIdBean, so a caller that swaps one path for the other also
     * changes the bean used to read the reply.
     */
    public static void buyerSubmitShipping(String key, BaseRequest mBaseRequest, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_SUBMIT_SHIPPING)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(RefundIdBean.class, new RefundIdBean(listener).getOrderListener());
    }

    /**
     * Starts a buyer refund from a caller-built request and reads the reply through the
     * OrderIdBean wrapper.
     */
    public static void buyerRefund(String key, final BaseRequest mBaseRequest, ResponseCallback<Integer> listener) {
        ApiClient.post(Method.BUYER_INVOKE_REFUND)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(OrderIdBean.class, new OrderIdBean(listener).getOrderListener());
    }

    /**
     * GETs refund_id and parses into OrderRefundListItem; the listener receives the bean directly,
     * with no wrapper.
     */
    public static void getBuyerRefundDetail(String key, int refund_id, ResponseCallback<OrderRefundListItem> listener) {
        ApiClient.get(Method.BUYER_REFUND_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("refund_id", refund_id))
                .executeAs(OrderRefundListItem.class, listener);
    }

    /**
     * Seller twin of getBuyerRefundDetail, differing from it only in path.
     */
    public static void getSalerRefundDetail(String key, int refund_id, ResponseCallback<OrderRefundListItem> listener) {
        ApiClient.get(Method.SALER_REFUND_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("refund_id", refund_id))
                .executeAs(OrderRefundListItem.class, listener);
    }

    /**
     * The order to fetch is named inside the caller's request; the reply parses into
     * SalerOrderDetail.
     */
    public static void getSalerOrderDetail(String key, final BaseRequest mBaseRequest, ResponseCallback<SalerOrderDetail> listener) {
        ApiClient.get(Method.SALER_ORDER_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(SalerOrderDetail.class, listener);
    }

    /**
     * POSTs the caller's adjustment request to the preview path and parses into SalerOrderDetail,
     * the same class salerAdjustSubmit returns; the two wrappers differ only in path.
     */
    public static void salerAdjustPreview(String key, final BaseRequest mBaseRequest, ResponseCallback<SalerOrderDetail> listener) {
        ApiClient.post(Method.SALER_ADJUST_PREVIEW)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(SalerOrderDetail.class, listener);
    }
    /**
     * Submits the same kind of request the preview took and returns the resulting
     * SalerOrderDetail.
     */
    public static void salerAdjustSubmit(String key, final BaseRequest mBaseRequest, ResponseCallback<SalerOrderDetail> listener) {
        ApiClient.post(Method.SALER_ADJUST_SUBMIT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(SalerOrderDetail.class, listener);
    }

    /**
     * Buyer-side order detail; the reply parses into BuyerOrderDetailBean.
     */
    public static void getBuyerOrderDetail(String key, final BaseRequest mBaseRequest, ResponseCallback<BuyerOrderDetailBean> listener) {
        ApiClient.get(Method.BUYER_ORDER_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(BuyerOrderDetailBean.class, listener);
    }

    /**
     * Sends address_id as an int. Success carries only the raw String reply, so a caller that
     * needs the updated list must call getUserAddress afterwards.
     */
    public static void setDefaultAddress(String key, int address_id, ResponseCallback<String> listener) {
        ApiClient.post(Method.SET_DEFAULT_ADDRESS)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("address_id", address_id))
                .execute(listener);
    }

    /**
     * Fetches the data needed before placing an order from a caller-built request and parses it
     * into PrepareData. A caller then passes its own request to buyerSubmitOrder.
     */
    public static void getPrepareData(String key, BaseRequest mBaseRequest, ResponseCallback<PrepareData> listener) {
        ApiClient.get(Method.BUYER_ORDER_GET_PREPARE_DATA)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(PrepareData.class, listener);
    }

    /**
     * Seller-side product detail. The int id is sent under product_id without string conversion,
     * unlike getProductDetail, which converts the id and sets no task key.
     */
    public static void productDetail(String key, int id, ResponseCallback<ProductSalerDetail> listener) {
        ApiClient.get(Method.PRODUCT_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("product_id", id))
                .executeAs(ProductSalerDetail.class, listener);
    }
    /**
     * Adds a product from a caller-built request; the reply parses into ProductSalerDetail, the
     * same class productDetail and editProduct use.
     */
    public static void addProduct(String key, BaseRequest request, ResponseCallback<ProductSalerDetail> listener) {
        ApiClient.post(Method.ADD_PRODUCT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(ProductSalerDetail.class, listener);
    }

    /**
     * Same shape as addProduct, using the edit path.
     */
    public static void editProduct(String key, BaseRequest request, ResponseCallback<ProductSalerDetail> listener) {
        ApiClient.post(Method.EDIT_PRODUCT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(ProductSalerDetail.class, listener);
    }

    /**
     * Sends product_id as an int and hands the raw String reply to the listener.
     */
    public static void deleteProduct(String key, int product_id, ResponseCallback<String> listener) {
        ApiClient.post(Method.DELETE_PRODUCT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("product_id", product_id))
                .execute(listener);

    }

    /**
     * Seller product list. Paging and filters, if any, live in the caller's request; the reply
     * parses into RowListBean.
     */
    public static void getSalerProductList(String key, final BaseRequest mBaseRequest, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.SALER_PRODUCT_GET_LIST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(mBaseRequest)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Updates the shop from a caller-built request and parses the reply into ShopBaseInfoBean.
     */
    public static void editShop(String key, BaseRequest request, ResponseCallback<ShopBaseInfoBean> listener) {
        ApiClient.post(Method.SHOP_EDIT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(ShopBaseInfoBean.class, listener);
    }

    /**
     * Message list for the current user; the caller's request is passed through as given and the
     * reply parses into RowListBean.
     */
    public static void getAllMessage(String key, final BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_ALL_MESSAGE)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * POSTs an empty SimpleRequest to the freight list path and parses into RowListBean.
     */
    public static void getAllFreight(String key, ResponseCallback<RowListBean> listener) {
        ApiClient.post(Method.GET_ALL_FREIGHT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get())
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Creates a freight plan from a caller-built request; the reply parses into Freight.
     */
    public static void addFreight(String key, BaseRequest request, ResponseCallback<Freight> listener) {
        ApiClient.post(Method.ADD_FREIGHT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(Freight.class, listener);
    }

    /**
     * Edits a freight plan using the same request and reply shape as addFreight.
     */
    public static void editFreight(String key, BaseRequest request, ResponseCallback<Freight> listener) {
        ApiClient.post(Method.EDIT_FREIGHT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(Freight.class, listener);
    }

    /**
     * GETs a single freight plan by sending freight_id as an int.
     */
    public static void getFreightDetail(String key, int freight_id, ResponseCallback<Freight> listener) {
        ApiClient.get(Method.GET_FREIGHT_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("freight_id", freight_id))
                .executeAs(Freight.class, listener);
    }

    /**
     * POSTs freight_id to the delete path; the reply is parsed into Freight like the other freight
     * calls.
     */
    public static void deleteFreight(String key, int freight_id, ResponseCallback<Freight> listener) {
        ApiClient.post(Method.DELETE_FREIGHT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("freight_id", freight_id))
                .executeAs(Freight.class, listener);
    }

    /**
     * category_id is taken as a String here, while most ids in this class are ints, and it is sent
     * exactly as given.
     */
    public static void deleteSalerCategory(String key, String category_id, ResponseCallback<SalerCategoryBean> listener) {
        ApiClient.post(Method.DELETE_SALER_CATEGORY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("category_id", category_id))
                .executeAs(SalerCategoryBean.class, listener);
    }


    /**
     * Edits a seller category from a caller-built request; the reply parses into
     * SalerCategoryBean.
     */
    public static void editSalerCategory(String key, BaseRequest request, ResponseCallback<SalerCategoryBean> listener) {
        ApiClient.post(Method.EDIT_SALER_CATEGORY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(SalerCategoryBean.class, listener);
    }


    /**
     * Adds a seller category with the same request and reply shape as editSalerCategory.
     */
    public static void addSalerCategory(String key, BaseRequest request, ResponseCallback<SalerCategoryBean> listener) {
        ApiClient.post(Method.ADD_SALER_CATEGORY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(SalerCategoryBean.class, listener);
    }


    /**
     * Reads the current user's id from UserHelper.getUser() at call time and delegates to the
     * two-argument overload, so it queries whoever is stored as the user when it runs.
     */
    public static void getUserDetail(String key, ResponseCallback<UserDetailBean> listener) {
        getUserDetail(key, UserHelper.getUser().getUserId(), listener);
    }

    //查询用户详情
    public static void getUserDetail(String key, int userId, ResponseCallback<UserDetailBean> listener) {
        // Sends userId as a decimal string, so a user id of 1024 goes out as "1024".
        ApiClient.get(Method.GET_USER_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("user_id", String.valueOf(userId)))
                .executeAs(UserDetailBean.class, listener);
    }

    //公司信息修改
    public static void editCompanyInfo(String key, BaseRequest request, ResponseCallback<UserBean> listener) {
        // Uses the EDIT_ACCOUNT path and parses the reply into UserBean.
        ApiClient.post(Method.EDIT_ACCOUNT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(UserBean.class, listener);
    }


    /**
     * The only wrapper here that passes 60 to setRequestWithTimeout; getSystemConfig passes 3, and
     * every other wrapper uses plain setRequest. The reply parses into CalculateShopCar.
     */
    public static void calculateShopCar(String key, BaseRequest request, ResponseCallback<CalculateShopCar> listener) {
        ApiClient.get(Method.CALCULATE_SHOP_CAR)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequestWithTimeout(request, 60)
                .executeAs(CalculateShopCar.class, listener);
    }

    /**
     * Shop list. Filters come only from the caller's request; the reply parses into RowListBean.
     */
    public static void getShopList(String key, final BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_SHOP_LIST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }


    /**
     * A cart line is named by the pair product_id and specific_id. product_id and quantity are
     * turned into strings first, so product 7 with quantity 3 sends "7" and "3", while specific_id
     * is sent as given.
     */
    public static void editShopCarProduct(String key, int product_id, String specific_id, int quantity, ResponseCallback<String> listener) {
        ApiClient.post(Method.EDIT_CAR)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("product_id", String.valueOf(product_id))
                        .put("quantity", String.valueOf(quantity))
                        .put("specific_id", specific_id))
                .execute(listener);
    }

    /**
     * Removes a cart line named by the same product_id and specific_id pair that
     * editShopCarProduct uses, without a quantity.
     */
    public static void delProduct(String key, int product_id, String specific_id, ResponseCallback<String> listener) {
        ApiClient.post(Method.DELECT_CAR)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("product_id", String.valueOf(product_id))
                        .put("specific_id", specific_id))
                .execute(listener);
    }


    /**
     * issuer is sent under issuer, and cardId under card_id. The task key is the fixed
     * PAY_WITH_CREDIT_CARD path, not a caller key.
     */
    public static void payWithCreditCard(int orderId, String issuer, int cardId, ResponseCallback<OrderIdInfo> listener) {
        // order_id and card_id go in as ints here, whereas payWithBalance turns its numbers into
        // strings before putting them.
        ApiClient.post(Method.PAY_WITH_CREDIT_CARD)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.PAY_WITH_CREDIT_CARD;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", orderId)
                        .put("issuer", issuer)
                        .put("card_id", cardId))
                .executeAs(OrderIdInfo.class, listener);
    }

    /**
     * Builds its SimpleRequest in separate steps rather than as one chain because card_id is
     * optional.
     */
    public static void creditCardPaymentInfo(String issuer, int order_id, int card_id, ResponseCallback<VendorPaymentInfo> listener) {
        SimpleRequest simpleRequest = SimpleRequest.get();
        simpleRequest.put("issuer", issuer);
        simpleRequest.put("order_id", order_id);
        // card_id is sent only when it is positive. With card_id 0 or less the request carries
        // just issuer and order_id; with card_id 12 it also carries card_id 12.
        if (card_id > 0) {
            simpleRequest.put("card_id", card_id);
        }
        ApiClient.get(Method.GET_CREDIT_CARD_PAYMENT_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.GET_LAST_CREDIT_CARD_INFO;
                    }
                })
                .setRequest(simpleRequest)
                .executeAs(VendorPaymentInfo.class, listener);
    }

    /**
     * issuer passes through String.valueOf, so a null issuer is sent as the text "null" instead of
     * being left out.
     */
    public static void getLastCreditInfo(String issuer, ResponseCallback<CreditCardInfo> listener) {
        ApiClient.get(Method.GET_LAST_CREDIT_CARD_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.GET_LAST_CREDIT_CARD_INFO;
                    }
                })
                .setRequest(SimpleRequest.get().put("issuer", String.valueOf(issuer)))
                .executeAs(CreditCardInfo.class, listener);
    }


    /**
     * The vendorId argument goes out under the key payment_method, and orderId is converted to a
     * decimal string. The task key is always the GET_VENDOR_PAYMENT_INFO path.
     */
    public static void vendorPaymentInfo(int orderId, String vendorId, ResponseCallback<VendorPaymentInfo> listener) {
        ApiClient.get(Method.GET_VENDOR_PAYMENT_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.GET_VENDOR_PAYMENT_INFO;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("payment_method", String.valueOf(vendorId))
                        .put("order_id", String.valueOf(orderId)))
                .executeAs(VendorPaymentInfo.class, listener);
    }

    /**
     * amount is turned into text with String.valueOf(double), so 12.5 is sent as "12.5" and 10 as
     * "10.0". The task key is always the PAY_WITH_BALANCE path, not a caller key.
     */
    public static void payWithBalance(int orderId, double amount, ResponseCallback<BalancePayInfo> listener) {
        ApiClient.post(Method.PAY_WITH_BALANCE)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.PAY_WITH_BALANCE;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("amount", String.valueOf(amount))
                        .put("order_id", String.valueOf(orderId)))
                .executeAs(BalancePayInfo.class, listener);
    }

    /**
     * Sends order_id as a string and parses into BalancePayInfo, the same class payWithBalance
     * returns. The task key is the fixed GET_BALANCE_PAY_INFO path.
     */
    public static void getBalancePayInfo(int orderId, ResponseCallback<BalancePayInfo> listener) {
        ApiClient.get(Method.GET_BALANCE_PAY_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return Method.GET_BALANCE_PAY_INFO;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("order_id", String.valueOf(orderId)))
                .executeAs(BalancePayInfo.class, listener);
    }

    /**
     * Buyer order list from a caller-built request; the reply parses into RowListBean.
     */
    public static void getBuyerOrderList(String key, final BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_BUYER_ORDER_LIST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Seller counterpart of getBuyerOrderList, differing from it only in path.
     */
    public static void getSalerOrderList(String key, final BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_SALER_ORDER_LIST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }


    /**
     * POSTs an empty SimpleRequest and parses into ShopHomeStatisticBean.
     */
    public static void getStatisticData(String key, ResponseCallback<ShopHomeStatisticBean> listener) {
        ApiClient.post(Method.GET_STATISTIC_DATA)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get())
                .executeAs(ShopHomeStatisticBean.class, listener);
    }

    /**
     * The parameter named client is the BaseRequest holding the withdrawal details; it is sent
     * unchanged and the reply comes back as a raw String.
     */
    public static void invokeWithdraw(String key, BaseRequest client, ResponseCallback<String> listener) {
        ApiClient.post(Method.INVOKE_WITHDRAW)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(client)
                .execute(listener);
    }

    /**
     * Balance change history from a caller-built request; the reply parses into RowListBean.
     */
    public static void getMoneyChangeList(String key, BaseRequest client, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_MONEY_CHANGE_LIST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(client)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Seller overview with no parameters; the reply parses into SalerBaseInfo.
     */
    public static void getSalerInfo(String key, ResponseCallback<SalerBaseInfo> listener) {
        ApiClient.get(Method.SALER_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get())
                .executeAs(SalerBaseInfo.class, listener);
    }

    /**
     * Shares GET_MESSAGE_COUNT with getSalerMessageCount. The two differ only in the audience_type
     * value, BUYER here and SALER there.
     */
    public static void getBuyerMessageCount(String key, ResponseCallback<MessageCountBean> listener) {
        ApiClient.get(Method.GET_MESSAGE_COUNT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("audience_type", "BUYER"))
                .executeAs(MessageCountBean.class, listener);
    }

    /**
     * Same path and reply class as getBuyerMessageCount, with audience_type SALER.
     */
    public static void getSalerMessageCount(String key, ResponseCallback<MessageCountBean> listener) {
        ApiClient.get(Method.GET_MESSAGE_COUNT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get()
                        .put("audience_type", "SALER"))
                .executeAs(MessageCountBean.class, listener);
    }

    /**
     * Fetches the whole cart with no parameters and parses it into ShopCarInfo.
     */
    public static void shopCar(String key, ResponseCallback<ShopCarInfo> listener) {
        ApiClient.get(Method.SHOP_CAR)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get())
                .executeAs(ShopCarInfo.class, listener);
    }

    /**
     * Takes shopId before key, the reverse of most wrappers. Because one is an int and the other a
     * String, passing them in the wrong order fails to compile. shopId is sent as a decimal
     * string.
     */
    public static void getShopCategory(int shopId, String key, ResponseCallback<ShopCategoryBean> listener) {
        ApiClient.get(Method.GET_SHOP_CATEGORY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("shop_id", String.valueOf(shopId)))
                .executeAs(ShopCategoryBean.class, listener);
    }

    /**
     * POSTs shop_id as a string to the follow path and parses the reply into FollowedBean, the
     * same class productFavorate uses.
     */
    public static void shopFollow(int shopId, String key, ResponseCallback<FollowedBean> listener) {
        ApiClient.post(Method.SHOP_FOLLOW)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("shop_id", String.valueOf(shopId)))
                .executeAs(FollowedBean.class, listener);
    }

    /**
     * Reads the shop's filter data, sending shop_id as a string; the reply parses into
     * ShopFilterInfo.
     */
    public static void shopFilterInfo(int shopId, String key, ResponseCallback<ShopFilterInfo> listener) {
        ApiClient.get(Method.GET_SHOP_OVERALL_INFO)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("shop_id", String.valueOf(shopId)))
                .executeAs(ShopFilterInfo.class, listener);
    }

    /**
     * Shop detail by shop_id as a string; the reply parses into ShopDetailBean.
     */
    public static void shopDetail(int shopId, String key, ResponseCallback<ShopDetailBean> listener) {
        ApiClient.get(Method.SHOP_DETAIL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("shop_id", String.valueOf(shopId)))
                .executeAs(ShopDetailBean.class, listener);
    }

    /**
     * Sets no task key at all; the caller's request is POSTed and the raw String reply is
     * returned.
     */
    public static void addCar(BaseRequest request, ResponseCallback<String> listener) {
        ApiClient.post(Method.ADD_CAR)
                .setRequest(request)
                .execute(listener);
    }

    /**
     * Wraps the caller's listener in a new ResponseCallback so the parsed words are saved before
     * the caller is notified. Because every forward is guarded, listener may be null. No task key
     * is set.
     */
    public static void getHotWords(final ResponseCallback<HotWordsBean> listener) {
        ApiClient.get(Method.HOT_WORDS_ALL)
                .setRequest(SimpleRequest.get())
                .executeAs(HotWordsBean.class, new ResponseCallback<HotWordsBean>() {
                    @Override
                    public void onStart() {
                        // Each forward checks for null separately, so a null listener turns every
                        // callback into a no-op except the save in onSuccess.
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (listener != null) {
                            listener.onError(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String msg, HotWordsBean data) {
                        // Calls save on the reply before notifying anyone, and does so even when
                        // listener is null, so a call with no listener still stores the fetched
                        // words.
                        data.save();
                        if (listener != null) {
                            listener.onSuccess(msg, data);
                        }
                    }
                });
    }

    /**
     * POSTs product_id as a string and parses into FollowedBean.
     */
    public static void productFavorate(int productId, String key, ResponseCallback<FollowedBean> listener) {
        ApiClient.post(Method.FAVORATE)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("product_id", String.valueOf(productId)))
                .executeAs(FollowedBean.class, listener);
    }

    /**
     * Buyer-side product detail. It converts productId to a string, sets no task key, and parses
     * into ProductBuyerDetail rather than the seller's ProductSalerDetail.
     */
    public static void getProductDetail(int productId, ResponseCallback<ProductBuyerDetail> listener) {
        ApiClient.get(Method.GET_PRODUCT_DETAIL)
                .setRequest(SimpleRequest.get().put("product_id", String.valueOf(productId)))
                .executeAs(ProductBuyerDetail.class, listener);
    }

    /**
     * Sends special_id as a string and sets no task key; the reply parses into SpecialBean.
     */
    public static void getSpecialDetail(int specialId, ResponseCallback<SpecialBean> listener) {
        ApiClient.get(Method.GET_SPECIAL_DETAIL)
                .setRequest(SimpleRequest.get().put("special_id", String.valueOf(specialId)))
                .executeAs(SpecialBean.class, listener);
    }

    /**
     * Uses the caller's request as is, sets no task key, and parses into RowListBean.
     */
    public static void getFollowShopList(BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_FOLLWED_SHOP_LIST)
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Same shape as getFollowShopList, for recently visited products.
     */
    public static void getRecentProductList(BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_RECENT_PRODUCT_LIST)
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Takes the specific DeleteRecentProductListRequest type rather than a general BaseRequest,
     * and parses the reply into RowListBean.
     */
    public static void deleteRecentProductList(DeleteRecentProductListRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.post(Method.DELETE_RECENT_PRODUCT_LIST)
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Same shape as getFollowShopList, for favourite products.
     */
    public static void getFavorateProductList(BaseRequest request, ResponseCallback<RowListBean> listener) {
        ApiClient.get(Method.GET_FAVORATE_PRODUCT_LIST)
                .setRequest(request)
                .executeAs(RowListBean.class, listener);
    }

    /**
     * Creates a new SystemConfigReqeust on each call and passes 3 to setRequestWithTimeout, the
     * smallest timeout value given in this class. It sets no task key.
     */
    public static void getSystemConfig(ResponseCallback<SystemConfigBean> listener) {
        ApiClient.get(Method.SYSTEM_INIT)
                .setRequestWithTimeout(new SystemConfigReqeust(), 3)
                .executeAs(SystemConfigBean.class, listener);
    }

    /**
     * Sends both flags as ints, exactly as the caller passes them; the reply parses into
     * CountryListBean.
     */
    public static void getCountryAllList(int hide_no_product, int hide_no_saler, ResponseCallback<CountryListBean> listener) {
        ApiClient.get(Method.GET_ALL_LIST)
                .setRequest(SimpleRequest.get()
                        .put("hide_no_product", hide_no_product)
                        .put("hide_no_saler", hide_no_saler))
                .executeAs(CountryListBean.class, listener);
    }

    /**
     * The upload request comes from UploadPicRequest.get(imgUrl), not from SimpleRequest; the
     * reply parses into UploadPicBean.
     */
    public static void uploadPic(String imgUrl, ResponseCallback<UploadPicBean> listener) {
        ApiClient.post(Method.UPLOAD_IMG)
                .setRequest(UploadPicRequest.get(imgUrl))
                .executeAs(UploadPicBean.class, listener);
    }

    /**
     * The caller picks the response class through type, and executeAs parses into it, so the
     * listener's type parameter must match that class for the types to line up.
     */
    public static <T> void buyerAccountEdit(BaseRequest request, Class<T> type, ResponseCallback<T> listener) {
        ApiClient.post(Method.BUYER_ACCOUNT_EDIT)
                .setRequest(request)
                .executeAs(type, listener);
    }

    /**
     * POSTs the email and parses the reply into CheckAccountBean; it sets no task key.
     */
    public static void checkRegist(String email, ResponseCallback<CheckAccountBean> listener) {
        ApiClient.post(Method.CHECK_ACCOUNT)
                .setRequest(SimpleRequest.get().put("email", email))
                .executeAs(CheckAccountBean.class, listener);
    }

    /**
     * POSTs the email and returns the raw String reply; it sets no task key.
     */
    public static void fetchEmailCode(String email, ResponseCallback<String> listener) {
        ApiClient.post(Method.FETCH_EMAIL_CODE)
                .setRequest(SimpleRequest.get().put("email", email))
                .execute(listener);
    }

    //注册
    public static void registAccount(String key, Map<String, String> map, ResponseCallback<UserBean> listener) {
        // The caller's map is handed to put on a fresh SimpleRequest.get(). Here setRequest is
        // chained before setHttpCallback, the reverse of most wrappers above.
        ApiClient.post(Method.REGIST_ACCOUNT)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserBean.class, listener);
    }

    //登录
    public static void loginAccount(String key, Map<String, String> map, ResponseCallback<UserBean> listener) {
        // Same shape as registAccount: map parameters, caller key, and the reply parsed into
        // UserBean.
        ApiClient.post(Method.USER_LOGIN)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserBean.class, listener);
    }


    //重设密码
    public static void resetPassWord(String key, Map<String, String> map, ResponseCallback<UserBean> listener) {
        // Same shape as registAccount, using the reset-password path.
        ApiClient.post(Method.RESET_PASSWORD)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserBean.class, listener);

    }

    //修改密码
    public static void modifyPassWord(String key, Map<String, String> map, ResponseCallback<UserBean> listener) {
        // Same shape again, using the change-password path; the reply is still parsed into
        // UserBean.
        ApiClient.post(Method.MODIFY_PASSWORD)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserBean.class, listener);

    }

    //完善公司信息
    public static void completeCompanyInfo(String key, BaseRequest request, ResponseCallback<UserBean> listener) {
        // Passes the caller's request unchanged and parses the reply into UserBean.
        ApiClient.post(Method.COMPLETE_COMPANY_INFO)
                .setRequest(request)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserBean.class, listener);
    }

    //完善地址信息
    public static void completeAddressInfo(String key, BaseRequest request, ResponseCallback<UserBean> listener) {
        // Same shape as completeCompanyInfo, using the address path.
        ApiClient.post(Method.COMPLETE_ADDRESS_INFO)
                .setRequest(request)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserBean.class, listener);
    }

    //获取所有分类
    public static void getAllCategory(String key, int hide_no_product, ResponseCallback<CategoryBean> listener) {
        // Sends hide_no_product as an int, as the caller passes it; the reply parses into
        // CategoryBean.
        ApiClient.get(Method.GET_ALL_CATEGORY)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(SimpleRequest.get().put("hide_no_product", hide_no_product))
                .executeAs(CategoryBean.class, listener);
    }

    //获取轮播图
    public static void getBanner(String key, ResponseCallback<BannerBean.Banner> listener) {
        // The request comes from TokenRequest.create() with nothing added to it; the reply parses
        // into BannerBean.Banner.
        ApiClient.get(Method.GET_BANNER)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(TokenRequest.create())
                .executeAs(BannerBean.Banner.class, listener);
    }

    //获取热门分类
    public static void getHotList(String key, ResponseCallback<CategoryBean> listener) {
        // Same TokenRequest-based shape as getBanner; the reply parses into CategoryBean.
        ApiClient.get(Method.GET_HOT)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(TokenRequest.create())
                .executeAs(CategoryBean.class, listener);
    }

    //热门特价产品列表
    public static void getHomeSpecial(String key, ResponseCallback<SpecialBean.Special> listener) {
        // Same TokenRequest-based shape; the reply parses into SpecialBean.Special, the class
        // getAllSpecial also returns.
        ApiClient.get(Method.GET_SPECIAL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(TokenRequest.create())
                .executeAs(SpecialBean.Special.class, listener);
    }
    //获取特价列表
    public static void getAllSpecial(String key, BaseRequest request, ResponseCallback<SpecialBean.Special> listener) {
        // Unlike getHomeSpecial, it takes a caller-built request, so any filtering or paging is
        // the caller's job.
        ApiClient.get(Method.GET_SPECIAL_ALL)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(SpecialBean.Special.class, listener);
    }

    /**
     * Product list from a caller-built request; the reply parses into ProductList.
     */
    public static void getProductList(String key, BaseRequest request, ResponseCallback<ProductList> listener) {
        ApiClient.get(Method.GET_PRODUCT_LIST)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .setRequest(request)
                .executeAs(ProductList.class, listener);
    }

    /**
     * Buyer overview built from TokenRequest.create(); the reply parses into BuyerBaseInfo.
     */
    public static void getBuyerInfo(String key, ResponseCallback<BuyerBaseInfo> listener) {
        ApiClient.get(Method.GET_OVERALL_INFO)
                .setRequest(TokenRequest.create())
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(BuyerBaseInfo.class, listener);
    }

    /**
     * Empty SimpleRequest; the reply parses into UserAccountBean.UserAccount.
     */
    public static void getUserAccount(String key, ResponseCallback<UserAccountBean.UserAccount> listener) {
        ApiClient.get(Method.GET_ALL_ACCOUNT)
                .setRequest(SimpleRequest.get())
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserAccountBean.UserAccount.class, listener);
    }

    /**
     * Takes no listener: the call uses its own anonymous ResponseCallback whose onSuccess does
     * nothing, so the caller never hears whether the default was set.
     */
    public static void setDefaultReceiptAccount(final String key, int receiptaccount_id) {
        ApiClient.post(Method.DEFAULT_RECEIPT_ACCOUNT)
                .setRequest(SimpleRequest.get().put("receiptaccount_id", String.valueOf(receiptaccount_id)))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .execute(new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(String msg, String data) {

                    }

                    // Returns false from showToastError, the hook ResponseCallback offers for this
                    // choice, so this call turns off that error toast.
                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                });
    }

    /**
     * Empty SimpleRequest; the reply parses into UserAddressBean.UserAddress.
     */
    public static void getUserAddress(String key, ResponseCallback<UserAddressBean.UserAddress> listener) {
        ApiClient.get(Method.GET_ALL_ADDRESS)
                .setRequest(SimpleRequest.get())
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserAddressBean.UserAddress.class, listener);
    }

    /**
     * The caller's map is handed to put; the reply parses into UserAddressBean, not the
     * UserAddress class that getUserAddress returns.
     */
    public static void addUserAddress(String key, Map<String, String> map, ResponseCallback<UserAddressBean> listener) {
        ApiClient.post(Method.ADD_ADDRESS)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserAddressBean.class, listener);
    }

    /**
     * Same map-based shape as addUserAddress, using the edit path.
     */
    public static void editUserAddress(String key, Map<String, String> map, ResponseCallback<UserAddressBean> listener) {
        ApiClient.post(Method.EDIT_ADDRESS)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserAddressBean.class, listener);
    }

    /**
     * Sends address_id as a decimal string, unlike setDefaultAddress, which puts it as an int; the
     * reply is a raw String.
     */
    public static void delUserAddress(String key, int address_id, ResponseCallback<String> listener) {
        ApiClient.post(Method.DELETE_ADDRESS)
                .setRequest(SimpleRequest.get().put("address_id", String.valueOf(address_id)))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .execute(listener);
    }

    /**
     * Receipt account creation from a map; the reply parses into UserAccountBean.UserAccount.
     */
    public static void addAccount(String key, Map<String, String> map, ResponseCallback<UserAccountBean.UserAccount> listener) {
        ApiClient.post(Method.ADD_RECEIPT_ACCOUNT)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserAccountBean.UserAccount.class, listener);
    }

    /**
     * Same map-based shape as addAccount, using the edit path.
     */
    public static void editAccount(String key, Map<String, String> map, ResponseCallback<UserAccountBean.UserAccount> listener) {
        ApiClient.post(Method.EDIT_RECEIPT_ACCOUNT)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .executeAs(UserAccountBean.UserAccount.class, listener);
    }

    /**
     * Delete is also map-based here, unlike delUserAddress, which takes a single id; the reply is
     * a raw String.
     */
    public static void delAccount(String key, Map<String, String> map, ResponseCallback<String> listener) {
        ApiClient.post(Method.DELETE_RECEIPT_ACCOUNT)
                .setRequest(SimpleRequest.get().put(map))
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .execute(listener);
    }

    /**
     * Takes the specific BatchEditRequest type, sends it unchanged, and returns the raw String
     * reply.
     */
    public static void batchEdit(String key, BatchEditRequest request, ResponseCallback<String> listener) {
        ApiClient.post(Method.BATCH_EDIT)
                .setRequest(request)
                .setHttpCallback(new HttpTaskKeyProvider() {
                    @Override
                    public String getHttpTaskKey() {
                        return key;
                    }
                })
                .execute(listener);
    }
}
