/*
 * Form screen that either creates or edits a receipt account made of a name, an IBAN and a BIC. If
 * the arguments carry an account under "Key", that account sets edit mode and fills the three
 * fields the first time the page becomes visible. The title bar's right text becomes a finish
 * button that runs addAccount. addAccount checks the fields, posts either an add or an edit
 * request, shows a loading state around the call, and closes the screen with the server's message
 * on success.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrarex.app.R;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.request.Api;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.fragment_edit_account)
public class FragmentEditAccount extends FragmentBind {

    /**
     * The account being edited, or null for create mode. Only getBundleData sets it, and
     * addAccount reads it to choose the endpoint.
     */
    public UserAccountBean mAccount;

    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.et_account_iban)
    EditText etAccountIban;
    @BindView(R.id.et_account_bic)
    EditText etAccountBic;


    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Without the "Key" entry mAccount stays null and the screen works as an add form.
        if (bundle.containsKey("Key")) {
            mAccount = (UserAccountBean) bundle.getParcelable("Key");
        }

    }

    @Override
    public void onCustomTitleBar(View mTitleBar) {
        super.onCustomTitleBar(mTitleBar);
        // Reuses the title bar's right-hand text view as the finish button. The title bar layout
        // has to contain tv_right_text.
        TextView rightText = (TextView) mTitleBar.findViewById(R.id.tv_right_text);
        ViewUtils.setText(rightText,R.string.str_finish);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAccount();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Prefill runs only in edit mode and only on first visibility, so later visits keep
        // whatever the user typed.
        if(mAccount != null){
            ViewUtils.setText(etAccountName,mAccount.getName());
            ViewUtils.setText(etAccountIban,mAccount.getIban());
            ViewUtils.setText(etAccountBic,mAccount.getBic());
        }
    }

    /**
     * Checks name, IBAN and BIC in that order, and the first empty one ends the method with no
     * request and no message. For example, name "A" with an empty IBAN returns after storing only
     * the name, so nothing is sent. Values are passed as typed, with no trimming.
     */
    private void addAccount(){

        Map<String, String> rMapString = new HashMap<>();

        if(StringUtils.isNotEmpty(etAccountName.getText().toString())){
            rMapString.put("name",etAccountName.getText().toString());
        }else{
            return;
        }
        if(StringUtils.isNotEmpty(etAccountIban.getText().toString())){
            rMapString.put("iban",etAccountIban.getText().toString());
        }else{
            return;
        }

        if(StringUtils.isNotEmpty(etAccountBic.getText().toString())){
            rMapString.put("bic",etAccountBic.getText().toString());
        }else{
            return;
        }


        // A null mAccount selects the add endpoint, and an account loaded from the bundle selects
        // the edit endpoint.
        if(mAccount == null){
            //添加操作
            Api.addAccount(getHttpTaskKey(), rMapString, new ResponseCallback<UserAccountBean.UserAccount>() {

                @Override
                public void onStart() {
                    // onStart and onFinish bracket the request with the loading indicator, so it
                    // is dismissed on success and on failure alike.
                    showLoading();
                }


                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String message, UserAccountBean.UserAccount bean) {
                    // On success the server's message is toasted and the screen closes. Errors
                    // fall to ResponseCallback's default handling, since onError is not
                    // overridden.
                    shortToast(message);
                    finish();
                }

            });

        }else{
            //修改操作
            rMapString.put("receiptaccount_id",String.valueOf(mAccount.getReceiptaccountId()));
            // The edit request carries the same three fields plus receiptaccount_id, taken from
            // the bundle's account, so the server knows which record to change.
            Api.editAccount(getHttpTaskKey(), rMapString, new ResponseCallback<UserAccountBean.UserAccount>() {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String message, UserAccountBean.UserAccount bean) {
                    shortToast(message);
                    finish();
                }

            });
        }

    }

    @Override
    public int bindTitleBarTextRes() {
        // Title shown while the title bar is enabled by the two overrides below.
        return R.string.title_edit_account_manager;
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
