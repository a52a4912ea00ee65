/** Stand-in for the support Pair: two values held in public fields. */
package android.support.v4.util;

/**
 * No equals or hashCode here, unlike the library Pair.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
