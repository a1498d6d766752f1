/*
 * Holds one label/value pair plus its display style: colors as color resource ids, text sizes,
 * padding in dp, single-line switches and a copy switch. It also carries a caller-defined int flag
 * and a key/value bag, which the nested provider never reads. Setters return the item so a row can
 * be built in one chain, such as create(name, info).setTextColor(id).setRightCopyable(true). The
 * nested provider renders the item into item_name_value_two, resetting single-line mode,
 * background, padding and click behaviour on every bind so recycled rows never keep an earlier
 * item's look.
 */
package com.syrarex.app.ui.fragment.order.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.NameValue;
import com.syrarex.app.util.ClipboardUtils;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.HashMap;

public class NameValueTwoItem implements MultiItem {
    private NameValue mNameValue;
    /**
     * Colors are color resource ids, resolved with ViewUtils.getColor at bind time, not ARGB
     * values.
     */
    private int leftTextColor = R.color.c_444444;
    private int rightTextColor = R.color.c_444444;
    private int backgroundColor = R.color.white;
    /**
     * Passed straight to TextView.setTextSize(float), which reads the number as sp.
     */
    private int leftTextSize = 14;
    private int rightTextSize = 14;
    /**
     * Stored in dp and converted to pixels by the getters on each call. The default is 10 dp left
     * and right with no vertical padding.
     */
    private int paddingLeft = 10, paddingRight = 10, paddingTop = 0, paddingBottom = 0;
    private int flag;
    private boolean leftSingleLine = true;
    private boolean rightSingleLine = true;
    private boolean rightCopyable = false;

    /**
     * Created on the first accepted putData call; while it is null, hasKey and getData treat every
     * key as missing.
     */
    private HashMap<String, Object> mHashMap;

    public NameValueTwoItem(NameValue value) {
        this.mNameValue = value;
    }

    public NameValue getNameValue(){
        // Never returns null: a missing pair becomes a fresh empty NameValue, so the provider can
        // call getName and getValue without checks. The fallback is new on each call and not
        // stored, so changes made to it are lost.
        return OptionalHolder.of(mNameValue).orElse(new NameValue());
    }

    public static NameValueTwoItem create(NameValue value){
        return new NameValueTwoItem(value);
    }

    public static NameValueTwoItem create(String name, String info) {
        return new NameValueTwoItem(new NameValue(name, info));
    }

    public NameValueTwoItem setTextColor(int textColor) {
        return setLeftTextColor(textColor).setRightTextColor(textColor);
    }

    public NameValueTwoItem setTextSize(int textSize){
        return setLeftTextSize(textSize).setRightTextSize(textSize);
    }

