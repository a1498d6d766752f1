/*
 * Shows the buyer's account: header amounts for accumulated income, available balance and
 * not-yet-recorded income, taken from BuyerBaseInfo, above a paged list of money-change records
 * filtered by a change type chosen from a popup. The buyer info comes from the local cache on
 * first visibility and is fetched again and saved on every onResume. onLoadData reads the popup's
 * current selection, resets the page and replaces the list; onLoadMoreData advances the page and
 * appends. Empty and error states use SimpleEmptyCallback and SimpleNetErrorCallback, registered
 * with LoadSir in initLoadSir.
 */
package com.syrarex.app.ui.fragment;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.system.FinanceChangeTypeBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.pojo.BuyerBaseInfo;
import com.syrarex.app.pojo.MoneyChangeBean;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ChangeTypeRequest;
import com.syrarex.app.ui.loadsir.SimpleEmptyCallback;
import com.syrarex.app.ui.loadsir.SimpleNetErrorCallback;
import com.syrarex.app.ui.pop.SelectedPopHelper;
import com.syrarex.app.ui.pop.SelectedPopWindow;
import com.syrarex.app.ui.provider.MoneyChangeProvider;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.helper.CommonRouter;
import com.fast.frame.event.EventHelper;
import com.fast.frame.event.MessageEvent;
import com.fast.library.Adapter.divider.ItemDivider;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.view.ViewUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

public class FragmentUserMoney extends FragmentBindList{
    @BindView(R.id.tv_accumulated_income)
    TextView tvAccumulatedIncome;
    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;
    @BindView(R.id.tv_incomeing_available_balance)
    TextView tvIncomeingAvailableBalance;
    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;

    @BindView(R.id.line_money_type)
    View lineMoneyType;
    @BindView(R.id.iv_down_triangle)
    ImageView ivDownTriangle;
    /**
     * Carries both the page position and the change-type filter. The filter is set only in
     * onLoadData, so load-more keeps the type used by the last full load.
     */
    private ChangeTypeRequest mPageRequest=new ChangeTypeRequest();
    private BuyerBaseInfo mBuyerBaseInfo;
    private SelectedPopHelper mSelectedPopHelper;

