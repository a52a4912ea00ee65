/** Stand-in for OkGo's Progress: the share of a transfer done, 0 to 1. */
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
