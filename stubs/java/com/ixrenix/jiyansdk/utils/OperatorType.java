// Stand-in for the carrier one-click login SDK's utils.OperatorType: the SIM's carrier, and its
// name as the login server expects it ("mobile", "unicom", "telecom").
package com.ixrenix.jiyansdk.utils;

public enum OperatorType {
    UNKNOW,
    NOSIM,
    CMCC,
    CUCC,
    CTCC;

    public static String getString(OperatorType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case CMCC:
                return "mobile";
            case CUCC:
                return "unicom";
            case CTCC:
                return "telecom";
            default:
                return "";
        }
    }
}
