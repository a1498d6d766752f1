/*
 * Shows and edits the signed-in user's company and contact details. On first visibility it fills
 * the form from the cached user if there is one, then fetches the account from the server, keeps
 * it in mUserBean, saves it and fills the form again. One shared text watcher re-checks the
 * required fields on each edit and enables the title bar's Finish button only when all of them
 * have text. Finish does nothing until the server fetch has set mUserBean; after that it copies
 * every field into an EditAccountRequest, sends it and saves the user that comes back.
 */
package com.syrarex.app.ui.fragment;

import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.CommonRequest;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.http.RequestParams;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;

@ContentView(value = R.layout.fragment_user_company)
public class FragmentUserCompanyInfo extends FragmentBind {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_location)
    TextView tvCompanyLocation;
    @BindView(R.id.tv_company_suihao)
    TextView tvCompanySuihao;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_company_zuoji)
    EditText etCompanyZuoji;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_company_chuanzhen)
    EditText etCompanyChuanzhen;
    @BindView(R.id.et_company_web)
    EditText etCompanyWeb;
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
    private TextView tvFinish;

    /**
     * A single watcher instance is shared by every watched field. Any edit re-runs the whole
     * required-field check, not just the check for the field that changed.
     */
    private MyTextWatcher mTextWatcher = new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            changeFinishState();
        }
    };
    /**
     * Set only when loadData succeeds. A user shown from the local cache alone is not enough to
     * allow saving.
     */
    private UserBean mUserBean;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // ADJUST_PAN makes the window pan to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The cached user is shown immediately. loadData then refills the form with the server's
        // copy.
        if (UserHelper.getUser()!=null){
            loadSuccess(UserHelper.getUser());
        }
        loadData();


    }
    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);

        tvFinish= (TextView) view.findViewById(R.id.tv_right_text);
        ViewUtils.setTextRes(tvFinish, R.string.str_finish);
        ViewUtils.visible(tvFinish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the server account has loaded.
                if (null!=mUserBean){
                    saveData();
                }
            }
        });
    }


    // Finish is only enabled when all required fields are filled in
    private void changeFinishState() {
        // Required fields are mobile phone, first name, last name, zip code, city, street and
        // street number. With all seven filled, enable stays true and the button turns c_333333
        // and becomes enabled. Clearing the city gives false, so the button turns c_888888 and is
        // disabled. etCompanySheng is watched but is not in this list, so editing it only repeats
        // the check.
        boolean enable=true;
        if (StringUtils.isNotEmpty(etCompanyPhone.getText().toString())
                && StringUtils.isNotEmpty(etFirstName.getText().toString())
                && StringUtils.isNotEmpty(etLastName.getText().toString())
                && StringUtils.isNotEmpty(etCompanyYouzheng.getText().toString())
                && StringUtils.isNotEmpty(etCompanyCity.getText().toString())
                && StringUtils.isNotEmpty(etCompanyStree.getText().toString())
                && StringUtils.isNotEmpty(etCompanyStreeNumber.getText().toString())){

            enable=true;
        }else{
            enable=false;
        }

        // Colour and enabled state are always set together, so the look of the button matches
        // whether it can be tapped.
        ViewUtils.setTextColor(tvFinish, com.fast.library.utils.ViewUtils.getColor(enable?R.color.c_333333:R.color.c_888888));
        ViewUtils.setEnabled(tvFinish,enable);
    }

    private void saveData() {
        // Optional fields are sent too; their current text goes out as-is, even when empty.
        EditAccountRequest request=new EditAccountRequest();
        request.firstName=etFirstName.getText().toString();
        request.lastName=etLastName.getText().toString();
        request.companyTelephone=etCompanyZuoji.getText().toString();
        request.mobilePhone=etCompanyPhone.getText().toString();
        request.companyFax=etCompanyChuanzhen.getText().toString();
        request.companyWebsite=etCompanyWeb.getText().toString();
        request.locationState=etCompanySheng.getText().toString();
        request.locationZipCode=etCompanyYouzheng.getText().toString();
        request.locationCity=etCompanyCity.getText().toString();
        request.locationStreetName=etCompanyStree.getText().toString();
        request.locationStreetNumber=etCompanyStreeNumber.getText().toString();
        request.locationAdditionAddress=etCompanyMoreAddress.getText().toString();

        // The loading dialog is shown in onStart and dismissed in onFinish. Errors fall back to
        // ResponseCallback's default handling.
        Api.editCompanyInfo(getHttpTaskKey(), request, new ResponseCallback<UserBean>() {
            @Override
            public void onStart() {
                showLoading();
            }
            @Override
            public void onFinish() {
                dismissLoading();
            }
            @Override
            public void onSuccess(String message, UserBean data) {
                // Persists the user the server returned after the edit. mUserBean itself is not
                // replaced here.
                data.save();
                shortToast(message);
            }
        });

    }
    private void loadData() {
        Api.getAccountInfo(getHttpTaskKey(), new ResponseCallback<UserBean>() {

            // Returns true unconditionally, whereas FragmentUserMoney's getBuyerInfo callback
            // returns true only while the user is logged in.
            @Override
            public boolean showToastError() {
                return true;
            }
            @Override
            public void onSuccess(String message, UserBean data) {
                // Stored before saving and filling, which from then on lets the Finish click go
                // ahead.
                mUserBean=data;
                data.save();
                loadSuccess(data);

            }
        });

    }

    private void loadSuccess(UserBean data) {
        ViewUtils.setViewText(etFirstName, data.getFirstName());
        ViewUtils.setViewText(etLastName, data.getLastName());
        ViewUtils.setText(tvCompanyName, data.getCompanyName());
        // The country id is converted with NumberUtils.toInt and then looked up to get the name
        // that is displayed.
        ViewUtils.setText(tvCompanyLocation, SystemCountryBean.findCountryName(NumberUtils.toInt(data.getCountryId())));
        ViewUtils.setText(tvCompanySuihao, data.getEuDutyParagraph());

        ViewUtils.setViewText(etCompanyZuoji, data.getCompanyTelephone());
        ViewUtils.setViewText(etCompanyPhone, data.getMobilePhone());
        ViewUtils.setViewText(etCompanyChuanzhen, data.getCompanyFax());
        ViewUtils.setViewText(etCompanyWeb, data.getCompanyWebsite());
        ViewUtils.setViewText(etCompanySheng, data.getLocationState());
        ViewUtils.setViewText(etCompanyYouzheng, data.getLocationZipCode());
        ViewUtils.setViewText(etCompanyCity, data.getLocationCity());
        ViewUtils.setViewText(etCompanyStree, data.getLocationStreetName());
        ViewUtils.setViewText(etCompanyStreeNumber, data.getLocationStreetNumber());
        ViewUtils.setViewText(etCompanyMoreAddress, data.getLocationAdditionAddress());

        // The watchers are attached only after the fields are filled, so the initial fill does not
        // trigger them; the Finish state is checked once after they are attached.
        etFirstName.addTextChangedListener(mTextWatcher);
        etLastName.addTextChangedListener(mTextWatcher);
        etCompanyPhone.addTextChangedListener(mTextWatcher);
        etCompanySheng.addTextChangedListener(mTextWatcher);
        etCompanyYouzheng.addTextChangedListener(mTextWatcher);
        etCompanyCity.addTextChangedListener(mTextWatcher);
        etCompanyStree.addTextChangedListener(mTextWatcher);
        etCompanyStreeNumber.addTextChangedListener(mTextWatcher);
        changeFinishState();

    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_company_info;
    }

    /**
     * Holds the form values for editCompanyInfo. add() writes each field under the parameter name
     * the server expects.
     */
    private class EditAccountRequest extends CommonRequest{
        public String firstName;
        public String lastName;
        public String companyTelephone;
        public String mobilePhone;
        public String companyFax;
        public String companyWebsite;
        public String locationState;
        public String locationZipCode;
        public String locationCity;
        public String locationStreetName;
        public String locationStreetNumber;
        public String locationAdditionAddress;
        @Override
        public void add(RequestParams params) {
            // The keys are fixed strings in snake_case. Renaming a Java field does not change what
            // is sent, but changing a key does.
            params.addParam("firstname",firstName);
            params.addParam("lastname",lastName);
            params.addParam("company_telephone",companyTelephone);
            params.addParam("mobile_phone",mobilePhone);
            params.addParam("company_fax",companyFax);
            params.addParam("company_website",companyWebsite);
            params.addParam("location_state",locationState);
            params.addParam("location_zip_code",locationZipCode);
            params.addParam("location_city",locationCity);
            params.addParam("location_street_name",locationStreetName);
            params.addParam("location_street_number",locationStreetNumber);
            params.addParam("location_addition_address",locationAdditionAddress);
        }
    }
}
