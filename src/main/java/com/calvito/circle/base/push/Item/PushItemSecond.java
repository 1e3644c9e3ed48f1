/*
 * Subclass of PushError; receiving this push just starts the main screen.
 */
package com.calvito.circle.base.push.Item;

public class PushItemSecond extends PushError {
}
