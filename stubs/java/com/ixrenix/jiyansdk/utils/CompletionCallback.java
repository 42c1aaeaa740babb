// Stand-in for the carrier one-click login SDK's utils.CompletionCallback: the result of an
// asynchronous SDK call, either data or a JiYanException.
package com.ixrenix.jiyansdk.utils;

public interface CompletionCallback {
    <T> void handler(T completeData, JiYanException exception);
}
