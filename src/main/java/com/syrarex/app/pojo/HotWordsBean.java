/*
 * Hot search data: popular product words, popular seller words and recommended search words, each
 * list never null through its getter. The two static helpers load the cached instance through
 * BaseBean's get. Each takes the first entry of one list and builds a hint of the form label plus
 * ":" plus word. When there is no data or the word is empty, they return "".
 */
package com.syrarex.app.pojo;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotWordsBean extends BaseBean {
    @SerializedName("people_search_product")
    private ArrayList<String> peopleSearchProduct;

    @SerializedName("people_search_saler")
    private ArrayList<String> peopleSearchSaler;

    @SerializedName("search_recommend")
    private ArrayList<SearchRecommend> searchRecommend;

    public static String getSearchRecommendText() {
        String text = "";
        // The cached lookup may yield null, which the condition below checks before any list is
        // read.
        HotWordsBean hotWordsBean = HotWordsBean.get(HotWordsBean.class);
        // The first recommendation must exist, be non-null and have non-empty words; the field is
        // read directly, not through getWords.
        if (hotWordsBean != null && !hotWordsBean.getSearchRecommend().isEmpty() && hotWordsBean.getSearchRecommend().get(0) != null
                && StringUtils.isNotEmpty(hotWordsBean.getSearchRecommend().get(0).words)) {
            text = hotWordsBean.getSearchRecommend().get(0).words;
        }
        if (StringUtils.isNotEmpty(text)) {
            // For a first recommendation "shoes" this returns the str_search_person text followed
            // by ":shoes".
            return ViewUtils.getString(R.string.str_search_person) + ":" + text;
        }
        return text;
    }

    public static String getProductTopShow() {
        String text = "";
        HotWordsBean hotWordsBean = HotWordsBean.get(HotWordsBean.class);
        if (hotWordsBean != null && !hotWordsBean.getPeopleSearchProduct().isEmpty()) {
            // Only the list's emptiness is checked here; an empty first word falls through to the
            // return of "".
            text = hotWordsBean.getPeopleSearchProduct().get(0);
        }
        if (StringUtils.isNotEmpty(text)) {
            return ViewUtils.getString(R.string.str_search_person) + ":" + text;
        }
        return text;
    }

    public ArrayList<String> getPeopleSearchProduct() {
        // Each call on a null field builds a new zero-capacity list, so nothing added to it is
        // kept.
        return OptionalHolder.of(peopleSearchProduct).orElse(new ArrayList<>(0));
    }

    public ArrayList<String> getPeopleSearchSaler() {
        return OptionalHolder.of(peopleSearchSaler).orElse(new ArrayList<>(0));
    }

    public ArrayList<SearchRecommend> getSearchRecommend() {
        return OptionalHolder.of(searchRecommend).orElse(new ArrayList<>(0));
    }

    public static class SearchRecommend {
        private String words;

        public String getWords() {
            return OptionalHolder.of(words).orElse("");
        }

        public void setWords(String words) {
            this.words = words;
        }

        @SerializedName("is_important")
        private boolean isImportant;

        public boolean isImportant() {
            return isImportant;
        }

        public void setImportant(boolean important) {
            isImportant = important;
        }
    }
}
