/*
 * Sends the locally cached configuration version as config_version.
 */
package com.syrarex.app.request;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.fast.library.http.RequestParams;

public class SystemConfigReqeust extends CommonRequest{
    private String version;
    public SystemConfigReqeust() {
        // The version is read once here. It stays null when no SystemConfigBean is cached, and
        // later cache changes are not picked up.
        SystemConfigBean config = BaseBean.get(SystemConfigBean.class);
        if (config != null) {
            version = config.getConfigVersion();
        }
    }

    @Override
    public void add(RequestParams requestParams) {
        addParams("config_version",version);
    }
}
