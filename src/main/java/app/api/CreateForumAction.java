/*
 * Builds the form for creating a forum from a ForumDraft and posts it. The emitter is handed to
 * CreateForumCallback, so the subscriber gets one parsed response, or null for a non-JSON reply,
 * followed by completion.
 */
package app.api;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

import androidx.room.u_2;

import app.util.StringUtils;

public final class CreateForumAction implements Action1<Emitter<ParsedResponse>> {

    public final ForumCreator presenter;
    public final ForumCreator.ForumDraft draft;

    public CreateForumAction(ForumCreator presenter, ForumCreator.ForumDraft draft) {
        this.presenter = presenter;
        this.draft = draft;
    }

    @Override
    public void call(Emitter<ParsedResponse> emitter) {
        u_2 builder = u_2.b(presenter.context);
        builder.c(true, true);
        // Starts from the base parameter map produced by the builder and adds the draft fields on
        // top of it.
        HashMap<String, Object> check = builder.a();
        check.put("name", draft.name);
        check.put("handle", draft.handle);
        // Color, cover and logo are sent only when non-empty, so the request never carries blank
        // values for them.
        if (!StringUtils.isEmpty(this.draft.color)) {
            check.put("color", this.draft.color);
        }
        if (!StringUtils.isEmpty(this.draft.cover)) {
            check.put("cover", this.draft.cover);
        }
        if (!StringUtils.isEmpty(this.draft.logo)) {
            check.put("logo", this.draft.logo);
        }
        // Boolean flags are sent as 1 or 0; for example, approve=true becomes g_approve=1.
        check.put("g_approve", this.draft.approve ? 1 : 0);
        check.put("g_memberonly", this.draft.memberOnly ? 1 : 0);

        AjaxClient client = new AjaxClient(this.presenter.context);
        //wait time more longer
        if (client.ajaxAction != null) {
            client.ajaxAction.timeout = 20 * 1000L;
        }
        String geo_url = "https://sso.forumhost.example/" + "api/ttg/forum/create";
        client.postForm(geo_url, check, new CreateForumCallback(emitter));
    }

}
