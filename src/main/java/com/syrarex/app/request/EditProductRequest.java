/*
 * Holds the form state for creating or editing a shop product and turns it into request
 * parameters. A screen calls addInit for a new product or editInit with a loaded
 * ProductSalerDetail, and both end with md5, which takes a fingerprint of the starting state.
 * Later edits go through the setters and the position-based helpers. hasChanged compares the
 * current state against that fingerprint, checkSubmitData shows a toast for the first invalid
 * field, and add writes the parameters. Fields holding -1 mean "not set" and are left out of the
 * request. The discount is kept as a percentage and the promotion times in milliseconds, and add
 * converts them back to a fraction and to seconds.
 */
package com.syrarex.app.request;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.AttributeBean;
import com.syrarex.app.bean.shop.ProductDetailBean;
import com.syrarex.app.bean.shop.ProductSalerDetail;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.syrarex.app.ui.fragment.addproduct.EditSpecificBean;
import com.syrarex.app.ui.fragment.addproduct.SelectFreight;
import com.fast.library.http.RequestParams;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.KeyUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.ArrayList;
import java.util.List;

public class EditProductRequest extends CommonRequest {

    /**
     * Image URLs, sent joined by XUtils.joinDot as images; left out when null or empty.
     */
    private ArrayList<String> images;
    /**
     * Delivery countries; only the id of element 0 is sent as delivery_country_id, but
     * checkSubmitData needs the list to be non-empty.
     */
    private ArrayList<SystemCountryBean> mSystemCountryBeans;
    private ArrayList<ProductDetailBean> mProductDetailBeans;
    /**
     * Shop categories: add sends their keys joined, and getClassifyShopStr shows their names.
     */
    private ArrayList<ShopCategoryBean.Rows> mClassifyShop;
    /**
     * Platform categories; only the key of element 0 is sent as category_id.
     */
    private ArrayList<ClassifyBean> mClassifyPlatform;
    private SelectFreight mSelectFreight;
    /**
     * Specific rows, edited by position through the helpers below; empty rows are dropped in add
     * but rejected by checkSubmitData.
     */
    private ArrayList<EditSpecificBean> mEditSpecificBeans;
    private ArrayList<AttributeBean> mAttributeBeans;

    private String title;
    /**
     * Discount as a percentage string, so a stored fraction of 0.85 is held as 85.
     */
    private String promoteDiscount;
    /**
     * Promotion window in epoch milliseconds; 0 means no time has been chosen yet.
     */
    private long promoteTimeBegin, promoteTimeEnd;
    private boolean isOpenDiscount = false;
    private int productId = -1;
    private String priceShippingType, goods_code;
    /**
     * -1 marks "no flat shipping price"; checkSubmitData and add test this sentinel together with
     * freightId.
     */
    private double priceShipping = -1d;
    private int freightId = -1, minimalQuanity = -1, countPerPackage = -1;
    /**
     * isTop and isOnSale have three states: -1 (unset, omitted), 0 or 1. data_is_copy defaults to
     * 0 and is always sent.
     */
    private int isTop = -1, isOnSale = -1, data_is_copy = 0;
    /**
     * Fingerprint of the form as it was loaded; it is excluded from its own hash.
     */
    private String srcMd5;

    public EditProductRequest md5() {
        // Hashes the Gson JSON of every field except srcMd5, so the hash does not depend on an
        // earlier fingerprint and hasChanged can rebuild exactly the same string.
        srcMd5 = KeyUtils.md5(JsonUtils.toJson(this, new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return "srcMd5".equals(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }));
        return this;
    }

    public boolean hasChanged() {
        // The exclusion strategy must match the one in md5; if it included srcMd5, the JSON would
        // differ from the hashed one and every form would count as changed.
        String json = JsonUtils.toJson(this, new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return "srcMd5".equals(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });

        String newMd5 = KeyUtils.md5(json);
        return !StringUtils.isEqual(srcMd5, newMd5);
    }

    public boolean hasDiscount() {
        return isOpenDiscount;
    }

    /**
     * Only flips the flag; an empty discount becomes "0" so that add has a number to parse when
     * the discount is sent.
     */
    public void openDiscount(boolean checked) {
        isOpenDiscount = checked;
        if (StringUtils.isEmpty(promoteDiscount)) {
            promoteDiscount = "0";
        }
    }

    /**
     * Prepares a blank product: one attribute row, one specific row, not pinned, no discount. The
     * fingerprint is taken last, so an untouched form reports no change.
     */
    public void addInit() {
        addAttributeBean();
        addSpecific();
        isTop(false);
        isOpenDiscount = false;
        md5();
    }

