/*
 * Reports the search type and refreshes the stored search history.
 */
package com.syrarex.app.business.search;

public interface ISearchKey {
    int getSearchType();

    void updateSearchHistory();
}
