/*
 * Form screen that creates or edits a user address: names, country, two phone numbers, state, zip
 * code, city, street name, street number and an extra address line. An address passed in the
 * arguments under "Key" turns on edit mode, sets the initial country id, and fills the form on
 * first visibility. The country is chosen through FragmentSelectCountry, whose result updates
 * mCountry, countryId and the country label. The title bar's finish text runs addAddress, which
 * checks the fields, posts an add or edit request, and closes the screen after a successful
 * response.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.system.SystemCountryBean;
import com.syrarex.app.bean.user.UserAddressBean;
import com.syrarex.app.login.FragmentSelectCountry;
import com.syrarex.app.request.Api;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.fragment_edit_address)
public class FragmentEditAddress extends FragmentBind {

    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_sheng)
    EditText etSheng;
    @BindView(R.id.et_youzheng)
    EditText etYouzheng;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_stree)
    EditText etStree;
    @BindView(R.id.et_stree_number)
    EditText etStreeNumber;
    @BindView(R.id.et_more_address)
    EditText etMoreAddress;

    /**
     * Last selection returned by the country picker, handed back to the picker as its current
     * selection the next time. It stays null until the first pick, even in edit mode.
     */
    private ArrayList<SystemCountryBean> mCountry;

    /**
     * -1 means no country chosen, and addAddress refuses to submit while it holds that value. It
     * is set from the bundle's address or from the first entry the picker returns.
     */
    private int countryId = -1;

    /**
     * The address being edited, or null when adding a new one. addAddress uses it to choose the
     * endpoint and to supply address_id.
     */
    public UserAddressBean mAddress;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle.containsKey("Key")) {
            mAddress = (UserAddressBean) bundle.getParcelable("Key");
            // In edit mode the existing country id is taken over, so the form can be submitted
            // without opening the picker again.
            countryId = mAddress.getCountryId();
        }
    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // ADJUST_PAN makes the window pan instead of resize when the keyboard opens. It is set on
        // the host activity's window, so it applies to the whole activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if(mAddress != null){
            com.fast.library.view.ViewUtils.setText(etFirstName,mAddress.getFirstName());
            com.fast.library.view.ViewUtils.setText(etLastName,mAddress.getLastName());
            // Only the country's name is shown here. The label's color is changed only after a
            // pick from the picker.
            com.fast.library.view.ViewUtils.setText(tvCountry,mAddress.getCountryName());
            com.fast.library.view.ViewUtils.setText(etMobile,mAddress.getMobilePhone());
            com.fast.library.view.ViewUtils.setText(etTel,mAddress.getTelephone());
            com.fast.library.view.ViewUtils.setText(etSheng,mAddress.getLocationState());
            com.fast.library.view.ViewUtils.setText(etYouzheng,mAddress.getLocationZipCode());
            com.fast.library.view.ViewUtils.setText(etCity,mAddress.getLocationCity());
            com.fast.library.view.ViewUtils.setText(etStree,mAddress.getLocationStreetName());
            com.fast.library.view.ViewUtils.setText(etStreeNumber,mAddress.getLocationStreetNumber());
            com.fast.library.view.ViewUtils.setText(etMoreAddress,mAddress.getLocationAdditionAddress());
        }
    }


    /**
     * Opens the country picker with the current selection. The callback is ignored unless the
     * result is OK and carries data.
     */
    @OnClick(R.id.ll_count)
    public void onClick() {
        FragmentSelectCountry.create(activity())
                .setSelectCountry(mCountry)
                .setMinSize(1, 1)
                .jump(new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                        if (ActivityLauncher.isResultOk(resultCode, data)) {
                            mCountry = FragmentSelectCountry.getCountry(data);
                            // A null or empty result leaves the previous country and countryId
                            // untouched.
                            if (mCountry == null || mCountry.isEmpty()) return;
                            tvCountry.setTextColor(ViewUtils.getColor(R.color.c_444444));
                            // Only the first selected country is used, for both the id that is
                            // sent and the label.
                            countryId = mCountry.get(0).id;
                            com.fast.library.view.ViewUtils.setText(tvCountry, mCountry.get(0).name);
                        }
                    }
                });
    }

    /**
     * Reuses the title bar's right-hand text as the finish button that submits the form.
     */
    @Override
    public void onCustomTitleBar(View mTitleBar) {
        super.onCustomTitleBar(mTitleBar);
        TextView rightText = (TextView) mTitleBar.findViewById(R.id.tv_right_text);
        com.fast.library.view.ViewUtils.setText(rightText,R.string.str_finish);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAddress();
            }
        });
    }

    /**
     * Fields are checked in form order, and any required field left empty ends the method with no
     * request and no message. The state is the only optional field. For example, a form with
     * everything filled except the state still submits without location_state, while an empty zip
     * code stops before any request.
     */
    private void addAddress(){
        Map<String, String> rMapString = new HashMap<>();

        if(StringUtils.isNotEmpty(etFirstName.getText().toString())){
            rMapString.put("firstname",etFirstName.getText().toString());
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etLastName.getText().toString())){
            rMapString.put("lastname",etLastName.getText().toString());
        }else{
            return;
        }
        // The country check uses countryId rather than the label text, so the label alone never
        // satisfies it.
        if(countryId != -1){
            rMapString.put("country_id",String.valueOf(countryId));
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etMobile.getText().toString())){
            rMapString.put("mobile_phone",etMobile.getText().toString());
        }else{
            return;
        }

        if(StringUtils.isNotEmpty(etTel.getText().toString())){
            rMapString.put("telephone",etTel.getText().toString());
        }else{
            return;
        }
        // Unlike the other fields, an empty state is simply left out of the map rather than
        // stopping the submit.
        if(StringUtils.isNotEmpty(etSheng.getText().toString())){
            rMapString.put("location_state",etSheng.getText().toString());
        }
        if(StringUtils.isNotEmpty(etYouzheng.getText().toString())){
            rMapString.put("location_zip_code",etYouzheng.getText().toString());
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etCity.getText().toString())){
            rMapString.put("location_city",etCity.getText().toString());
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etStree.getText().toString())){
            rMapString.put("location_street_name",etStree.getText().toString());
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etStreeNumber.getText().toString())){
            rMapString.put("location_street_number",etStreeNumber.getText().toString());
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etMoreAddress.getText().toString())){
            rMapString.put("location_addition_address",etMoreAddress.getText().toString());
        }else{
            return;
        }

        // A null mAddress posts a new address, and otherwise the loaded address is edited.
        if(mAddress == null){
            //添加操作
            Api.addUserAddress(getHttpTaskKey(), rMapString, new ResponseCallback<UserAddressBean>() {

                // onStart and onFinish bracket the request with the loading indicator.
                @Override
                public void onStart() {
                    showLoading();
                }


                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String message, UserAddressBean bean) {
                    // On success the server's message is toasted and the screen closes. Errors
                    // fall to ResponseCallback's default handling.
                    shortToast(message);
                    finish();
                }

            });

        }else{
            //修改操作
            rMapString.put("address_id",String.valueOf(mAddress.getAddressId()));
            // The edit request adds address_id from the loaded address so the server updates that
            // record instead of creating one.
            Api.editUserAddress(getHttpTaskKey(), rMapString, new ResponseCallback<UserAddressBean>() {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String message, UserAddressBean bean) {
                    shortToast(message);
                    finish();
                }

            });
        }


    }

    @Override
    public int bindTitleBarTextRes() {
        // Title shown in the title bar, which the two overrides below enable together with its
        // back button.
        return R.string.str_address_edit;
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
