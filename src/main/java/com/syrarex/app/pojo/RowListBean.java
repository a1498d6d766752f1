/*
 * Fills a generic total-and-rows page from a raw JSON string, parsing the rows into the given
 * class, and hands back an empty list when no rows were parsed.
 */
package com.syrarex.app.pojo;

import com.fast.library.utils.JsonUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;

/**
 *
 * 封装 total rows 通用对象
 * @param <T> 需要解析的类
 *
 **/

public class RowListBean<T> {
    private int      total;
    private ArrayList<T> rows;

    /**
     * Empty data leaves both fields unchanged. Empty rows text updates total but keeps any earlier
     * rows.
     */
    public void setData(String data, Class<T> clz) {
        if (StringUtils.hasText(data)) {
            total = JsonUtils.getInt(data, "total");
            String row = JsonUtils.getString(data, "rows");
            if (StringUtils.hasText(row)) {
                rows = (ArrayList<T>) JsonUtils.getList(row, clz);
            }
        }
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<T> getRows() {
        return OptionalHolder.of(rows).orElse(new ArrayList<>(0));
    }
}
