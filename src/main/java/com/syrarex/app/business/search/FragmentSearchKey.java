/*
 * Keyword page: two tabs choose product or provider search, one tag group shows that type's hot
 * words and another its saved history. Tapping any tag calls the registered ISearchControl's
 * search. The tab listener stores the chosen tab's id in searchType, which the host reads through
 * getSearchType and which selects the history list. onResume rebuilds the tabs, the selection, the
 * hot words and the history each time the page returns, and the clear icon asks for confirmation
 * before deleting the current type's history.
 */
package com.syrarex.app.business.search;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.pojo.HotWordsBean;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.caltabex.common.ui.fragment.FragmentCommon;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

@ContentView(R.layout.fragment_search_key)
public class FragmentSearchKey extends FragmentCommon implements ISearchKey {

    @BindView(R.id.tag_all)
    TagGroup tagAll;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.tag_histroy)
    TagGroup tagHistroy;
    @BindView(R.id.tab_layout)
    AverageTabLayout tabLayout;
    @BindView(R.id.ll_history)
    LinearLayout llHistroy;
    private HotWordsBean mHotWordsBean;
    private ISearchControl searchControl;
    /**
     * Holds a tab entity id (a search type), starting at 0 before any tab is picked.
     */
    private int searchType = 0;
    private AverageTabLayout.OnTabSelectedListener listener = new AverageTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(int position, AverageTabLayout.TabEntity tabEntity) {
            // Stores the entity's id, not its position.
            searchType = tabEntity.id;
            setSearchHotWords(tabEntity.id);
        }
    };

    @Override
    public int getSearchType() {
        return searchType;
    }

    /**
     * Until this is set, tag taps do nothing.
     */
    public void registerSearchControl(ISearchControl searchControl) {
        this.searchControl = searchControl;
    }

    @Override
    public void onResume() {
        super.onResume();
        tabLayout.setOnTabSelectedListener(listener);
        // Tabs are rebuilt on each resume. The listener is set first, but setTab itself never
        // notifies.
        tabLayout.setTab(AverageTabLayout.TabEntity.create(R.string.str_search_product, XConstant.SearchType.Product), AverageTabLayout.TabEntity.create(R.string.str_search_goods_provider, XConstant.SearchType.Provider));
        // The type id doubles as the tab index here, so each entry's id must equal its position in
        // the list above for the right tab to be highlighted. The call does not notify, hence the
        // explicit refreshes below.
        tabLayout.setCurrentTab(searchType);
        setSearchHotWords(searchType);
        updateSearchHistory();
    }

    private void setSearchHotWords(int position) {
        if(mHotWordsBean == null) {
            // Cached after the first non-null load. While it is null, the early return leaves hot
            // words unchanged and also skips the history refresh below.
            mHotWordsBean = BaseBean.get(HotWordsBean.class);
        }
        if (mHotWordsBean == null) {
            return;
        }

        // Any other value leaves the hot-word tags as they were.
        if(position == XConstant.SearchType.Product) {
            tagAll.setTags(mHotWordsBean.getPeopleSearchProduct());
        } else if(position == XConstant.SearchType.Provider){
            tagAll.setTags(mHotWordsBean.getPeopleSearchSaler());
        }
        updateSearchHistory();

        // Reads the current tags at tap time, so it follows any later setTags.
        tagAll.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if(searchControl != null) {
                    searchControl.search(tagAll.getTags()[position]);
                }
            }
        });
    }

    @Override
    public void updateSearchHistory() {
        // The bound view is null before binding and after unbind.
        if(tagHistroy == null) {
            return;
        }
        if(searchType == XConstant.SearchType.Product) {
            if (SearchProductHistoryBean.hasHistory()) {
                // The listener captures this list, whose indices match the tags just set.
                final ArrayList<String> history = SearchProductHistoryBean.getHistory();
                tagHistroy.setTags(history);
                tagHistroy.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        if(searchControl != null) {
                            searchControl.search(history.get(position));
                        }
                    }
                });
                // The tag group and its container are shown or hidden together.
                com.fast.library.view.ViewUtils.visible(tagHistroy, llHistroy);
            } else {
                com.fast.library.view.ViewUtils.gone(tagHistroy, llHistroy);
            }
        } else if(searchType == XConstant.SearchType.Provider) {
            if (SearchShopHistoryBean.hasHistory()) {
                final ArrayList<String> history = SearchShopHistoryBean.getHistory();
                tagHistroy.setTags(history);
                tagHistroy.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position) {
                        if(searchControl != null) {
                            searchControl.search(history.get(position));
                        }
                    }
                });
                com.fast.library.view.ViewUtils.visible(tagHistroy, llHistroy);
            } else {
                com.fast.library.view.ViewUtils.gone(tagHistroy, llHistroy);
            }
        }
    }


    /**
     * Confirming deletes the stored history bean for the current type, if one exists, and hides
     * the history area; cancel only dismisses.
     */
    @OnClick(R.id.iv_clear_history)
    public void onClick() {
        DialogCenter.IosBuilder.create(getChildFragmentManager())
                .rightTextColor(ViewUtils.getColor(R.color.c_02bb00))
                .right(R.string.str_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();

                        if(getSearchType() == XConstant.SearchType.Provider) {
                            SearchShopHistoryBean bean = BaseBean.get(SearchShopHistoryBean.class);
                            if(bean != null) {
                                bean.delete();
                            }
                            com.fast.library.view.ViewUtils.gone(tagHistroy, llHistroy);
                        } else if(getSearchType() == XConstant.SearchType.Product) {
                            SearchProductHistoryBean bean = BaseBean.get(SearchProductHistoryBean.class);
                            if(bean != null) {
                                bean.delete();
                            }
                            com.fast.library.view.ViewUtils.gone(tagHistroy, llHistroy);
                        }
                    }
                })
                .left(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .message(R.string.str_del_search_history_msg).title(R.string.str_del_search_history_title).show();
    }
}
