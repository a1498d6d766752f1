/*
 * Shows a password-reset screen for an email address passed in the arguments, where the new
 * password is confirmed by a code sent to that email. Tapping the get-code text starts a
 * countdown, and the countdown's start callback is what requests the code. A shared text watcher
 * keeps the OK button enabled only while both the code and password fields are filled. OK checks
 * the password format, then sends email, code and password to the reset call; on success the
 * returned user is saved and the app opens the main screen or closes this one, depending on a
 * flag.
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
import com.syrarex.app.request.EuropeResponse;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.countdown.CountDownHelper;
import com.caltabex.common.countdown.CountDownListener;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(value = R.layout.fragment_set_password)
public class FragmentSetPassword extends FragmentBind {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.btn_ok)
    LoadingButton btnOk;

    /**
     * Read from the "Email" argument, defaulting to an empty string. Both the code request and the
     * reset request use this value, not the text in etEmail.
     */
    private String email;
    /**
     * Built in onFirstUserVisible and null before then, so the get-code click and onDestroyView
     * both rely on that method having run first.
     */
    private CountDownHelper mSmsHelper;
    private boolean jumpMain = true;//跳转首页或者关闭页面

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // A missing "Item" argument keeps the default true, so success then opens the main screen
        // instead of only closing.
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
                // The custom title bar's back icon closes the page, because the default back
                // button is turned off in isShowTitleBarBack.
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.tv_get_code,R.id.btn_ok,R.id.iv_clear_pwd,R.id.change})
    public void onClick(View v) {
        switch (v.getId()){
            // Only the password format is checked here. The code is not validated locally beyond
            // the watcher requiring it to be non-empty, and a bad format shows a toast without
            // sending any request.
            case R.id.btn_ok:
                //检查密码格式
                if (XUtils.checkPassword(etPwd.getText().toString())){
                    Map<String,String> parmas = new HashMap<>();
                    parmas.put("email",email);
                    parmas.put("code",etCode.getText().toString());
                    parmas.put("password",etPwd.getText().toString());
                    Api.resetPassWord(getHttpTaskKey(), parmas, new ResponseCallback<UserBean>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Puts the button into its loading state for the length of the
                            // request; onFinish switches it back whatever the outcome.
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
                            // jumpMain picks where to go after the user is saved: true opens the
                            // main screen, false just closes this page.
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
            case R.id.tv_get_code:
                // Only starts the countdown. The email code request is sent from the countdown
                // listener's onStart.
                mSmsHelper.start();
                break;
            case R.id.iv_clear_pwd:
                etPwd.setText("");
                // The watcher also hides the icon once the text is empty; hiding it here as well
                // makes the result explicit.
                ViewUtils.hide(ivClearPwd);
                break;
            case R.id.change:
                // Hands the same email to the old-password variant and closes this page, so only
                // one of the two screens stays open.
                Router.startSetPasswordByPass(getActivity(),email);
                finish();
                break;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        ViewUtils.setText(etEmail,email);
        // The email is shown for reference but disabled, because it comes from the arguments and
        // is not read back from the field.
        ViewUtils.setViewEnabled(etEmail,false);
        // Only the code and password fields drive the watcher; the email field is fixed.
        etCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        // Starts disabled because both fields are empty when the screen first appears.
        btnOk.setEnabled(false);

        mSmsHelper = CountDownHelper.builder()
                .setView(tvGetCode)
                .setTickFormat(com.fast.library.utils.ViewUtils.getString(R.string.str_get_verification_code))
                .setListener(new CountDownListener() {
                    @Override
                    public void onStart() {
                        // Each countdown start sends one request for an email code. Loading is
                        // shown until it finishes.
                        Api.fetchEmailCode(email, new ResponseCallback<String>() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onFinish() {
                                dismissLoading();
                            }

                            @Override
                            public void onError(int error, String errorMsg) {
                                super.onError(error, errorMsg);
                                // A failed request cancels the countdown it started. A business
                                // failure inside a successful response also ends up here through
                                // onSuccess.
                                mSmsHelper.cancel();
                            }

                            @Override
                            public void onSuccess(String message, String bean) {
                                // The payload arrives as a raw string and is parsed here. A
                                // response that parses but reports failure (isSuccess false) is
                                // passed to onError with its own code and message, and that
                                // cancels the countdown.
                                EuropeResponse response = EuropeResponse.create(bean);
                                if (response.isSuccess()){
                                    shortToast(response.getMessage());
                                }else {
                                    onError(response.getCode(),response.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onTick(TextView view, long milles) {
                        // Each tick greys the text and writes the remaining value into the
                        // verification-code format string, for example the format filled with 59,
                        // then 58, and so on.
                        tvGetCode.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_666666));
                        ViewUtils.setText(view,String.format(com.fast.library.utils.ViewUtils.getString(R.string.str_format_verification_code,milles)));
                    }

                    @Override
                    public void onFinish(TextView view) {
                        super.onFinish(view);
                    }
                })
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown together with the view it updates.
        mSmsHelper.stop();
    }

    @Override
    public int bindTitleBar() {
        // Uses a custom title layout; onCustomTitleBar fills in its title and back icon.
        return R.layout.title_login_custom;
    }

    @Override
    public String bindTitleBarText() {
        // No title text here because the title is set on the custom layout instead.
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
     * Shared by the code and password fields. It rechecks both fields after any edit, so it does
     * not matter which one changed.
     */
    private MyTextWatcher textWatcher = new MyTextWatcher(){

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: code "1234" with an empty password disables OK; once the password is
            // non-empty too, OK is enabled.
            if (StringUtils.isNotEmpty(etCode.getText().toString()) && StringUtils.isNotEmpty(etPwd.getText().toString())){
                ViewUtils.setViewEnabled(btnOk,true);
            }else {
                ViewUtils.setViewEnabled(btnOk,false);
            }

            // The clear icon only follows the password field.
            if (StringUtils.isNotEmpty(etPwd.getText().toString())){
                ViewUtils.show(ivClearPwd);
            }else {
                ViewUtils.hide(ivClearPwd);
            }

        }
    };
}
