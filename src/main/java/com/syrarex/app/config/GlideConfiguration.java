/*
 * Glide module whose only setting asks Glide to prefer ARGB_8888 when decoding bitmaps.
 */
package com.syrarex.app.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 使用ARGB_8888解码图片
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Registers no custom components, so Glide's defaults stay in place.
     */
    @Override
    public void registerComponents(Context context, Glide registry) {
    }
}
