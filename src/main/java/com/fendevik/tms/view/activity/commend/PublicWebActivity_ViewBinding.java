/*
 * Fills PublicWebActivity's progress bar and web container fields from the inflated layout, and
 * unbind sets them back to null. A second unbind throws IllegalStateException because target is
 * cleared first.
 */
package com.fendevik.tms.view.activity.commend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendevik.tms.R;

public class PublicWebActivity_ViewBinding implements Unbinder {
  public PublicWebActivity target;

  @UiThread
  public PublicWebActivity_ViewBinding(PublicWebActivity target, View source) {
    this.target = target;

    target.pbWebView = Utils.b(source, R.id.pb_webView, "field 'pbWebView'", ProgressBar.class);
    target.flWebView = Utils.b(source, R.id.fl_webView, "field 'flWebView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields arms the guard above against repeated calls.
    this.target = null;

    target.pbWebView = null;
    target.flWebView = null;
  }
}
