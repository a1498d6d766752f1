/*
 * Holds a product's detail as Gson parses it from snake_case JSON: titles, price and discount
 * texts, images and their size, the seller's shop and country, a promotion window and discount,
 * attribute pairs, detail blocks, and a list of SpecificBean entries, each with its own prices and
 * enabled flag. Most getters return the raw field and may give null. getImageList,
 * getAttributeList and getProductDetail fall back to an empty list, and the promotion times are
 * scaled by 1000 on read. hasDiscount and SpecificBean.hasDiscount both treat a factor strictly
 * between 0 and 1 as a discount, and getSpecificText derives a name list from getSpecificList.
 */
package com.syrarex.app.bean.shop;

import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBuyerDetail implements Serializable {

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_ids_shop")
    private String categoryIdsShop;
    @SerializedName("category_names_shop")
    private String categoryNamesShop;

    @SerializedName("product_id")
    private int productId;
    private String title;

    /**
     * This is the only snake_case field without SerializedName; Gson maps it from the JSON key
     * title_display by its field name.
     */
    private String title_display;

    @SerializedName("discount_text")
    private String discountText;
    @SerializedName("price_current_text")
    private String priceCurrentText;
    @SerializedName("price_origin_text")
    private String priceOriginText;

    /**
     * Kept as the raw int from JSON; isTop reports true only for exactly 1, while getIsTop exposes
     * the number itself.
     */
    @SerializedName("is_top")
    private int isTop;

    /**
     * Gson reads is_favorated here as a JSON boolean, unlike is_top, which is an int flag.
     */
    @SerializedName("is_favorated")
    private boolean isFavorated;
    @SerializedName("delivery_area")
    private String deliveryArea;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Primitive ints, so a missing image_width or image_height reads as 0.
     */
    @SerializedName("image_width")
    private int imageWidth;

    @SerializedName("image_height")
    private int imageHeight;

    @SerializedName("image_list")
    private ArrayList<String> imageList;

    @SerializedName("saler_country_icon_url")
    private String salerCountryIconUrl;

    @SerializedName("saler_country")
    private String salerCountry;

    @SerializedName("saler_shop_id")
    private int salerShopId;

    @SerializedName("saler_shop_name")
    private String salerShopName;

    @SerializedName("saled_count_text")
    private String saledCountText;


    /**
     * promoteTimeBegin and promoteTimeEnd are stored as received, and their getters multiply by
     * 1000, so a stored 1500 is read back as 1500000. The setters take the unscaled number, so
     * passing a getter result back to a setter scales the value again.
     */
    @SerializedName("promote_time_begin")
    private long promoteTimeBegin;

    @SerializedName("promote_time_end")
    private long promoteTimeEnd;

    @SerializedName("promote_discount")
    private double promoteDiscount;

    /**
     * Parsed as AttributeBean objects; getAttributeList falls back to an empty list, but entries
     * in a present list can still be pairs that AttributeBean.isEmpty reports as empty.
     */
    @SerializedName("attribute_list")
    private ArrayList<AttributeBean> attributeList;

    @SerializedName("product_detail")
    private ArrayList<ProductDetailBean> productDetail;

    @SerializedName("shop_detail")
    private ShopInfoWithProductList shopDetail;


    @SerializedName("specific_list")
    private ArrayList<SpecificBean> specificList;

    /**
     * The three range strings and countPerPackage have only getters, so only Gson sets them.
     */
    @SerializedName("single_price_current_range")
    private String singlePriceCurrentRange;
    @SerializedName("single_price_origin_range")
    private String singlePriceOriginRange;
    @SerializedName("single_weight_range")
    private String singleWeightRange;

    /**
     * Primitive ints, so a missing count_per_package or minimal_quantity reads as 0.
     */
    @SerializedName("count_per_package")
    private int countPerPackage;

    @SerializedName("minimal_quantity")
    private int minimalQuantity;


    public int getCountPerPackage() {
        return countPerPackage;
    }

    public String getSinglePriceCurrentRange() {
        return singlePriceCurrentRange;
    }

    public String getSinglePriceOriginRange() {
        return singlePriceOriginRange;
    }

    public String getSingleWeightRange() {
        return singleWeightRange;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * This returns the field as is, so it can be null when specific_list was absent. getImageList
     * and the other list getters instead pass through OptionalHolder.of(...).orElse(...).
     */
    public ArrayList<SpecificBean> getSpecificList() {
        return specificList;
    }

    /**
     * Collects the name of each specific, in list order, into a new list. A null or empty specific
     * list gives an empty result, and a specific with no name adds null. For specifics named S and
     * M the result is [S, M].
     */
    public ArrayList<String> getSpecificText() {
        ArrayList<String> specific = new ArrayList<>();
        if (getSpecificList() != null && !getSpecificList().isEmpty()) {
            for (SpecificBean bean : getSpecificList()) {
                specific.add(bean.getName());
            }
        }
        return specific;
    }

    public void setSpecificList(ArrayList<SpecificBean> specificList) {
        this.specificList = specificList;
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
     * Only the value 1 counts as top; 0, 2 or any other number gives false.
     */
    public boolean isTop() {
        return isTop == 1;
    }


    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getSalerCountryIconUrl() {
        return salerCountryIconUrl;
    }

    public void setSalerCountryIconUrl(String salerCountryIconUrl) {
        this.salerCountryIconUrl = salerCountryIconUrl;
    }

    public String getSalerCountry() {
        return salerCountry;
    }

    public void setSalerCountry(String salerCountry) {
        this.salerCountry = salerCountry;
    }

    public int getSalerShopId() {
        return salerShopId;
    }

    public void setSalerShopId(int salerShopId) {
        this.salerShopId = salerShopId;
    }

    public String getSalerShopName() {
        return salerShopName;
    }

    public void setSalerShopName(String salerShopName) {
        this.salerShopName = salerShopName;
    }

    public String getSaledCountText() {
        return saledCountText;
    }

    public void setSaledCountText(String saledCountText) {
        this.saledCountText = saledCountText;
    }

    public boolean isFavorated() {
        return isFavorated;
    }

    public void setFavorated(boolean favorated) {
        isFavorated = favorated;
    }

    /**
     * When imageList is null, each call returns a fresh empty list that is not stored, so adding
     * to it has no lasting effect; use setImageList instead. getAttributeList and getProductDetail
     * behave the same way.
     */
    public ArrayList<String> getImageList() {
        return OptionalHolder.of(imageList).orElse(new ArrayList<>(0));
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getPromoteTimeBegin() {
        return promoteTimeBegin * 1000L;
    }

    public void setPromoteTimeBegin(long promoteTimeBegin) {
        this.promoteTimeBegin = promoteTimeBegin;
    }

    public long getPromoteTimeEnd() {
        return promoteTimeEnd * 1000L;
    }

    public void setPromoteTimeEnd(long promoteTimeEnd) {
        this.promoteTimeEnd = promoteTimeEnd;
    }

    public double getPromoteDiscount() {
        return promoteDiscount;
    }

    public void setPromoteDiscount(double promoteDiscount) {
        this.promoteDiscount = promoteDiscount;
    }

    public int getMinimalQuantity() {
        return minimalQuantity;
    }

    public void setMinimalQuantity(int minimalQuantity) {
        this.minimalQuantity = minimalQuantity;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public ArrayList<AttributeBean> getAttributeList() {
        return OptionalHolder.of(attributeList).orElse(new ArrayList<>(0));
    }

    public void setAttributeList(ArrayList<AttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public ArrayList<ProductDetailBean> getProductDetail() {
        return OptionalHolder.of(productDetail).orElse(new ArrayList<>(0));
    }

    public void setProductDetail(ArrayList<ProductDetailBean> productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Returned as is, so it is null when shop_detail was absent.
     */
    public ShopInfoWithProductList getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(ShopInfoWithProductList shopDetail) {
        this.shopDetail = shopDetail;
    }

    /**
     * The open interval excludes both ends: 0.8 gives true, while 0, 1.0 or any value above 1
     * gives false.
     */
    public boolean hasDiscount() {
        return promoteDiscount > 0.0 && promoteDiscount < 1.0;
    }


    /**
     * Returns the raw title_display, which is kept apart from getTitle; either can be null.
     */
    public String getTitle_display()
    {
        return title_display;
    }

    public void setTitle_display(String title_display)
    {
        this.title_display = title_display;
    }

    /**
     * One selectable specific with its own image, prices, weight, texts and an enabled flag. It is
     * Serializable like its parent, which Java serialization needs for the parent's specificList.
     */
    public static class SpecificBean implements Serializable {
        @SerializedName("specific_id")
        private String specificId;
        @SerializedName("image_url")
        private String imageUrl;
        private String name;
        /**
         * price and weight have no SerializedName, so Gson reads them from the JSON keys price and
         * weight.
         */
        private double price;
        private double weight;
        @SerializedName("price_current")
        private double priceCurrent;
        @SerializedName("discount_real")
        private double discountReal;

        @SerializedName("price_current_text")
        private String priceCurrentText;
        @SerializedName("price_origin_text")
        private String priceOriginText;
        @SerializedName("weight_text")
        private String weightText;


        /**
         * Gson creates SpecificBean with its implicit no-arg constructor, so this initializer runs
         * and enable stays 1 when is_enabled is absent; an explicit 0 in the JSON replaces it.
         */
        @SerializedName("is_enabled")
        private int enable = 1;

        public String getSpecificId() {
            return specificId;
        }

        public void setSpecificId(String specificId) {
            this.specificId = specificId;
        }


        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getPriceCurrent() {
            return priceCurrent;
        }

        public void setPriceCurrent(double priceCurrent) {
            this.priceCurrent = priceCurrent;
        }

        public double getDiscountReal() {
            return discountReal;
        }

        /**
         * Uses the same open interval as the outer hasDiscount, applied to discountReal: 0.5 gives
         * true and 1.0 gives false.
         */
        public boolean hasDiscount() {
            return discountReal > 0.0 && discountReal < 1.0;
        }

        public void setDiscountReal(double discountReal) {
            this.discountReal = discountReal;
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

        public String getWeightText() {
            return weightText;
        }

        public void setWeightText(String weightText) {
            this.weightText = weightText;
        }

        /**
         * Returns the raw flag; there is no boolean helper, so callers compare the number
         * themselves.
         */
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }

}
