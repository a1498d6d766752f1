/*
 * Edits a freight template: a name plus a list of rules. Each rule has four weight and cost fields
 * and a country choice. Every edit is written straight into the shared mFreightRequest, keyed by
 * the rule's list position, and finishWatcher re-checks that request to turn the title-bar finish
 * button on or off. Pressing finish sends the request as an add when no template was passed in,
 * otherwise as an edit. The rule list is always rebuilt from the request's own list, so the
 * request, not the views, holds the data.
 */
package com.syrarex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.Freight;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.FreightRequest;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.divider.HorizontalDivider;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.ViewUtils;
import com.fast.library.utils.StringUtils;

@ContentView(R.layout.fragment_add_freight)
public class FragmentAddFreight extends FragmentBind {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rv_items)
    RecyclerView mRecyclerView;
    private MultiTypeAdapter2 mAdapter;

    private FreightRequest mFreightRequest=new FreightRequest();
    private Freight mFreight;

    @Override
    protected void getBundleData(Bundle data) {
        super.getBundleData(data);
        // The template is only present when editing an existing one; without the key mFreight
        // stays null and the screen works in add mode.
        if (data.containsKey("Item")) {
            mFreight = data.getParcelable("Item");
        }
    }

    private TextView tvRight;

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_shop_template_edit;
    }

    @Override
    public void onCustomTitleBar(View titlebar) {
        super.onCustomTitleBar(titlebar);
        // The fully qualified name is needed because the imported ViewUtils is
        // com.fast.library.utils.ViewUtils, a different class with the same simple name.
        tvRight=(TextView) com.fast.library.view.ViewUtils.findView(titlebar,R.id.tv_right_text);
        com.fast.library.view.ViewUtils.show(tvRight);
        com.fast.library.view.ViewUtils.setTextRes(tvRight,R.string.str_finish);
        tvRight.setTextColor(ViewUtils.getColor(R.color.c_888888));
        // The finish button starts disabled and greyed; only finishWatcher enables it, once the
        // request reports complete input.
        tvRight.setEnabled(false);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null mFreight means add mode. Both branches send the same mFreightRequest, and
                // on success both show the server message and close the screen.
                if (mFreight == null) {
                    Api.addFreight(getHttpTaskKey(), mFreightRequest, new ResponseCallback<Freight>() {
                        @Override
                        public void onSuccess(String msg, Freight data) {
                            shortToast(msg);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
                } else {
                    Api.editFreight(getHttpTaskKey(), mFreightRequest, new ResponseCallback<Freight>() {
                        @Override
                        public void onSuccess(String msg, Freight data) {
                            shortToast(msg);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
                }

            }
        });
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
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // With ADJUST_PAN the window is panned rather than resized when the keyboard opens, so the
        // field being typed in stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mAdapter=new MultiTypeAdapter2(new Items());
        mAdapter.register(LineItem.class,new LineProvider());
        mAdapter.register(FreightRequest.Rule.class,new SelfProvider(finishWatcher));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity()));
        mRecyclerView.addItemDecoration(new HorizontalDivider.Builder(activity())
                .sizeResId(R.dimen.dp_5)
                .colorResId(R.color.c_f9f9f9)
                .showLastDivider()
                .build());
        mRecyclerView.setAdapter(mAdapter);
        if (mFreight != null) {
            etName.setText(mFreight.getName());
            // Puts the cursor after the loaded name rather than at the start.
            etName.setSelection(etName.getText().toString().length());
        }
        // The name watcher stores every change in the request and then re-runs the completeness
        // check, so renaming alone can enable or disable finish.
        etName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mFreightRequest.setName(s.toString());
                if (finishWatcher!=null){
                    finishWatcher.afterTextChanged(s);
                }
            }
        });
        // The request builds the first item list from the template, or from null when adding.
        // Later deletes and country changes read back through getList, so the request stays the
        // owner of the rule data.
        mAdapter.setItems(mFreightRequest.initFregithRule(mFreight));
        // A complete template being edited can be saved as it is.
        finishWatcher.afterTextChanged(null);
    }

    /**
     * This is the single place that sets the finish button's state. It reads only
     * mFreightRequest.isInputFinish() and ignores its Editable argument, so callers may pass null,
     * as deletion and country selection do.
     */
    private MyTextWatcher finishWatcher=new MyTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (mFreightRequest.isInputFinish()){
                com.fast.library.view.ViewUtils.setTextColor(tvRight, ViewUtils.getColor(R.color.c_444444));
                com.fast.library.view.ViewUtils.setEnabled(tvRight,true);
            }else{
                com.fast.library.view.ViewUtils.setTextColor(tvRight, ViewUtils.getColor(R.color.c_888888));
                com.fast.library.view.ViewUtils.setEnabled(tvRight,false);
            }
        }
    };

    /**
     * Binds one rule row. Each field's edits are pushed into mFreightRequest at the row's position
     * and then forwarded to the shared watcher.
     */
    private class SelfProvider extends BaseMultiAdapter<FreightRequest.Rule>{
        private MyTextWatcher mMyTextWatcher;
        /**
         * Tracks which watcher is currently attached to each EditText. When a recycled row view is
         * rebound for another position, the old position's watcher can then be found and removed.
         */
        private final Map<EditText, MyTextWatcher> mAttachedWatchers = new HashMap<>();
        public SelfProvider(MyTextWatcher myTextWatcher) {
            mMyTextWatcher=myTextWatcher;
        }

        /**
         * The order here matters. The old watcher is detached first, and the text is set while no
         * watcher is attached, so filling the field in code never writes back into the request.
         * After that a watcher is attached only while the field has focus, so only the user's own
         * typing updates the rule.
         */
        private void setTextWatch(final EditText et, String initText, final MyTextWatcher textWatcher){
            MyTextWatcher attached = mAttachedWatchers.remove(et);
            if (attached != null) {
                et.removeTextChangedListener(attached);
            }
            et.setText(initText);
            // A row rebound while one of its fields already has focus would get no focus-change
            // event. In that case the watcher is attached here directly.
            if (et.hasFocus()) {
                et.addTextChangedListener(textWatcher);
                mAttachedWatchers.put(et, textWatcher);
            }
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        et.addTextChangedListener(textWatcher);
                        mAttachedWatchers.put(et, textWatcher);
                    }else{
                        et.removeTextChangedListener(textWatcher);
                        mAttachedWatchers.remove(et);
                    }
                }
            });
        }

        @Override
        protected void convert(MultiViewHolder holder, FreightRequest.Rule rule, final int position) {
            // The label is 1-based: position 0 is shown as rule 1.
            holder.setText(R.id.tv_rule_name, ViewUtils.getString(R.string.str_format_shop_template_rule_name,position+1));

            final EditText etWeightInit = (EditText) holder.findView(R.id.et_weight_init);
            final EditText etWeightContinue = (EditText) holder.findView(R.id.et_weight_go_on);
            EditText etCostInit = (EditText) holder.findView(R.id.et_cost_init);
            EditText etCostContinue = (EditText) holder.findView(R.id.et_cost_go_on);

            final TextView tvCountry = (TextView) holder.findView(R.id.tv_country);
            com.fast.library.view.ViewUtils.setText(tvCountry,rule.getCountryStr());
            setTextWatch(etWeightInit, rule.getWeight_init(), new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mFreightRequest.setWeightInit(position,s.toString());
                    if (mMyTextWatcher!=null){
                        mMyTextWatcher.afterTextChanged(s);
                    }
                }
            });
            setTextWatch(etWeightContinue, rule.getWeight_continue(), new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mFreightRequest.setWeightContinue(position,s.toString());
                    if (mMyTextWatcher!=null){
                        mMyTextWatcher.afterTextChanged(s);
                    }
                }
            });
            setTextWatch(etCostInit, rule.getCost_init(), new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mFreightRequest.setCostInit(position,s.toString());
                    if (mMyTextWatcher!=null){
                        mMyTextWatcher.afterTextChanged(s);
                    }
                }
            });
            setTextWatch(etCostContinue, rule.getCost_continue(), new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    mFreightRequest.setCostContinue(position,s.toString());
                    if (mMyTextWatcher!=null){
                        mMyTextWatcher.afterTextChanged(s);
                    }
                }
            });

            holder.setOnClickListener3(R.id.tv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the rule and rebinds the whole list, so every remaining row gets
                    // fresh closures with its new position. The check is then re-run, because the
                    // deleted rule may have been the only incomplete one.
                    mFreightRequest.delFreightRule(position);
                    mAdapter.setItems(mFreightRequest.getList());
                    if (mMyTextWatcher != null) {
                        mMyTextWatcher.afterTextChanged(null);
                    }
                }
            });

            holder.setOnClickListener3(R.id.ll_select_country, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens country selection for this rule, passing the request. The result comes
                    // back through the listener rather than through the fragment's own result
                    // handling.
                    Router.setectFreightCountry(activity(), position,mFreightRequest, new ResultListener() {
                        @Override
                        public void onReceiveResult(int requestCode, int resultCode, Intent data) {
                            String ids = FragmentFreightCountry.getIds(resultCode, data);
                            // Only a non-empty id string is applied; otherwise the rule's
                            // countries and label stay as they were.
                            if (StringUtils.isNotEmpty(ids)){
                                mFreightRequest.setCountryIds(position,ids);
                                // The label is refreshed from the request's stored rule, not from
                                // the ids, so it shows exactly what the request now holds.
                                com.fast.library.view.ViewUtils.setText(tvCountry,((FreightRequest.Rule) mFreightRequest.getList().get(position)).getCountryStr());
                                if (mMyTextWatcher!=null){
                                    mMyTextWatcher.afterTextChanged(null);
                                }
                            }
                        }
                    });
                }
            });

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_add_freight_rule;
        }
    }


    @OnClick(R.id.ll_add)
    public void onClickView(){
        // The request appends a rule and returns the list to show. Scrolling to the last item then
        // brings the new, empty rule into view.
        mAdapter.setItems(mFreightRequest.addFreightRule());
        mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
    }
}
