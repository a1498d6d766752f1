/*
 * Builds a full-size vertical LinearLayout holding, from top to bottom, a zero-height white
 * divider, an inflated header and an inflated main layout. The constructor's call order fixes that
 * child order. Getters expose the root, the divider and the header.
 */
package com.fast.frame.state;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ContainerLayout {

    private LinearLayout rootLayout;

    private View mainView; //正文区

    private View headerView; // 标题头

    private View dividerView; // 分隔线

    private LayoutInflater inflater;

    private Context context;

    //构造方法
    public ContainerLayout(Context context, int headLayout, int mainLayout) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        createRootLayout();
        // The header must be added before the main view so it sits above it in the vertical
        // layout.
        addHeaderView(headLayout);
        addMainView(mainLayout);
    }


    //添加主布局
    private void addMainView(int mainLayout) {
        // Inflating with a null parent drops the layout's own root layout attributes, so full-size
        // params are set here by hand.
        mainView = inflater.inflate(mainLayout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainView.setLayoutParams(layoutParams);
        rootLayout.addView(mainView);
    }

    //添加头部布局
    private void addHeaderView(int headLayout) {
        headerView = inflater.inflate(headLayout, null);
        // Added without params, the header gets the LinearLayout's default params.
        rootLayout.addView(headerView);
    }

    //创建跟布局
    private void createRootLayout() {
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);

        dividerView = new View(context);

        // A height of 0 keeps the divider invisible until its params are changed.
        ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        dividerView.setBackgroundColor(Color.WHITE);

        rootLayout.addView(dividerView, dividerParams);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public View getDividerView() {
        return dividerView;
    }

    public View getHeaderView() {
        return headerView;
    }
}
