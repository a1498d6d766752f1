/*
 * Editable category row that also carries the text for its delete prompt. The two factory methods
 * differ only in the message resource and in the type of desc. Both fill the alert title and the
 * two button labels from string resources. setRow adds the category key and parent id afterwards.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.R;
import com.syrarex.app.pojo.ShopCategoryBean;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.ViewUtils;

public class ShopClassifyEditItem implements MultiItem {

    /**
     * desc is passed with the resource id to ViewUtils.getString and is not stored as given.
     */
    private ShopClassifyEditItem(String title, int id, String desc, String alertTitle, String alertMessage, String left, String right) {
        this.title = title;
        this.desc = ViewUtils.getString(id, desc);
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
        this.left = left;
        this.right = right;
    }

    /**
     * desc + "" turns the number into its decimal text, for example 3 becomes "3", before it
     * reaches the constructor.
     */
    public static ShopClassifyEditItem oneCreate(String title, int id, int desc) {
        return new ShopClassifyEditItem(title, id, desc + "",
                ViewUtils.getString(R.string.str_del_classify_title),
                ViewUtils.getString(R.string.str_del_one_classify_message),
                ViewUtils.getString(R.string.str_del),
                ViewUtils.getString(R.string.str_cancel));
    }

    /**
     * Takes desc as a String as given, and uses the second-level delete message instead of the
     * first-level one.
     */
    public static ShopClassifyEditItem twoCreate(String title, int id, String desc) {
        return new ShopClassifyEditItem(title, id, desc,
                ViewUtils.getString(R.string.str_del_classify_title),
                ViewUtils.getString(R.string.str_del_two_classify_message),
                ViewUtils.getString(R.string.str_del),
                ViewUtils.getString(R.string.str_cancel));
    }

    /**
     * Until this runs, getCategoryId and getParentId both return null; the row's key becomes the
     * category id.
     */
    public ShopClassifyEditItem setRow(ShopCategoryBean.Rows row) {
        key = row.getKey();
        parentId = row.getParent();
        return this;
    }

    private String parentId;

    public String getParentId() {
        return parentId;
    }

    private String key;

    /**
     * Returns the key copied by setRow, under a different name.
     */
    public String getCategoryId() {
        return key;
    }

    private String desc;
    private String title;
    private String alertTitle;
    private String alertMessage;
    private String left;
    private String right;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    /**
     * The left label is the delete text and the right label is the cancel text, matching the order
     * the factories pass them.
     */
    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getAlertTitle() {
        return alertTitle;
    }
}
