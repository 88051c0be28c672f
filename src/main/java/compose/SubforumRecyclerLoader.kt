package compose

import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus

/**
 * Receives the subforum chosen in a compose picker list, with the forum it belongs to.
 */
interface SubforumRecyclerLoader {
    fun selectSytaria(sytaria: Sytaria, forumStatus: ForumStatus)
}
