/*
 * Fills PhotoActivity's view fields from the inflated layout and routes back-button taps to
 * target.onClick. unbind undoes both and can run only once: target is cleared first, so a second
 * call throws IllegalStateException.
 */
package com.fendevik.tms.view.activity.commend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendevik.tms.R;
import com.fendevik.tms.view.ui.viewpager.NoExceptionViewPager;

public class PhotoActivity_ViewBinding implements Unbinder {
  public PhotoActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's fields have been nulled.
   */
  public View btnBackView;

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.vpPhoto = Utils.b(source, R.id.vp_photo, "field 'vpPhoto'", NoExceptionViewPager.class);
    // The same view object receives both the btnBack field and the click listener below.
    view = Utils.a(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.a(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // ButterKnife's debouncing listener turns rapid repeated taps into a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhotoTitle = Utils.b(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    target.btnSetting = Utils.b(source, R.id.btn_setting, "field 'btnSetting'", RelativeLayout.class);
    target.tvPageNum = Utils.b(source, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // Guards against a second unbind; this.target is nulled on the next line to arm the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhoto = null;
    target.btnBack = null;
    target.tvPhotoTitle = null;
    target.btnSetting = null;
    target.tvPageNum = null;

    // Removing the listener drops the anonymous class's capture of the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
