package com.veldenia.app.entity;

/**
 * EventBus event: the user's class list changed (a class was joined) and is to be reloaded.
 */
public class MyClassListRefreshEvent {
}
