// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The flags: c(Context) loads them; Y7 allows background initialization, off by default.
package c.d.b.a.g.a;

import android.content.Context;

public class xu {
    public static final Object Y7 = Boolean.FALSE;

    public static void c(Context context) {
    }
}
