// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the scheduler that
// repeats an MRAID ad's checks. No ad is shown, so nothing is scheduled.
package com.smaato.sdk.richmedia.mraid;

public class RepeatableActionScheduler {
    public void schedule() {
    }

    public static class RepeatTask {
        public RepeatableActionScheduler this$0;
    }
}
