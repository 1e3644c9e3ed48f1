/*
 * Shared constants for one work; wid is sent as the group request id.
 */
package com.calvito.circle.base.constans;

public class CircleContants {

    public static final String wid = "3823";

    public static final String workname = "英雄联盟";

    public static final String albumdir = "英雄联盟漫画小说同人";

}
