// Stand-in for the carrier (unicom) shield SDK: message ids, unique within the process.
package com.unicom.xiaowo.account.shield.f;

import java.util.concurrent.atomic.AtomicInteger;

public class MsgIdGenerator {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static String generate(String seed) {
        return seed + String.format("%04d", COUNT.incrementAndGet() % 10000);
    }
}
