/*
 * Adds nothing to PushError, so it opens the main activity.
 */
package com.calvito.circle.base.push.Item;

public class PushItemSixth extends PushError {
}
