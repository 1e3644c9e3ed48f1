/*
 * Turns a raw push string into a push handler by splitting it on '#' and choosing a handler from
 * the first field. Ids "0" to "6" map to seven handler types; any other id, or any exception while
 * parsing, yields PushError. The split fields are also kept in a static array.
 */
package com.calvito.circle.base.push;

import com.calvito.circle.base.push.Item.BasePush;
import com.calvito.circle.base.push.Item.PushError;
import com.calvito.circle.base.push.Item.PushItemFifth;
import com.calvito.circle.base.push.Item.PushItemFirst;
import com.calvito.circle.base.push.Item.PushItemForth;
import com.calvito.circle.base.push.Item.PushItemSecond;
import com.calvito.circle.base.push.Item.PushItemSeventh;
import com.calvito.circle.base.push.Item.PushItemSixth;
import com.calvito.circle.base.push.Item.PushItemThrid;

public class PushFactory {

    /**
     * Overwritten on every call, so it holds the fields of the most recent message only.
     */
    public static String[] msgs;

    public static BasePush getPush(String msg) {
        // A null msg throws on split and is caught below, returning PushError.
        try {
            // Example: "0#a#b" gives ["0","a","b"], id "0", so PushItemFirst; an empty string
            // gives [""], which matches no id.
            msgs = msg.split("#");
            String msgid = msgs[0];

            if (msgid.equals("0")) {
                return new PushItemFirst();
            } else if (msgid.equals("1")) {
                return new PushItemSecond();
            } else if (msgid.equals("2")) {
                return new PushItemThrid();
            } else if (msgid.equals("3")) {
                return new PushItemForth();
            } else if (msgid.equals("4")) {
                return new PushItemFifth();
            } else if (msgid.equals("5")) {
                return new PushItemSixth();
            } else if (msgid.equals("6")) {
                return new PushItemSeventh();
            }

            return new PushError();

        } catch (Exception e) {
        }
        return new PushError();
    }
}
