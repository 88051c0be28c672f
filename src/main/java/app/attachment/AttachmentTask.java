/*
 * Base for actions on a forum attachment: it stores the attachment and forum status given with its
 * view, and a tap just runs the subclass's action.
 */
package app.attachment;

import com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Attachment;

public abstract class AttachmentTask extends com.bumptech.glide.load.engine.bitmap_recycle.c_2 {

    public final ForumStatus forumStatus;
    public final Attachment attachment;

    public AttachmentTask(AttachmentViewImp view, Attachment attachment, ForumStatus forumStatus) {
        super(view);
        this.attachment = attachment;
        this.forumStatus = forumStatus;
    }

    /**
     * Subclasses put the attachment action here; handleClick calls it directly on every tap.
     */
    public abstract void run();

    /** A tap on the attachment runs the task. */
    public void handleClick() {
        run();
    }
}
