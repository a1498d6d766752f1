/*
 * Builds the home page list from four asynchronous sections, keyed by the ID constants: banner,
 * hot categories, special topics and recommendations.
 */
package com.syrarex.app.business.home;

import com.syrarex.app.R;
import com.syrarex.app.business.AbsDataHelper;
import com.syrarex.app.callback.OnLoadSuccessCallBack;
import com.syrarex.app.ui.item.LineItem;
import com.fast.library.Adapter.multi.MultiItem;

import java.util.ArrayList;

public class CustomHomeData extends AbsDataHelper {

    public CustomHomeData(OnLoadSuccessCallBack callBack) {
        super(callBack);
        //初始化Bander控制位
        setData(ID.BANNER,new BannerItem());
    }

   public interface ID{
        int BANNER=0;
        int HOT=1;
        int SPECIAL=2;
        int RECOMMOND=3;
    }

    @Override
    public void createTags(ArrayList<Tag> tags) {
        tags.add(Tag.create(ID.BANNER));
        tags.add(Tag.create(ID.HOT));
        tags.add(Tag.create(ID.SPECIAL));
        tags.add(Tag.create(ID.RECOMMOND));
    }

    @Override
    public ArrayList<MultiItem> getItems() {
        // The banner row is always first, and a new empty BannerItem is used if none is stored.
        // Each other section appears only when hasData is true, with a 10-unit spacer line in
        // c_f9f9f9 placed before it.
        ArrayList<MultiItem> items=new ArrayList<>();
        if(hasData(ID.BANNER)){
            items.add( getData(ID.BANNER));
        }else{
            items.add( new BannerItem());
        }

        if(hasData(ID.HOT)){
            items.add(LineItem.create(10,R.color.c_f9f9f9));
            items.add( getData(ID.HOT));
        }
        if(hasData(ID.SPECIAL)){
            items.add(LineItem.create(10,R.color.c_f9f9f9));
            items.add( getData(ID.SPECIAL));
        }
        if(hasData(ID.RECOMMOND)){
            items.add(LineItem.create(10,R.color.c_f9f9f9));
            items.add( getData(ID.RECOMMOND));
        }
        return items;

    }
}
