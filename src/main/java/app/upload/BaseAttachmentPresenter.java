/*
 * Base presenter for adding attachments, holding the forum status that the upload steps read.
 * loadForumStatus fills it from the ForumRegistry singleton by the host activity's forum id.
 * ImageUploadPresenter drops all requests while it is null, so it must be loaded first.
 */
package app.upload;

import app.ads.UploadRequest;
import app.base2.ForumActivity;
import app.util.ForumRegistry;
import app.util.RequestParams;

import com.melvodex.base.forum.ForumStatus;

import java.util.List;

import presenter.BasePresenter;

/**
 * Keeps the forum status that decides whether attachments go to Melvodex hosting.
 */
public abstract class BaseAttachmentPresenter extends BasePresenter<AttachmentView> {
    public ForumStatus forumStatus;

    public BaseAttachmentPresenter(AttachmentView view) {
        super(view);
    }

    @Override
    public void loadForumStatus() {
        AttachmentView view = getView();
        // A detached view or a missing activity leaves forumStatus unchanged, which may mean it is
        // still null.
        if (view == null) return;

        ForumActivity activity = view.getHostContext();
        if (activity == null) return;

        forumStatus = ForumRegistry.Holder.instance.getForumStatus((activity).forumId);
    }

    public abstract void addAttachments(int sytaRiaId, UploadRequest... requests);
    public abstract void addAttachmentList(List list);
    @Override
    public abstract void onEvent(RequestParams requestParams);
}
