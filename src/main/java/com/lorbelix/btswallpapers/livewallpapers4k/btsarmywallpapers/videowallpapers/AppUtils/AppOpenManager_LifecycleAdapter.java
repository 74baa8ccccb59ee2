package com.lorbelix.btswallpapers.livewallpapers4k.btsarmywallpapers.videowallpapers.AppUtils;

import b.r.f;
import b.r.g;
import b.r.k;
import b.r.p;

/**
 * Forwards only ON_START to target.onStart; the onAny pass and all other events are dropped.
 */
public class AppOpenManager_LifecycleAdapter implements f {

    public final AppOpenManager target;

    public AppOpenManager_LifecycleAdapter(AppOpenManager target) {
        this.target = target;
    }

    @Override
    public void a(k owner, g.a_2 event, boolean onAny, p logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == g.a_2.ON_START) {
            if (hasLogger) {
                // record the call and skip it if onStart was already delivered
                Integer calls = logger.a.get("onStart");
                int mask = calls != null ? calls : 0;
                // Bit 1 of the mask stored under "onStart" marks it as delivered, so a repeat call
                // with the same logger is skipped.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            target.onStart();
            return;
        }
    }
}
