/** Stand-in for the support annotation @CallSuper: marks a method whose overrides must call super. */
package android.support.annotation;

public @interface CallSuper {}
