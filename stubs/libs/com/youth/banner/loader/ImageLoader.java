/*
 * Stand-in for the youth Banner library's ImageLoader (not the original): the app subclasses it
 * to put one banner picture (the path given to Banner) into the page's ImageView. Only the members
 * this app calls are here.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
