// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The initialization status handed to the listener.
package c.d.b.a.a.z;

public class b_2 {
}
