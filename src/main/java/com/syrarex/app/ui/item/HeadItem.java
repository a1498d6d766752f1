/*
 * Row that adds an image URL string. It declares its own private desc, so setDesc(String) and
 * getDesc here use that field, while setDesc(int) still writes the separate field inherited from
 * DescItem.
 */
package com.syrarex.app.ui.item;

public class HeadItem extends DescItem {
    public HeadItem(int id) {
        super(id);
    }

    private String desc;
    private String img;

    public HeadItem setImg(String img) {
        this.img = img;
        return this;
    }

    public String getImg() {
        return img;
    }

    @Override
    public HeadItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getDesc() {
        return desc;
    }
}
