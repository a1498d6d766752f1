/*
 * Factory that BannerAdapter calls once for each page view it creates.
 */
package com.fast.library.banner.holder;

/**
 * 创建ViewHolder
 */
public interface HolderCreator<Holder> {
    Holder createHolder();
}
