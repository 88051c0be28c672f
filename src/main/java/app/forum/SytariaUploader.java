/*
 * Last loading stage. It compares the shared subscribedSubforums with the forum data held in the
 * local store and collects entries missing from it into removedSubforums. Guarded by checks on
 * removedSubforums and on the remaining list, it then removes those entries, saves the rest, sends
 * the list to the server as a JSON array, and updates the forum manager. The shared list is then
 * emitted and the emitter completed, whether or not an upload ran or failed.
 */
package app.forum;

import android.content.Context;

import com.melvodex.base.cache.dao.SytariaDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

import app.forum.ForumManager;
import rx.Emitter;
import rx.functions.Action1;
import app.util.StringUtils;

public final class SytariaUploader implements Action1 {
    public final SytariaLoader sytariaLoader;

    public SytariaUploader(SytariaLoader sytariaLoader) {
        this.sytariaLoader = sytariaLoader;
    }

    @Override
    public final void call(Object object) {
        Emitter emitter = (Emitter) object;
        SytariaDao sytariaDao = TkForumDaoCore.getSytariaDao();
        SytariaLoader sytariaLoader = this.sytariaLoader;
        ArrayList<Sytaria> arrayList = sytariaDao.fetForumData(sytariaLoader.forumStatus.getId());
        boolean isEmpty = androidx.room.m_2.G(arrayList);
        ArrayList<Sytaria> removedSubforums = sytariaLoader.removedSubforums;
        ArrayList<Sytaria> subscribedSubforums = sytariaLoader.subscribedSubforums;
        // Entries are collected only when the stored data passes the check above. Each listed
        // entry that is not in the stored data, by equals, is added.
        if (!isEmpty) {
            for (Sytaria sytaria : subscribedSubforums) {
                if (!arrayList.contains(sytaria)) {
                    removedSubforums.add(sytaria);
                }
            }
        }
        if (!androidx.room.m_2.G(removedSubforums)) {
            // Removes every collected entry, including any collected in earlier runs of the same
            // loader, then writes the remaining list back to the local store.
            subscribedSubforums.removeAll(removedSubforums);
            TkForumDaoCore.getSytariaDao().insertOrReplaceInTx(subscribedSubforums);
            ForumManager forumManager = ForumManager.ForumManagerHolder.INSTANCE;
            Context context = sytariaLoader.context;
            // The application context is preferred, with the loader's own context as the fallback.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            MelvodexForum melvodexForum = sytariaLoader.forumStatus.melvodexForum;
            if (melvodexForum != null && !androidx.room.m_2.G(subscribedSubforums)) {
                // Builds the array text with single-quoted keys and values, which JSONArray
                // accepts when parsing. Example: one entry with id 12, name News, not sub-only,
                // gives [{'sfid':12,'name':'News','sub_only':0}].
                StringBuilder builder = new StringBuilder("[");
                for (int i = 0; i < subscribedSubforums.size(); i++) {
                    Sytaria sytaria = subscribedSubforums.get(i);
                    builder.append("{");
                    builder.append("'sfid':" + sytaria.getSytariaId() + ",");
                    builder.append("'name':'" + StringUtils.escapeForJson(sytaria.getName()) + "',");
                    builder.append("'sub_only':".concat(sytaria.isSubOnly().booleanValue() ? "1" : "0"));
                    builder.append("}");
                    if (i < subscribedSubforums.size() - 1) {
                        builder.append(",");
                    }
                }
                StringBuilder builder1 = builder.append("]");
                String url = EngineUrlBuilder.buildUrl(context,
                        "https://apis.forumhub.example/api/user/sub_forum/add", true, true, true);
                try {
                    // Parsing with JSONArray and printing again turns the single-quoted text into
                    // standard JSON, which is then URL-encoded as the subforums parameter. A parse
                    // or request error lands in the catch below and skips the forum manager steps.
                    UrlRequester.request(context,
                            url + "&fid=" + melvodexForum.getId() + "&subforums="
                            + URLEncoder.encode(new JSONArray(builder1.toString()).toString(), "UTF-8")
                            + "&flush=1", null);
                    // containsForum is read before updateForum, so the call below runs only for
                    // forums the manager held before this update.
                    boolean containsForum = forumManager.containsForum(melvodexForum.getId());
                    forumManager.updateForum(melvodexForum);
                    if (containsForum) {
                        kotlin.reflect.q_2.postForumFollowChanged(String.valueOf(melvodexForum.getId()), true);
                    }
                } catch (Exception e) {
                    // upload failures are ignored
                }
            }
        }
        // The shared list is emitted even when nothing was uploaded. It is the value loadSubforums
        // finally delivers.
        emitter.onNext(subscribedSubforums);
        emitter.onCompleted();
    }
}
