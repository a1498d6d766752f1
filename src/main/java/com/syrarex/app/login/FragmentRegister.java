/*
 * Collects a password for an email that is already known, plus an optional invitation code, and
 * registers the account. The email arrives in the arguments and is shown read-only. A text watcher
 * enables the submit button only while both password fields hold text, and it shows or hides their
 * clear icons. All clicks go through one onClick switch; the submit branch checks that the two
 * passwords match and pass the format check, then sends the shared params map to the registration
 * call. On success the user is saved, the push alias is set and the company-info screen is opened;
 * only an OK result from that screen leads on to the main screen.
 */
package com.syrarex.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.jpush.JPushHelper;
import com.syrarex.app.request.Api;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.event.EventHelper;
import com.fast.library.span.OnSpanClickListener;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.fragment_register)
public class FragmentRegister extends FragmentBind {
	@BindView(R.id.et_email)
	EditText etEmail;
	@BindView(R.id.et_pwd)
	EditText etPwd;
	@BindView(R.id.iv_clear_pwd)
	ImageView ivClearPwd;
	@BindView(R.id.et_pwd_again)
	EditText etPwdAgain;
	@BindView(R.id.iv_clear_pwd_again)
	ImageView ivClearPwdAgain;
	@BindView(R.id.ll_invitation_code)
	LinearLayout llInvitationCode;
	@BindView(R.id.et_invitation_code)
	EditText etInvitationCode;
	@BindView(R.id.line_invitation_code)
	View line;
	@BindView(R.id.tv_invitation_code)
	TextView tvInvitationCode;
	@BindView(R.id.btn_ok)
	LoadingButton btnOk;
	@BindView(R.id.tv_register_clause)
	TextView tvRegisterClause;

	private String email;
	private Map<String, String> params = new HashMap<>();

	@Override
	protected void getBundleData(Bundle arguments) {
		super.getBundleData(arguments);
		// A missing key gives an empty string, which is then shown in the email field and sent as
		// the email parameter.
		email = arguments.getString("Email", "");
	}

	@Override
	public String bindTitleBarText() {
		return null;
	}

