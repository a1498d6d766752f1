/*
 * Span that styles its text from a SpanItem (colour, strike-through, underline, bold) and reports
 * each click, with the item and its index, to the item's listener.
 */
package com.fast.library.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Desc: 可点击的 {@link android.text.style.CharacterStyle}
 */

public class ClickSpan extends ClickableSpan implements View.OnClickListener {

    private OnSpanClickListener listener;
    private SpanItem item;
    private int position = 0;

    public ClickSpan(SpanItem item, int position) {
        this.item = item;
        // The listener is read once here, so setting it on the item later has no effect on this
        // span.
        this.listener = item.getListener();
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(item, position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setAntiAlias(true);
        ds.setColor(item.getColor());
        ds.setStrikeThruText(item.isStrikeThrough());
        ds.setUnderlineText(item.isUnderline());
        ds.setFakeBoldText(item.isBold());
    }

}
