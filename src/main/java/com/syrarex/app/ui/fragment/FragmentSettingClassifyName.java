/*
 * Edits a category name and returns it to the caller. The original name arrives as "Item"; on
 * first visibility the field is filled with it, the cursor is placed at the end and the keyboard
 * is shown. The finish button and the keyboard's go, search, next and done actions both call save,
 * which returns the text under "name" only when it is non-empty. getName reads that result back,
 * and the text watcher greys and disables finish while the text is empty or unchanged.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.config.MyTextWatcher;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.StringUtils;

@ContentView(value = R.layout.fragment_setting_classify_name)
public class FragmentSettingClassifyName extends FragmentBind {

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Defaults to "" when no "Item" argument is passed.
     */
    private String srcName;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        srcName = arguments.getString("Item", "");
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_setting_classify_name;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    private TextView tvRight;

    @Override
    public void onCustomTitleBar(View mTitleBar) {
        super.onCustomTitleBar(mTitleBar);
        tvRight = (TextView) ViewUtils.findView(mTitleBar, R.id.tv_right_text);

        ViewUtils.show(tvRight);
        ViewUtils.setTextRes(tvRight, R.string.str_finish);
        // Starts grey; the text watcher decides the later colour and enabled state.
        tvRight.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_888888));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // With empty text nothing is returned and the screen stays open.
        if (StringUtils.isNotEmpty(etName.getText().toString())) {
            IntentBuilder.from(activity())
                    .putExtra("name", etName.getText().toString())
                    .finishSuccess();
        }
    }

    /**
     * Returns the edited name from a successful result, or "" when data is null or the result is
     * not OK.
     */
    public static String getName(int requestCode, Intent data) {
        if (data != null && ActivityLauncher.isResultOk(requestCode, data)) {
            return data.getStringExtra("name");
        }
        return "";
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        etName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Finish is active only for non-empty text that differs from srcName; typing the
                // original name back disables it again.
                if (StringUtils.isNotEmpty(s.toString())
                        && !StringUtils.isEqual(srcName, s.toString())) {
                    ViewUtils.setEnabled(tvRight, true);
                    ViewUtils.setTextColor(tvRight, com.fast.library.utils.ViewUtils.getColor(R.color.c_444444));
                } else {
                    ViewUtils.setTextColor(tvRight, com.fast.library.utils.ViewUtils.getColor(R.color.c_888888));
                    ViewUtils.setEnabled(tvRight, false);
                }
            }
        });

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        save();
                        break;
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after save.
                return false;
            }
        });

        // Filled after the watcher is attached, so the watcher sees the original name and keeps
        // finish disabled.
        if (StringUtils.isNotEmpty(srcName)) {
            etName.setText(srcName);
            etName.setSelection(srcName.toString().length());
        }

        KeyboardUtils.showKeyboard(etName);
    }
}
