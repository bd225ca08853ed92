// Stand-in for the support library's FragmentActivity (not served here); Glide's overloads name it.
package android.support.v4.app;

/**
 * Empty, so it has no getSupportFragmentManager, which the library's class provides.
 */
public class FragmentActivity extends android.app.Activity {
}
