/*
 * Turns the preload response into one ExpandableGroup per forum from ForumManager and fills each
 * with its followed users. It also caches the raw list and saves per-forum following sets before
 * emitting the groups. If m_2.G(forumList) holds, it emits null and completes without reading the
 * response. Otherwise FollowManager.buildLannoLorMap builds the groups, the whole list is written
 * to CacheManager, addUsersToGroups places the users, and every group that gained users is saved
 * through the follow relation DAO. The groups are still emitted when the response has no data;
 * each group then holds only its "view_all" marker.
 */
package app.thread2

import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.AjaxClient
import com.melvodex.base.network.engine.ParsedResponse
import androidx.room.m_2
import app.cache.CacheManager
import app.forum.ForumManager
import app.forum.model.ExpandableGroup
import org.json.JSONArray
import rx.Emitter
import app.util.JsonObjectReader

class PreloadGroupsResultCallback(
        private val owner: FollowManager,
        private val emitter: Emitter<Collection<ExpandableGroup<Any?>>>
): AjaxClient.ResultCallback<Any>() {
    override fun onSuccess(resultObj: Any) {


        val mForumManager = ForumManager.Holder.instance
        val a = owner.getContext()
        val b = emitter

        val forumList = mForumManager.getForums(a)
        if (m_2.G(forumList)) {
            b.onNext(null)
            b.onCompleted()
            return
        }

        val groupsMap = FollowManager.buildLannoLorMap(forumList)

        val result = ParsedResponse.parse(resultObj)
        if (result != null && result.dataObject != null) {
            val jDataObject = result.dataObject
            val jWholeList = jDataObject!!.optJSONArray("list")
            val hasKey = jDataObject.has("list")
            // When the list key is present and JsonObjectReader.isEmptyArray reports its array
            // empty, the cache is overwritten with an empty JSON array, so no earlier list
            // survives. Without the key, this step is skipped.
            if(hasKey && JsonObjectReader.isEmptyArray(jWholeList)) {
                CacheManager.getInstance(a).put("global_pm_all_groups_following_list", JSONArray().toString());
            }
            if (!JsonObjectReader.isEmptyArray(jWholeList)) {
                CacheManager.getInstance(a).put("global_pm_all_groups_following_list", jWholeList.toString());

                FollowManager.addUsersToGroups(jWholeList, groupsMap)

                for (forum in forumList) {
                    val gr = groupsMap[forum.id.toString()]
                    // A size of 1 means only the "view_all" marker is there, so forums without
                    // followed users are skipped.
                    if (gr == null || gr.getItems().size <= 1) {
                        continue
                    }
                    val childrenListCopy = ArrayList<UserBean>()
                    for (ch in gr.getItems()) {
                        // This filter drops the marker string, so only UserBean entries reach the
                        // DAO.
                        if (ch is UserBean) {
                            childrenListCopy.add(ch)
                        }
                    }
                    if (m_2.L(childrenListCopy)) {
                        // Saved under the forum id and that forum's userIdInt. Unlike
                        // FollowingSaveCallback, no clear call comes before this save.
                        TkForumDaoCore.getFollowRelationDao().saveFollowingInForum(forum.id.toInt(), forum.userIdInt.toInt(), childrenListCopy)
                    }
                }
            }

        }


        // values keeps the order of forumList, because the map is a LinkedHashMap filled in that
        // order.
        b.onNext(groupsMap.values)
        b.onCompleted()


    }

}
