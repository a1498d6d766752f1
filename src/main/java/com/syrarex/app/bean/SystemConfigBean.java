package com.syrarex.app.bean;

import com.syrarex.app.bean.system.SystemDataEnumBean;
import com.syrarex.app.bean.system.WebPagesBean;
import com.syrarex.app.update.UpdateInfo;
import com.fast.library.utils.OptionalHolder;
import com.google.gson.annotations.SerializedName;

/**
 * The system configuration from /system/default/init, kept in the preferences once fetched. Its
 * config_version is sent with the next fetch.
 */
public class SystemConfigBean extends BaseBean {

    @SerializedName("config_version")
    private String configVersion;

    @SerializedName("data_enum")
    private SystemDataEnumBean dataEnum;

    @SerializedName("web_pages")
    private WebPagesBean webPages;

    @SerializedName("update_info")
    private UpdateInfo updateInfo;

    /**
     * The stored configuration, or null before the first fetch was saved.
     */
    public static SystemConfigBean getDefault() {
        return BaseBean.get(SystemConfigBean.class);
    }

    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * Never null: an absent data_enum gives an empty bean, which is not stored.
     */
    public SystemDataEnumBean getDataEnum() {
        return OptionalHolder.of(dataEnum).orElse(new SystemDataEnumBean());
    }

    /**
     * Never null: an absent web_pages gives an empty bean, whose getters return "".
     */
    public WebPagesBean getWebPages() {
        return OptionalHolder.of(webPages).orElse(new WebPagesBean());
    }

    /**
     * May be null when the server sends no update_info.
     */
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
