/** Stand-in for the support annotation @AttrRes: marks an int that is an attribute resource id. */
package android.support.annotation;

public @interface AttrRes {}
