/*
 * Receives the engine result of a mark-all-read request for one forum and reports it to the user
 * as a toast on the listener's activity. The engine is built with this object as its callback, so
 * replies to requests sent on it arrive in onResult. With no listener set, replies are dropped. A
 * successful reply with a true result flag shows the server text, if any; a failed reply shows the
 * error message.
 */
package app.forum.action;

import android.app.Activity;
import android.widget.Toast;

import app.util.StringUtils;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;

public final class MarkAllReadListener implements EngineCallback {
    public final MelvodexEngine engine;
    public final ForumStatus forum;
    public MarkAllReadCallback listener;

    public interface MarkAllReadCallback {
    }

    @Override
    public final boolean isHandled() {
        // isHandled always returns false and setHandled ignores its argument, so this callback
        // never records a handled state.
        return false;
    }

    @Override
    public final void setHandled(boolean z) {
    }

    public MarkAllReadListener(Activity activity, ForumStatus forumStatus) {
        this.engine = new MelvodexEngine(this, forumStatus, activity, null);
        this.forum = forumStatus;
    }

    @Override
    public final void onResult(EngineResponse result) {
        if (this.listener != null) {
            // The listener is cast to a wrapper type whose target field holds the
            // SlidingMenuActivity used for the toasts. Any other listener type throws
            // ClassCastException.
            SlidingMenuActivity activity = (SlidingMenuActivity) ((com.applovin.exoplayer2.e.b.c_2) (Object) this.listener).target;
            if (result != null && result.isSuccess()) {
                HashMap map = (HashMap) result.getResponse();
                // A false result flag shows nothing, neither text nor error.
                if ((Boolean) map.get("result")) {
                    String text;
                    // The server message comes as UTF-8 bytes
                    if (map.containsKey("result_text")) {
                        try {
                            // If UTF-8 decoding throws, the same bytes are decoded with the
                            // platform default charset instead.
                            text = new String((byte[]) map.get("result_text"), "UTF-8");
                        } catch (Exception e) {
                            text = new String((byte[]) map.get("result_text"));
                        }
                    } else {
                        text = "";
                    }
                    kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|home_markallread");
                    // An absent or empty result_text gives no toast, even on success.
                    if (!StringUtils.isEmpty(text)) {
                        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (result != null) {
                // Only a non-null, unsuccessful result reaches this line. A null result shows
                // nothing.
                Toast.makeText(activity, result.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
