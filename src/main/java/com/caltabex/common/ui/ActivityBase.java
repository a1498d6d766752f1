/*
 * Supplies a shared toolbar for activities: it inflates a common title layout, installs the
 * toolbar as the action bar with an optional back arrow, and writes titles into a custom TextView
 * rather than the action bar title.
 */
package com.caltabex.common.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.caltabex.common.R;
import com.fast.frame.ActivityFrame;
import com.fast.library.view.ViewUtils;
import com.fast.library.utils.StringUtils;

public abstract class ActivityBase extends ActivityFrame {

    private Toolbar toolbar;
    private TextView tvTitle;

    @Override
    protected int bindDefultTitleBar() {
        return R.layout.title_common_res;
    }

    @Override
    protected void customDefaultTitleBar(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Blanks the built-in action bar title so that only tvTitle shows text.
            setTitle("");

            if (isShowTitleBarBack()) {
                toolbar.setNavigationIcon(R.drawable.icon_black_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
        }

        tvTitle = rootView.findViewById(R.id.tv_custom_title);
        // A positive string resource wins over bindTitleBarText; with neither, the title text
        // stays as the layout defines it.
        if (bindTitleBarTextRes() > 0) {
            ViewUtils.setText(tvTitle, bindTitleBarTextRes());
        } else if (StringUtils.isNotEmpty(bindTitleBarText())) {
            ViewUtils.setText(tvTitle, bindTitleBarText());
        }
        // Runs after the default setup, so subclasses adjust a bar that is already configured.
        onCustomTitleBar(rootView);
    }

    @Override
    public void setTitleBarText(String title) {
        ViewUtils.setText(tvTitle, title);
    }
}
