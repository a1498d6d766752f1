/*
 * Static wrappers around the default EventBus, where every posted event is a MessageEvent keyed by
 * a string tag. Receivers tell events apart with matchesTag.
 */
package com.fast.frame.event;

import com.fast.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件帮助类
 */
public class EventHelper {

    // 注册一个事件
    public static void register(Object target) {
        if (target != null) {
            // EventBus throws if an object is registered twice, so checking first makes repeated
            // calls harmless.
            if (!EventBus.getDefault().isRegistered(target)) {
                EventBus.getDefault().register(target);
            }
        }
    }

    // 解绑一个事件
    public static void unregister(Object target) {
        if (target != null) {
            if (EventBus.getDefault().isRegistered(target)) {
                EventBus.getDefault().unregister(target);
            }
        }
    }

    // 判断一个标记是否吻合
    public static boolean matchesTag(String tag, MessageEvent event) {
        return StringUtils.isEqual(tag, event.tag);
    }


    // 发布一个事件
    public static void post(MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    // 传递数据
    public static <T> void postWithData(String tag, T data) {
        post(new MessageEvent(tag, data));
    }

    public static void post(String tag) {
        postTag(tag);
    }

    // 传递标记
    public static void postTag(String tag) {
        // A tag-only event still carries an empty string as its data, not null.
        post(new MessageEvent(tag, ""));
    }
}
