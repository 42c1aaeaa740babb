// Stand-in for the carrier one-click login SDK's utils.JiYanException: an SDK error with a code
// ("10003" = no cellular data path), a message and a detail text.
package com.ixrenix.jiyansdk.utils;

public class JiYanException extends Exception {
    private final String code;
    private final String msg;
    private final String detail;

    public JiYanException(String code, String msg, String detail) {
        super(code + ":" + msg);
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDetail() {
        return detail;
    }
}
