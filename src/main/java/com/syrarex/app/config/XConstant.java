/*
 * Holds app-wide constants: storage paths, state and type strings for orders, refunds and
 * payments, intent extra keys, event names, language codes, country indices and layout sizes.
 * Groups are nested interfaces, so their fields are implicitly public static final. They are
 * referenced by name, e.g. MultiLanguageConfig uses Cache.CUSTOM_HOME as a preference file name.
 */
package com.syrarex.app.config;

import com.fast.library.utils.StorageUtils;

import java.io.File;

/**
 * 静态数据
 */

public class XConstant {

    /**
     * App 文件目录
     */
    public static final String APP = "Tradehub";
    public static final String APP_DATA = "TRADEHUB_DATA";
    public static final String INIT_CONFIG = "TRADEHUB_INIT_CONFIG";
    /**
     * Evaluated once when the class loads. The trailing separator lets a file name be appended
     * directly, giving <external dir>/Tradehub/<name>.
     */
    public static final String APP_UPDATE_FILE = StorageUtils.getExternalDir() + File.separator + APP + File.separator;
    /**
     * Same base directory as APP_UPDATE_FILE with an image subfolder, also ending in a separator.
     */
    public static final String UPLOAD_IMAGE_CACHE = StorageUtils.getExternalDir() + File.separator + APP + File.separator + "image" + File.separator;

    /**
     * Each value equals its field name, and Java string comparison of these values is
     * case-sensitive.
     */
    public interface RefundState {
        String CLOSED = "CLOSED";
        String BUYER_CANCELED = "BUYER_CANCELED";
        String PENDING_BUYER_SHIPPING = "PENDING_BUYER_SHIPPING";
        String PENDING_SALER_HANDLE = "PENDING_SALER_HANDLE";
        String PENDING_SALER_RECEIPT = "PENDING_SALER_RECEIPT";
        String FINISHED = "FINISHED";
    }

    public interface RefundType {
        String JUST_RETURN_MONEY = "JUST_RETURN_MONEY";
        String RETURN_PRODUCT_AND_MONEY = "RETURN_PRODUCT_AND_MONEY";
    }

    public interface OrderState {
        String PAYMENT_PENDING_AUDIT = "PAYMENT_PENDING_AUDIT";//资金待审核
        String PENDING_PAYMENT = "PENDING_PAYMENT";//待支付
        String PENDING_SHIPPING = "PENDING_SHIPPING";//待发货
        String PENDING_SALER_CONFIRM = "PENDING_SALER_CONFIRM";//待商家确认
        String PENDING_RECEIPT = "PENDING_RECEIPT";//待收货
        String PENDING_BUYER_CONFIRM = "PENDING_BUYER_CONFIRM";//待买家确认
        String FINISHED = "FINISHED";//已完成
        String BUYER_CANCELED = "BUYER_CANCELED";//买家已取消
        String PROCESSING_REFUND_OR_RETURN = "PROCESSING_REFUND_OR_RETURN";//处理退货退款中
        String SALER_CLOSED = "SALER_CLOSED";//卖家已关闭
    }

    public interface PaymentMethod {
        String PAYPAL = "PAYPAL";//PayPal
        String SOFORT = "SOFORT";//Sofort
        String VISA = "VISA";//Visa
        String MASTER = "MASTER";//Master
    }

    public interface MessageTemplate {
        //一张大图和两个文字
        String BIG_IMAGE_TEXT = "1_BIG_IMAGE_2_TEXT";
        //一张小图和三个文字
        String SMALL_IMAGE_TEXT = "1_SMALL_IMAGE_3_TEXT";
        //两个文字
        String TEXT = "2_TEXT";
    }

    public interface OrderInfoKey {
        String KEY_ORDER_ID = "KEY_ORDER_ID";
        String KEY_ORDER_NUMBER = "KEY_ORDER_NUMBER";
        String KEY_ADJUSTED_PRICE = "KEY_ADJUSTED_PRICE";
        String KEY_SHOP_ID = "KEY_SHOP_ID";
        String KEY_USER_ID = "KEY_USER_ID";


