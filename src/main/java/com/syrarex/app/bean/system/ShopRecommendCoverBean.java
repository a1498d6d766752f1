/*
 * Wraps a single cover image URL from config so it can be placed in a multi-type adapter list.
 */
package com.syrarex.app.bean.system;

import com.fast.library.Adapter.multi.MultiItem;

public class ShopRecommendCoverBean implements MultiItem{
    public String image_url;

}
