package com.fast.frame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.frame.contract.DismissListener;
import com.fast.frame.dialog.base.FrameLoadingDialog;
import com.fast.library.http.HttpTaskKeyProvider;
import com.fast.library.ui.ContentView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment. The view is the layout from getRootViewResID() or the class's @ContentView,
 * bound with ButterKnife (the <Class>_ViewBinding classes) and unbound in onDestroyView.
 * onFirstUserVisible() runs once per created view, as soon as the view is ready (before the first
 * onResume, which the subclasses rely on: pages of a ViewPager set up their helpers there);
 * onUserInvisible() runs each time the fragment stops being visible after that.
 */
public abstract class FragmentFrame extends Fragment implements HttpTaskKeyProvider {

    protected ActivityFrame mActivity;

    private final String mHttpTaskKey = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));

    private Unbinder mUnbinder;

    private boolean isViewPrepared;

    private boolean isFirstVisibleDone;

    private FrameLoadingDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityFrame) {
            mActivity = (ActivityFrame) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        return onCreateRootView(inflater, contentView);
    }

    /**
     * The view returned to the fragment manager; subclasses may wrap the bound content view.
     */
    protected View onCreateRootView(LayoutInflater inflater, View contentView) {
        return contentView;
    }

    /**
     * getRootViewResID() when it is not 0, otherwise the @ContentView of the class or of its
     * nearest annotated superclass.
     */
    private int getLayoutId() {
        int layoutId = getRootViewResID();
        for (Class<?> cls = getClass(); layoutId == 0 && cls != null && cls != FragmentFrame.class; cls = cls.getSuperclass()) {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewPrepared = true;
        dispatchFirstUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden && getUserVisibleHint());
    }

    private void onVisibilityChanged(boolean visible) {
        if (!isViewPrepared) {
            return;
        }
        if (visible) {
            if (!isFirstVisibleDone) {
                dispatchFirstUserVisible();
            }
        } else if (isFirstVisibleDone) {
            onUserInvisible();
        }
    }

    private void dispatchFirstUserVisible() {
        isFirstVisibleDone = true;
        onFirstUserVisible();
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view created again later gets its own onFirstUserVisible.
        isViewPrepared = false;
        isFirstVisibleDone = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public ActivityFrame activity() {
        return (ActivityFrame) getActivity();
    }

    /**
     * Key under which this fragment's HTTP requests are registered, unique per instance.
     */
    @Override
    public String getHttpTaskKey() {
        return mHttpTaskKey;
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * Shows the loading dialog unless it is already shown; cancelable lets back dismiss it.
     */
    public void showLoading(boolean cancelable) {
        if (!isAdded() || mLoadingDialog != null) {
            return;
        }
        final FrameLoadingDialog dialog = FrameLoadingDialog.newInstance();
        mLoadingDialog = dialog;
        dialog.setTag("FrameLoadingDialog").setFragmentManager(getChildFragmentManager()).setOutCancel(cancelable);
        dialog.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                if (mLoadingDialog == dialog) {
                    mLoadingDialog = null;
                }
            }
        });
        dialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }
}
