// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: one of its consumer
// lambda groups (minified name). The one the app names takes no action.
package com.smaato.sdk.core.dns;

import com.smaato.sdk.core.util.fi.Consumer;

public class a_2 implements Consumer {
    public a_2(int id) {
    }

    @Override
    public void accept(Object value) {
    }
}
