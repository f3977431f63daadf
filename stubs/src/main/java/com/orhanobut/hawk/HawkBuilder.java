// Stand-in for Hawk 1.x (not served): builder that sets the SharedPreferences store; encryption and logging settings are accepted and ignored.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {
    public enum EncryptionMethod { MEDIUM }

    private SharedPreferences storage;

    public static SharedPreferences newSharedPrefStorage(Context context) {
        return context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel level) {
        return this;
    }

    public void build() {
        Hawk.storage = storage;
    }
}
