/*
 * Contract for passing a keyword to whatever runs the search.
 */
package com.syrarex.app.business.search;

public interface ISearchControl {
    void search(String key);
}
