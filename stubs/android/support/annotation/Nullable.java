/** Stand-in for the support annotation @Nullable: marks a value that may be null. */
package android.support.annotation;

public @interface Nullable {}
