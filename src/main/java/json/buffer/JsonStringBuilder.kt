package json.buffer

import kotlinx.serialization.json.internal.CharBufferPool

@Suppress("UseExpressionBody")
class JsonStringBuilder {
    @Suppress("PropertyName", "VariableNaming")
    var buffer: Any
    var length: Int = 0

    constructor() {
        // The no-arg constructor takes a char array from the shared pool; the sized constructor
        // allocates a fresh char array of the requested size.
        buffer = CharBufferPool.INSTANCE.take()
    }

    constructor(initialCapacity: Int) {
        buffer = CharArray(initialCapacity)
    }

    fun append(text: String) {
        val textSize = text.length
        // Capacity grows before copying, so the copy never writes past the end.
        ensureCapacity(length + textSize)
        val arr = buffer as CharArray
        text.toCharArray(arr, length, 0, text.length)
        length += textSize
    }

    fun ensureCapacity(size: Int) {
        val arr = buffer as CharArray
        if (arr.size <= size) {
            // Growth doubles the used length, or jumps straight to the needed size if that is
            // larger: length 10 needing 25 gives 25, needing 15 gives 20.
            val newSize = length * 2
            buffer = arr.copyOf(if (size < newSize) newSize else size)
        }
    }

    // Hands the char buffer back to the shared pool while the pool has room for it.
    fun release() {
        val arr = buffer as CharArray
        // The pool's running total and deque share the pool lock, so concurrent releases cannot
        // overshoot its limit.
        synchronized(CharBufferPool.INSTANCE) {
            val total = CharBufferPool.totalChars
            // A buffer that would push the total to or past the limit is dropped instead of
            // pooled.
            if (arr.size + total < CharBufferPool.MAX_TOTAL_CHARS) {
                CharBufferPool.totalChars = total + arr.size
                CharBufferPool.buffers.addLast(arr)
            }
        }
    }

    /**
     * Only the first length chars are used, so stale data past them never appears.
     */
    override fun toString(): String = when (buffer) {
        is CharArray -> String(buffer as CharArray, 0, length)
        else -> super.toString()
    }
}