    @Override
    public void onCustomTitleBar(View root) {
        super.onCustomTitleBar(root);
        TextView tvright = (TextView) ViewUtils.findView(root, R.id.tv_right_text);
        ViewUtils.visible(tvright);
        ViewUtils.setTextRes(tvright, R.string.str_problem);
        ViewUtils.setOnClickListener(tvright, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemConfigBean bean=BaseBean.get(SystemConfigBean.class);
                if (bean!=null){
                    // The FAQ page URL comes from the cached SystemConfigBean; if no config is
                    // cached, the tap does nothing.
                    CommonRouter.openWeb(activity(),bean.getWebPages().getAccountFaq());
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // Created before super.onFirstUserVisible(), so it already exists if that call leads to
        // onLoadData, which reads its selection.
        mSelectedPopHelper=new SelectedPopHelper(lineMoneyType, FinanceChangeTypeBean.getFinanceChangelist(),0);
        super.onFirstUserVisible();
        // Cached buyer info, which may be null, is shown right away; onResume replaces it with
        // fresh data.
        mBuyerBaseInfo=BaseBean.get(BuyerBaseInfo.class);
        initMoney();
    }
    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new ItemDivider.Builder(activity())
                .margin(R.dimen.dp_10,R.dimen.dp_0)
                .color(R.color.line)
                .size(R.dimen.dp_0_1)
                .build();
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(MoneyChangeBean.class,new MoneyChangeProvider());
    }

    @Override
    public void onLoadMoreData() {
        mPageRequest.next();
        Api.getMoneyChangeList(getHttpTaskKey(), mPageRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String message, RowListBean data) {
                // The rows are filled from the callback's raw mResponse data, typed as
                // MoneyChangeBean, before getRows() is read.
                data.setData(mResponse.getData(),MoneyChangeBean.class);
                if (!data.getRows().isEmpty()){
                    getAdapter().addItems(data.getRows());
                }
                loadMoreSuccess(data.getRows());
            }
            @Override
            public void onError(int code, String message) {
                // Moves the page back after a failed load-more so the same page is requested
                // again.
                mPageRequest.pre();
                loadMoreError(message);
            }
        });
    }

    @Override
    protected void initLoadSir(LoadSir.Builder loadsir) {
        super.initLoadSir(loadsir);
        // The two callbacks have to be registered here, because setEmptyCallback and
        // setErrorCallback show them by class and LoadSir can only show callbacks it was built
        // with.
        loadsir.addCallback(new SimpleEmptyCallback()).addCallback(new SimpleNetErrorCallback());
    }
    @Override
    protected boolean setEmptyCallback(LoadService loadService) {
        loadService.showCallback(SimpleEmptyCallback.class);
        return true;
    }

    @Override
    protected boolean setErrorCallback(LoadService loadService, String message) {
        SimpleNetErrorCallback.showCallBack(loadService, message);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so balances refresh when the user comes back, for example from the
        // withdrawal screen.
        Api.getBuyerInfo(getHttpTaskKey(), new ResponseCallback<BuyerBaseInfo>() {
            @Override
            public boolean showToastError() {
                // Error toasts appear only while logged in; a logged-out user gets a failed fetch
                // with no message.
                if(UserHelper.isLogin()){
                    return true;
                }else{
                    return false;
                }
            }
            @Override
            public void onSuccess(String message, BuyerBaseInfo data) {
               // The fresh info is saved, kept in the field and drawn into the header, in that
               // order.
               data.save();
                mBuyerBaseInfo=data;
                initMoney();
            }
        });
    }

    private void initMoney() {
        // If there is neither cached nor fetched info, the header texts are left untouched.
        if (null!=mBuyerBaseInfo){
            ViewUtils.setText(tvAccumulatedIncome, mBuyerBaseInfo.getAccountAccumulatedIncomeText());
            ViewUtils.setText(tvAvailableBalance, mBuyerBaseInfo.getAccountBalanceText());
            ViewUtils.setText(tvIncomeingAvailableBalance, mBuyerBaseInfo.getAccountNotRecordedText());
        }
    }

    @Override
    public void onLoadData() {
        // The selection is a Pair: first is the label shown in tvMoneyType, and second is the
        // change-type value sent to the server.
        ViewUtils.setText(tvMoneyType,(String)mSelectedPopHelper.getSelect().first);
        mPageRequest.first();
        // setChangeType returns the request itself, so the filtered, page-one request is passed
        // straight to the call.
        Api.getMoneyChangeList(getHttpTaskKey(), mPageRequest.setChangeType((String) mSelectedPopHelper.getSelect().second), new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String message, RowListBean data) {
                data.setData(mResponse.getData(),MoneyChangeBean.class);
                if (data.getRows().isEmpty()){
                    firstLoadEmpty(R.string.str_empty_list);
                }else{
                    getAdapter().setItems(data.getRows());
                    firstLoadSuccess();
                }
            }
            @Override
            public void onError(int code, String message) {
                firstLoadError(message);
            }
        });
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_user_money;
    }

    @Override
    protected boolean enablePullRefresh() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    @OnClick({R.id.ll_use_money, R.id.ll_money_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_use_money:
                // Both withdrawal and the type popup stay inactive until buyer info is known.
                if (mBuyerBaseInfo!=null)
                    Router.balanceOfWithdrawal(activity());
                break;
            case R.id.ll_money_type:
                if (mBuyerBaseInfo!=null)
                mSelectedPopHelper.show(activity(),ivDownTriangle, new SelectedPopWindow.OnSelectedItemkListener() {
                    @Override
                    public void selectedItem(Pair select) {
                        // Picking a type reloads from page one with the new selection as the
                        // filter.
                        FragmentUserMoney.this.onLoadData();
                    }
                });

                    break;
        }
    }

    @Override
    public void onHandleEvent(String tag, MessageEvent event) {
        super.onHandleEvent(tag, event);
        // A SHOP_FOLLOW event also triggers a full reload of the list, using the current type
        // filter.
        if (EventHelper.matchesTag("SHOP_FOLLOW",event)){
            onLoadData();
        }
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
        return R.string.str_mine_money;
    }


}
