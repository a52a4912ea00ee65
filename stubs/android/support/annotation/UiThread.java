/** Stand-in for the support annotation @UiThread: marks code that runs on the UI thread. */
package android.support.annotation;

public @interface UiThread {}
