// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The initialization-complete listener.
package c.d.b.a.a.z;

public interface c_2 {
    void a(b_2 initializeStatus);
}
