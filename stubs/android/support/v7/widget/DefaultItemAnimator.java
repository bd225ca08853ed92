// Stand-in for the support library's DefaultItemAnimator (not served here): rows change without animation.
package android.support.v7.widget;

/**
 * Empty and not an item animator; the library's class animates row additions, removals and moves.
 */
public class DefaultItemAnimator {
}
