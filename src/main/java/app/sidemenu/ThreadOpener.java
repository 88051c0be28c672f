/*
 * Opens a topic by its id in the thread viewer. It builds a Topic that carries only the id. It
 * fills ThreadParams with the forum id, openFrom 6, backInHome true and a referrer tag built from
 * "loginforceview". It then sends a VIEW intent whose URI is the app package name followed by
 * ://thread/view_topic.
 */
package app.sidemenu;

import android.content.Intent;
import android.net.Uri;

import app.thread2.ForumThreadOpener;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

public final class ThreadOpener {
    public static void openThread(SlidingMenuActivity activity, ForumStatus forumStatus, String topicId) {
        Topic topic = new Topic();
        topic.setId(topicId);
        int melvodexForumId = forumStatus.getId();
        OpenThreadBuilder$ThreadParams params = new OpenThreadBuilder$ThreadParams();
        new Intent();
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse(activity.getApplication().getPackageName() + "://thread/view_topic"));
        params.melvodexForumId = melvodexForumId;
        params.openFrom = 6;
        intent1.putExtra("melvodex_forum_id", melvodexForumId);
        params.backInHome = true;
        params.topic = topic;
        params.referrer = ForumThreadOpener.buildReferrerTag("loginforceview", false);
        intent1.putExtra("forum_thread_params", params);

        // requestCode is not set in this method, so ThreadParams' initial value decides the
        // launch: nonzero starts for a result, zero uses plain startActivity.
        int requestCode = params.requestCode;
        if (requestCode != 0) {
            activity.startActivityForResult(intent1, requestCode);
        } else {
            activity.startActivity(intent1);
        }
    }
}
