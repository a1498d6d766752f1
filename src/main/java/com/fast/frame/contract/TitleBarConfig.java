/*
 * Adds nothing to TitleBarOptions and only gives the same two flags another name.
 */
package com.fast.frame.contract;

public interface TitleBarConfig extends TitleBarOptions {

}
