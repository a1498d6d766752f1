/*
 * Stand-in for the youth Banner library's banner click listener (not the original; "a.b" is the
 * obfuscated name the app uses): told the position, in the image list, of the page that was
 * tapped. Only the members this app calls are here.
 */
package com.youth.banner.a;

public interface b {
    void OnBannerClick(int position);
}
