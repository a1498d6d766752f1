/*
 * Drives a drop-down picker over a list of Pair entries anchored to one view. It remembers the
 * current selection, creates one SelectedPopWindow on the first show and reuses it later, and
 * rotates an arrow image open while the window is up and back when it is dismissed. A pick made in
 * the window updates the stored Pair before the caller's listener hears of it, so the next show
 * marks that entry.
 */
package com.syrarex.app.ui.pop;

import android.support.v4.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fast.frame.ActivityFrame;

import java.util.ArrayList;

public class SelectedPopHelper {

    private ArrayList<Pair> mPairs;
    private SelectedPopWindow mPopupWindow;
    private Animation mRotateAnimOpen;
    private Animation mRotateAnimClose;
    private View mView;
    /**
     * Current choice; null until a valid default index is given or an entry is picked.
     */
    private Pair mSelect;

    public SelectedPopHelper(View view, ArrayList<Pair> sources) {
        this(view, sources, -1);
    }

    /**
     * An index outside 0..size-1, such as the -1 the shorter constructor passes, leaves nothing
     * selected.
     */
    public SelectedPopHelper(View view, ArrayList<Pair> sources, int defaultSelectedIndex) {
        this.mView = view;
        this.mPairs = sources;
        if (defaultSelectedIndex >= 0 && defaultSelectedIndex < mPairs.size()) {
            mSelect = mPairs.get(defaultSelectedIndex);
        }

        // Half-turn about the view's centre; fill-after keeps the arrow flipped once the 300 ms
        // animation ends.
        mRotateAnimOpen = new RotateAnimation(0f, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimOpen.setDuration(300);
        mRotateAnimOpen.setRepeatCount(0);
        mRotateAnimOpen.setFillAfter(true);

        mRotateAnimClose = new RotateAnimation(180, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimClose.setDuration(300);
        mRotateAnimClose.setRepeatCount(0);
        mRotateAnimClose.setFillAfter(true);
    }

    public void show(ActivityFrame frame, final ImageView ivDownTriangle, final SelectedPopWindow.OnSelectedItemkListener listener) {
        if (mPairs == null || mView == null) {
            return;
        }

        if (mPopupWindow == null) {
            mPopupWindow = new SelectedPopWindow(frame);
        }
        // Listeners are replaced on every show, so the latest arrow and listener passed in are the
        // ones used.
        mPopupWindow.setOnSelectedItemkListener(new SelectedPopWindow.OnSelectedItemkListener() {
            @Override
            public void selectedItem(Pair pair) {
                mSelect = pair;
                if (listener != null) {
                    listener.selectedItem(pair);
                }
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animTriangle(ivDownTriangle, false);
            }
        });
        mPopupWindow.show(mView, mPairs, mSelect);
        animTriangle(ivDownTriangle, true);

    }

    private void animTriangle(ImageView ivDownTriangle, boolean isOpen) {
        if (ivDownTriangle != null) {
            ivDownTriangle.startAnimation(isOpen ? mRotateAnimOpen : mRotateAnimClose);
        }
    }

    public Pair getSelect() {
        return mSelect;
    }

}
