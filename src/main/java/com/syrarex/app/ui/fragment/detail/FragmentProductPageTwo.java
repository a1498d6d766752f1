/*
 * Renders the second page of the product detail as a vertical list of ProductDetailBean blocks,
 * each shown as text, image or both depending on its flags. As on page one, the IProductDetail
 * source is set before the view exists, and the list is built once in onFirstUserVisible right
 * after the views are bound. Tapping an image opens the picture viewer with that block's content.
 */
package com.syrarex.app.ui.fragment.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductDetailBean;
import com.syrarex.app.takephoto.picture.FragmentPicture;
import com.fast.library.Adapter.divider.DividerItemDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.view.ViewUtils;

public class FragmentProductPageTwo extends Fragment {
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    private Unbinder mUnbinder;
    private MultiTypeAdapter2 mAdapter;
    private IProductDetail mProductDetail;
    /**
     * Stores the source directly on the new instance; the arguments Bundle is not used.
     */
    public static Fragment create(IProductDetail productDetail) {
        FragmentProductPageTwo fragmentProductPageOne = new FragmentProductPageTwo();
        fragmentProductPageOne.setProductDetail(productDetail);
        return fragmentProductPageOne;
    }

    public void setProductDetail(IProductDetail mProductDetail) {
        this.mProductDetail = mProductDetail;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_page_two, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        onFirstUserVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUnbinder != null)
            mUnbinder.unbind();
    }

    protected void onFirstUserVisible(){
        // Without a source or a product, the list gets no adapter and stays empty.
        if(mProductDetail == null || mProductDetail.getProductDetail() == null) return;

        mAdapter = new MultiTypeAdapter2(new Items());
        mAdapter.register(ProductDetailBean.class, new SelfProvider());
        // Blocks are separated by white dividers, with their size taken from a dimension resource.
        rvItems.addItemDecoration(new DividerItemDecoration.Builder(getActivity()).sizeResId(R.dimen.dp_10).colorResId(R.color.white).build());
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvItems.setAdapter(mAdapter);
        // The rows come from the product's own getProductDetail list.
        mAdapter.setItems(mProductDetail.getProductDetail().getProductDetail());
    }

    /**
     * Declared as an inner class, so it can call the fragment's getActivity when it opens the
     * viewer.
     */
    private class SelfProvider extends BaseMultiAdapter<ProductDetailBean> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_product_specification;
        }

        @Override
        protected void convert(MultiViewHolder holder, final ProductDetailBean item, int position) {
            TextView textView = holder.getTextView(R.id.tv_text);
            final ImageView imageView = holder.getImageView(R.id.iv_img);
            // Visibility is set on every bind because rows are recycled; otherwise a reused row
            // would keep the previous block's text or image.
            if (item.isText()) {
                ViewUtils.show(textView);
                ViewUtils.setText(textView, item.getContent());
            } else {
                ViewUtils.hide(textView);
            }

            if (item.isImage()) {
                ViewUtils.show(imageView);
                // The image view gets the block's width and height before loading starts, so the
                // row has its full size before the picture arrives.
                com.fast.library.utils.ViewUtils.setSize(imageView, item.getImageWidth(), item.getImageHeight());
                ImageLoader2.displayImage(imageView, item.getContent());
            } else {
                ViewUtils.hide(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer at index 0 with this block's content.
                    FragmentPicture.show(getActivity(), 0, item.getContent());
                }
            });
        }
    }
}
