/*
 * Keeps a page size and a zero-based page number and writes them as offset and limit parameters.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;
import com.fast.library.utils.NumberUtils;

public class PageRequest extends CommonRequest {
    public int pageSize = 10, pageNumber = 0;

    public void first() {
        pageNumber = 0;
    }

    public void next() {
        pageNumber++;
    }

    public void pre() {
        pageNumber--;
    }

    @Override
    public void add(RequestParams params) {
        // The offset is pageSize times pageNumber, so a size of 10 on page 2 asks for items
        // starting at 20.
        addParams("offset", NumberUtils.formatNumber(pageSize * pageNumber));
        addParams("limit", String.valueOf(pageSize));
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
