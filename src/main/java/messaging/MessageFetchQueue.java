/*
 * Reports each finished message fetch, with its message count, to the rest of the app.
 */
package messaging;

import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.melvodex.base.cache.dao.entity.Message;

import java.util.ArrayList;

import kotlin.reflect.q_2;

import app.util.DebugLog;
import app.util.RequestParams;

public final class MessageFetchQueue extends TaskQueue
{
    @Override
    public final void onTaskFinished(BaseTask task, boolean totalFinished)
    {
        DebugLog.log(2, "f", "fetch message from " + task.tag + " finished,total finished:" + totalFinished);
        if (task instanceof MessageTask)
        {
            MessageTask t = (MessageTask) task;
            ArrayList<Message> list = t.messages;
            // A null message list counts as zero.
            int size = list == null ? 0 : list.size();
            DebugLog.log(2, "f", "fetch message from " + task.tag + " list size:" + size);
            // An Inbox fetch posts the refresh key with the count as an int. Any other box type
            // posts update_send_box with the count as a long. Both carry totalFinished, which is
            // true once no queued task remains.
            if (t.boxType == MessageTask.BoxType.Inbox)
            {
                RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|refresh_home_tab_msg");
                params.putInt(size, "key_sendbox_list_size_per_forum");
                params.putBoolean(totalFinished, "app_home_message_task_finished");
                q_2.postEvent(params);
            }
            else
            {
                RequestParams params = new RequestParams("update_send_box");
                params.putLong((long) size, "key_sendbox_list_size_per_forum");
                params.putBoolean(totalFinished, "app_home_message_task_finished");
                q_2.postEvent(params);
            }
        }
    }
}
