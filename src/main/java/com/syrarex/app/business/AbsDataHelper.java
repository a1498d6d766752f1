/*
 * Collects the results of several asynchronous loads, each keyed by an integer ID held in a Tag,
 * and publishes them once all are done. A subclass declares its Tags in createTags, which runs
 * from the constructor, and builds the display list in getItems. Callers store each result with
 * setData and then call finish for that ID. When every Tag is finished, refresh pushes getItems()
 * to the bound adapter, if there is one, and then calls the load-success callback.
 */
package com.syrarex.app.business;

import com.syrarex.app.callback.OnLoadSuccessCallBack;
import com.syrarex.app.ui.provider.BoxItem;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

import java.util.ArrayList;

/**
 * 异步回来数据管理--->任务数据
 */

public abstract class AbsDataHelper {

    private ArrayList<Tag> tags=new ArrayList<>();

    private OnLoadSuccessCallBack callBack;

    private MultiTypeAdapter2 mAdapter;

    public AbsDataHelper(OnLoadSuccessCallBack callBack) {
        this.callBack=callBack;
        // createTags runs inside the super constructor, before any subclass field initializers, so
        // overrides should only add to the list they are given.
        createTags(tags);
    }

    public void bindAdapter(MultiTypeAdapter2 adapter){
        mAdapter=adapter;
    }

    public abstract void createTags(ArrayList<Tag> tags);



    public  void finish(int id){
        if(this.tags==null||tags.isEmpty()){
            return;
        }
        // Each Tag with a matching ID is marked and triggers its own refresh; an unknown ID
        // changes nothing.
        for (Tag tag:tags){
            if(tag.ID==id){
                tag.isFinish=true;
                //每完成一个触发检查
                refresh();
            }
        }

    }

    /**
     * 检查设置数据
     * @param data
     */
    public <T extends MultiItem> void setData(int id, T data){
        if(this.tags==null||tags.isEmpty()){
            return;
        }
        for (Tag tag:tags){
            if(tag.ID==id){
                tag.item =data;
            }
        }
    }

    public <T extends MultiItem>  Tag<T> getTag(int id){
        if(this.tags==null||tags.isEmpty()){
            return null;
        }
        for (Tag tag:tags){
            if(tag.ID==id){
                return tag;
            }
        }
        return null;
    }

    /**
     * A BoxItem counts as present only if its inner list is non-empty; any other non-null item
     * counts as present.
     */
    public boolean hasData(int id){
        MultiItem item=getData(id);
        if(item==null){
            return false;
        }
        if(item instanceof BoxItem){
            BoxItem boxItem= (BoxItem) item;
            return  !boxItem.getData().isEmpty();
        }
        return true;
    }

    public <T extends MultiItem>   T getData(int id){
        Tag tag=getTag(id);
        if(tag!=null){
            return (T) tag.item;
        }
        return null;
    }


   /**
    * With no Tags the loop is skipped and the list is published at once. Because finish calls
    * refresh every time, a finish after all Tags are done publishes again.
    */
   public synchronized void refresh(){
       boolean isAllFinish=true;
        if(tags!=null&&!tags.isEmpty()){
            for(Tag tag:tags){
                if(!tag.isFinish){
                    isAllFinish=false;
                    break;
                }
            }
        }
        if(isAllFinish){
            if(mAdapter!=null){
                mAdapter.setItems(getItems());
            }
            if(callBack!=null){
                callBack.loadSuccess();
            }
        }
    }

    public  abstract ArrayList<MultiItem> getItems();


    public static class Tag<T extends MultiItem>{
        public int ID;

        public T item;

        public boolean isFinish=false;

        public static Tag create(int id){
            Tag tag=new Tag();
            tag.ID=id;
            return tag;
        }

    }


}
