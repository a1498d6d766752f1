package com.fast.library.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that loads its data lazily: onLazyLoad runs once, the first time the view exists and
 * the fragment is visible to the user (for a ViewPager page: the first time it is selected). A
 * new view (after onDestroyView) loads again.
 */
public abstract class BaseLazyFragment extends Fragment {

    private boolean viewCreated;

    private boolean loaded;

    /**
     * 首次对用户可见时加载数据
     */
    protected void onLazyLoad() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        loaded = false;
        super.onDestroyView();
    }
}
