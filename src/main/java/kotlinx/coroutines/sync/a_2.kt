package kotlinx.coroutines.sync

/**
 * A lock's state while no one waits for it: [locked] is the symbol of the state it stands for
 * (ImageLoader.LOCKED or ImageLoader.UNLOCKED).
 */
class a_2(@JvmField val locked: Any) {
    override fun toString(): String = "Empty[$locked]"
}
