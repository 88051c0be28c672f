package app.avatar

import app.profile.ProfileFragment

/**
 * Holds the client that AvatarRemoveCallback's execute hands a profile screen's avatar removal to.
 */
class AvatarRequestHolder(@JvmField val client: Client) {
    interface Client {
        fun remove(fragment: ProfileFragment, count: Int)
    }
}
