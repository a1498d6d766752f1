/*
 * Stand-in for the youth Banner library's banner click listener (not the original): told the
 * position, in the image list, of the page that was tapped. Only the members this app calls are
 * here.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
