/*
 * An Rx action that runs "mark_pm_read" synchronously on a new engine. MarkPmReadCallback turns
 * the reply into an ActionResult for the subscriber.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import app.util.StringUtils;

public final class MarkPmReadAction implements Action1 {
    public final PmActionHelper loader;
    public final String text;

    public MarkPmReadAction(PmActionHelper loader) {
        this.loader = loader;
        this.text = "";
    }


    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object emitter) {
        // The pm id is added only when it is non-empty. With the empty text set in the
        // constructor, the argument list stays empty.
        ArrayList args = new ArrayList();
        String pmId = text;
        if (StringUtils.isNotEmpty(pmId)) {

            args.add(pmId);
        }

        MelvodexEngine engine = new MelvodexEngine(
                new MarkPmReadCallback(this, (Emitter) emitter), loader.forum, loader.context, null
        );

        engine.sendSyncList("mark_pm_read", args);
    }
}
