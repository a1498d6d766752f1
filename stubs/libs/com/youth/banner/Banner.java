/*
 * Stand-in for the youth Banner library's Banner (not the original): a carousel of pictures on a
 * support ViewPager that wraps around endlessly, with a row of dots for the current page. Each
 * page's ImageView is filled by the given ImageLoader; a tap reports the picture's position to the
 * OnBannerClick listener (OnBannerListener); with autoplay on, the pages turn by themselves
 * after the delay, pausing while touched or off screen. The setters are chained and take effect
 * on start(). Only the members this app calls are here: setImages, setImageLoader,
 * setIndicatorGravity (dot position: 5 left, 6 centre, 7 right), setOffscreenPageLimit (pages
 * kept alive at each side), setDelayTime (in ms), setOnBannerListener, isAutoPlay, start.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final float density;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int indicatorGravity = 6;
    private int offscreenLimit = 1;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean touching;
    private boolean started;
    /** Set while the window is reported hidden (onWindowVisibilityChanged). */
    private boolean windowHidden;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's Banner, which also reads its own layout attributes (such as the delay
     * time and autoplay), this stub passes attrs only to FrameLayout, so every setting must come
     * from the chained setters.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        this.offscreenLimit = Math.max(1, limit);
        return this;
    }

    public Banner setDelayTime(int delay) {
        this.delayTime = delay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        this.listener = bannerListener;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner start() {
        started = true;
        stopAutoPlay();
        viewPager.setOffscreenPageLimit(offscreenLimit);
        viewPager.setAdapter(new BannerAdapter());
        int count = images.size();
        // The stub's pager holds count × 500 pages and opens on the middle one (3 images: page 750
        // of 1500, showing image 0). After about 750 forward turns it reaches the last page, where
        // ViewPager stops moving it, so autoplay stops turning. The library's banner wraps around
        // without such an end.
        viewPager.setCurrentItem(count > 1 ? count * (LOOP_FACTOR / 2) : 0, false);
        buildIndicator();
        scheduleNext();
        return this;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            indicator.addView(dot, lp);
        }
        int horizontal;
        switch (indicatorGravity) {
            case 5:
                horizontal = Gravity.LEFT;
                break;
            case 7:
                horizontal = Gravity.RIGHT;
                break;
            default:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
        }
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | horizontal;
        int edge = (int) (10 * density + 0.5f);
        lp.setMargins(edge, 0, edge, edge);
        indicator.setLayoutParams(lp);
        indicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
        updateIndicator();
    }

    private void updateIndicator() {
        int count = images.size();
        if (count == 0) {
            return;
        }
        int current = viewPager.getCurrentItem() % count;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(i).getBackground();
            shape.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
        }
    }

    private void scheduleNext() {
        removeCallbacks(turnPage);
        if (started && autoPlay && !touching && images.size() > 1 && !windowHidden) {
            postDelayed(turnPage, delayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowHidden = visibility != VISIBLE;
        if (windowHidden) {
            stopAutoPlay();
        } else {
            scheduleNext();
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = images.size();
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % images.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(real), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(real);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
