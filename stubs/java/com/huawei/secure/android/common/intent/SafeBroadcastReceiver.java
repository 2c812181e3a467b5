// Stand-in for the secure-android receiver base: drops null intents and keeps a failing handler from
// crashing the process.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            onReceiveMsg(context, intent);
        } catch (RuntimeException e) {
            Log.e("SafeBroadcastReceiver", "onReceiveMsg failed: " + e.getMessage());
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
