package com.veldenia.app.entity;

/**
 * Has no fields; an instance carries no data beyond its type.
 */
public class AudioPayEvent {
}