	@Override
	public void onCustomTitleBar(View view) {
		super.onCustomTitleBar(view);
		// The title bar uses the custom layout returned by bindTitleBar, so its title text and
		// back arrow are wired here by hand; the default back is turned off in isShowTitleBarBack.
		ViewUtils.setText((TextView) view.findViewById(R.id.tv_custom_title), R.string.title_register_account);
		ImageView ivBack = view.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick({R.id.btn_ok, R.id.iv_clear_pwd, R.id.iv_clear_pwd_again, R.id.iv_invitation_code, R.id.tv_invitation_code})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_invitation_code:
				shortToast(R.string.invitation_code_toast);
				break;
			case R.id.tv_invitation_code:
				// The invitation row and its divider toggle together, and the label text swaps
				// with them. The code is cleared both ways, so a hidden row always sends an empty
				// invite_code_parent.
				if (llInvitationCode.getVisibility() == View.GONE) {
					llInvitationCode.setVisibility(View.VISIBLE);
					tvInvitationCode.setText(R.string.invitation_code_no);
					etInvitationCode.setText("");
					line.setVisibility(View.VISIBLE);
				} else {
					llInvitationCode.setVisibility(View.GONE);
					tvInvitationCode.setText(R.string.invitation_code_has);
					etInvitationCode.setText("");
					line.setVisibility(View.GONE);
				}
				break;
			case R.id.iv_clear_pwd:
				this.etPwd.setText("");
				ViewUtils.hide(this.ivClearPwd);
				break;
			case R.id.iv_clear_pwd_again:
				this.etPwdAgain.setText("");
				ViewUtils.hide(this.ivClearPwdAgain);
				break;
			case R.id.btn_ok:
				String newPass = etPwd.getText().toString();
				String newPassAgain = etPwdAgain.getText().toString();
				// The mismatch check runs before the format check, so "abc1" and "abc2" get the
				// not-same toast even if both would fail the format rule.
				if (!newPass.equals(newPassAgain)) {
					shortToast(R.string.str_pass_not_same);
					return;
				}

				if (XUtils.checkPassword(newPass)) {
					// The map is a field that is reused on every tap; clearing it first keeps
					// stale keys out of each request.
					params.clear();
					params.put("email", email);
					params.put("password", newPass);
					// This key is always put, so an empty code is still sent.
					params.put("invite_code_parent", etInvitationCode.getText().toString());
					Api.registAccount(getHttpTaskKey(),params, new ResponseCallback<UserBean>() {
						@Override
						public void onStart() {
							// While the request runs, the button shows its loading state and the
							// keyboard is hidden; onFinish restores the button through success().
							btnOk.loading(R.string.str_loading);
							KeyboardUtils.hideKeyboard(etPwd);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							btnOk.success();
						}

						@Override
						public void onSuccess(String msg, UserBean userBean) {
							shortToast(msg);
							userBean.save();
							JPushHelper.setAlias();
							// The flow waits for a result, so a company-info step that does not
							// end OK leaves the user on this screen, with userBean.save() already
							// done.
							Router.startCompanyInfo(activity(), true, new ResultListener() {
								@Override
								public void onReceiveResult(int requestCode, int resultCode, Intent data) {
									if (ActivityLauncher.isResultOk(resultCode, data)) {
										// The "finish" tag event is posted before the main screen
										// opens and this screen closes, for any listeners that
										// react to that tag.
										EventHelper.postTag("finish");
										Router.startMain(activity());
										finish();
									}
								}
							});
						}
					});
				} else {
					shortToast(R.string.str_input_new_password_format_error);
				}
				break;
		}
	}

	@Override
	public boolean isShowTitleBar() {
		return true;
	}

	@Override
	public int bindTitleBar() {
		return R.layout.title_login_custom;
	}

	@Override
	public boolean isShowTitleBarBack() {
		return false;
	}
	@Override
	protected void onFirstUserVisible() {
		super.onFirstUserVisible();
		// The email is shown but locked. The button starts disabled until the watcher sees both
		// password fields filled.
		ViewUtils.setText(etEmail, email);
		ViewUtils.setEnabled(etEmail, false);
		etPwd.addTextChangedListener(textWatcher);
		etPwdAgain.addTextChangedListener(textWatcher);
		btnOk.setEnabled(false);
		registerClause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private MyTextWatcher textWatcher = new MyTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Enabling needs only both fields to be non-empty; whether they match is checked only
			// on submit.
			if (StringUtils.isNotEmpty(etPwd.getText().toString()) && StringUtils.isNotEmpty(etPwdAgain.getText().toString())) {
				ViewUtils.setEnabled(btnOk, true);
			} else {
				ViewUtils.setEnabled(btnOk, false);
			}

			if (StringUtils.isNotEmpty(etPwd.getText().toString())) {
				ViewUtils.show(ivClearPwd);
			} else {
				ViewUtils.hide(ivClearPwd);
			}
			if (StringUtils.isNotEmpty(etPwdAgain.getText().toString())) {
				ViewUtils.show(ivClearPwdAgain);
			} else {
				ViewUtils.hide(ivClearPwdAgain);
			}
		}
	};

	private void registerClause() {
		// The clause line is built from two spans: plain lead-in text, then the clause text in the
		// app colour. Clicking the clause opens the license web page taken from the stored
		// SystemConfigBean.
		SpanItem span1 = new SpanItem()
				.setText(com.fast.library.utils.ViewUtils.getString(R.string.str_register_clause_ok));

		SpanItem span2 = new SpanItem()
				.setText(com.fast.library.utils.ViewUtils.getString(R.string.str_register_clause))
				.setColor(com.fast.library.utils.ViewUtils.getColor(R.color.app))
				.setListener(new OnSpanClickListener() {
					@Override
					public void onClick(SpanItem spanItem, int position) {
						SystemConfigBean configBean = BaseBean.get(SystemConfigBean.class);
						CommonRouter.openWebWithTitle(activity(), com.fast.library.utils.ViewUtils.getString(R.string.str_register_clause), configBean.getWebPages().getLicense());
					}
				});

		SpanUtils.applySpans(tvRegisterClause,span1,span2);
	}
}
