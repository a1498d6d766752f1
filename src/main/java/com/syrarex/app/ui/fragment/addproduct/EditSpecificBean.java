package com.syrarex.app.ui.fragment.addproduct;

import com.syrarex.app.bean.shop.ProductSalerDetail;
import com.syrarex.app.config.XUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class EditSpecificBean {

    private String image_url = "";
    private String name;
    private double price;
    private double weight;
    /**
     * Starts at 1, so a bean made with the no-argument constructor counts as enabled.
     */
    @SerializedName("is_enabled")
    private int enable = 1;

    public EditSpecificBean() {
    }

    public EditSpecificBean(ProductSalerDetail.SpecificListBean bean) {
        // A null image URL from the record becomes an empty string; the other fields are copied as
        // given.
        this.image_url = OptionalHolder.of(bean.getImageUrl()).orElse("");
        this.name = bean.getName();
        this.price = bean.getPrice();
        this.weight = bean.getWeight();
        this.enable = bean.getEnable();
    }

    /**
     * Copies field by field, so later setter calls on either bean leave the other unchanged.
     */
    public EditSpecificBean(EditSpecificBean bean) {
        this.image_url = bean.getImage_url();
        this.name = bean.getName();
        this.price = bean.getPrice();
        this.weight = bean.getWeight();
        this.enable = bean.getEnable();
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = NumberUtils.toDouble(XUtils.deConvertEruopeMoney(price));
    }

    public void setWeight(String weight) {
        this.weight = NumberUtils.toDouble(weight);
    }

    public String getImage_url() {
        return image_url;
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

    /**
     * Zero counts as unset, so a price or weight of 0 makes the bean empty, as does a blank name.
     */
    public boolean isEmpty() {
        return StringUtils.isEmpty(name) || price == 0 || weight == 0;
    }

    public boolean checkPrice() {
        // Accepts 0.01 up to but not including 99999.99; 0.005 and 99999.99 both fail.
        return price >= 0.01 && price < 99999.99;
    }

    public boolean checkWeight() {
        return weight >= 0.01 && weight < 99999.99;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

}
