package datamatrix

import app.forum.action.ImageLoader

/**
 * The Data Matrix Text mode (mode 2): the C40 triplets of [ImageLoader] with the lower-case
 * letters in the basic set and the upper-case ones behind shift 3.
 */
open class TextModeEncoder : ImageLoader() {

    override fun encodingMode(): Int {
        return 2
    }

    override fun appendCharValues(buffer: StringBuilder, c: Char): Int {
        if (c in 'a'..'z') {
            buffer.append((c.code - 97 + 14).toChar())
            return 1
        }
        if (c in 'A'..'Z') {
            buffer.append('\u0002')
            buffer.append((c.code - 65 + 1).toChar())
            return 2
        }
        // the rest as in C40 ('`' and '{'..DEL keep their shift 3 values there)
        return super.appendCharValues(buffer, c)
    }
}
