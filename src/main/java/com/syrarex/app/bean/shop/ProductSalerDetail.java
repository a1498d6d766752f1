/*
 * Holds the full detail of one product as Gson reads it from snake_case JSON: price texts, sale
 * and top flags, category and shop-category data, shipping, promotion values, detail blocks,
 * images, attributes and specification entries. It is Serializable rather than Parcelable. Besides
 * plain accessors it derives other objects. getClassifyBean turns the single category into a
 * ClassifyBean, and getShopCategoryList pairs the comma-separated shop category ids and names into
 * rows. ProductSalerItem copies a subset of its fields through its constructor.
 */
package com.syrarex.app.bean.shop;

import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductSalerDetail implements Serializable {

    @SerializedName("product_id")
    private int productId;
    private String title;
    @SerializedName("price_current_text")
    private String priceCurrentText;
    @SerializedName("price_origin_text")
    private String priceOriginText;
    @SerializedName("discount_text")
    private String discountText;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Raw integer flag; getIsTop returns it unchanged for copying, while isTop() treats only 1 as
     * true.
     */
    @SerializedName("is_top")
    private int isTop;
    @SerializedName("count_per_package")
    private int countPerPackage;
    /**
     * Raw integer that ProductSalerItem copies; its isOnSale() treats only 1 as on sale.
     */
    @SerializedName("is_on_sale")
    private int isOnSale;
    @SerializedName("is_on_sale_text")
    private String isOnSaleText;
    @SerializedName("saled_count_text")
    private String saledCountText;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Comma-separated ids kept as one string. getShopCategoryList splits it and pairs each entry
     * with the entry at the same index in category_names_shop.
     */
    @SerializedName("category_ids_shop")
    private String categoryIdsShop;
    @SerializedName("category_names_shop")
    private String categoryNamesShop;
    @SerializedName("price_shipping")
    private int priceShipping;
    @SerializedName("price_shipping_type")
    private String priceShippingType;
    @SerializedName("freight_id")
    private int freightId;
    @SerializedName("freight_name")
    private String freightName;
    @SerializedName("delivery_country_id")
    private int deliveryCountryId;
    @SerializedName("delivery_country_name")
    private String deliveryCountryName;
    @SerializedName("minimal_quantity")
    private int minimalQuantity;
    /**
     * Stored as a double, unlike the integer price fields, so fractional values from the JSON are
     * kept.
     */
    @SerializedName("promote_discount")
    private double promoteDiscount;
    /**
     * Held as an int even though the getters widen it to long; the setters still take an int.
     */
    @SerializedName("promote_time_begin")
    private int promoteTimeBegin;
    @SerializedName("promote_time_end")
    private int promoteTimeEnd;
    @SerializedName("product_detail")
    private ArrayList<ProductDetailBean> productDetail;
    @SerializedName("image_list")
    private ArrayList<String> imageList;
    @SerializedName("attribute_list")
    private ArrayList<AttributeBean> attributeList;
    @SerializedName("specific_list")
    private ArrayList<SpecificListBean> specificList;
    @SerializedName("single_price_current_range")
    private String singlePriceCurrentRange;
    @SerializedName("single_price_origin_range")
    private String singlePriceOriginRange;
    @SerializedName("single_weight_range")
    private String singleWeightRange;
    @SerializedName("goods_code")
    private String goodsCode;
    private String title_display;

    public String getSingleWeightRange() {
        return singleWeightRange;
    }

    public String getSinglePriceOriginRange() {
        return singlePriceOriginRange;
    }

    public String getSinglePriceCurrentRange() {
        return singlePriceCurrentRange;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPriceCurrentText() {
        return priceCurrentText;
    }

    public void setPriceCurrentText(String priceCurrentText) {
        this.priceCurrentText = priceCurrentText;
    }

    public String getPriceOriginText() {
        return priceOriginText;
    }

    public void setPriceOriginText(String priceOriginText) {
        this.priceOriginText = priceOriginText;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the raw flag so ProductSalerItem can copy it without collapsing values other than 0
     * and 1.
     */
    public int getIsTop() {
        return isTop;
    }

    public boolean isTop() {
        return isTop == 1;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getCountPerPackage() {
        return countPerPackage;
    }

    public int getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getIsOnSaleText() {
        return isOnSaleText;
    }

    public void setIsOnSaleText(String isOnSaleText) {
        this.isOnSaleText = isOnSaleText;
    }

    public String getSaledCountText() {
        return saledCountText;
    }

    public void setSaledCountText(String saledCountText) {
        this.saledCountText = saledCountText;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIdsShop() {
        return categoryIdsShop;
    }

    public void setCategoryIdsShop(String categoryIdsShop) {
        this.categoryIdsShop = categoryIdsShop;
    }

    public String getCategoryNamesShop() {
        return categoryNamesShop;
    }

    public void setCategoryNamesShop(String categoryNamesShop) {
        this.categoryNamesShop = categoryNamesShop;
    }

    public int getPriceShipping() {
        return priceShipping;
    }

    public void setPriceShipping(int priceShipping) {
        this.priceShipping = priceShipping;
    }

    public String getPriceShippingType() {
        return priceShippingType;
    }

    public void setPriceShippingType(String priceShippingType) {
        this.priceShippingType = priceShippingType;
    }

    public int getFreightId() {
        return freightId;
    }

    public void setFreightId(int freightId) {
        this.freightId = freightId;
    }

    public String getFreightName() {
        return freightName;
    }

    public void setFreightName(String freightName) {
        this.freightName = freightName;
    }

    public int getDeliveryCountryId() {
        return deliveryCountryId;
    }

    public void setDeliveryCountryId(int deliveryCountryId) {
        this.deliveryCountryId = deliveryCountryId;
    }

    public String getDeliveryCountryName() {
        return deliveryCountryName;
    }

    public void setDeliveryCountryName(String deliveryCountryName) {
        this.deliveryCountryName = deliveryCountryName;
    }

    public int getMinimalQuantity() {
        return minimalQuantity;
    }

    public void setMinimalQuantity(int minimalQuantity) {
        this.minimalQuantity = minimalQuantity;
    }

    public double getPromoteDiscount() {
        return promoteDiscount;
    }

    public void setPromoteDiscount(double promoteDiscount) {
        this.promoteDiscount = promoteDiscount;
    }

    /**
     * Widens the stored int to long without any unit conversion, so the value stays within int
     * range.
     */
    public long getPromoteTimeBegin() {
        return promoteTimeBegin;
    }

    public void setPromoteTimeBegin(int promoteTimeBegin) {
        this.promoteTimeBegin = promoteTimeBegin;
    }

    public long getPromoteTimeEnd() {
        return promoteTimeEnd;
    }

    public void setPromoteTimeEnd(int promoteTimeEnd) {
        this.promoteTimeEnd = promoteTimeEnd;
    }

    public ArrayList<ProductDetailBean> getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ArrayList<ProductDetailBean> productDetail) {
        this.productDetail = productDetail;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<AttributeBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<AttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public ArrayList<SpecificListBean> getSpecificList() {
        return specificList;
    }

    public void setSpecificList(ArrayList<SpecificListBean> specificList) {
        this.specificList = specificList;
    }

    /**
     * Builds a fresh ClassifyBean on each call, with the category id as the key text. For example,
     * id 12 with name "Shoes" gives key "12" and name "Shoes", and an id missing from the JSON
     * gives key "0".
     */
    public ClassifyBean getClassifyBean() {
        ClassifyBean bean = new ClassifyBean();
        bean.name = getCategoryName();
        bean.key = "" + getCategoryId();
        return bean;
    }

    /**
     * Returns a new list, empty unless both strings are present and split into the same number of
     * parts. Ids "3,7" with names "Shoes,Bags" give two rows: key "3" with name "Shoes", and key
     * "7" with name "Bags". Ids "3,7" with names "Shoes" give an empty list, since one id has no
     * name.
     */
    public ArrayList<ShopCategoryBean.Rows> getShopCategoryList() {
        ArrayList<ShopCategoryBean.Rows> list = new ArrayList<>();
        // String.split drops trailing empty parts, so "3,7," yields two ids; this affects the
        // length check below.
        String[] idArr = categoryIdsShop == null ? null : categoryIdsShop.split(",");
        String[] nameArr = categoryNamesShop == null ? null : categoryNamesShop.split(",");
        // The equal-length check keeps the indexes aligned; a mismatch yields no rows at all
        // rather than a partial list.
        if (idArr != null && nameArr != null && idArr.length == nameArr.length) {
            for (int i = 0; i < idArr.length; i++) {
                ShopCategoryBean.Rows item = new ShopCategoryBean.Rows();
                item.setKey(idArr[i]);
                item.setName(nameArr[i]);
                list.add(item);
            }
        }
        return list;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getTitle_display() {
        return title_display;
    }

    public void setTitle_display(String title_display) {
        this.title_display = title_display;
    }

    /**
     * One purchasable specification of the product, with its own image, name, price and weight.
     * Only the enabled flag has a setter; Gson fills the other fields.
     */
    public static class SpecificListBean implements Serializable {
        @SerializedName("image_url")
        private String imageUrl;
        private String name;
        private double price;
        private double weight;

        /**
         * Stays 1 when Gson builds the object through its implicit no-argument constructor and
         * is_enabled is absent, so the flag reads 1 unless the JSON gives another value.
         */
        @SerializedName("is_enabled")
        private int enable = 1;

        public String getImageUrl() {
            // Passes the field through OptionalHolder with an empty string as the fallback, the
            // same pattern ProductBuyerItem uses for its current price range.
            return OptionalHolder.of(imageUrl).orElse("");
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getWeight() {
            return weight;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}
