// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// Like n2, for the second executor.
package c.d.b.a.a.a0.a;

import android.content.Context;

import c.d.b.a.a.z.c_2;

public class o2 extends n2 {
    public o2(r2 manager, Context context, c_2 listener) {
        super(manager, context, listener);
    }
}
