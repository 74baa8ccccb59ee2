// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The mediation adapter creator handed to the settings manager.
package c.d.b.a.g.a;

public class x50 {
}