    public NameValueTwoItem setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        return this;
    }

    public NameValueTwoItem setRightTextColor(int rightTextColor){
        this.rightTextColor = rightTextColor;
        return this;
    }

    public NameValueTwoItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public NameValueTwoItem setLeftTextSize(int textSize){
        this.leftTextSize = textSize;
        return this;
    }

    public NameValueTwoItem setRightTextSize(int textSize){
        this.rightTextSize = textSize;
        return this;
    }

    public NameValueTwoItem setLeftSingleLine(boolean singleLine){
        this.leftSingleLine = singleLine;
        return this;
    }

    public NameValueTwoItem setRightSingleLine(boolean singleLine){
        this.rightSingleLine = singleLine;
        return this;
    }

    /**
     * Arguments are in dp and ordered left, top, right, bottom.
     */
    public NameValueTwoItem setPadding(int left, int top, int right, int bottom){
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    public NameValueTwoItem setFlag(int flag){
        this.flag = flag;
        return this;
    }

    public int getFlag(){
        return this.flag;
    }

    public NameValueTwoItem putData(String key, Object value){
        // Empty keys and null values are dropped without notice, so a stored value is never null.
        // A repeated key replaces the earlier value.
        if(StringUtils.isNotEmpty(key) && value != null){
            if(mHashMap == null){
                mHashMap = new HashMap<>();
            }
            mHashMap.put(key, value);
        }
        return this;
    }

    public boolean hasKey(String key){
        if(mHashMap == null){
            return false;
        }
        return mHashMap.containsKey(key);
    }

    /**
     * Unchecked cast to the caller's type, so a wrong T fails with ClassCastException where the
     * result is used, not here. An empty or unknown key gives null.
     */
    public <T> T getData(String key){
        if(StringUtils.isNotEmpty(key) && hasKey(key)){
            return (T) mHashMap.get(key);
        }
        return null;
    }

    public NameValueTwoItem setPadding(int padding){
        return setPadding(padding, padding, padding, padding);
    }

    public int getLeftTextColor(){
        return leftTextColor;
    }

    public int getRightTextColor(){
        return rightTextColor;
    }

    public int getBackgroundColor(){
        return backgroundColor;
    }

    public int getLeftTextSize(){
        return leftTextSize;
    }

    public int getRightTextSize(){
        return rightTextSize;
    }

    public int getPaddingLeft() {
        // Converted from the stored dp value on every call, so the provider always receives
        // pixels.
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

    public boolean isRightCopyable() {
        return rightCopyable;
    }

    public NameValueTwoItem setRightCopyable(boolean copyable) {
        this.rightCopyable = copyable;
        return this;
    }

    public static class NameValueTwoProvider extends BaseMultiAdapter<NameValueTwoItem>{
        /**
         * Used only to reach the clipboard when a copyable value is tapped.
         */
        Context appContext;

        public NameValueTwoProvider(Context context){
            this.appContext = context;
        }

        @Override
        protected void convert(MultiViewHolder holder, final NameValueTwoItem item, int position) {
            LinearLayout llRoot = (LinearLayout) holder.findView(R.id.ll_root);
            TextView name = holder.getTextView(R.id.tv_name);
            TextView value = holder.getTextView(R.id.tv_value);

            // Both branches run on every bind because row views are reused. Single-line text is
            // cut with an ellipsis at its end.
            if(item.leftSingleLine){
                name.setSingleLine(true);
                name.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                name.setSingleLine(false);
            }

            if(item.rightSingleLine){
                value.setSingleLine(true);
                value.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                value.setSingleLine(false);
            }

            // An empty name or value hides that side; its color and size are then left as the view
            // last had them.
            if(StringUtils.isEmpty(item.getNameValue().getName())){
                com.fast.library.view.ViewUtils.gone(name);
            } else {
                com.fast.library.view.ViewUtils.visible(name);
                com.fast.library.view.ViewUtils.setText(name, item.getNameValue().getName());
                name.setTextColor(ViewUtils.getColor(item.getLeftTextColor()));
                name.setTextSize(item.getLeftTextSize());
            }

            if(StringUtils.isEmpty(item.getNameValue().getValue())){
                com.fast.library.view.ViewUtils.gone(value);
            } else {
                com.fast.library.view.ViewUtils.visible(value);
                com.fast.library.view.ViewUtils.setText(value, item.getNameValue().getValue());
                value.setTextColor(ViewUtils.getColor(item.getRightTextColor()));
                value.setTextSize(item.getRightTextSize());
            }

            llRoot.setBackgroundColor(ViewUtils.getColor(item.getBackgroundColor()));
            llRoot.setPadding(item.getPaddingLeft(), item.getPaddingTop(), item.getPaddingRight(), item.getPaddingBottom());

            // The listener reads the value from the bound item at click time. The else branch
            // clears it, so a reused row that came from a copyable item stops copying.
            if (item.isRightCopyable()) {
                value.setClickable(true);
                value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardUtils.copyData(appContext, item.getNameValue().getValue());
                    }
                });
            } else {
                value.setClickable(false);
                value.setOnClickListener(null);
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_name_value_two;
        }
    }
}