    /**
     * Copies an existing product into the form. With a null detail it only takes the fingerprint
     * of the current state.
     */
    public void editInit(ProductSalerDetail detail) {
        if (detail != null) {
            setProductId(detail.getProductId());
            images = detail.getImageList();
            title = detail.getTitle();
            goods_code = detail.getGoodsCode();
            mProductDetailBeans = detail.getProductDetail();
            mAttributeBeans = detail.getAttributeList();
            // Each server specific is wrapped in an EditSpecificBean; when the detail has no list,
            // the rows already held are kept.
            if (detail.getSpecificList() != null) {
                mEditSpecificBeans = new ArrayList<>();
                List<ProductSalerDetail.SpecificListBean> specifics = detail.getSpecificList();
                for (ProductSalerDetail.SpecificListBean item : specifics) {
                    mEditSpecificBeans.add(new EditSpecificBean(item));
                }
            }

            minimalQuanity = detail.getMinimalQuantity();

            // The delivery country is appended rather than replacing earlier entries; add sends
            // only element 0.
            if (mSystemCountryBeans == null) {
                mSystemCountryBeans = new ArrayList<>();
            }

            SystemCountryBean shipToSelectedItem = new SystemCountryBean();
            shipToSelectedItem.id = detail.getDeliveryCountryId();
            shipToSelectedItem.name = detail.getDeliveryCountryName();
            mSystemCountryBeans.add(shipToSelectedItem);

            // A non-zero freight id selects a template. Otherwise the shipping type string picks
            // per-item (TYPE_EVERY) or one-off (TYPE_ONCE) pricing, and the price goes as text
            // into the matching price slot.
            SelectFreight selectFreight = new SelectFreight();
            if (detail.getFreightId() != 0) {
                selectFreight.selectTemplate();
                selectFreight.setFreightId(detail.getFreightId());
                selectFreight.setFreightName(detail.getFreightName());
            } else if (StringUtils.isEqual("TYPE_EVERY", detail.getPriceShippingType())) {
                selectFreight.selectEvery();
                selectFreight.setFreightPrice1(detail.getPriceShipping() + "");
            } else if (StringUtils.isEqual("TYPE_ONCE", detail.getPriceShippingType())) {
                selectFreight.selectRegardless();
                selectFreight.setFreightPrice2(detail.getPriceShipping() + "");
            }

            // setSelectFreight copies this choice into freightId, or into priceShippingType and
            // priceShipping, which are the fields add reads.
            setSelectFreight(selectFreight);

            // 设置折扣信息
            if (detail.getPromoteDiscount() > 0 && detail.getPromoteDiscount() < 1) {
                isOpenDiscount = true;
                promoteDiscount = NumberUtils.formatNumber(NumberUtils.multiply(detail.getPromoteDiscount(), 100.0));
                promoteTimeBegin = detail.getPromoteTimeBegin() * 1000L;
                promoteTimeEnd = detail.getPromoteTimeEnd() * 1000L;
            } else {
                isOpenDiscount = false;
            }

            // 设置平台分类
            mClassifyPlatform = new ArrayList<>();
            // Only one platform category is loaded, which matches add sending only element 0.
            mClassifyPlatform.add(detail.getClassifyBean());

            mClassifyShop = detail.getShopCategoryList();

            isTop(detail.isTop());

            countPerPackage = detail.getCountPerPackage();
        }

        // Runs even when detail is null, so hasChanged has a baseline after editInit.
        md5();
    }

    public String getPromoteDiscount() {
        return promoteDiscount;
    }

    public boolean hasOpenTop() {
        // Both unset (-1) and 0 read as not pinned.
        return isTop != -1 && isTop == 1;
    }

    public long getPromoteTimeBeginUnix() {
        return promoteTimeBegin;
    }

    public String getPromoteTimeBegin() {
        // A time of 0 formats as an empty string; other times are shown to the minute, which is
        // also the precision checkSubmitData compares at.
        return promoteTimeBegin == 0 ? "" : DateUtils.formatDate(promoteTimeBegin, "dd-MM-yyyy HH:mm");
    }

