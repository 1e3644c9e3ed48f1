/*
 * PushError subclass: this push type lands on the main screen.
 */
package com.calvito.circle.base.push.Item;

public class PushItemThrid extends PushError {
}
