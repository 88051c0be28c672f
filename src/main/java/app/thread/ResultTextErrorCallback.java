/*
 * Engine callback that shows a response's result_text as a toast when the response is a HashMap
 * with a non-null value for that key; any other response shows nothing. TopicTitleDialogListener
 * uses it for ban requests.
 */
package app.thread;

import android.widget.Toast;

import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import com.melvodex.base.network.engine.AbstractEngineCallback;

public final class ResultTextErrorCallback extends AbstractEngineCallback {
    public final ThreadFragment thread;

    public ResultTextErrorCallback(ThreadFragment thread) {
        this.thread = thread;
    }

    @Override
    public final void onResult(EngineResponse result) {
        ThreadFragment thread = this.thread;
        if (result.getResponse() instanceof HashMap) {
            if (((HashMap) result.getResponse()).get("result_text") != null) {
                Toast.makeText(
                        thread.activity,
                        new String((byte[]) ((HashMap) result
                                .getResponse()).get("result_text")),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
