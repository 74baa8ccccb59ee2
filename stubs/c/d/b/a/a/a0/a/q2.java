// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The initialization callback registered with the settings manager.
package c.d.b.a.a.a0.a;

public class q2 {
    public final r2 manager;

    public q2(r2 manager) {
        this.manager = manager;
    }
}
