/*
 * Marker interface that every item in these multi-type adapters must implement.
 */
package com.fast.library.Adapter.multi;

public interface MultiItem { }
