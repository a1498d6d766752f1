/*
 * Holds one flag, read from the is_registed JSON key, that defaults to false when the key is
 * absent.
 */
package com.syrarex.app.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * 检查用户名是否存在
 */
public class CheckAccountBean {
    @SerializedName("is_registed")
    public boolean isRegisted=false;
}
