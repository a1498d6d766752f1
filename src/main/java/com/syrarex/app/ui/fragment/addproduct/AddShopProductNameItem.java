/*
 * Marker row type for a multi-type list; it carries no data.
 */
package com.syrarex.app.ui.fragment.addproduct;

import com.fast.library.Adapter.multi.MultiItem;

public class AddShopProductNameItem implements MultiItem {
}
