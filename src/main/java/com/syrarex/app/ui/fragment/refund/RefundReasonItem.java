/*
 * Empty item type that can be placed in a multi-type adapter list.
 */
package com.syrarex.app.ui.fragment.refund;

import com.fast.library.Adapter.multi.MultiItem;

public class RefundReasonItem implements MultiItem  {

}
