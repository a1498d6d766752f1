/*
 * The email step of login validates the address, then asks the server whether it is registered and
 * routes to the password or the registration screen. Views are looked up the first time the
 * fragment is shown. A text watcher keeps the OK button and the clear icon in step with the field.
 * A FINISH event closes the screen after a later step succeeds.
 */
package com.syrarex.app.ui.activity;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.CheckAccountBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.event.MessageEvent;
import com.fast.library.ui.ContentView;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

/**
 * First step of login: the user types an email; a registered one goes on to the password screen,
 * a new one to registration. The screen closes once a login or registration has finished.
 */
@ContentView(value = R.layout.fragment_login)
public class FragmentLogin extends FragmentBind implements View.OnClickListener {

    EditText etEmail;
    LoadingButton btnOk;
    ImageView ivClearEmail;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Views are found on the first visible call, so fields are null until the fragment is
        // first shown.
        etEmail = getView().findViewById(R.id.et_email);
        btnOk = getView().findViewById(R.id.btn_ok);
        ivClearEmail = getView().findViewById(R.id.iv_clear_email);
        btnOk.setOnClickListener(this);
        ivClearEmail.setOnClickListener(this);
        etEmail.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field of only spaces counts as empty: the button stays disabled
                // and the clear icon hidden.
                boolean notEmpty = StringUtils.isNotEmpty(s.toString().trim());
                ViewUtils.setVisible(ivClearEmail, notEmpty);
                ViewUtils.setEnabled(btnOk, notEmpty);
            }
        });
        // The watcher only fires on a change, so the empty starting state is set here by hand.
        btnOk.setEnabled(false);
        ViewUtils.hide(ivClearEmail);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClearEmail) {
            // Clearing triggers the watcher, which then hides the icon and disables the button.
            etEmail.setText("");
            return;
        }
        final String email = etEmail.getText().toString().trim();
        // The local format check avoids a request for input such as "name@", which shows the error
        // toast instead.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastManager.getInstance().showShort(R.string.str_email_error);
            return;
        }
        // email is final so the callback can pass it on to the next screen.
        Api.checkRegist(email, new ResponseCallback<CheckAccountBean>() {
            @Override
            public void onStart() {
                super.onStart();
                btnOk.loading();
                // The keyboard is hidden while the button shows its loading state.
                KeyboardUtils.hideKeyboard(etEmail);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the button always leaves its loading state.
                btnOk.success();
            }

            @Override
            public void onSuccess(String message, CheckAccountBean data) {
                // Registered addresses go to the password step; unknown ones go to registration
                // with the email filled in.
                if (data.isRegisted) {
                    Router.startLoginPwd(activity(), email);
                } else {
                    Router.startRegister(activity(), email);
                }
            }
        });
    }

    @Override
    public void onHandleEvent(String eventTag, MessageEvent event) {
        super.onHandleEvent(eventTag, event);
        // Other event tags are handled only by the parent.
        if (XConstant.EventType.FINISH.equals(eventTag)) {
            finish();
        }
    }

    @Override
    public void onCustomTitleBar(View customTitleBar) {
        super.onCustomTitleBar(customTitleBar);
        ViewUtils.setTextRes((TextView) customTitleBar.findViewById(R.id.tv_custom_title), R.string.title_to_login);
        // The custom title bar brings its own back icon, which closes this screen.
        customTitleBar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int bindTitleBar() {
        return R.layout.title_login_custom;
    }

    @Override
    public String bindTitleBarText() {
        // The title comes from the custom layout, not from the default title text.
        return null;
    }

    @Override
    public boolean isShowTitleBarBack() {
        // Hides the default back arrow, since the custom bar already has one.
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
