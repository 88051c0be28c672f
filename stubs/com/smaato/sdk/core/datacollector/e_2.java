// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its device data
// collector, holding the context it reads from.
package com.smaato.sdk.core.datacollector;

import android.content.Context;

public final class e_2 {

    public final Context a;

    public e_2(Context context) {
        this.a = context;
    }
}
