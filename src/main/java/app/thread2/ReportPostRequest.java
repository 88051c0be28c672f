package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

/**
 * Callback of report_post; the caller shows its toast when the report is sent.
 */
public final class ReportPostRequest extends AbstractEngineCallback {
    @Override
    public void onResult(EngineResponse engineResponse) {
    }
}
