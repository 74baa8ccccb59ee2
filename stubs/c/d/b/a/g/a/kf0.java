// Stand-in (the ads SDK is not served here) for an internal class of its set-up, under the name
// that the set-up block in ActivityMenu.onCreate uses; only the members that block calls.
// The two background executors.
package c.d.b.a.g.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class kf0 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
