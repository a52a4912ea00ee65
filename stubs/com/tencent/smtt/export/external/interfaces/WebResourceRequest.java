/** Stand-in for X5's WebResourceRequest (com.tencent.smtt.export.external.interfaces): the request that failed. */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    boolean isForMainFrame();
}
