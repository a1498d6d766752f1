/*
 * Hosts the search screen: a title bar with a search box, and a child area that switches between
 * the keyword page (type tabs, hot words, history) and a results page. It registers itself with
 * the keyword page as the search controller, so tag taps, keyboard actions and outside callers all
 * reach search. search records history for the current type and then either opens the results page
 * or forwards the keyword to the existing one. Arguments under "Key" open straight onto results
 * for those parameters; back then closes the screen, and otherwise back returns from results to
 * the keyword page.
 */
package com.syrarex.app.business.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.request.SearchProductParams;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.ViewDrawables;

@ContentView(R.layout.fragment_search)
public class FragmentSearch extends FragmentBind implements ISearchControl {
    @Override
    public int bindTitleBar() {
        return R.layout.title_search;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * True when the screen was opened with parameters, which makes back close the screen instead
     * of returning to the keyword page.
     */
    private boolean isJumpResult = false;
    private EditText etSearch;
    private SearchProductParams mSearchProductParams;
    private FragmentSearchKey mFragmentSearchKey;
    private FragmentSearchResult mFragmentSearchResult;

    /**
     * The "Key" parcelable may be absent or null; the default params object lets search always set
     * a keyword.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Key")) {
            isJumpResult = true;
            mSearchProductParams = bundle.getParcelable("Key");
        }
        if(mSearchProductParams == null) {
            mSearchProductParams = new SearchProductParams();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mFragmentSearchKey = new FragmentSearchKey();
        mFragmentSearchKey.registerSearchControl(this);
        if (isJumpResult) {
            // The keyword page has not been shown yet, so getSearchType returns its field's
            // initial value.
            mFragmentSearchResult = FragmentSearchResult.newInstance(mFragmentSearchKey.getSearchType(), mSearchProductParams);
            showFragment(mFragmentSearchResult);

            if(StringUtils.isNotEmpty(mSearchProductParams.keyword)) {
                // etSearch must already be bound by onCustomTitleBar at this point.
                com.fast.library.view.ViewUtils.setText(etSearch, mSearchProductParams.keyword);
                // Puts the cursor after the prefilled keyword.
                etSearch.setSelection(mSearchProductParams.keyword.length());
            }
        } else {
            showFragment(mFragmentSearchKey);
        }
    }

    /**
     * Each replace is recorded under the fragment's class name, so backFragment can pop back to it
     * by that name.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_content, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    private void backFragment(Fragment fragment) {
        // Flag 0 pops every entry above the named one and keeps that entry, which leaves the
        // keyword page showing.
        getChildFragmentManager().popBackStackImmediate(fragment.getClass().getName(), 0);
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);
        ImageView ivClear = (ImageView) titleBar.findViewById(R.id.iv_clear_text);
        ((LinearLayout) titleBar.findViewById(R.id.ll_input)).setBackgroundDrawable(ViewDrawables.newShapeBuilder().cornerRadius(ViewUtils.dp2px(32.0)).solidColor(Color.parseColor("#f9f9f9")).build());
        etSearch = (EditText) titleBar.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text.
                if (StringUtils.isNotEmpty(s.toString())) {
                    com.fast.library.view.ViewUtils.visible(ivClear);
                } else {
                    com.fast.library.view.ViewUtils.hide(ivClear);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four keyboard actions searches with the trimmed text; returning
                // false leaves the event unconsumed for default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        search(v.getText().toString().trim());
                        break;
                }
                return false;
            }
        });

        titleBar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                com.fast.library.view.ViewUtils.hide(ivClear);
            }
        });
    }

    /**
     * There are three cases. Opened on results, back closes the screen. With results showing, back
     * pops to the keyword page and drops the reference, so the next search builds a new results
     * page. With only the keyword page, back closes the screen.
     */
    private void onBackPress() {
        if (isJumpResult) {
            finish();
        } else {
            if (mFragmentSearchResult != null) {
                backFragment(mFragmentSearchKey);
                mFragmentSearchResult = null;
            } else {
                finish();
            }
        }
    }

    /**
     * Ignored until onFirstUserVisible creates the keyword page. An empty keyword still fills the
     * box and opens results but is not saved. For example, "shoes" on the product tab is added to
     * product history, written into the params and opens results, and a second search is forwarded
     * to that same results page.
     */
    @Override
    public void search(String keyword) {
        if (mFragmentSearchKey != null) {
            com.fast.library.view.ViewUtils.setText(etSearch, keyword);
            if (!TextUtils.isEmpty(keyword)) {
                if (mFragmentSearchKey.getSearchType() == XConstant.SearchType.Product) {
                    SearchProductHistoryBean.addHistory(keyword);
                } else if (mFragmentSearchKey.getSearchType() == XConstant.SearchType.Provider) {
                    SearchShopHistoryBean.addHistory(keyword);
                }
                mFragmentSearchKey.updateSearchHistory();
            }
            if (mFragmentSearchResult == null) {
                // The keyword goes into the shared params object only when the results page is
                // created; later searches pass it through results' search instead.
                mSearchProductParams.keyword = keyword;
                mFragmentSearchResult = FragmentSearchResult.newInstance(mFragmentSearchKey.getSearchType(), mSearchProductParams);
                showFragment(mFragmentSearchResult);
            } else {
                mFragmentSearchResult.search(keyword);
            }
        }
    }

    /**
     * Makes the hardware back key act like the title-bar back arrow and consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
