/*
 * One shared instance holds at most one pending Runnable, which reset clears back to null.
 */
package com.fendevik.tms.action;

/**
 * 登录后要继续执行的一次调用；登录页关闭时清空
 */
public class SingleCall {

    private static final SingleCall instance = new SingleCall();

    /**
     * 等待登录后执行的调用，没有时为 null
     */
    public Runnable call;

    public static SingleCall getInstance() {
        return instance;
    }

    public void reset() {
        call = null;
    }
}
