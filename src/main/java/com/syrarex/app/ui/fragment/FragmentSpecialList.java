/*
 * Shows a paged list of SpecialBean items under a title bar with a back button. onLoadData resets
 * the shared request mReqeust to its first page and, on success, replaces the adapter contents
 * with a LineItem spacer followed by the fetched items, or shows the empty state when nothing
 * comes back. onLoadMoreData advances the same request, appends each non-empty page and calls
 * pre() on failure. Because both paths share mReqeust, its page position is the only state linking
 * them.
 */
package com.syrarex.app.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.business.home.SpecialItemProvider;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.PageRequest;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.divider.ItemDivider;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

import java.util.ArrayList;

public class FragmentSpecialList extends FragmentBindList {
    /**
     * Shared page state for both load paths: first() on a full load, next() before each load-more,
     * pre() after a failed load-more.
     */
    private PageRequest mReqeust = new PageRequest();
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(SpecialBean.class,new SpecialItemProvider(activity()));
        adapter.register(LineItem.class, new LineProvider());

    }
    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new ItemDivider
                .Builder(activity())
                .color(R.color.bg)
                .size(R.dimen.dp_5)
                .build();
    }
    @Override
    public void onLoadMoreData() {
        // The page is advanced before the request is sent, so the call fetches the following page.
        mReqeust.next();
        Api.getAllSpecial(getHttpTaskKey(), mReqeust, new ResponseCallback<SpecialBean.Special>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                loadMoreError(message);
                // Moves the page back after a failed load-more, so the next attempt asks for the
                // same page again.
                mReqeust.pre();
            }
            @Override
            public void onSuccess(String message, SpecialBean.Special data) {
                // Empty pages are not added, but loadMoreSuccess still receives the empty list so
                // the base class sees that the page had no rows.
                if (!data.get().isEmpty()){
                    getAdapter().addItems(data.get());
                }
                loadMoreSuccess(data.get());

            }

        });

    }

    @Override
    public void onLoadData() {
        mReqeust.first();
        Api.getAllSpecial(getHttpTaskKey(), mReqeust, new ResponseCallback<SpecialBean.Special>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(int code, String message) {
                firstLoadError(message);

            }
            @Override
            public void onSuccess(String message, SpecialBean.Special data) {
                if (data.get().isEmpty()){
                    firstLoadEmpty(R.string.str_empty_list);
                }else{
                    // A raw list holds both the LineItem and the SpecialBean rows, each drawn by
                    // the provider registered for its class in initAdapter.
                    ArrayList list=new ArrayList();
                    list.add(LineItem.create(0.1, R.color.bg));
                    list.addAll(data.get());
                    getAdapter().setItems(list);
                    firstLoadSuccess();
                }
            }

        });

    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_special_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

}
