package datamatrix

import app.forum.action.ImageLoader

/**
 * The Data Matrix X12 mode (mode 3): the C40 triplets of [ImageLoader] over the X12 set only
 * (CR, '*', '>', space, digits, upper-case letters).
 */
open class X12ModeEncoder : ImageLoader() {

    override fun encodingMode(): Int {
        return 3
    }

    override fun appendCharValues(buffer: StringBuilder, c: Char): Int {
        when (c) {
            '\r' -> buffer.append('\u0000')
            '*' -> buffer.append('\u0001')
            '>' -> buffer.append('\u0002')
            ' ' -> buffer.append('\u0003')
            in '0'..'9' -> buffer.append((c.code - 48 + 4).toChar())
            in 'A'..'Z' -> buffer.append((c.code - 65 + 14).toChar())
            else -> throw IllegalArgumentException("Illegal character for X12: $c")
        }
        return 1
    }
}
