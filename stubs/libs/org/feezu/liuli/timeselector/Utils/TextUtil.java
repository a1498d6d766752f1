/*
 * Stand-in for the feezu TimeSelector library's text helper (not the original): isEmpty(String)
 * tells whether a text is null or empty. Only the members this app calls are here.
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
