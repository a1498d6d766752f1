/*
 * Models one list row: a flag image, a name and an identity label, with per-side text colors and
 * sizes, a background color, padding in dp and an optional key-value bag. The setters return the
 * item so calls can be chained before it reaches the nested adapter. The stored values are only
 * read when the adapter's convert binds them into the row layout. There, each view whose value is
 * empty is hidden.
 */
package com.syrarex.app.ui.fragment.order.item;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.HashMap;

/**
 * 个人信息用户简介
 */
public class UserIdentityItem implements MultiItem {

    /**
     * Passed to ImageLoader2 as the image source; an empty value hides the flag view.
     */
    private String flag;
    private String name;
    private String userIdentity;
    /**
     * 颜色
     */
    private int leftTextColor = R.color.c_444444;
    /**
     * Like the left color, these are color resource ids, resolved through ViewUtils.getColor only
     * in convert.
     */
    private int rightTextColor = R.color.c_444444;
    private int backgroundColor= R.color.white;
    /**
     * 字体
     */
    private int leftTextSize = 14;
    /**
     * Handed to TextView.setTextSize(float), which reads the number as sp.
     */
    private int rightTextSize = 14;
    /**
     * padding
     */
    private int paddingLeft = 10;
    /**
     * Stored in dp; the padding getters convert to pixels, so a value of 10 becomes
     * ViewUtils.dp2px(10) pixels at bind time.
     */
    private int paddingRight = 10;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * 需要携带的数据
     */
    private HashMap<String, Object> mHashMap;

    public UserIdentityItem(String flag, String name, String userIdentity) {
        this.flag = flag;
        this.name = name;
        this.userIdentity = userIdentity;
    }

    /**
     * The flag comes from the country icon URL, and the identity is a fixed string resource rather
     * than bean data. The bean must not be null because it is dereferenced.
     */
    public UserIdentityItem(ShopBaseInfoBean item){
        this(item.getCountryIconUrl(),item.getName(), ViewUtils.getString(R.string.str_search_goods_provider, new Object[0]));
    }

    public static UserIdentityItem create(String flag, String name, String userIdentity) {
        return new UserIdentityItem(flag, name, userIdentity);
    }

    /**
     * Takes a color resource id, not an ARGB value, and applies it to both sides; ids are resolved
     * through getColor only when the row is bound.
     */
    public UserIdentityItem setTextColor(int res) {
        return setLeftTextColor(res).setRightTextColor(res);
    }

    public UserIdentityItem setTextSize(int textSize) {
        return setLeftTextSize(textSize).setRightTextSize(textSize);
    }

    public UserIdentityItem setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public UserIdentityItem setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        return this;
    }

    public UserIdentityItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public UserIdentityItem setLeftTextSize(int leftTextSize) {
        this.leftTextSize = leftTextSize;
        return this;
    }

    public UserIdentityItem setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
        return this;
    }

    /**
     * Arguments run left, top, right, bottom, as in View.setPadding, and are given in dp.
     */
    public UserIdentityItem setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        return this;
    }

    public UserIdentityItem setPadding(int all) {
        return setPadding(all, all, all, all);
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLeftTextSize() {
        return leftTextSize;
    }

    public int getRightTextSize() {
        return rightTextSize;
    }

    /**
     * Converts on every call. Passing a getter's result back into setPadding would scale it twice.
     */
    public int getPaddingLeft() {
        return ViewUtils.dp2px(paddingLeft);
    }

    public int getPaddingRight() {
        return ViewUtils.dp2px(paddingRight);
    }

    public int getPaddingTop() {
        return ViewUtils.dp2px(paddingTop);
    }

    public int getPaddingBottom() {
        return ViewUtils.dp2px(paddingBottom);
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    /**
     * 需要携带的数据
     */
    public UserIdentityItem putData(String key, Object object){
        // Empty keys and null values are ignored without error. The map is created on the first
        // accepted put, and a repeated key replaces the earlier value.
        if(StringUtils.isNotEmpty(key) && object != null) {
            if (mHashMap == null) {
                mHashMap = new HashMap<>();
            }

            mHashMap.put(key, object);
        }
        return this;
    }

    /**
     * 是否存在
     */
    public boolean hasKey(String key){
        // False until putData has stored at least one entry.
        return mHashMap != null && mHashMap.containsKey(key);
    }

    public <T> T getData(String key){
        // The cast is unchecked, so T is chosen by the caller. A wrong type fails with
        // ClassCastException where the result is assigned, not here. An empty or unknown key
        // yields null.
        return (T) (StringUtils.isNotEmpty(key) ? hasKey(key) ? mHashMap.get(key) : null:null);
    }

    /**
     * Binds each UserIdentityItem into item_order_user_identity.
     */
    public static class IdentityProvider extends BaseMultiAdapter<UserIdentityItem> {

        @Override
        protected void convert(MultiViewHolder holder, UserIdentityItem item, int position) {
            // The layout must provide these ids with these view types, or the casts fail at bind
            // time.
            LinearLayout mLinearLayout = (LinearLayout) holder.findView(R.id.ll_root);
            ImageView mIvFlag = (ImageView) holder.findView(R.id.iv_flag);
            TextView mTvName = (TextView) holder.findView(R.id.tv_name);
            TextView mTvIdentity = (TextView) holder.findView(R.id.tv_identity);

            // 国旗图标
            if(StringUtils.isNotEmpty(item.getFlag())) {
                com.fast.library.view.ViewUtils.show(mIvFlag);
                ImageLoader2.displayImage(mIvFlag, item.getFlag());
            } else {
                com.fast.library.view.ViewUtils.gone(mIvFlag);
            }
            // 商家名称/用户名
            if(StringUtils.isNotEmpty(item.getName())) {
                com.fast.library.view.ViewUtils.show(mTvName);
                com.fast.library.view.ViewUtils.setText(mTvName, item.getName());
                // Size and color are applied only when the name is non-empty; a hidden view keeps
                // whatever it had before.
                mTvName.setTextSize(item.getLeftTextSize());
                mTvName.setTextColor(ViewUtils.getColor(item.getLeftTextColor()));
            } else {
                com.fast.library.view.ViewUtils.gone(mTvName);
            }
            // 身份
            if(StringUtils.isNotEmpty(item.getUserIdentity())) {
                com.fast.library.view.ViewUtils.show(mTvIdentity);
                com.fast.library.view.ViewUtils.setText(mTvIdentity,item.getUserIdentity());
                mTvIdentity.setTextSize(item.getRightTextSize());
                mTvIdentity.setTextColor(ViewUtils.getColor(item.getRightTextColor()));
            } else {
                com.fast.library.view.ViewUtils.gone(mTvIdentity);
            }
            // 背景
            mLinearLayout.setBackgroundColor(ViewUtils.getColor(item.getBackgroundColor()));
            // padding
            mLinearLayout.setPadding(item.getPaddingLeft(),item.getPaddingTop(),item.getPaddingRight(),item.getPaddingBottom());

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_order_user_identity;
        }
    }
}
