/*
 * Binds a second-level category section: a title above a three-column grid of its third-level
 * categories. Each bind builds a fresh MultiTypeAdapter2 from the item's children and registers a
 * new ThreeClassfityProvider for ClassifyBean. Tapping a child opens product search filtered by
 * that child's key, through a weakly held activity.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrarex.app.R;
import com.syrarex.app.pojo.ClassifyBean;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.ui.item.TwoClassifyItem;
import com.fast.library.Adapter.divider.DividerDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.IntentUtils;

import java.lang.ref.WeakReference;

public class TwoClassfityProvider extends BaseMultiAdapter<TwoClassifyItem> {
    /**
     * One spacing decoration shared by every grid this provider binds, built once in the
     * constructor.
     */
    private DividerDecoration decoration;
    /**
     * Weak so the grids' click handlers do not keep a closed activity alive.
     */
    private WeakReference<Activity> mActivity ;
    public TwoClassfityProvider(Activity activity){
        mActivity = new WeakReference<Activity>(activity );
        // A transparent divider, so it only adds dp_15 of spacing between cells.
        decoration = new DividerDecoration.Builder(activity).sizeResId(R.dimen.dp_15).colorResId(R.color.transparent).build();
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_two_classfity;
    }

    @Override
    protected void convert(MultiViewHolder helper, TwoClassifyItem item, final int position) {
        helper.setText(R.id.tv_title,item.name);
        RecyclerView rv = (RecyclerView) helper.findView(R.id.rv_items);
        // A new adapter per bind means no grid state carries over when a row is recycled.
        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(item.getAddAll());

        ThreeClassfityProvider provider = new ThreeClassfityProvider();
        provider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int tabPosition, MultiItem item) {
                // Ignores taps once the activity is gone or when the tapped item is not a
                // category.
                if (mActivity == null || !IntentUtils.isActivityAlive(mActivity.get()) || !(item instanceof ClassifyBean)) {
                    return;
                }
                ClassifyBean bean = (ClassifyBean)item ;
                // Position is the outer section's index captured at bind time; both branches open
                // search with the tapped child's key.
                if (position ==0){
                    SearchProductParams.build().setCategoryId(bean.key).jump(mActivity.get());
                }else {
                    SearchProductParams.build().setCategoryId(bean.key).jump(mActivity.get());
                }

            }
        });
        adapter.register(ClassifyBean.class, provider);
        // Each section lays out its children three to a row.
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(),3));
        // Removing before adding keeps a recycled RecyclerView from collecting the same decoration
        // twice, which would double the spacing on each rebind.
        rv.removeItemDecoration(decoration);
        rv.addItemDecoration(decoration);
        rv.setAdapter(adapter);
    }
}