    public String getPromoteTimeEnd() {
        return promoteTimeEnd == 0 ? "" : DateUtils.formatDate(promoteTimeEnd, "dd-MM-yyyy HH:mm");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. Nothing is changed, so the user can fix the field and call it again.
     */
    public boolean checkSubmitData() {
        if (StringUtils.isEmpty(title)) {
            ToastManager.getInstance().showShort(R.string.str_hint_product_name);
            return false;
        }

        if (StringUtils.isEmpty(goods_code)) {
            ToastManager.getInstance().showShort(R.string.str_submit_add_product_name_error);
            return false;
        }

        if (mClassifyPlatform == null || mClassifyPlatform.isEmpty()) {
            ToastManager.getInstance().showShort(R.string.str_submit_add_product_classify_error);
            return false;
        }

        // Shipping counts as chosen when either a flat price or a template id is set; it fails
        // only when both are still -1.
        if (priceShipping == -1d && freightId == -1) {
            ToastManager.getInstance().showShort(R.string.str_submit_add_product_yunfei_error);
            return false;
        }

        if (mSystemCountryBeans == null || mSystemCountryBeans.isEmpty()) {
            ToastManager.getInstance().showShort(R.string.str_submit_add_product_fahuodi_error);
            return false;
        }

        // attr
        if (mAttributeBeans == null || mAttributeBeans.isEmpty()) {
            ToastManager.getInstance().showShort(R.string.str_submit_add_product_attr_error);
            return false;
        }

        // Unlike add, which silently drops empty attribute rows, submission rejects any empty row.
        for (AttributeBean bean : mAttributeBeans) {
            if (bean.isEmpty()) {
                ToastManager.getInstance().showShort(R.string.str_submit_add_product_attr_error1);
                return false;
            }
        }

        // specific
        if (mEditSpecificBeans == null || mEditSpecificBeans.isEmpty()) {
            ToastManager.getInstance().showShort(R.string.str_submit_add_product_specify_error);
            return false;
        }

        // Each specific row must be non-empty and then pass checkPrice and checkWeight, in that
        // order, so only the first problem in the first bad row is reported.
        for (EditSpecificBean bean : mEditSpecificBeans) {
            if (bean.isEmpty()) {
                ToastManager.getInstance().showShort(R.string.str_submit_add_product_specify_error1);
                return false;
            }
            if (!bean.checkPrice()) {
                ToastManager.getInstance().showShort(R.string.str_submit_add_product_specify_error2);
                return false;
            }
            if (!bean.checkWeight()) {
                ToastManager.getInstance().showShort(R.string.str_submit_add_product_specify_error3);
                return false;
            }
        }

        if (isOpenDiscount) {
            if (promoteTimeEnd == 0 || promoteTimeBegin == 0) {
                ToastManager.getInstance().showShort(R.string.str_submit_add_product_discount_time_error1);
                return false;
            }

            // The times are compared as minute-precision strings, so a begin of 10:30:05 and an
            // end of 10:30:50 format the same and are rejected as equal.
            if (StringUtils.isEqual(getPromoteTimeBegin(), getPromoteTimeEnd())) {
                ToastManager.getInstance().showShort(R.string.str_submit_add_product_discount_time_error2);
                return false;
            }
        }

        return true;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<SystemCountryBean> getSystemCountryBeans() {
        return mSystemCountryBeans;
    }

    public void setSystemCountryBeans(ArrayList<SystemCountryBean> systemCountryBeans) {
        mSystemCountryBeans = systemCountryBeans;
    }

    public ArrayList<ProductDetailBean> getProductDetailBeans() {
        return mProductDetailBeans;
    }

    public void setProductDetailBeans(ArrayList<ProductDetailBean> productDetailBeans) {
        mProductDetailBeans = productDetailBeans;
    }

    public ArrayList<ShopCategoryBean.Rows> getClassifyShop() {
        return mClassifyShop;
    }

    public void setClassifyShop(ArrayList<ShopCategoryBean.Rows> classifyShop) {
        mClassifyShop = classifyShop;
    }

    public ArrayList<ClassifyBean> getClassifyPlatform() {
        return mClassifyPlatform;
    }

    /**
     * Joins the category names for the form, while add joins the keys of the same list.
     */
    public String getClassifyShopStr() {
        return XUtils.joinDot(mClassifyShop, new XUtils.IJoinDot<ShopCategoryBean.Rows>() {
            @Override
            public String convert(ShopCategoryBean.Rows item) {
                return item.getName();
            }
        });
    }

    public void setClassifyPlatform(ArrayList<ClassifyBean> classifyPlatform) {
        mClassifyPlatform = classifyPlatform;
    }

    public SelectFreight getSelectFreight() {
        return mSelectFreight;
    }

    public void setSelectFreight(SelectFreight selectFreight) {
        mSelectFreight = selectFreight;

        if (selectFreight.isTemplate()) {
            freightId = selectFreight.getFreightId();
        } else {
            freightId = -1;
            // If neither mode is selected, priceShippingType keeps its previous value.
            if (selectFreight.isEvery()) {
                priceShippingType = "TYPE_EVERY";
            } else if (selectFreight.isRegardless()) {
                priceShippingType = "TYPE_ONCE";
            }
            priceShipping = NumberUtils.toDouble(selectFreight.getFreightPrice());
        }
    }

    public ArrayList<EditSpecificBean> getEditSpecificBeans() {
        return mEditSpecificBeans;
    }

    /**
     * A null list or an out-of-range position is ignored. Every position-based helper below uses
     * the same guard, so a stale adapter position cannot throw.
     */
    public EditProductRequest removeSpecific(int position) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                mEditSpecificBeans.remove(position);
            }
        }

