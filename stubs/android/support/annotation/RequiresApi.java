/** Stand-in for the support annotation @RequiresApi: marks code that needs the given API level. */
package android.support.annotation;

public @interface RequiresApi {
    int api() default 1;
}
