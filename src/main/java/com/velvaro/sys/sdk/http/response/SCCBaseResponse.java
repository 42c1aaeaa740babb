package com.velvaro.sys.sdk.http.response;

/**
 * The server's {code, msg, data} reply, read with Gson; T is the type of data.
 */
public class SCCBaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
