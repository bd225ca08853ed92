// Stand-in for the support library's RequiresApi annotation (not served here).
package android.support.annotation;

public @interface RequiresApi {
    int api() default 1;
}
