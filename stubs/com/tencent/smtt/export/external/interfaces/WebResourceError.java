/** Stand-in for X5's WebResourceError (com.tencent.smtt.export.external.interfaces): a load error (its details are not used). */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {
}
