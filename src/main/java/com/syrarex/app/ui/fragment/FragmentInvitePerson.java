/*
 * Shows the user's invite code and offers three actions: sharing, copying the code to the
 * clipboard and opening the invite help page. The user is read once, when the page first becomes
 * visible. The copy action later uses that cached copy.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.UserHelper;
import com.caltabex.common.helper.CommonRouter;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.ViewUtils;

@ContentView(R.layout.fragment_invite_person)
public class FragmentInvitePerson extends FragmentBind {

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_copy_code)
    LinearLayout llCopyCode;
    @BindView(R.id.ll_how_to_supplier)
    LinearLayout llHowToSupplier;


    /**
     * Stays null until onFirstUserVisible runs, and also when UserHelper returns no user; in that
     * case the copy action does nothing.
     */
    private UserBean userBean;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        userBean = UserHelper.getUser();
        if(userBean != null){
            com.fast.library.view.ViewUtils.setText(tvGetCode,ViewUtils.getString(R.string.str_share_invite_code,userBean.getInviteCodeMine()));
        }else{
            // Without a user, the invite text is still shown, formatted with an empty code.
            com.fast.library.view.ViewUtils.setText(tvGetCode,ViewUtils.getString(R.string.str_share_invite_code,""));
        }
    }


    @Override
    @OnClick({R.id.rb_share,R.id.ll_copy_code,R.id.ll_how_to_supplier})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_share:
                XUtils.share(activity());
                break;
            case R.id.ll_copy_code:
                // Copying needs the cached user; with none, nothing is copied and no toast
                // appears.
                if(userBean != null){
                    IntentUtils.copyToClipboard(activity(),userBean.getInviteCodeMine());
                    shortToast(R.string.copy_success);
                }
                break;
            case R.id.ll_how_to_supplier:
                // The help page address comes from the cached system config; if that config is
                // absent, the click is ignored.
                SystemConfigBean systemConfigBean = BaseBean.get(SystemConfigBean.class);
                if(systemConfigBean != null){
                    CommonRouter.openWeb(activity(),systemConfigBean.getWebPages().getInvite());
                }
                break;
        }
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
        return true;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_invite_person;
    }
}
