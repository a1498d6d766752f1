/*
 * Turns a sequence of SpanItem settings into one styled, clickable text and puts it on a TextView.
 * Each item becomes a segment: an image span when its type is above zero, otherwise its text with
 * an absolute size and a ClickSpan that applies colour, strike-through, underline and bold and
 * forwards clicks. Segments are appended in input order, and the TextView is changed only if the
 * result is non-empty.
 */
package com.fast.library.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SpanUtils {

    private static float scaledDensity;

    /**
     * 添加一串span
     */
    public static void applySpans(TextView tv, SpanItem... items) {
        // No items means the TextView is left as it is.
        if (items.length > 0) {
            List<SpanItem> spans = new ArrayList<SpanItem>();
            for (int i = 0; i < items.length; i++) {
                spans.add(items[i]);
            }
            applySpanList(tv, spans);
        }
    }

    /**
     * 添加一串span
     */
    public static void applySpanList(TextView tv, List<SpanItem> spanItems) {
        if (tv == null) {
            return;
        }
        scaledDensity = tv.getContext().getResources().getDisplayMetrics().scaledDensity;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss;

        if (isNotEmpty(spanItems)) {
            for (int i = 0; i < spanItems.size(); i++) {
                SpanItem spanItem = spanItems.get(i);
                if (spanItem == null) {
                    continue;
                }
                if (spanItem.getType() > 0) {
                    spanItem.setText("icon");
                    ss = new SpannableString(spanItem.getText());
                    CenteredImageSpan imageSpan = new CenteredImageSpan(tv.getContext(), spanItem.getType());
                    ss.setSpan(imageSpan, 0, spanItem.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                    // Image items get no size span and no click span.
                    continue;
                }
                if (spanItem.getText() == null || TextUtils.isEmpty(spanItem.getText().toString())) {
                    continue;
                }
                ss = new SpannableString(spanItem.getText());

                //字体大小
                float textSize;
                if (spanItem.getSize() != 0) {
                    // Sp values go through ViewUtils.sp2px, while tv.getTextSize() is already in
                    // pixels.
                    textSize = ViewUtils.sp2px(spanItem.getSize());
                } else {
                    textSize = tv.getTextSize();
                }
                ss.setSpan(new AbsoluteSizeSpan((int) (textSize)), 0, spanItem.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                //颜色
                int color;
                if (spanItem.getColor() == 0) {//默认字体颜色
                    color = tv.getCurrentTextColor();
                    // The colour is stored on the item because ClickSpan reads it from there when
                    // drawing.
                    spanItem.setColor(color);
                }

                // The index passed is i from the input list, so skipped null or empty items still
                // count toward later indices.
                addClickSpan(ss, spanItem, i);

                ssb.append(ss);
            }
        }
        // If every item was skipped, the TextView keeps its previous text and settings.
        if (ssb.length() > 0) {
            // LinkMovementMethod lets the ClickSpans receive taps; the transparent highlight hides
            // the pressed background.
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setClickable(true);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(ssb);
        }
    }

    /**
     * 添加点击事件
     */
    private static void addClickSpan(SpannableString ss, SpanItem spanItem, int position) {
        ss.setSpan(new ClickSpan(spanItem, position), 0, spanItem.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * 数据是否不为空
     */
    private static boolean isNotEmpty(List<SpanItem> data) {
        return data != null && !data.isEmpty();
    }


}
