// Stand-in for UTDID (not served): a random 24-character id made once per install and kept in SharedPreferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    public static synchronized String getUtdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            // UUID hex holds a '4' version digit, so never all 'f'
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            sp.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
