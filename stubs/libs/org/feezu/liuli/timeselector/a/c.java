/*
 * Stand-in for the feezu TimeSelector library's text helper (not the original; "a.c" is the
 * obfuscated name the app uses): a(String) tells whether a text is null or empty. Only the members
 * this app calls are here.
 */
package org.feezu.liuli.timeselector.a;

public class c {

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
