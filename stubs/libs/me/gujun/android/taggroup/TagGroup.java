/*
 * Stand-in for the gujun TagGroup library (not the original; the served taggroup 1.4 has a
 * different listener and is left out of the build): shows a list of tags as rounded TextViews in
 * rows that wrap to the next line. Tapping a tag marks it as the selected one and reports its
 * position to the listener (TagGroup.OnTagClickListener); selectTag(int) does the same for a
 * position from code. The look is fixed in code: it reads no custom XML attributes. Only the
 * members this app calls are here.
 */
package me.gujun.android.taggroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagGroup extends ViewGroup {

    /** Tag click listener: position is the tag's index in the list given to setTags. */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private static final int TEXT_NORMAL = 0xFF666666;
    private static final int BORDER_NORMAL = 0xFFDDDDDD;

    private final float density;
    private final int accent;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private OnTagClickListener listener;
    private int selected = -1;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        horizontalSpacing = dp(8);
        verticalSpacing = dp(8);
        // The selected tag's text, border and tint come from the theme's colorAccent, with a fixed
        // fallback when the theme has none; the library colours its tags from its own defaults and
        // attributes, not from the theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, 0xFFFF5722);
        a.recycle();
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        this.listener = l;
    }

    public void setTags(List<String> tags) {
        setTags(tags == null ? new String[0] : tags.toArray(new String[tags.size()]));
    }

    public void setTags(String... tags) {
        removeAllViews();
        selected = -1;
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                addView(createTag(tags[i], i));
            }
        }
        refreshStyles();
    }

    public String[] getTags() {
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ((TextView) getChildAt(i)).getText().toString();
        }
        return tags;
    }

    /** Selects the tag at the position and reports it to the listener, as a tap would. */
    public void selectTag(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        selected = position;
        refreshStyles();
        if (listener != null) {
            listener.onTagClick(position);
        }
    }

    private TextView createTag(String text, final int position) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setPadding(dp(12), dp(5), dp(12), dp(5));
        tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(position);
            }
        });
        return tag;
    }

    private void refreshStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tag = (TextView) getChildAt(i);
            boolean isSelected = i == selected;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setColor(isSelected ? (accent & 0x00FFFFFF) | 0x1A000000 : 0x00000000);
            bg.setStroke(Math.max(1, dp(1)), isSelected ? accent : BORDER_NORMAL);
            tag.setBackgroundDrawable(bg);
            tag.setTextColor(isSelected ? accent : TEXT_NORMAL);
            tag.setSelected(isSelected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxLine), maxLine == Integer.MAX_VALUE
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (count > 0 && lineWidth + horizontalSpacing + w > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (count > 0 && lineWidth > 0 ? horizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
            count++;
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineStart = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!lineStart && x + horizontalSpacing + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
                lineStart = true;
            }
            if (!lineStart) {
                x += horizontalSpacing;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            lineStart = false;
        }
    }
}
