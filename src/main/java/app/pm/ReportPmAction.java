/*
 * An Rx action that sends "report_pm" synchronously with an optional text and an optional
 * attachment. ReportPmCallback turns the reply into an ActionResult for the subscriber.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

import app.util.StringUtils;

public final class ReportPmAction implements Action1 {
    public final PmActionHelper loader;
    public final String text;
    public final byte[] attachment;

    public ReportPmAction(PmActionHelper loader, String text, byte[] attachment) {
        this.loader = loader;
        this.text = text;
        this.attachment = attachment;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object emitter) {
        // The text is added only when non-empty. The attachment is added only when it is non-null
        // and has at least one byte. Because either can be left out, positions shift: an
        // attachment with no text is sent as [attachment] at index 0.
        ArrayList args = new ArrayList();
        String text = this.text;
        if (StringUtils.isNotEmpty(text)) {
            args.add(text);
        }
        byte[] attachment = this.attachment;
        boolean isEmpty;
        isEmpty = attachment == null || attachment.length == 0;

        if (!isEmpty) args.add(attachment);
        MelvodexEngine engine = new MelvodexEngine(
                new ReportPmCallback(this, (Emitter) emitter), loader.forum, loader.context, null
        );

        engine.sendSyncList("report_pm", args);
    }
}
