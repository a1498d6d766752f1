/*
 * Two flags a screen reports: whether to show the title bar and whether to show its back button.
 */
package com.fast.frame.contract;

public interface TitleBarOptions {

    //是否显示返回键
    boolean isShowTitleBarBack();

    //是否显示标题栏
    boolean isShowTitleBar();
}
