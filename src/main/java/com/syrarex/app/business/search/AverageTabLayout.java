/*
 * A horizontal LinearLayout that splits its width among text tabs, each with an underline view,
 * with optional one-pixel dividers between tabs. Colours, divider margins and the underline and
 * divider flags come from XML attributes in init or from the chained setters, and must be set
 * before setTab, which builds the views from them. setTab fills three parallel lists (text views,
 * underlines and entities) indexed by tab position. setCurrentTab walks those lists to recolour
 * text, toggle underlines and, when asked, call the listener; clicking a tab's text goes through
 * setCurrentTab with notification on.
 */
package com.syrarex.app.business.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

public class AverageTabLayout extends LinearLayout {

    /**
     * Divider top and bottom margins in pixels; they are read only when addPartLine builds a
     * divider.
     */
    private int partLinePaddingTop;
    private int partLinePaddingBottom;
    /**
     * Selected tab index. setTab reads it for the initial colours and underlines, so calling
     * setCurrentPosition before setTab preselects a tab; nothing here checks its range.
     */
    private int currentPosition = 0;

    private int normalTextColor = ViewUtils.getColor(R.color.c_444444);
    private int selectTextColor = ViewUtils.getColor(R.color.app);
    private int partLineColor = ViewUtils.getColor(R.color.line);
    private boolean showPartLine = false;
    private boolean showUnderLine = false;
    private OnTabSelectedListener mListener;
    /**
     * Parallel lists: tvNames.get(i), lines.get(i) and tabEntities.get(i) all belong to tab i.
     * They stay null until the first non-empty setTab.
     */
    private ArrayList<TextView> tvNames;
    private ArrayList<View> lines;
    private ArrayList<TabEntity> tabEntities;

    public AverageTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AverageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AverageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Each attribute below overrides its field's default only when hasValue reports it
        // present.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Frame_AverageTab);
        if (a.hasValue(R.styleable.Frame_AverageTab_avNormalTextColor)) {
            ColorStateList c = a.getColorStateList(R.styleable.Frame_AverageTab_avNormalTextColor);
            // Only the state list's default colour is kept; selection is shown by swapping between
            // the two stored colours, not by view states.
            normalTextColor = c.getDefaultColor();
        }
        if (a.hasValue(R.styleable.Frame_AverageTab_avSelectedTextColor)) {
            ColorStateList c = a.getColorStateList(R.styleable.Frame_AverageTab_avSelectedTextColor);
            selectTextColor = c.getDefaultColor();
        }
        if (a.hasValue(R.styleable.Frame_AverageTab_avPartLineColor)) {
            ColorStateList c = a.getColorStateList(R.styleable.Frame_AverageTab_avPartLineColor);
            partLineColor = c.getDefaultColor();
        }
        if (a.hasValue(R.styleable.Frame_AverageTab_avShowPartLine)) {
            showPartLine = a.getBoolean(R.styleable.Frame_AverageTab_avShowPartLine, false);
        }
        if (a.hasValue(R.styleable.Frame_AverageTab_avShowUnderLine)) {
            showUnderLine = a.getBoolean(R.styleable.Frame_AverageTab_avShowUnderLine, false);
        }
        if (a.hasValue(R.styleable.Frame_AverageTab_avPartLinePaddingTop)) {
            partLinePaddingTop = a.getDimensionPixelOffset(R.styleable.Frame_AverageTab_avPartLinePaddingTop, 0);
        }
        if (a.hasValue(R.styleable.Frame_AverageTab_avPartLinePaddingBottom)) {
            partLinePaddingBottom = a.getDimensionPixelOffset(R.styleable.Frame_AverageTab_avPartLinePaddingBottom, 0);
        }
        // Returns the TypedArray to the framework, so it must come after every read above.
        a.recycle();

