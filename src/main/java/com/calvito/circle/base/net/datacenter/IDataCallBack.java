/*
 * Receiver for DataProcessCenter's reply; each call names the request url, so one receiver can
 * tell several requests apart.
 */
package com.calvito.circle.base.net.datacenter;

/** getDataEnd follows each of the others. */
public interface IDataCallBack {

    void getDataSucc(String url, String result);

    void getDataErrorCode(String url, int errorcode, String errorinfo);

    void getDataEmpty(String url);

    void getDataError(String url);

    void getDataEnd(String url);
}
