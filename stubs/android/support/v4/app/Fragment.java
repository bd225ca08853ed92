// Stand-in for the support library's Fragment (not served here): the framework Fragment does the work.
package android.support.v4.app;

/**
 * Extends the framework Fragment, which the support library's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
