/*
 * Declares the callbacks for a list screen's load cycle. They cover requests for the first and
 * following pages, and reports of the loading, success, empty and error states.
 */
package com.syrarex.app.ui.interfaces;

import java.util.List;

public interface IRefreshState {

    /**
     * 加载回调
     */
    void onLoadData();

    /**
     * 加载更多回调
     */
    void onLoadMoreData();

    /**
     * 刷新空
     */
    void firstLoadEmpty(int emptyMessageRes);

    /**
     * 刷新成功
     */
    void firstLoadSuccess();

    /**
     * 加载成功
     */
    void loadMoreSuccess(List datas);

    /**
     * 第一次刷新错误
     */
    void firstLoadError(String msg);

    /**
     * 加载更多错误
     */
    void loadMoreError(String msg);

    /**
     * 正在加载
     */
    void loading();
}
