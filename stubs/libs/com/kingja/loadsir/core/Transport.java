/*
 * Stand-in for LoadSir's Transport (not the original): a change to make on one state view of a
 * LoadService (for example its message text), given to LoadService.setCallBack. Only the members
 * this app calls are here.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
