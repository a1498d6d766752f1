/*
 * Screen for completing company details. The user picks a country through FragmentSelectCountry,
 * and the choice sets countryItem, the location label and the etCompanySuihao hint. A TextWatcher
 * enables the confirm button once the first name, last name, company name and mobile fields hold
 * text. Confirming fills the reused EditAccountRequest and calls Api.completeCompanyInfo. On
 * success the user is saved and the address screen is opened, and this screen finishes with
 * success only when the address screen returns OK. A right title action, shown when the arguments
 * ask for it, finishes with success at once.
 */
package com.syrarex.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.EditAccountRequest;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.activity.ResultListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.ViewUtils;

import java.util.ArrayList;

@ContentView(R.layout.fragment_company_info)
public class FragmentCompanyInfo extends FragmentBind {
    @BindView(R.id.tv_company_location)
    TextView tvCompanyLocation;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_suihao)
    EditText etCompanySuihao;
    @BindView(R.id.et_company_zuoji)
    EditText etCompanyZuoji;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_company_chuanzhen)
    EditText etCompanyChuanzhen;
    @BindView(R.id.et_company_web)
    EditText etCompanyWeb;
    @BindView(R.id.btn_ok)
    LoadingButton btnOk;

    /**
     * The chosen country. It stays null until a selection returns, and a confirm tap does nothing
     * while it is null.
     */
    private SystemCountryBean countryItem;
    /**
     * The last list returned by the picker, handed back through setSelectCountry the next time the
     * picker opens.
     */
    private ArrayList<SystemCountryBean> mSelectCountry;
    private TextView tvRightTitle;
    /**
     * One request object reused across submissions. Each field this screen sets is overwritten on
     * every confirm before sending.
     */
    private EditAccountRequest mRequest = new EditAccountRequest();
    /**
     * Read from the arguments key "Item". It decides whether the right title action is shown.
     */
    private boolean showSkipButton = false;

    @Override
    public int bindTitleBar() {
        return R.layout.title_login_custom;
    }

    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_custom_title), R.string.title_supplement_company_info);
        tvRightTitle = view.findViewById(R.id.tv_right_text);
        // The right title action ends the screen with success without submitting anything.
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentBuilder.from(activity()).finishSuccess();
            }
        });
        ((ImageView) view.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Disabled at start because the watcher reacts only to edits.
        ViewUtils.setEnabled(btnOk, false);

        etCompanyPhone.addTextChangedListener(watcher);
        etCompanyName.addTextChangedListener(watcher);
        etFirstName.addTextChangedListener(watcher);
        etLastName.addTextChangedListener(watcher);
        // A generic hint shows until a country is chosen. selectCountry then replaces it with one
        // built from the country's iban_prefix.
        etCompanySuihao.setHint(com.fast.library.utils.ViewUtils.getString(R.string.str_vat_number));

        // The right action is shown with the skip text only when the arguments asked for it;
        // otherwise it is hidden.
        if (showSkipButton) {
            ViewUtils.setText(tvRightTitle, R.string.str_skip);
            ViewUtils.show(tvRightTitle);
        } else {
            ViewUtils.hide(tvRightTitle);
        }
    }

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // Bundle.getBoolean returns false for a missing key, so the right action stays hidden by
        // default.
        showSkipButton = arguments.getBoolean("Item");
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    private TextWatcher watcher = new MyTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Only first name, last name, company name and mobile phone are checked. The country
            // is not checked here and is enforced at submit instead.
            boolean isShow = StringUtils.isNotEmpty(etFirstName.getText().toString()) &&
                    StringUtils.isNotEmpty(etLastName.getText().toString()) &&
                    StringUtils.isNotEmpty(etCompanyName.getText().toString()) &&
                    StringUtils.isNotEmpty(etCompanyPhone.getText().toString());
            ViewUtils.setEnabled(btnOk, isShow);
        }
    };

    @OnClick({R.id.btn_ok, R.id.ll_company_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // When the form is filled but no country is chosen, a tap does nothing and shows
                // no message.
                if (countryItem == null) {
                    return;
                }
                mRequest.countryId = countryItem.id;
                mRequest.companyName = etCompanyName.getText().toString();
                // Spaces are stripped from this field only, so "12 34 5" is sent as "12345"; the
                // other fields go as typed.
                mRequest.edDutyParagraph = etCompanySuihao.getText().toString().replace(" ", "");
                mRequest.companyTelephone = etCompanyZuoji.getText().toString();
                mRequest.mobilePhone = etCompanyPhone.getText().toString();
                mRequest.companyFax = etCompanyChuanzhen.getText().toString();
                mRequest.companyWebsite = etCompanyWeb.getText().toString();
                mRequest.firstName = etFirstName.getText().toString();
                mRequest.lastName = etLastName.getText().toString();

                Api.completeCompanyInfo(getHttpTaskKey(), mRequest, new ResponseCallback<UserBean>() {
                    @Override
                    public void onStart() {
                        btnOk.loading(R.string.str_loading);
                    }

                    @Override
                    public void onFinish() {
                        btnOk.success();
                    }

                    @Override
                    public void onSuccess(String successMessage, UserBean user) {
                        user.save();
                        // The user is saved first. The address screen is then opened, and this
                        // screen finishes with success only if that screen returns OK, so backing
                        // out of the address step leaves the user here.
                        Router.startCompanyAddress(activity(), new ResultListener() {
                            @Override
                            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                if (ActivityLauncher.isResultOk(resultCode, data)) {
                                    IntentBuilder.from(activity()).finishSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public boolean showToastError() {
                        return true;
                    }
                });
                break;

            case R.id.ll_company_location:
                // Opens the country picker with the previously returned list.
                FragmentSelectCountry.create(activity())
                        .setSelectCountry(mSelectCountry)
                        .setMinSize(1, 1)
                        .jump(new ResultListener() {
                            @Override
                            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                                if (ActivityLauncher.isResultOk(resultCode, data)) {
                                    mSelectCountry = FragmentSelectCountry.getCountry(data);
                                    // Only the first entry of the returned list is used. A null or
                                    // empty list leaves the current country unchanged.
                                    if (mSelectCountry != null && !mSelectCountry.isEmpty()) {
                                        countryItem = mSelectCountry.get(0);
                                        selectCountry(countryItem);
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Ignores null. Otherwise it stores the country, swaps the etCompanySuihao hint for one
     * formatted with iban_prefix, focuses that field with the keyboard open, and shows the country
     * name in the location label in the normal text color.
     */
    public void selectCountry(SystemCountryBean selectCountry) {
        if (selectCountry != null) {
            countryItem = selectCountry;
            etCompanySuihao.setHint(com.fast.library.utils.ViewUtils.getString(R.string.str_input_company_suihao, countryItem.iban_prefix));
            etCompanySuihao.requestFocus();
            KeyboardUtils.showKeyboard(etCompanySuihao);
            ViewUtils.setText(tvCompanyLocation, countryItem.name);
            tvCompanyLocation.setTextColor(com.fast.library.utils.ViewUtils.getColor(R.color.c_444444));
        }
    }
}
