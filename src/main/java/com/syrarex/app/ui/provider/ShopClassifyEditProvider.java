/*
 * Binds a shop category row with a delete button and an edit button and reports changes through
 * EditListener, without changing the list itself. Delete opens a two-button confirmation dialog on
 * the fragment's child FragmentManager; only the left button reports a deletion. Edit opens the
 * rename screen with the current title and, when it returns a non-empty name, reports it with the
 * item.
 */
package com.syrarex.app.ui.provider;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.syrarex.app.R;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.FragmentSettingClassifyName;
import com.syrarex.app.ui.item.ShopClassifyEditItem;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 修改店铺商品分类
 */
public class ShopClassifyEditProvider extends BaseMultiAdapter<ShopClassifyEditItem> {

    /**
     * The child FragmentManager of the hosting fragment, taken once in the constructor, which the
     * confirmation dialogs are shown on.
     */
    private FragmentManager mFragmentManager;
    /**
     * Held weakly and checked for being alive before the rename screen is started.
     */
    private WeakReference<ActivityFrame> mActivity;
    /**
     * May be null, in which case both delete and edit taps change nothing outside the dialog and
     * screen.
     */
    private EditListener mEditListener;

    public interface EditListener {
        void onEditClassify(ShopClassifyEditItem item, String name);

        void onDelClassify(ShopClassifyEditItem item);
    }

    public ShopClassifyEditProvider(FragmentBind fragmentBind, EditListener listener) {
        mFragmentManager = fragmentBind.getChildFragmentManager();
        mActivity = new WeakReference<>(fragmentBind.activity());
        mEditListener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shop_classify_edit;
    }

    @Override
    protected void convert(MultiViewHolder helper, final ShopClassifyEditItem item, int position) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());

        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All dialog texts, including both button labels, come from the item. The left
                // button is the confirming one: it dismisses and then reports the delete. The
                // right button only dismisses.
                DialogCenter.IosBuilder.create(mFragmentManager)
                            .isCancel(true)
                            .left(item.getLeft(), new DialogCenter.IosBuilder.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int which) {
                                    // The dialog is dismissed before the listener runs, so the
                                    // listener can update the list without the dialog still on
                                    // top.
                                    dialog.dismiss();
                                    if (mEditListener != null) {
                                        mEditListener.onDelClassify(item);
                                    }
                                }
                            })
                            .right(item.getRight(), new DialogCenter.IosBuilder.OnClickListener() {
                                @Override
                                public void onClick(BaseNiceDialog dialog, int which) {
                                    dialog.dismiss();
                                }
                            })

                            .title(item.getAlertTitle())
                            .message(item.getAlertMessage())
                            .show();
            }
        });

        helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after the activity has died is ignored instead of starting a screen from
                // it.
                if (mActivity != null && IntentUtils.isActivityAlive(mActivity.get())) {
                    Router.startSettingClassifyName(mActivity.get(), item.getTitle(), new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            // The new name is read from the returned result code and intent; a
                            // null or empty name, as on any return without one, produces no
                            // callback.
                            String name = FragmentSettingClassifyName.getName(resultCode, data);
                            if (mEditListener != null && StringUtils.isNotEmpty(name)) {
                                mEditListener.onEditClassify(item, name);
                            }
                        }
                    });
                }
            }
        });
    }
}
