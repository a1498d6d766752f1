/*
 * Lists the app's language choices with a divider between rows and switches the app language on
 * tap. The list is filled once in onLoadData from CountryItem's full list. Pull-to-refresh and
 * load-more are both turned off, so onLoadMoreData has nothing to do. Tapping the language already
 * in use just closes the screen; any other choice is saved and the language configuration is
 * recreated.
 */
package com.syrarex.app.login;

import android.support.v7.widget.RecyclerView;

import com.syrarex.app.R;
import com.syrarex.app.config.MultiLanguageConfig;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.ui.provider.LanguageProvider;
import com.fast.library.Adapter.divider.DividerDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

public class FragmentSetLanguage extends FragmentBindList {

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        LanguageProvider provider = new LanguageProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                // The cast holds because the provider is registered only for CountryItem rows.
                CountryItem countryItem = (CountryItem) item;
                // Comparing against the stored current choice skips the save and the recreate when
                // nothing would change.
                if (CountryItem.getCountry().country == countryItem.country) {
                    finish();
                    return;
                }
                countryItem.save();
                MultiLanguageConfig.recreate();
            }
        });
        adapter.registerProvider(CountryItem.class,provider);
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new DividerDecoration.Builder(activity()).vertical()
                .margin(R.dimen.dp_15,R.dimen.dp_15)
                .color(R.color.line)
                .size(R.dimen.line)
                .build();
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.title_set_language;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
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
    public void onLoadMoreData() {

    }

    @Override
    public void onLoadData() {
        getAdapter().setItems(CountryItem.getAllCountry());
        // Tells the list base that the first load has completed. There is no network step, so this
        // is called right after the items are set.
        firstLoadSuccess();
    }
}
