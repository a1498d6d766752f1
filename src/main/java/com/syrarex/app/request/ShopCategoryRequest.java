/*
 * Sends name, image URL, parent id, category id and rank for a shop category; each setter returns
 * the request for chaining.
 */
package com.syrarex.app.request;

import com.fast.library.http.RequestParams;

public class ShopCategoryRequest extends CommonRequest {

    private int rank;
    private String name, parentId, imageUrl, categoryId;

    @Override
    public void add(RequestParams params) {
        addParams("name", name);
        addParams("image_url", imageUrl);
        addParams("parent_id", parentId);
        addParams("category_id", categoryId);
        // A rank of 0, the default, counts as unset and is not sent. Any other value goes straight
        // into params.
        if (rank != 0) {
            params.addParam("rank", rank);
        }
    }

    public ShopCategoryRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public ShopCategoryRequest setName(String name) {
        this.name = name;
        return this;
    }

    public ShopCategoryRequest setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public ShopCategoryRequest setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }


    public ShopCategoryRequest setRank(int rank) {
        this.rank = rank;
        return this;
    }
}
