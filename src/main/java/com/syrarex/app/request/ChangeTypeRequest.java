/*
 * Adds a change type and a keyword to the paging parameters of the parent; setChangeType returns
 * this so calls can be chained.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class ChangeTypeRequest extends PageRequest {

    private String changeType;

    public ChangeTypeRequest setChangeType(String changeType) {
        this.changeType = changeType;
        return this;
    }

    private String keyword;
    @Override
    public void add(RequestParams params) {
        super.add(params);
        addParams("change_type",changeType);
        addParams("keyword",keyword);
    }
}
