/** Stand-in for the support library's FragmentManager: wraps the framework FragmentManager that runs the fragments' Hosts. */
package android.support.v4.app;

/**
 * Has none of the library's methods, such as beginTransaction.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
