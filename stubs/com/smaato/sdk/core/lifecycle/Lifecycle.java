// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a lifecycle its ad
// views follow, and its observer.
package com.smaato.sdk.core.lifecycle;

public interface Lifecycle {

    interface Observer {
    }
}
