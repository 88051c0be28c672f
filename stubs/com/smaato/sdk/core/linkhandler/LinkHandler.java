// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the handler of the
// links an ad opens. It opens none: the stand-in serves no ad.
package com.smaato.sdk.core.linkhandler;

import java.util.List;

public class LinkHandler {

    public static void c(LinkHandler linkHandler, List urls) {
    }

    public void handleUrlOnBackGround(String url, Runnable onSuccess, Runnable onError) {
    }
}
