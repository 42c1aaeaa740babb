package com.velvaro.sys.sdk.task;

/**
 * Common task contract: start() begins the work, and end() is for cleanup and may be empty.
 */
public interface SCCBaseTask {
    public void start();
    public void end();
}
