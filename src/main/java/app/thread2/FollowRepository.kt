/*
 * Starts a follow-status check for a list of users and returns an Observable that emits the list
 * once MultiCheckAction and its callback have processed it.
 */
package app.thread2

import android.content.Context
import com.melvodex.base.model.UserBean
import androidx.room.m_2
import rx.Emitter
import rx.Observable

class FollowRepository (context: Context) {

    private val context: Context = context.applicationContext

    fun getContext(): Context {
        return context
    }

    fun fetchFollowStatus(list: List<UserBean>?, fid: String, myUid: String?): Observable<List<UserBean>> {

        val originList = ArrayList<UserBean>()
        // nothing to check: hand back the empty copy
        if (m_2.G(list)) {

            return Observable.just<List<UserBean>>(originList)
        }
        // The check works on its own ArrayList, but the UserBean elements are the same objects the
        // caller holds.
        originList.addAll(list!!)
        return Observable.create(MultiCheckAction(this, originList, myUid, fid), Emitter.BackpressureMode.BUFFER)
    }

}
