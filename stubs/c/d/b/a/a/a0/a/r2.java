// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The settings manager: a runs the state under the lock a, queued listeners in b, c_4 while
// initializing, d once done; d(Context) completes initialization and calls the queued listeners.
package c.d.b.a.a.a0.a;

import android.content.Context;
import android.os.RemoteException;

import c.d.b.a.a.z.b_2;
import c.d.b.a.a.z.c_2;
import c.d.b.a.g.a.x50;

import java.util.ArrayList;
import java.util.List;

public class r2 {
    private static final r2 instance = new r2();
    public final Object a = new Object();
    public final List<c_2> b = new ArrayList<>();
    public boolean c_4;
    public boolean d;
    public final Object e = new Object();
    public final r2 f = this;

    public static r2 b() {
        return instance;
    }

    public b_2 a() {
        return new b_2();
    }

    public void e(Context context) {
    }

    public void R2(q2 callback) throws RemoteException {
    }

    public void o1(x50 creator) throws RemoteException {
    }

    public void d(Context context) {
        List<c_2> listeners;
        synchronized (a) {
            c_4 = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(a());
        }
    }
}