        /**
         * The four flags take the distinct values 400 to 403.
         */
        int NAME_VALUE_ORDER_ID_FLAG = 400;
        int NAME_VALUE_REFRUND_ORDER_FLAG = 401;
        // 原价
        int NAME_VALUE_ORIGINAL_ORDER_FLAG = 402;
        int NAME_VALUE_SETS_PRICE = 403;
    }

    /**
     * Only indices 2, 3 and 4 are named here.
     */
    public interface CustomMain {
        int Message = 2;
        int ShopCar = 3;
        int MINE = 4;
    }

    public interface PriceShoppingType {
        String TYPE_EVERY = "TYPE_EVERY";
        String TYPE_ONCE = "TYPE_ONCE";
    }

    public interface CommonStatus {
        /**
         * Four status codes running 0 to 3.
         */
        int NOT_SETTING = 0;
        int CHECKING = 1;
        int NOT_PASSED = 2;
        int PASSED = 3;
    }

    public interface SearchType {
        int Product = 0;
        int Provider = 1;
    }

    public interface EventType {
        String JUMP_MAIN = "JUMP_MAIN";
        String SWITCH_CLASSIFY = "SWITCH_CLASSIFY";
        /**
         * Holds the same string as JUMP_MAIN, so code comparing event strings treats the two
         * events alike.
         */
        String REFRESH_MAIN_BOTTOM_POINT = "JUMP_MAIN";
        String SHOP_FOLLOW = "SHOP_FOLLOW";
        /**
         * Holds the same string as SHOP_FOLLOW, so the two events carry an identical value.
         */
        String TIXIAN_SUCCESS = "SHOP_FOLLOW";
        String SWITCH_LANGUAGE = "SWITCH_LANGUAGE";
        /**
         * The only lowercase value in this group.
         */
        String FINISH = "finish";
    }

    public interface Test {
        // 测试用的账号数据
        String defAccount = "";
        String defPassword = "";
    }

    public interface Extras {
        String Key = "Key";
        String Url = "Url";
        String Type = "Type";
        String Edit = "Edit";
        String Update = "Update";
        String Size = "Size";
        String Email = "Email";
        String Country = "Country";
        String Item = "Item";
        String Select = "Select";
        /**
         * The value "Id" differs in case from the field name ID.
         */
        String ID = "Id";
        String OrderId = "OrderId";
        String HIDE_NO_PRODUCT = "hide_no_product";
    }

    /**
     * The eight language codes are listed in the same order as the eight indices 0 to 7 below.
     */
    public interface CountryType {
        String CHINA_LANG = "zh-cn";
        String EGNLISH_LANG = "en-us";
        String GERMANY_LANG = "de-de";
        String FR_LANG = "fr-fr";
        String SPAIN_LANG = "es-es";
        String NL_LANG = "nl-nl";
        String IT_LANG = "it-it";
        String RU_LANG = "ru-ru";
        int China = 0;
        int England = 1;
        int Germany = 2;
        int FR = 3;
        int Spain = 4;
        int NL = 5;
        int IT = 6;
        int RU = 7;
    }

    public interface Cache {
        /**
         * Preference file name that MultiLanguageConfig.recreate clears before restarting.
         */
        String CUSTOM_HOME = "CUSTOM_HOME";
    }

    public static final int Banner_Height = 240;//banner高度
    public static final int Shop_Header_Height = 178;//商店头信息高度

    /**
     * Fixed item counts for the custom home special section and the shop product list.
     */
    public static final int CUSTOM_HOME_SPECIAL_ITEM_COUNT = 8;
    public static final int CUSTOM_SHOP_PRODUCT_COUNT = 10;
    /**
     * Upper bound for a single product's purchase quantity.
     */
    public static final int MAX_QUANTITY = 9999;//商品最大购买数量9999
}
