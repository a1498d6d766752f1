/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (not the original): told which tab of a
 * SlidingTabLayout the user tapped (a new one, or the one already selected). Only the members
 * this app calls are here.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
