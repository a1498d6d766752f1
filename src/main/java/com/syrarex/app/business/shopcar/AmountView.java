/*
 * A quantity stepper: it inflates a row with a minus button, a number and a plus button, and gives
 * the row a rounded, stroked background built from its style attributes. Taps never change the
 * count themselves. Each tap is reported to the OnAmountClickListener together with the current
 * count, and the caller applies any new value through setCurrentNum, add or sub. setCurrentNum is
 * also where the enabled state of both buttons is worked out from minNum and maxNum, so those
 * limits take effect at the next setCurrentNum call.
 */
package com.syrarex.app.business.shopcar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.view.ViewUtils;
import com.fast.library.view.ViewDrawables;

/**
 * 数量加减控件
 */

public class AmountView extends FrameLayout implements
        View.OnClickListener {

    /**
     * Root returned by inflating with this view as parent and attaching, which is this FrameLayout
     * itself.
     */
    private View mView;
    // 当前数量
    private int currentNum = 1;
    // 最大数量
    private int maxNum = Integer.MAX_VALUE;
    //最小数量
    private int minNum = 0;
    private FrameLayout flSub;
    private FrameLayout flAdd;
    private TextView tvNumber;
    private ImageView ivAdd;
    private ImageView ivSub;
    private OnAmountClickListener mListener;

    public AmountView(Context context) {
        super(context);
        init(context, null);

    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Indices below are positions in the Frame_AmountView styleable array: 0 corner radius, 2
        // stroke width, 1 stroke color, each defaulting to 0 when unset.
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.Frame_AmountView);
        int conrner = arr.getDimensionPixelSize(0, 0);
        int strokeSize = arr.getDimensionPixelSize(2, 0);
        int strokeColor = arr.getColor(1, 0);
        // The TypedArray must be recycled once read and must not be used after this call.
        arr.recycle();
        mView = LinearLayout.inflate(context,
                R.layout.frame_layout_amount, this);
        flSub = ViewUtils.findView(mView, R.id.fl_sub);
        flAdd = ViewUtils.findView(mView, R.id.fl_add);
        tvNumber = ViewUtils.findView(mView, R.id.tv_number);
        ivAdd = ViewUtils.findView(mView, R.id.iv_add);
        ivSub = ViewUtils.findView(mView, R.id.iv_sub);
        flSub.setOnClickListener(this);
        flAdd.setOnClickListener(this);
        tvNumber.setOnClickListener(this);
        // Writes the starting count of 1 and sets both buttons' enabled state before any caller
        // sets a real value.
        setCurrentNum(currentNum);
        mView.setBackgroundDrawable(ViewDrawables.newShapeBuilder()
                .setCornerRadius(conrner).setStrokeColor(strokeColor).setStrokeWidth(strokeSize).build());
        View lineSub = ViewUtils.findView(mView, R.id.line_sub);
        ViewGroup.LayoutParams lp = lineSub.getLayoutParams();
        // The divider lines beside the buttons take the stroke width and color, so the inner
        // separators match the outer border.
        lp.width = strokeSize;
        lineSub.setLayoutParams(lp);
        lineSub.setBackgroundColor(strokeColor);
        View lineAdd = ViewUtils.findView(mView, R.id.line_add);
        lp = lineAdd.getLayoutParams();
        lp.width = strokeSize;
        lineAdd.setLayoutParams(lp);
        lineAdd.setBackgroundColor(strokeColor);
    }

    /**
     * 点击事件
     *
     * @param listener listener
     */
    public void setOnAmountClickListener(OnAmountClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置最小数量
     *
     * @param minNum 最小数量
     */
    public void setMinNumber(int minNum) {
        // Only positive values are stored; zero or a negative value leaves the previous minimum in
        // place.
        if (minNum > 0) {
            this.minNum = minNum;
        }
    }

    /**
     * 设置最大数量
     *
     * @param maxNum 最大数量
     */
    public void setMaxNumber(int maxNum) {
        // Only positive values are stored, so the default Integer.MAX_VALUE stays unless a
        // positive limit is given.
        if (maxNum > 0) {
            this.maxNum = maxNum;
        }
    }

    /**
     * 设置当前数量
     */
    public void setCurrentNum(int currentNum) {
        // Values of zero or below are dropped entirely: the count, the text and the button states
        // all keep their previous values.
        if (currentNum <= 0) {
            return;
        }
        this.currentNum = currentNum;
        ViewUtils.setText(tvNumber, String.valueOf(this.currentNum));

        // Minus is disabled only when the count equals minNum exactly. With minNum 1 and count 1
        // it is off. With the default minNum 0 it stays on, because the count is always at least
        // 1.
        flSub.setEnabled(currentNum != minNum);
        // Plus turns off once the count reaches maxNum. For example, maxNum 5 with count 5
        // disables it.
        flAdd.setEnabled(currentNum < maxNum);

        ivSub.setEnabled(currentNum != minNum);
        ivAdd.setEnabled(currentNum < maxNum);
    }

    /**
     * 获取当前数量
     *
     * @return 当前数量
     */
    public int getCurrenNum() {
        return currentNum;
    }

    /**
     * 获取最大数量
     *
     * @return 最大数量
     */
    public int getMaxNum() {
        return maxNum;
    }

    /**
     * 添加数量
     */
    public void add() {
        setCurrentNum(currentNum + 1);
    }

    /**
     * 减少数量
     */
    public void sub() {
        // At count 1 this asks for 0, which setCurrentNum ignores, so the count stays at 1.
        setCurrentNum(currentNum - 1);
    }

    @Override
    public void onClick(View v) {
        // Each case passes the count as it was before the tap. The listener decides what the new
        // value is and whether to apply it.
        switch (v.getId()) {
            case R.id.fl_sub:
                if (mListener != null) {
                    mListener.onAmountSub(currentNum);
                }
                break;
            case R.id.fl_add:
                if (mListener != null) {
                    mListener.onAmountAdd(currentNum);
                }
                break;
            case R.id.tv_number:
                if (mListener != null) {
                    mListener.onAmountNumberClick(currentNum, maxNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    public interface OnAmountClickListener {
        /**
         * 数量增加
         *
         * @param amount 当前数量
         */
        void onAmountAdd(int amount);

        /**
         * 数量减少
         *
         * @param amount 当前数量
         */
        void onAmountSub(int amount);

        /**
         * 数量点击
         *
         * @param amount 当前数量
         * @param max    最大数量
         */
        void onAmountNumberClick(int amount, int max);
    }
}
