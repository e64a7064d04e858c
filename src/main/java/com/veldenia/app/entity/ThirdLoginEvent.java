package com.veldenia.app.entity;

/**
 * EventBus event: a phone was bound or subjects were chosen during a log-in, so a pending
 * WeChat/QQ log-in can be tried again. type is what the sender passes (the platform, or
 * "firstLogin").
 */
public class ThirdLoginEvent {

    public final String type;

    public ThirdLoginEvent(String type) {
        this.type = type;
    }
}
