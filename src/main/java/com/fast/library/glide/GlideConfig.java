/*
 * Abstract Glide module base; concrete subclasses implement the GlideModule callbacks.
 */
package com.fast.library.glide;

public abstract class GlideConfig implements com.bumptech.glide.module.GlideModule {

    private int configFlags = 0;
}
