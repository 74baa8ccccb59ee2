// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The flag store: u.d.c.a(flag) gives a flag's value, here its default.
package c.d.b.a.a.a0.a;

public class u {
    public static final u d = new u();
    public final u c = this;

    public Object a(Object flag) {
        return flag;
    }
}