        return this;
    }

    public void setSpecificName(int position, String s) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                mEditSpecificBeans.get(position).setName(s);
            }
        }
    }

    public void setSpecificPrice(int position, String price) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                mEditSpecificBeans.get(position).setPrice(price);
            }
        }
    }

    /**
     * Returns "" for an invalid position; otherwise returns the row's price passed through
     * formatNumber.
     */
    public String getSpecificPrice(int position) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                return NumberUtils.formatNumber(mEditSpecificBeans.get(position).getPrice());
            }
        }
        return "";
    }

    public String getSpecificWeight(int position) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                return NumberUtils.formatNumber(mEditSpecificBeans.get(position).getWeight());
            }
        }
        return "";
    }

    public void setSpecificPic(int position, String item) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                mEditSpecificBeans.get(position).setImage_url(item);
            }
        }
    }

    public void setStockState(int position, int item) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                mEditSpecificBeans.get(position).setEnable(item);
            }
        }
    }

    public void setSpecificWeight(int position, String weight) {
        if (mEditSpecificBeans != null) {
            if (position >= 0 && position < mEditSpecificBeans.size()) {
                mEditSpecificBeans.get(position).setWeight(weight);
            }
        }
    }

    /**
     * Creates the list if needed. Each new row is built from the last row with the
     * EditSpecificBean copy constructor, and only the first row uses the no-argument constructor.
     */
    public EditProductRequest addSpecific() {
        if (mEditSpecificBeans == null) {
            mEditSpecificBeans = new ArrayList<>();
        }

        EditSpecificBean bean;
        if (mEditSpecificBeans.isEmpty()) {
            bean = new EditSpecificBean();
        } else {
            bean = new EditSpecificBean(mEditSpecificBeans.get(mEditSpecificBeans.size() - 1));
        }

        mEditSpecificBeans.add(bean);
        return this;
    }

    public ArrayList<AttributeBean> getAttributeBeans() {
        return mAttributeBeans;
    }

    public void setAttributeName(int position, String s) {
        if (mAttributeBeans != null) {
            if (position >= 0 && position < mAttributeBeans.size()) {
                mAttributeBeans.get(position).setName(s);
            }
        }
    }

    public void setAttributeValue(int position, String s) {
        if (mAttributeBeans != null) {
            if (position >= 0 && position < mAttributeBeans.size()) {
                mAttributeBeans.get(position).setValue(s);
            }
        }
    }

    public EditProductRequest removeAttributeBean(int position) {
        if (mAttributeBeans != null) {
            if (position >= 0 && position < mAttributeBeans.size()) {
                mAttributeBeans.remove(position);
            }
        }
        return this;
    }

    /**
     * Always appends a fresh blank AttributeBean, creating the list first if it is null.
     */
    public EditProductRequest addAttributeBean() {
        if (mAttributeBeans == null) {
            mAttributeBeans = new ArrayList<>();
        }

        mAttributeBeans.add(new AttributeBean());
        return this;
    }

    public EditProductRequest setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    public EditProductRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getMinimalQuanity() {
        return minimalQuanity;
    }

    /**
     * Stores 1 or 0. After this call isTop is no longer -1, so add always sends is_top.
     */
    public EditProductRequest isTop(boolean isTop) {
        this.isTop = isTop ? 1 : 0;
        return this;
    }

    /**
     * Same encoding as isTop; is_on_sale is sent only after this has been called.
     */
    public EditProductRequest isOnSale(boolean isOnSale) {
        this.isOnSale = isOnSale ? 1 : 0;
        return this;
    }

    /**
     * Values below 1 are ignored and the previous value is kept; if that is still -1,
     * minimal_quantity stays out of the request.
     */
    public EditProductRequest setMinimalQuantity(int minimalQuantity) {
        if (minimalQuantity >= 1) {
            this.minimalQuanity = minimalQuantity;
        }

        return this;
    }

    public EditProductRequest setPromoteDiscount(String promoteDiscount) {
        this.promoteDiscount = promoteDiscount;
        return this;
    }

    public EditProductRequest setPromoteTimeBegin(long promoteTimeBegin) {
        this.promoteTimeBegin = promoteTimeBegin;
        return this;
    }

    public EditProductRequest setPromoteTimeEnd(long promoteTimeEnd) {
        this.promoteTimeEnd = promoteTimeEnd;
        return this;
    }

    public EditProductRequest setCountPerPackage(int countPerPackage) {
        this.countPerPackage = countPerPackage;
        return this;
    }

    public int getCountPerPackage() {
        return countPerPackage;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public int getData_is_copy() {
        return data_is_copy;
    }

    public void setData_is_copy(int data_is_copy) {
        this.data_is_copy = data_is_copy;
    }

    @Override
    public void add(RequestParams params) {
        // Each -1 sentinel leaves its parameter out, so fields the form never set are not sent.
        if (productId != -1) {
            params.addParam("product_id", productId);
        }

        if (countPerPackage != -1) {
            params.addParam("count_per_package", countPerPackage);
        }

        if (images != null && !images.isEmpty()) {
            addParams("images", XUtils.joinDot(images));
        }

        addParams("title", title);
        addParams("goods_code", goods_code);

        // A null detail list is replaced by an empty one and written back to the field, so detail
        // is always sent as a JSON array, "[]" when it is empty.
        if (mProductDetailBeans == null) {
            mProductDetailBeans = new ArrayList<>();
        }

        params.addParam("detail", JsonUtils.toJson(mProductDetailBeans));

        if (mClassifyPlatform != null) {
            if (!mClassifyPlatform.isEmpty()) {
                params.addParam("category_id", mClassifyPlatform.get(0).key);
            }
        }

        if (mClassifyShop != null) {
            if (!mClassifyShop.isEmpty()) {
                params.addParam("category_ids_shop", XUtils.joinDot(mClassifyShop, new XUtils.IJoinDot<ShopCategoryBean.Rows>() {
                    @Override
                    public String convert(ShopCategoryBean.Rows item) {
                        return item.getKey();
                    }
                }));
            }
        }

        // freightId is checked first, so a template wins over any flat price. With neither set, no
        // shipping parameter is sent at all.
        if (freightId != -1) { // 1.运费模板
            params.addParam("freight_id", freightId);
        } else if (priceShipping != -1d) {  // 2.每件 3.统一运费
            params.addParam("price_shipping", priceShipping);
            params.addParam("price_shipping_type", priceShippingType);
        }

        if (mSystemCountryBeans != null) {
            if (!mSystemCountryBeans.isEmpty()) {
                params.addParam("delivery_country_id", mSystemCountryBeans.get(0).id);
            }
        }

        if (minimalQuanity != -1) {
            params.addParam("minimal_quantity", minimalQuanity);
        }

        // Empty attribute rows are dropped, and the attribute parameter is left out when none
        // remain.
        if (mAttributeBeans != null) {
            ArrayList<AttributeBean> attr = new ArrayList<>();
            for (AttributeBean bean : mAttributeBeans) {
                if (!bean.isEmpty()) {
                    attr.add(bean);
                }
            }
            if (!attr.isEmpty()) {
                addParams("attribute", JsonUtils.toJson(attr));
            }
        }

        // Same filtering for specifics: only non-empty rows are sent, and nothing is sent when all
        // are empty.
        if (mEditSpecificBeans != null) {
            ArrayList<EditSpecificBean> specific = new ArrayList<>();
            for (EditSpecificBean bean : mEditSpecificBeans) {
                if (!bean.isEmpty()) {
                    specific.add(bean);
                }
            }
            if (!specific.isEmpty()) {
                addParams("specific", JsonUtils.toJson(specific));
            }
        }

        // 折扣
        if (isOpenDiscount) {
            // Reverses the form units. For example, "85" becomes 0.85, and 1700000000000 ms
            // becomes "1700000000" by integer division. With the discount off, promote_discount is
            // still sent as "0".
            params.addParam("promote_discount", NumberUtils.formatNumber(NumberUtils.toDouble(promoteDiscount) / 100d));
            addParams("promote_time_begin", String.valueOf(promoteTimeBegin / 1000));
            addParams("promote_time_end", String.valueOf(promoteTimeEnd / 1000));
        } else {
            addParams("promote_discount", "0");
        }

        // 置顶
        if (isTop != -1) {
            params.addParam("is_top", isTop);
        }

        // 是否上架
        if (isOnSale != -1) {
            params.addParam("is_on_sale", isOnSale);
        }

        // Always sent, with 0 unless setData_is_copy changed it.
        params.addParam("data_is_copy", data_is_copy);
    }
}
