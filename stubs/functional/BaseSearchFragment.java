// Stand-in for a piece of the event transport runtime and crash reporter bundled with Firebase (its pieces that callers here name under this package):
// a function from one value to another.
package functional;

public interface BaseSearchFragment {
    Object apply(Object o);
}
