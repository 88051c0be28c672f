// Stand-in for the Firebase data transport runtime's client metrics (its own builders are
// package-private): the window, the dropped events per log source, the storage and the app name.
package metrics;

import java.util.ArrayList;
import java.util.List;

public final class ClientStats {

    public final TimeRange window;

    public final List<SourceStats> sourceStats;

    public final GlobalStats globalStats;

    public final String appName;

    public ClientStats(TimeRange window, List<SourceStats> sourceStats, GlobalStats globalStats, String appName) {
        this.window = window;
        this.sourceStats = sourceStats;
        this.globalStats = globalStats;
        this.appName = appName;
    }

    /** Filled step by step, then read into a ClientStats. */
    public static final class Builder {
        public TimeRange window;
        public final List<SourceStats> sourceStats = new ArrayList<>();
        public GlobalStats globalStats;
        public String appName;
    }
}
