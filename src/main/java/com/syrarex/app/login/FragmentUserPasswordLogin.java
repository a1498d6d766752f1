/*
 * Second step of an email login: the email comes in through the fragment's arguments and is shown
 * read-only, so the user types only a password. The confirm button stays disabled while the
 * password field is empty. Pressing it sends the stored email and the typed password to the login
 * API. On success it saves the returned user, sets the JPush alias, posts a "finish" tag, opens
 * the main screen and closes the host activity. A clickable "find password" span opens the
 * set-password page for the same email, and the fragment also finishes itself when a "JUMP_MAIN"
 * event arrives.
 */
package com.syrarex.app.login;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.jpush.JPushHelper;
import com.syrarex.app.request.Api;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.event.EventHelper;
import com.fast.frame.event.MessageEvent;
import com.fast.library.span.OnSpanClickListener;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(value = R.layout.fragment_use_password_login)
public class FragmentUserPasswordLogin extends FragmentBind {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_ok)
    LoadingButton btnOk;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    /**
     * Email read once in getBundleData, defaulting to "" when the "Email" argument is absent; the
     * login request and the find-password route both use this field, not the text in the disabled
     * email box.
     */
    private String email;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        email = bundle.getString("Email", "");
    }

    @Override
    public void onCustomTitleBar(View customTitleBar) {
        super.onCustomTitleBar(customTitleBar);
        // The custom title layout comes from bindTitleBar; its own back icon is wired here because
        // isShowTitleBarBack turns off the default back button.
        ViewUtils.setTextRes((TextView) customTitleBar.findViewById(R.id.tv_custom_title), R.string.title_to_login);
        ImageView imageView = customTitleBar.findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_ok, R.id.iv_clear_pwd})
    @Override
    public void onClick(View v) {
        // Both ids arrive through the click listeners that the binding class attaches to the
        // confirm button and the clear icon.
        switch (v.getId()) {
            case R.id.btn_ok:
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                // The password is sent as typed, with no trimming, and the button is only enabled
                // once this field is non-empty.
                params.put("password", etPwd.getText().toString());

                Api.loginAccount(getHttpTaskKey(), params, new ResponseCallback<UserBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The button switches to its loading text and the keyboard is hidden
                        // before the request runs; onFinish takes the button out of loading by
                        // calling success().
                        btnOk.loading(R.string.str_loading_login);
                        KeyboardUtils.hideKeyboard(etEmail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        btnOk.success();
                    }

                    @Override
                    public void onSuccess(String code, UserBean data) {
                        //保存会员信息数据
                        data.save();
                        // The user is saved before the alias is set and the "finish" tag is
                        // posted, and only then is the main screen started and this activity
                        // closed.
                        JPushHelper.setAlias();
                        EventHelper.postTag("finish");
                        Router.startMain(activity());
                        activity().finish();
                    }
                });
                break;
            case R.id.iv_clear_pwd:
                // Setting "" also fires the text watcher added in onFirstUserVisible, which
                // disables the confirm button for the now empty field.
                etPwd.setText("");
                ViewUtils.hide(ivClearPwd);
                break;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The email is only displayed and locked; editing it here is not possible, so the login
        // always uses the passed-in address.
        ViewUtils.setText(etEmail, email);
        ViewUtils.setEnabled(etEmail, false);
        findPassword();
        // For non-empty text the watcher shows the clear icon and enables the button; for empty
        // text it hides the icon and disables the button.
        etPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotEmpty(s.toString())) {
                    ViewUtils.show(ivClearPwd);
                    ViewUtils.setEnabled(btnOk, true);
                } else {
                    ViewUtils.hide(ivClearPwd);
                    ViewUtils.setEnabled(btnOk, false);
                }
            }
        });
        // Starts disabled because the watcher only reacts to later edits, not to the initially
        // empty field.
        btnOk.setEnabled(false);
        KeyboardUtils.showKeyboard(etPwd);
    }

    @Override
    public void onHandleEvent(String eventTag, MessageEvent event) {
        super.onHandleEvent(eventTag, event);
        // Any other tag is left to the base class call above.
        if ("JUMP_MAIN".equals(eventTag)) {
            finish();
        }
    }

    private void findPassword() {
        // Two spans are applied to one TextView: plain "forget password" text, then "find
        // password" text in the app colour that routes to the set-password page with the current
        // email.
        SpanItem spanItem = new SpanItem().setText(com.fast.library.utils.ViewUtils.getString(R.string.str_forget_pwd)),
                spanItem1 = new SpanItem().setText(com.fast.library.utils.ViewUtils.getString(R.string.str_find_pwd))
                        .setColor(com.fast.library.utils.ViewUtils.getColor(R.color.app))
                        .setListener(new OnSpanClickListener() {
                            @Override
                            public void onClick(SpanItem item, int position) {
                                Router.startSetPassword(activity(), email);//进入找回密码页
                            }
                        });
        SpanUtils.applySpans(tvForgetPwd, spanItem, spanItem1);
    }

    @Override
    public boolean fixStatusBar() {
        return true;
    }

    /**
     * Supplies the title layout that onCustomTitleBar fills in; bindTitleBarText returns null
     * because the title text is set there instead.
     */
    @Override
    public int bindTitleBar() {
        return R.layout.title_login_custom;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
