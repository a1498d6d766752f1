package com.caltabex.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.common.R;
import com.fast.frame.contract.TitleBarOptions;
import com.fast.frame.event.EventHelper;
import com.fast.frame.event.MessageEvent;
import com.fast.library.ui.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. The arguments go to getBundleData (an empty bundle when there are
 * none) and a restored state to reSaveInstance, both in onCreate. When isShowTitleBar(), the
 * bindTitleBar() layout sits above the content; its toolbar gets the back arrow and tv_custom_title
 * the text of bindTitleBarTextRes() or bindTitleBarText(), then onCustomTitleBar runs. Between
 * onCreate and onDestroy the fragment is registered on EventBus and gets every MessageEvent in
 * onHandleEvent, on the main thread.
 */
public abstract class FragmentBind extends FragmentCommon implements TitleBarOptions, View.OnClickListener {

    private View mTitleBar;

    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData(getArguments() != null ? getArguments() : new Bundle());
        if (savedInstanceState != null) {
            reSaveInstance(savedInstanceState);
        }
        EventHelper.register(this);
    }

    protected void getBundleData(Bundle bundle) {
    }

    protected void reSaveInstance(Bundle savedInstanceState) {
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, View contentView) {
        if (!isShowTitleBar() || bindTitleBar() == 0) {
            return contentView;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleBar = inflater.inflate(bindTitleBar(), root, false);
        root.addView(mTitleBar);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        initTitleBar(mTitleBar);
        return root;
    }

    private void initTitleBar(View titleBar) {
        Toolbar toolbar = titleBar.findViewById(R.id.toolbar);
        if (toolbar != null && isShowTitleBarBack()) {
            toolbar.setNavigationIcon(R.drawable.icon_black_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the activity, so the host can ask onBackPressed() first.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
        mTvTitle = titleBar.findViewById(R.id.tv_custom_title);
        if (mTvTitle != null) {
            if (bindTitleBarTextRes() > 0) {
                mTvTitle.setText(bindTitleBarTextRes());
            } else if (!TextUtils.isEmpty(bindTitleBarText())) {
                mTvTitle.setText(bindTitleBarText());
            }
        }
        onCustomTitleBar(titleBar);
    }

    /**
     * Layout of the title bar shown above the content when isShowTitleBar().
     */
    public int bindTitleBar() {
        return R.layout.title_common_res;
    }

    public int bindTitleBarTextRes() {
        return 0;
    }

    public String bindTitleBarText() {
        return null;
    }

    public void onCustomTitleBar(View titleBar) {
    }

    public void setTitleBarText(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Shows or hides the title bar; does nothing when none was added.
     */
    public void switchTitleBar(boolean show) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Finds a view under this fragment's view; null before the view exists.
     */
    public <T extends View> T bind(int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onHandleEvent(event.tag, event);
    }

    public void onHandleEvent(String tag, MessageEvent event) {
    }

    public void shortToast(String message) {
        ToastManager.getInstance().showShort(message);
    }

    public void shortToast(int resId) {
        ToastManager.getInstance().showShort(resId);
    }

    /**
     * Finishes the host activity.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTitleBar = null;
        mTvTitle = null;
    }

    @Override
    public void onDestroy() {
        EventHelper.unregister(this);
        super.onDestroy();
    }
}