        setOrientation(HORIZONTAL);
    }

    /**
     * The setters only change fields. Divider settings take effect at the next setTab; text
     * colours and the underline flag are also read by the next setCurrentTab.
     */
    public AverageTabLayout partLinePadding(int padingTop, int paddingBottom) {
        this.partLinePaddingTop = padingTop;
        this.partLinePaddingBottom = paddingBottom;
        return this;
    }

    public AverageTabLayout normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public AverageTabLayout partLineColor(int partLineColor) {
        this.partLineColor = partLineColor;
        return this;
    }

    public AverageTabLayout selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public AverageTabLayout showPartLine(boolean showPartLine) {
        this.showPartLine = showPartLine;
        return this;
    }

    public AverageTabLayout showUnderLine(boolean showUnderLine) {
        this.showUnderLine = showUnderLine;
        return this;
    }

    /**
     * Stores the index only and updates no views; after tabs exist, use setCurrentTab instead.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * A null or empty list is ignored and the old tabs stay. Otherwise the lists are recreated and
     * the old children removed. Entities are copied into a new list, so later changes to the
     * caller's list do not affect it, though the entity objects are shared. For three tabs with
     * dividers the child order is tab, divider, tab, divider, tab.
     */
    public void setTab(ArrayList<TabEntity> tab) {
        if (tab == null || tab.isEmpty()) {
            return;
        }
        int size = tab.size();
        tvNames = new ArrayList<>(size);
        lines = new ArrayList<>(size);
        tabEntities = new ArrayList<>(size);
        removeAllViews();
        for (int i = 0; i < size; i++) {
            TabEntity entity = tab.get(i);
            tabEntities.add(entity);
            addTabView(i, entity);
            // The i < size - 1 test puts dividers only between tabs, never after the last one.
            if (showPartLine && i < size - 1) {
                addPartLine();
            }
            if (showUnderLine) {
                // lines.get(i) exists because addTabView has just appended tab i's underline.
                lines.get(i).setVisibility(i == currentPosition ? VISIBLE : INVISIBLE);
            } else {
                // Gone rather than invisible, so a hidden underline takes no space.
                com.fast.library.view.ViewUtils.gone(lines.get(i));
            }
        }
    }

    public TabEntity getTabEntity(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < tabEntities.size()) {
            return tabEntities.get(position);
        }
        return null;
    }

    /**
     * Replaces the entity and relabels the text. The underline width is not measured again, so it
     * keeps the old text's width, and an out-of-range position is ignored.
     */
    public void updateTab(int position, TabEntity tabEntity) {
        if (position >= 0 && position < tabEntities.size()) {
            tabEntities.set(position, tabEntity);
            if (position >= 0 && position < tvNames.size()) {
                com.fast.library.view.ViewUtils.setText(tvNames.get(position), tabEntity.name);
            }
        }
    }

    /**
     * Varargs wrapper: a null array is ignored, and zero arguments give an empty list, which the
     * list overload also ignores.
     */
    public void setTab(AverageTabLayout.TabEntity... tab) {
        if (tab == null) {
            return;
        }
        ArrayList<TabEntity> entities = new ArrayList(tab.length);
        for (TabEntity entity : tab) {
            entities.add(entity);
        }
        setTab(entities);
    }

    private void addPartLine() {
        View v = new View(getContext());
        v.setBackgroundColor(partLineColor);
        // One pixel wide and full height, shortened by the top and bottom margins.
        LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, partLinePaddingTop, 0, partLinePaddingBottom);
        addView(v, params);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * Ignored before setTab or when out of range. Every tab is recoloured, and the listener fires
     * only for the chosen index and only when notify is true, even if that tab was already
     * selected.
     */
    public void setCurrentTab(int position, boolean notify) {
        if (tvNames == null || position < 0 || position >= tvNames.size()) {
            return;
        }

        currentPosition = position;
        for (int i = 0; i < tvNames.size(); i++) {
            com.fast.library.view.ViewUtils.setTextColor(tvNames.get(i), i == position ? selectTextColor : normalTextColor);

            if (showUnderLine) {
                lines.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
            } else {
                com.fast.library.view.ViewUtils.gone(lines.get(i));
            }
            if (i == position) {
                if (mListener != null && notify) {
                    mListener.onTabSelected(i, tabEntities.get(i));
                }
            }
        }
    }

    /**
     * Programmatic selection without notifying the listener.
     */
    public void setCurrentTab(int position) {
        setCurrentTab(position, false);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * No bounds check, so setTab must have run and currentPosition must lie within the tab count.
     */
    public TabEntity getCurrentTab() {
        return  tabEntities.get(currentPosition);
    }

    private void addTabView(final int position, TabEntity entity) {
        View view = ViewUtils.inflate(R.layout.average_tab, this, true);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        // The initial colour depends on currentPosition at build time.
        tvName.setTextColor(position == currentPosition ? selectTextColor : normalTextColor);
        com.fast.library.view.ViewUtils.setText(tvName, entity.name);
        // Replaces the layout id with the tab index, so later lookups by R.id.tv_name or R.id.line
        // no longer match these views.
        tvName.setId(position);
        tvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured per tab; a click selects it and notifies.
                setCurrentTab(position, true);
            }
        });

        // Underline is sized to the width of the tab text
        View line = view.findViewById(R.id.line);
        // The underline is set to the pixel width of the name drawn with this text view's paint,
        // so a name measuring 84 px gets an 84 px line.
        ViewUtils.setWidth(line, (int) tvName.getPaint().measureText(entity.name));
        line.setId(position);
        // Appended in tab order, which keeps the parallel lists aligned.
        tvNames.add(tvName);
        lines.add(line);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, AverageTabLayout.TabEntity tabEntity);
    }

    /**
     * Plain holder: name is the label, id is a caller-chosen key, and data is not read by the
     * layout.
     */
    public static class TabEntity {
        public String name;
        public int id;
        public Object data;

        public TabEntity() {

        }

        public static TabEntity create(String name, int id) {
            TabEntity entity = new TabEntity();
            entity.name = name;
            entity.id = id;
            return entity;
        }

        public static TabEntity create(int resId, int id) {
            TabEntity entity = new TabEntity();
            // The string resource is resolved once, at creation.
            entity.name = ViewUtils.getString(resId);
            entity.id = id;
            return entity;
        }

    }
}
