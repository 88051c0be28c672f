/*
 * Builds the grouped following data for a list of forums. createPreloadObservable wraps
 * PreloadGroupsFollowingAction in an Observable with buffered backpressure, and the companion
 * helpers turn JSON arrays into UserBean entries. buildLannoLorMap must run first: it makes one
 * ExpandableGroup per forum, keyed by the forum id as a string, each holding a single "view_all"
 * marker. addUsersToGroups then slots each user in front of that marker. addUsersFromJson is the
 * flat variant and appends users to a list the caller supplies.
 */
package app.thread2

import android.content.Context
import androidx.datastore.preferences.core.c_2
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import app.forum.model.ExpandableGroup
import org.json.JSONArray
import org.json.JSONObject
import rx.Emitter
import rx.Observable
import app.util.StringUtils

class FollowManager(context: Context) {

    /**
     * Holds the application context rather than the one passed in, so actions and callbacks that
     * keep this manager do not hold on to an Activity.
     */
    private val context: Context? = context.applicationContext

    fun getContext(): Context?{
        return context
    }

    fun createPreloadObservable(): Observable<Collection<ExpandableGroup<Any?>>>{

        // Nothing runs until subscription, and each subscriber starts a fresh preload request.
        // BUFFER queues emissions when the subscriber is slow.
        return Observable.create(PreloadGroupsFollowingAction(this), Emitter.BackpressureMode.BUFFER)

    }

    companion object {

        public fun addUsersFromJson(owner: FollowManager, users: ArrayList<UserBean>, jResult: JSONObject){

            // A missing or non-array "list" gives null and leaves users unchanged. An item is
            // skipped when its c_2.K result is null or has an empty display name.
            val jResultList = jResult.optJSONArray("list")
            if (jResultList != null) {
                val length = jResultList.length()
                for (i in 0 until length) {
                    val item = jResultList.optJSONObject(i)

                    val sub = c_2.K(item)
                    if (sub != null && !StringUtils.isEmpty(sub.forumUserDisplayNameOrUserName)) {
                        users.add(sub)
                    }
                }
            }
        }


        public fun buildLannoLorMap(forumList: ArrayList<MelvodexForum?>): LinkedHashMap<String, ExpandableGroup<Any?>> {
            val groupsMap = LinkedHashMap<String, ExpandableGroup<Any?>>()
            for (forum in forumList) {
                val mp = ExpandableGroup<Any?>()
                mp.forum = forum
                mp.getItems().add("view_all")
                // A duplicate forum id overwrites the earlier group but keeps the first insertion
                // position. A null forum entry throws here.
                groupsMap[forum!!.id.toString()] = mp
            }
            return groupsMap
        }

        public fun addUsersToGroups(array: JSONArray, groupsMap: LinkedHashMap<String, ExpandableGroup<Any?>>){
            val length = array.length()
            for (i in 0 until length) {

                val item = array.optJSONObject(i)
                val sub = c_2.K(item)
                if (sub != null && !StringUtils.isEmpty(sub!!.forumUserDisplayNameOrUserName)) {
                    // A user whose fid matches no group is dropped.
                    val gr = groupsMap[sub.fid.toString()]
                    if (gr != null) {
                        // Inserting at size - 1 keeps the "view_all" marker last: with items [A,
                        // view_all], the next user goes to index 1, which gives [A, B, view_all].
                        gr.getItems().add(gr.getItems().size - 1, sub)
                    }
                }
            }
        }
    }

}
