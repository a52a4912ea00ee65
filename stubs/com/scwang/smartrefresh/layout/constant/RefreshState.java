/** Stand-in for SmartRefreshLayout's RefreshState: what a refresh layout is doing now. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * The library's enum has many more states, such as PullDownToRefresh and ReleaseToRefresh.
     */
    None, Refreshing, Loading
}
