// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// Two switches for initializing on a background executor, both off.
package c.d.b.a.g.a;

public class hw {
    public static final hw a = new hw(false);
    public static final hw b = new hw(false);
    public final Boolean value;

    public hw(Boolean value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
