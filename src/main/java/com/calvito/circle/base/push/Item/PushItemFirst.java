/*
 * Inherits PushError, so this push opens MainActivity in a new task.
 */
package com.calvito.circle.base.push.Item;

public class PushItemFirst extends PushError {
}
