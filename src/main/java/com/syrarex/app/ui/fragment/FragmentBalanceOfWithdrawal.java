/*
 * Withdraws money from the buyer's balance to a receipt account. When first shown, it puts the
 * available balance into the amount hint and fetches the user's accounts, keeping the one flagged
 * default in mUserAccount. setDefAccount then shows either that account or an empty prompt, and
 * enables the OK button only when an account is set. Tapping the account area or the prompt opens
 * account selection, which replaces mUserAccount. Tapping OK with an amount entered runs a company
 * check first. Only an OK result submits the withdrawal, and a success dialog then posts an event
 * and closes the screen.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.user.UserAccountBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.SimpleRequest;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.view.LoadingButton;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.event.EventHelper;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

@ContentView(R.layout.fragment_balance_of_withdrawal)
public class FragmentBalanceOfWithdrawal extends FragmentBind {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_iban)
  TextView tvIban;
  @BindView(R.id.tv_bic)
  TextView tvBic;
  @BindView(R.id.ll_account)
  LinearLayout llAccount;
  @BindView(R.id.tv_empty_account)
  TextView tvEmptyAccount;
  @BindView(R.id.et_money)
  EditText etMoney;
  @BindView(R.id.btn_ok)
  LoadingButton btnOk;

  /**
   * Target account for the withdrawal; null means none is chosen, which keeps OK disabled and
   * blocks toTiXian.
   */
  private UserAccountBean mUserAccount;
  /**
   * One request object is reused for every submission; its two keys are put again on each attempt.
   */
  private SimpleRequest mSimpleRequest = new SimpleRequest();

  @Override
  public int bindTitleBarTextRes() {
    return R.string.str_balance_of_withdrawal;
  }

  @Override
  public boolean isShowTitleBarBack() {
    return true;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();

    BuyerBaseInfo baseInfo = BaseBean.get(BuyerBaseInfo.class);

    // The balance text is read once here for the hint; it is not refreshed after a withdrawal.
    etMoney.setHint(ViewUtils.getString(R.string.str_hint_withdrawal_money, baseInfo.getAccountBalanceText()));

    Api.getUserAccount(getHttpTaskKey(), new ResponseCallback<UserAccountBean.UserAccount>() {
      @Override
      public void onError(int code, String message) {
        // Even on failure setDefAccount runs, so the screen switches to the empty-account prompt
        // instead of staying in its initial layout state.
        setDefAccount();
      }

      @Override
      public void onSuccess(String message, UserAccountBean.UserAccount response) {
        if (response.getAccount() != null && !response.getAccount()
                                                      .isEmpty()) {
          // The loop does not stop at the first match, so if several accounts are flagged default
          // the last one wins; for [A default, B, C default], C is kept.
          for (UserAccountBean pojo : response.getAccount()) {
            if (pojo.isIsDefault()) {
              mUserAccount = pojo;
            }
          }
        }
        setDefAccount();
      }
    });
  }

  private void setDefAccount() {
    if (mUserAccount == null) {
      com.fast.library.view.ViewUtils.hide(llAccount);
      com.fast.library.view.ViewUtils.show(tvEmptyAccount);
      btnOk.setEnabled(false);
    } else {
      com.fast.library.view.ViewUtils.show(llAccount);
      com.fast.library.view.ViewUtils.hide(tvEmptyAccount);
      com.fast.library.view.ViewUtils.setText(tvName, mUserAccount.getName());
      com.fast.library.view.ViewUtils.setText(tvIban, mUserAccount.getIban());
      com.fast.library.view.ViewUtils.setText(tvBic, mUserAccount.getBic());
      btnOk.setEnabled(true);
    }
  }

  @OnClick({R.id.ll_account, R.id.tv_empty_account, R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_ok:
        // With no account or an empty amount the tap does nothing; the amount is not otherwise
        // validated here.
        if (mUserAccount != null && StringUtils.isNotEmpty(etMoney.getText()
                                                                  .toString())) {
          // The withdrawal only proceeds when the company check reports an OK result.
          XUtils.checkUserCompany(activity(), new ResultListener() {
            @Override
            public void onReceiveResult(int requestCode, int resultCode, Intent data) {
              if (ActivityLauncher.isResultOk(resultCode, data)) {
                toTiXian();
              }
            }
          });
        }
        break;
      case R.id.ll_account:
      // Both the filled account panel and the empty prompt lead to selection, so the same path
      // adds or changes the account.
      case R.id.tv_empty_account:
        Router.selectAccount(activity(), new ResultListener() {
          @Override
          public void onReceiveResult(int requestCode, int resultCode, Intent data) {
            // The result must carry an "Item" extra; the chosen account then overrides the default
            // fetched on load.
            if (ActivityLauncher.isResultOk(resultCode, data) && data.hasExtra("Item")) {
              mUserAccount = data.getParcelableExtra("Item");
              setDefAccount();
            }
          }
        });
        break;
    }
  }

  private void toTiXian() {
    // The chosen account is made the default with no callback, and the withdrawal request is
    // issued straight after.
    Api.setDefaultReceiptAccount(getHttpTaskKey(), mUserAccount.getReceiptaccountId());
    mSimpleRequest.put("receiptaccount_id", String.valueOf(mUserAccount.getReceiptaccountId()));
    // The typed amount is passed through deConvertEruopeMoney before sending rather than sent as
    // typed.
    mSimpleRequest.put("amount", XUtils.deConvertEruopeMoney(etMoney.getText()
                                                                    .toString()));
    Api.invokeWithdraw(getHttpTaskKey(), mSimpleRequest, new ResponseCallback<String>() {
      @Override
      public void onStart() {
        btnOk.loading();
      }

      @Override
      public void onFinish() {
        // The button leaves its loading state in onFinish, not in onSuccess.
        btnOk.success();
      }

      @Override
      public void onSuccess(String message, String response) {
        tixianSuccess();
      }
    });
  }

  private void tixianSuccess() {
    // The dialog cannot be cancelled and has only the left button, so leaving it always posts
    // "SHOP_FOLLOW" and finishes the screen.
    DialogCenter.IosBuilder.create(getChildFragmentManager())
                           .title(R.string.str_tixian_title)
                           .message(R.string.str_tixian_message)
                           .left(R.string.str_tixian_ok, new DialogCenter.IosBuilder.OnClickListener() {
                             @Override
                             public void onClick(BaseNiceDialog dialog, int which) {
                               EventHelper.post("SHOP_FOLLOW");
                               finish();
                             }
                           })
                           .hideRight(true)
                           .isCancel(false)
                           .show();
  }

}
