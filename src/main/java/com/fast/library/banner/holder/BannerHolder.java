/*
 * Creates a banner page view, then binds one data item at its list position to it.
 */
package com.fast.library.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 用来创建View并且绑定数据
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
