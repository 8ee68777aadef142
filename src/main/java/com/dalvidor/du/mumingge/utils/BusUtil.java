/*
 * Thin static forwards to EventBus's default bus; a subscriber must be registered before posts
 * reach it and unregistered to stop receiving them.
 */
package com.dalvidor.du.mumingge.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的简单封装.
 */
public class BusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
