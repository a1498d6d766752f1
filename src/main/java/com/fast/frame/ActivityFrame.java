package com.fast.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fast.frame.contract.TitleBarOptions;
import com.fast.frame.state.ContainerLayout;
import com.fast.library.ui.ContentView;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base activity. onCreate reads the intent (getIntentData), sets the layout from
 * getRootViewResID() or the class's @ContentView, puts the default title bar
 * (bindDefultTitleBar()) above it when isShowTitleBar(), sets up the status bar when
 * isImmersionBarEnabled(), and then calls onInitStart().
 */
public abstract class ActivityFrame extends AppCompatActivity implements TitleBarOptions {

    protected ImmersionBar mImmersionBar;

    protected ToolbarHelper mToolbarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData(getIntent());
        initContentView();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        onInitStart();
    }

    private void initContentView() {
        int layoutId = getLayoutId();
        View titleBar = null;
        if (layoutId != 0) {
            if (isShowTitleBar() && bindDefultTitleBar() != 0) {
                ContainerLayout container = new ContainerLayout(this, bindDefultTitleBar(), layoutId);
                setContentView(container.getRootLayout());
                titleBar = container.getHeaderView();
            } else {
                setContentView(layoutId);
            }
        }
        mToolbarHelper = new ToolbarHelper(titleBar);
        if (titleBar != null) {
            customDefaultTitleBar(titleBar);
        }
    }

    /**
     * getRootViewResID() when it is not 0, otherwise the @ContentView of the class or of its
     * nearest annotated superclass; 0 sets no layout.
     */
    private int getLayoutId() {
        int layoutId = getRootViewResID();
        for (Class<?> cls = getClass(); layoutId == 0 && cls != null && cls != ActivityFrame.class; cls = cls.getSuperclass()) {
            ContentView contentView = cls.getAnnotation(ContentView.class);
            if (contentView != null) {
                layoutId = contentView.value();
            }
        }
        return layoutId;
    }

    protected int getRootViewResID() {
        return 0;
    }

    /**
     * Layout of the default title bar; 0 shows none.
     */
    protected int bindDefultTitleBar() {
        return 0;
    }

    /**
     * Called with the inflated default title bar, before onInitStart().
     */
    protected void customDefaultTitleBar(View titleBar) {
    }

    public void onCustomTitleBar(View titleBar) {
    }

    public int bindTitleBarTextRes() {
        return 0;
    }

    public String bindTitleBarText() {
        return null;
    }

    public void setTitleBarText(String title) {
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    public void getIntentData(Intent intent) {
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Subclasses that override this call super first and then configure and init mImmersionBar.
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public abstract void onInitStart();

    /**
     * Opens the activity and finishes this one.
     */
    public void skipActivity(Class<?> cls) {
        skipActivity(cls, null);
    }

    public void skipActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    /**
     * Holds the default title bar view; getToolbarView() is null when none is shown.
     */
    public static class ToolbarHelper {
        private final View toolbarView;

        public ToolbarHelper(View toolbarView) {
            this.toolbarView = toolbarView;
        }

        public View getToolbarView() {
            return toolbarView;
        }
    }
}
