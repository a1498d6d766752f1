/*
 * Called with the clicked SpanItem and its index in the list passed to SpanUtils.
 */
package com.fast.library.span;

/**
 * Desc: 点击回调
 */

public interface OnSpanClickListener {

    public void onClick(SpanItem spanItem, int position);
}
