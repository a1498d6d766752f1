/*
 * Fluent settings for one segment of text: each setter returns this so calls can be chained, and
 * SpanUtils reads the values when building the styled text.
 */
package com.fast.library.span;

/**
 * Desc: Span 的属性
 */

public class SpanItem {
    /**
     * Zero means the TextView's current text colour is used; SpanUtils then writes that colour
     * back here.
     */
    private Integer color = 0;
    private CharSequence text = "";
    /**
     * Size in sp; zero keeps the TextView's text size.
     */
    private float size = 0;
    private OnSpanClickListener listener;
    private boolean strikeThrough = false;// 删除线
    private boolean bold = false;// 粗体
    private boolean underline = false;// 下划线
    /**
     * SpanUtils overwrites text with a placeholder when this is above zero, so any text set before
     * is lost.
     */
    private int type;// 图片资源 id，大于 0 时显示为图片


    public CharSequence getText() {
        return text;
    }

    public SpanItem setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Integer getColor() {
        return color;
    }

    public SpanItem setColor(Integer color) {
        this.color = color;
        return this;
    }

    public float getSize() {
        return size;
    }

    public SpanItem setSize(float size) {
        this.size = size;
        return this;
    }

    public OnSpanClickListener getListener() {
        return listener;
    }

    public SpanItem setListener(OnSpanClickListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isStrikeThrough() {
        return strikeThrough;
    }

    public SpanItem setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
        return this;
    }

    /**
     * Same as setStrikeThrough, for the other spelling.
     */
    public SpanItem setStrikethrough(boolean strikeThrough) {
        return setStrikeThrough(strikeThrough);
    }

    public boolean isUnderline() {
        return underline;
    }

    public SpanItem setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public SpanItem setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public int getType() {
        return type;
    }

    public SpanItem setType(int type) {
        this.type = type;
        return this;
    }
}
