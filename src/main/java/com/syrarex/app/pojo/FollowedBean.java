/*
 * Follow flag that Gson reads from either "is_followed" or "is_favorated", so one class covers
 * both follow and favourite replies.
 */
package com.syrarex.app.pojo;

import com.google.gson.annotations.SerializedName;

public class FollowedBean {
    @SerializedName(value = "is_followed", alternate = "is_favorated")
    public boolean isFollowed;
}
