package com.fast.frame.activity;

import android.app.Fragment;
import android.content.Intent;

/**
 * Headless fragment that ActivityLauncher adds to an activity to start activities for a result.
 * The result of each launch goes to the listener set for that launch; with none it is dropped.
 */
public class ActivityResultFragment extends Fragment {

    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultListener != null) {
            resultListener.onReceiveResult(requestCode, resultCode, data);
        }
    }
}
