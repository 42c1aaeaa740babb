// Stand-in for the carrier (unicom) shield SDK: the listener that gets each result as a JSON string.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String result);
}
