package mapper

import com.melvodex.base.network.engine.EngineResponse
import rx.functions.Func1

/** The answer to remove_avatar as the flag the screen shows: true when the forum removed it. */
class RemoveAvatarResultMapper : Func1<Any?, Any?> {
    override fun call(response: Any?): Any? {
        return (response as EngineResponse<*>?)?.isSuccess == true
    }
}
