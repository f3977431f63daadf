// Stand-in for the Getui push SDK (not served): only remembers the push service and intent service classes.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    public Class<?> pushServiceClass;
    public Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushServiceClass = serviceClass;
    }

    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentServiceClass = serviceClass;
    }
}
