// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// Completes initialization on the executor that runs it.
package c.d.b.a.a.a0.a;

import android.content.Context;

import c.d.b.a.a.z.c_2;

public class n2 implements Runnable {
    public final r2 manager;
    public final Context context;
    public final c_2 listener;

    public n2(r2 manager, Context context, c_2 listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
