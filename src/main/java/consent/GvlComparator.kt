package consent

import android.content.Context
import com.smaato.soma.internal.requests.settings.UserSettings

/**
 * Mode choice of the Data Matrix writer (ImageLoader and its subclasses are its C40 and Text
 * modes): the mode the next character asks for.
 */
object GvlComparator {

    /**
     * Returns [currentMode] while the character at [startPos] is one that mode writes in its basic
     * set (C40: space, digits, upper-case letters; Text: space, digits, lower-case letters; X12:
     * those of C40 and CR, '*', '>'), otherwise 0 (ASCII). The other modes are kept as they are.
     */
    @JvmStatic
    fun lookAheadTest(msg: CharSequence, startPos: Int, currentMode: Int): Int {
        if (startPos >= msg.length) {
            return currentMode
        }
        val c = msg[startPos]
        val native = when (currentMode) {
            1 -> c == ' ' || c in '0'..'9' || c in 'A'..'Z'
            2 -> c == ' ' || c in '0'..'9' || c in 'a'..'z'
            3 -> c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
            else -> true
        }
        return if (native) currentMode else 0
    }

    /**
     * Hands the user settings made at start-up to the ad layer. The ad SDK is a stand-in that
     * serves no ad and takes no targeting data, so nothing is kept.
     */
    @JvmStatic
    fun applyUserSettings(context: Context, settings: UserSettings) {
    }
}
