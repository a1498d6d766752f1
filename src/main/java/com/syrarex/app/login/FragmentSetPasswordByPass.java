/*
 * Changes the password for an email address passed in the arguments, using the old password, a new
 * one and a repeat of the new one. A shared text watcher enables OK only when all three fields are
 * non-empty, and shows each field's clear icon only while that field has text. OK first requires
 * the two new entries to match and then checks the new password's format. It then sends email, old
 * and new password to the modify call; on success it saves the returned user and opens the main
 * screen or closes, depending on the "Item" flag. The "change" control switches to the code-based
 * variant for the same email.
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
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(value = R.layout.fragment_set_pass_by_pass)
public class FragmentSetPasswordByPass extends FragmentBind {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.iv_clear_pwd_old)
    ImageView ivClearPwdOld;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.iv_clear_pwd_again)
    ImageView ivClearPwdAgain;
    @BindView(R.id.btn_ok)
    LoadingButton btnOk;

    /**
     * Comes from the "Email" argument, defaulting to an empty string. It is sent with the request
     * in place of the disabled field's text.
     */
    private String email;
    private boolean jumpMain = true;//跳转首页或者关闭页面

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing "Item" argument keeps true, which sends a successful change to the main
        // screen.
        jumpMain = bundle.getBoolean("Item",true);
        email = bundle.getString("Email","");
    }

    @Override
    public void onCustomTitleBar(View titleView) {
        super.onCustomTitleBar(titleView);
        ViewUtils.setTextRes((TextView) titleView.findViewById(R.id.tv_custom_title), R.string.title_set_password);
        ((ImageView) titleView.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page from the custom back icon, since the default back button is
                // hidden.
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_clear_pwd,R.id.iv_clear_pwd_again,R.id.iv_clear_pwd_old,R.id.btn_ok,R.id.change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Read once, then used for both the match check and the request, so the checked
                // value and the sent value are the same.
                String password = etPwd.getText().toString();
                //检查两次输入的密码是否一致
                if (!password.equals(etPwdAgain.getText().toString())){
                    shortToast(R.string.str_pass_not_same);
                    return;
                }

                //检查密码格式
                if (XUtils.checkPassword(password)){
                    // The old password is sent as typed. Only the new one goes through the format
                    // check.
                    Map<String,String> parmas = new HashMap<>();
                    parmas.put("email",email);
                    parmas.put("password_old",etPwdOld.getText().toString());
                    parmas.put("password_new",password);
                    Api.modifyPassWord(getHttpTaskKey(), parmas, new ResponseCallback<UserBean>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shows loading on the button while the request runs; onFinish
                            // restores it on success or failure.
                            btnOk.loading(R.string.str_loading);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            btnOk.success();
                        }

                        @Override
                        public void onSuccess(String message, UserBean bean) {
                            shortToast(message);
                            //保留登录信息
                            bean.save();
                            // The flag picks the next step after saving the user: the main screen,
                            // or closing this page.
                            if (jumpMain) {
                                //跳转首页
                                Router.startMain(activity());
                            }else {
                                finish();
                            }
                        }
                    });
                }else {
                    shortToast(R.string.str_input_new_password_format_error);
                }
                break;
            case R.id.iv_clear_pwd_old:
                // Clearing the field triggers the watcher, which disables OK; the icon is hidden
                // directly as well.
                etPwdOld.setText("");
                ViewUtils.hide(ivClearPwdOld);
                break;
            case R.id.iv_clear_pwd:
                etPwd.setText("");
                ViewUtils.hide(ivClearPwd);
                break;
            case R.id.iv_clear_pwd_again:
                etPwdAgain.setText("");
                ViewUtils.hide(ivClearPwdAgain);
                break;
            case R.id.change:
                // Opens the verification-code variant with the same email and closes this one.
                Router.startSetPassword(getActivity(),email);
                finish();
                break;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ViewUtils.setText(etEmail,email);
        // The email is display-only; requests use the email field set from the arguments.
        ViewUtils.setViewEnabled(etEmail,false);
        // All three password fields share one watcher, so an edit in any of them re-evaluates the
        // button and every clear icon.
        etPwdAgain.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etPwdOld.addTextChangedListener(textWatcher);
        // Disabled at first because the three fields start empty.
        btnOk.setEnabled(false);
    }

    @Override
    public int bindTitleBar() {
        return R.layout.title_login_custom;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * Recomputes the whole state from all three fields on every edit, instead of tracking which
     * field changed.
     */
    private MyTextWatcher textWatcher = new MyTextWatcher(){

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: old "a1", new "b2" and an empty repeat leave OK disabled. Whether the two
            // new entries match is only checked when OK is pressed.
            if (StringUtils.isNotEmpty(etPwdOld.getText().toString()) && StringUtils.isNotEmpty(etPwd.getText().toString()) && StringUtils.isNotEmpty(etPwdAgain.getText().toString())){
                ViewUtils.setViewEnabled(btnOk,true);
            }else {
                ViewUtils.setViewEnabled(btnOk,false);
            }

            // Each clear icon is shown only while its own field has text.
            if (StringUtils.isNotEmpty(etPwd.getText().toString())){
                ViewUtils.show(ivClearPwd);
            }else {
                ViewUtils.hide(ivClearPwd);
            }

            if (StringUtils.isNotEmpty(etPwdOld.getText().toString())){
                ViewUtils.show(ivClearPwdOld);
            }else {
                ViewUtils.hide(ivClearPwdOld);
            }

            if (StringUtils.isNotEmpty(etPwdAgain.getText().toString())){
                ViewUtils.show(ivClearPwdAgain);
            }else {
                ViewUtils.hide(ivClearPwdAgain);
            }
        }
    };
}
