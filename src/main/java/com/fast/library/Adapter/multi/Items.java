/*
 * A list of MultiItem entries, adding no behaviour of its own.
 */
package com.fast.library.Adapter.multi;

import java.util.ArrayList;

public class Items extends ArrayList<MultiItem> {
}
