/*
 * Push type with PushError's handling: it simply opens the main screen.
 */
package com.calvito.circle.base.push.Item;

public class PushItemFifth extends PushError {
}
