/** Stand-in for Umeng Push's PushAgent (com.umeng.message): there is no push service here, so it does nothing. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Counts an app start in the real SDK; nothing here. */
    public void onAppStart() {
    }
}
