package com.caltabex.common.ui.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.caltabex.common.ui.ActivityBase;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.caltabex.common.ui.fragment.FragmentFactory;

/**
 * Hosts one FragmentBind, named by class in the FRAGMENT_CONFIG_KEY extra (see
 * FragmentFactory.createArgs); all extras become its arguments. The fragment brings its own title
 * bar, and it sees back and key presses first. Without a fragment to show the activity finishes.
 */
public class ActivityBindFragment extends ActivityBase {

    private FragmentBind mFragment;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onInitStart() {
        // After a recreation the fragment manager has already restored the fragment.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof FragmentBind) {
            mFragment = (FragmentBind) restored;
            return;
        }
        mFragment = FragmentFactory.createFragment(this);
        if (mFragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment != null && mFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
