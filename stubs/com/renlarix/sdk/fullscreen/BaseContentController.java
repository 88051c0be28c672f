// Stand-in for the RenlaRix ad SDK's full-screen content controller, which no registry serves. It
// loads no ad, so there is no content to close and no listener to tell.
package com.renlarix.sdk.fullscreen;

public class BaseContentController {
    public static void a(BaseContentController controller, ContentListener listener) {
    }

    public interface ContentListener {
    }
}
