/*
 * Screen where the user fills in the company's postal address. It is opened after the company-info
 * step. A shared TextWatcher keeps the confirm button disabled until the required fields hold
 * text. Tapping the button copies every field into an EditAddressRequest and sends it with
 * Api.completeAddressInfo. On success the returned user is saved and the screen ends with
 * finishSuccess. FragmentCompanyInfo checks that result with isResultOk before it finishes as
 * well.
 */
package com.syrarex.app.login;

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
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.EditAddressRequest;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.IntentBuilder;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;

@ContentView(R.layout.fragment_company_address)
public class FragmentCompanyAddress extends FragmentBind {
    @BindView(R.id.et_company_sheng)
    EditText etCompanySheng;
    @BindView(R.id.et_company_youzheng)
    EditText etCompanyYouzheng;
    @BindView(R.id.et_company_city)
    EditText etCompanyCity;
    @BindView(R.id.et_company_stree)
    EditText etCompanyStree;
    @BindView(R.id.et_company_stree_number)
    EditText etCompanyStreeNumber;
    @BindView(R.id.et_company_more_address)
    EditText etCompanyMoreAddress;
    @BindView(R.id.btn_ok)
    LoadingButton btnOk;

    @Override
    public int bindTitleBar() {
        return R.layout.title_login_custom;
    }

    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        // The custom title layout supplies its own title and back icon. The back icon closes the
        // screen with finish() rather than finishSuccess().
        ViewUtils.setText((TextView) view.findViewById(R.id.tv_custom_title), R.string.title_supplement_company_address);
        ((ImageView) view.findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        // Returns null because the title text is set directly in onCustomTitleBar.
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Pan mode shifts the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Starts disabled because the watcher runs only on edits, so an untouched empty form would
        // otherwise be submittable.
        btnOk.setEnabled(false);
        // The extra-address field gets no watcher, since it never affects the button.
        etCompanySheng.addTextChangedListener(watcher);
        etCompanyYouzheng.addTextChangedListener(watcher);
        etCompanyCity.addTextChangedListener(watcher);
        etCompanyStree.addTextChangedListener(watcher);
        etCompanyStreeNumber.addTextChangedListener(watcher);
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
            // The button is enabled only when the four fields sent as locationZipCode,
            // locationCity, locationStreetName and locationStreetNumber are non-empty.
            // etCompanySheng has the watcher but is not checked, so with those four filled the
            // button enables even when etCompanySheng is blank.
            boolean isShow = StringUtils.isNotEmpty(etCompanyYouzheng.getText().toString()) &&
                    StringUtils.isNotEmpty(etCompanyCity.getText().toString()) &&
                    StringUtils.isNotEmpty(etCompanyStree.getText().toString()) &&
                    StringUtils.isNotEmpty(etCompanyStreeNumber.getText().toString());
            ViewUtils.setEnabled(btnOk, isShow);
        }
    };

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Values are sent as typed, with no trimming. The extra-address text is sent even when it
        // is empty.
        EditAddressRequest request = new EditAddressRequest();
        request.locationState = etCompanySheng.getText().toString();
        request.locationZipCode = etCompanyYouzheng.getText().toString();
        request.locationCity = etCompanyCity.getText().toString();
        request.locationStreetName = etCompanyStree.getText().toString();
        request.locationStreetNumber = etCompanyStreeNumber.getText().toString();
        request.locationAdditionAddress = etCompanyMoreAddress.getText().toString();

        // The request is tied to getHttpTaskKey(). onStart puts the button into its loading state
        // and onFinish returns it with success().
        Api.completeAddressInfo(getHttpTaskKey(), request, new ResponseCallback<UserBean>() {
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
                // Saves the returned user before ending the screen with a success result.
                user.save();
                IntentBuilder.from(activity()).finishSuccess();
            }
        });
    }
}
