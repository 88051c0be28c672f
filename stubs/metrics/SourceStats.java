// Stand-in for the Firebase data transport runtime's metrics of one log source: the events it
// dropped, by reason.
package metrics;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.List;

public final class SourceStats {

    public final String logSource;

    public final List<LogEventDropped> dropped;

    public SourceStats(String logSource, List<LogEventDropped> dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
