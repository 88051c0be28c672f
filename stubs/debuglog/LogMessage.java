// Stand-in for the Smaato (SOMA) SDK's log message, which no registry serves: tag, text, the
// level of detail it needs and its category.
package debuglog;

import com.smaato.soma.debug.DebugCategory;

public final class LogMessage {

    public final String tag;

    public final String message;

    public final int level;

    public final DebugCategory category;

    public LogMessage(String tag, String message, int level, DebugCategory category) {
        this.tag = tag;
        this.message = message;
        this.level = level;
        this.category = category;
    }
}
