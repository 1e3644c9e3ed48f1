/*
 * Same as PushError: routes this push to the main screen.
 */
package com.calvito.circle.base.push.Item;

public class PushItemForth extends PushError {
}
