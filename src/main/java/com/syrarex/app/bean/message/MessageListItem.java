/*
 * Represents one entry in a message list: Gson fills it from snake_case JSON, and it implements
 * the library's MultiItem interface. Its boolean helpers classify the entry by exact,
 * case-sensitive string comparison: template against three template codes, jumpType against eight
 * target codes, and audienceType against BUYER. A null template or jumpType makes every helper for
 * that field return false. getTimeInsert returns formatted text rather than the raw value, and
 * getDetail substitutes an empty DetailBean when detail is missing.
 */
package com.syrarex.app.bean.message;

import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class MessageListItem implements MultiItem {
    @SerializedName("message_id")
    private int messageId;
    private String template;

    @SerializedName("audience_type")
    private String audienceType;
    @SerializedName("business_type")
    private String businessType;

    @SerializedName("time_insert")
    private String timeInsert;

    @SerializedName("jump_target")
    private String jumpTarget;
    @SerializedName("jump_type")
    private String jumpType;
    private DetailBean detail;

    public int getMessageId()
    {
        return messageId;
    }

    public void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public boolean isBuyerType()
    {
        return StringUtils.equals(audienceType, "BUYER");
    }
    /**
     * Everything that isBuyerType rejects counts as saler, so an unknown audience value is
     * reported as saler; there is no third state.
     */
    public boolean isSalerType()
    {
        return !isBuyerType();
    }

    public void setAudienceType(String audienceType)
    {
        this.audienceType = audienceType;
    }

    public String getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(String businessType)
    {
        this.businessType = businessType;
    }

    /**
     * The stored text is turned into an int by NumberUtils.toInt and then formatted by DateUtils
     * with the pattern dd.MM.yyyy HH:mm. Getter and setter therefore do not round-trip: after
     * setting a value, reading it back gives the formatted date, not the original string.
     */
    public String getTimeInsert()
    {
        return DateUtils.format(NumberUtils.toInt(timeInsert),"dd.MM.yyyy HH:mm");
    }

    public void setTimeInsert(String timeInsert)
    {
        this.timeInsert = timeInsert;
    }

    public String getJumpType()
    {
        return jumpType;
    }

    public void setJumpType(String jumpType)
    {
        this.jumpType = jumpType;
    }

    public String getJumpTarget()
    {
        return jumpTarget;
    }

    public void setJumpTarget(String jumpTarget)
    {
        this.jumpTarget = jumpTarget;
    }

    /**
     * When detail is null, every call builds a new empty DetailBean that is not stored, so changes
     * made to the returned object are lost; call setDetail to keep one.
     */
    public DetailBean getDetail()
    {
        return OptionalHolder.of(detail).orElse(new DetailBean());
    }

    public void setDetail(DetailBean detail)
    {
        this.detail = detail;
    }

    /**
     * A template can match at most one of the three checks; a template that matches none of the
     * codes makes all three false.
     */
    public boolean isSmallImageText() {
        return "1_SMALL_IMAGE_3_TEXT".equals(template);
    }

    public boolean isText() {
        return "2_TEXT".equals(template);
    }

    public boolean isBigImageText() {
        return "1_BIG_IMAGE_2_TEXT".equals(template);
    }

    /**
     * The jump checks compare against the same literals that MessageJumpType declares but do not
     * refer to those constants, so a change on one side needs a matching change on the other.
     */
    public boolean isOrderType()
    {
        return "ORDER".equals(jumpType);
    }

    public boolean isLink()
    {
        return "LINK".equals(jumpType);
    }

    public boolean isProductDetail()
    {
        return "PRODUCT_DETAIL".equals(jumpType);
    }

    public boolean isProductCategoryDetail()
    {
        return "PRODUCT_CATEGORY_DETAIL".equals(jumpType);
    }
    public boolean isShopIndex()
    {
        return "SHOP_INDEX".equals(jumpType);
    }
    public boolean isSearchResult()
    {
        return "SEARCH_RESULT".equals(jumpType);
    }

    public boolean isSpecialDetail()
    {
        return "SPECIAL_DETAIL".equals(jumpType);
    }

    public boolean isOrderRefundType()
    {
        return "ORDER_REFUND".equals(jumpType);
    }


    /**
     * Holds the image URL, title, description and addition text of a message; its getters return
     * the raw fields, which stay null when a key is missing.
     */
    public static class DetailBean {
        @SerializedName("image_url")
        private String imageUrl;
        private String title;
        private String description;
        @SerializedName("addition_info")
        private String additionInfo;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAdditionInfo() {
            return additionInfo;
        }

        public void setAdditionInfo(String additionInfo) {
            this.additionInfo = additionInfo;
        }
    }


    /**
     * ORDER 订单相关消息
     * LINK 文章详情html
     * SPECIAL_DETAIL 特殊活动
     * ORDER_REFUND 订单退款相关
     */
    public interface MessageJumpType{
        String ORDER="ORDER";
        String LINK="LINK";
        String SPECIAL_DETAIL="SPECIAL_DETAIL";
        String ORDER_REFUND="ORDER_REFUND";

        //进入商品详情
        String PRODUCT_DETAIL="PRODUCT_DETAIL";

        //进入分类的商品列表
        String PRODUCT_CATEGORY_DETAIL="PRODUCT_CATEGORY_DETAIL";

        //进入店铺首页
        String SHOP_INDEX="SHOP_INDEX";

        //进入关键词搜索结果
        String SEARCH_RESULT="SEARCH_RESULT";

    }
}
