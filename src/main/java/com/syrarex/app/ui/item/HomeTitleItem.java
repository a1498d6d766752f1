/*
 * A bare IDItem subclass; only its id tells one row from another.
 */
package com.syrarex.app.ui.item;

public class HomeTitleItem extends IDItem {

    public HomeTitleItem(int id) {
        super(id);
    }
}
