/*
 * Image group that also exposes its attachments, split into bottom and inline lists.
 */
package app.topic2;

import com.melvodex.postlib.model.Attachment;

import java.util.List;

public interface PostContent extends ImageBeanGroup {

    List<Attachment> getBottomAttachments();
    List<Attachment> getInLineAttachments();
}
