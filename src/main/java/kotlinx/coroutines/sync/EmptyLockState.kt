package kotlinx.coroutines.sync

/**
 * A lock's state while no one waits for it: [locked] is the symbol of the state it stands for
 * (ImageLoader.LOCKED or ImageLoader.UNLOCKED).
 */
class EmptyLockState(@JvmField val locked: Any) {
    override fun toString(): String = "Empty[$locked]"
}
