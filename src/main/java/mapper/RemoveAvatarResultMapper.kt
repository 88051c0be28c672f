package mapper

import com.melvodex.base.network.engine.EngineResponse
import rx.functions.Func1

/**
 * Turns the forum's answer to remove_avatar into whether the avatar was removed.
 */
class RemoveAvatarResultMapper : Func1<Any?, Boolean> {
    override fun call(response: Any?): Boolean {
        return (response as EngineResponse<*>?)?.isSuccess == true
    }
}
