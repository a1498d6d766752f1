/*
 * Lists the shop's freight templates with their rules. Unused templates can be deleted here, and
 * the add/edit screen opens from each row or from the bottom button. autoLoad returns false and
 * onResume calls onLoadData, so the list is fetched again on every resume, including the return
 * from Router.addFreight. onLoadData turns the response into Freight rows separated by spacer
 * LineItems. FreightProvider binds each template and handles its delete and edit taps.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.Freight;
import com.syrarex.app.bean.cart.FreightRuleListItem;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮费模版管理
 */
public class FragmentShopTemplate extends FragmentBindList {
    @BindView(R.id.rb_ok)
    RoundButton    rbOk;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Reloading here refreshes the list after an edit or create screen closes, as well as on first
     * show.
     */
    @Override
    public void onResume() {
        super.onResume();
        onLoadData();
    }

    /**
     * Automatic loading is off; onResume drives every load instead.
     */
    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The shared bottom button is relabelled as the create-template action.
        rbOk.setText(R.string.str_shop_template_create);
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Two item types: spacer lines and freight templates.
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(Freight.class, new FreightProvider());
    }

    @Override
    public void onLoadData() {
        Api.getAllFreight(getHttpTaskKey(), new ResponseCallback<RowListBean>() {
            @Override
            public void onSuccess(String response, RowListBean data) {
                List<MultiItem> itemList = new ArrayList<>();
                // Converts the raw response data into Freight rows; the cast in the loop below
                // depends on this.
                data.setData(mResponse.getData(), Freight.class);

                // Each template is preceded by a spacer and one more spacer closes the list, so
                // two templates give five items. With no templates the list holds a single spacer
                // and still reports success, so no empty state appears.
                for (int i = 0; i < data.getRows().size(); i++) {
                    Freight freight = (Freight) data.getRows().get(i);
                    itemList.add(LineItem.create(5.0, R.color.c_f9f9f9));
                    itemList.add(freight);
                }
                itemList.add(LineItem.create(5.0, R.color.c_f9f9f9));
                getAdapter().setItems(itemList);
                firstLoadSuccess();
                // The bottom bar is hidden while loading and shown only on success, so after an
                // error it stays hidden.
                com.fast.library.view.ViewUtils.visible(rlBottom);
            }

            @Override
            public void onStart() {
                loading();
                com.fast.library.view.ViewUtils.gone(rlBottom);
            }

            @Override
            public void onError(int errno, String errmsg) {
                super.onError(errno, errmsg);
                firstLoadError(errmsg);
            }
        });
    }

    private class FreightProvider extends BaseMultiAdapter<Freight> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_shop_template;
        }

        @Override
        protected void convert(MultiViewHolder holder, final Freight item, int position) {
            holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A template used by any product cannot be deleted. Instead a dialog appears
                    // with only a dismissing left button, since the right button is hidden.
                    if (item.getCountUsedProduct() > 0) {
                        DialogCenter.IosBuilder.create(getChildFragmentManager())
                                .title(R.string.str_delete_template_title_not)
                                .message(R.string.str_delete_template_message_not)
                                .left(R.string.str_delete_template_confirm, new DialogCenter.IosBuilder.OnClickListener() {
                                    @Override
                                    public void onClick(BaseNiceDialog dialog, int position) {
                                        dialog.dismiss();
                                    }
                                })
                                .isCancel(true)
                                .hideRight(true)
                                .show();
                    } else {
                        // On success the whole list is reloaded to drop the deleted template. On
                        // error the loading indicator is only dismissed.
                        Api.deleteFreight(getHttpTaskKey(), item.getFreightId(), new ResponseCallback<Freight>() {

                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onError(int errno, String errmsg) {
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(String response, Freight data) {
                                dismissLoading();
                                onLoadData();
                            }
                        });
                    }
                }
            });

            // Edit opens the same screen as create but passes the tapped template.
            holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //编辑邮费
                    Router.addFreight(activity(), item);
                }
            });
            holder.setText(R.id.tv_name, item.getName());
            // The count line shows how many products use this template, the same number that
            // blocks deletion.
            holder.setText(R.id.tv_count, ViewUtils.getString(R.string.str_format_rule_count, item.getCountUsedProduct()));
            // Rules are joined with a blank line between them but not after the last, so three
            // rules get two separators. An empty rule list leaves the text empty.
            StringBuilder builder = new StringBuilder();
            if (!item.getRuleList().isEmpty()) {
                for (int i = 0; i < item.getRuleList().size(); i++) {
                    FreightRuleListItem ruleListItem = (FreightRuleListItem) item.getRuleList().get(i);
                    builder.append(ViewUtils.getString(R.string.str_format_rule_text, ruleListItem.getCountryStr(), ruleListItem.getWeightInit(),
                            ruleListItem.getCostInit(), ruleListItem.getCostContinue(), ruleListItem.getWeightContinue()));
                    if (i + 1 != (item.getRuleList().size())) {
                        builder.append("\n\n");
                    }
                }
            }
            holder.setText(R.id.tv_rule, builder.toString());
        }
    }

    /**
     * The root layout must contain rl_bottom and rb_ok for the bindings to succeed.
     */
    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_shop_classify_manager;
    }

    /**
     * Load-more is off; all templates arrive in one response.
     */
    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_template_manager;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Opens the add screen with no template, unlike the edit action.
     */
    @OnClick(R.id.rb_ok)
    public void onViewClicked() {
        //添加邮费模版
        Router.addFreight(activity(),null);
    }
}
