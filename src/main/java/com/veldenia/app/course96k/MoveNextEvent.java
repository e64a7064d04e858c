/*
 * Event with no fields, so only its type tells it apart from other events.
 */
package com.veldenia.app.course96k;

public class MoveNextEvent {
}
