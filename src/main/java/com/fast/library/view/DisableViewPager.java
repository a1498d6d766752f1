/*
 * A ViewPager whose paging can be switched off: while disabled it neither intercepts nor handles
 * touch events, so it never consumes a swipe and it stays on the current page.
 */
package com.fast.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisableViewPager extends ViewPager {

	/**
	 * Starts true, so a newly created pager ignores swipes until setDisable(false) is called.
	 */
	private boolean disabled = true;

	public DisableViewPager(Context context) {
		super(context);
	}

	public DisableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisable(boolean disable) {
		this.disabled = disable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (disabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (disabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
