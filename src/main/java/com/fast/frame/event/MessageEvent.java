/*
 * Pairs a string tag with a payload of any type for EventBus.
 */
package com.fast.frame.event;

/**
 * 事件消息
 */
public class MessageEvent<T> {

    public String tag; //用来区分消息的类型

    public T data; //接收的数据

    public MessageEvent(String tag, T data) {
        this.tag = tag;
        this.data = data;
    }
}
