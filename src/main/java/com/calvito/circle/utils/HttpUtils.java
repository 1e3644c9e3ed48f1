/*
 * The endpoint URLs are fixed from HOST when the class loads, so circle.server must be set before
 * first use; getData turns name-value pairs into a form map.
 */
package com.calvito.circle.utils;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    /** The server: system property circle.server, else this machine. */
    public static final String HOST = System.getProperty("circle.server", "http://localhost:8080");

    public static final String HOTWORK_GROUP_ACTION = HOST + "/group/list";

    public static final String ADD_GROUP_ACTION = HOST + "/group/add";

    public static Map<String, String> getData(List<NameValuePair> paramsList) {
        Map<String, String> map = new HashMap<String, String>();
        // A repeated name keeps its last value.
        for (NameValuePair pair : paramsList) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }
}
