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
        if (c == ' ') {
            buffer.append('\u0003')
            return 1
        }
        if (c in '0'..'9') {
            buffer.append((c.code - 48 + 4).toChar())
            return 1
        }
        if (c in 'a'..'z') {
            buffer.append((c.code - 97 + 14).toChar())
            return 1
        }
        if (c < ' ') {
            buffer.append('\u0000')
            buffer.append(c)
            return 2
        }
        if (c in '!'..'/') {
            buffer.append('\u0001')
            buffer.append((c.code - 33).toChar())
            return 2
        }
        if (c in ':'..'@') {
            buffer.append('\u0001')
            buffer.append((c.code - 58 + 15).toChar())
            return 2
        }
        if (c in '['..'_') {
            buffer.append('\u0001')
            buffer.append((c.code - 91 + 22).toChar())
            return 2
        }
        if (c == '`') {
            buffer.append('\u0002')
            buffer.append('\u0000')
            return 2
        }
        if (c in 'A'..'Z') {
            buffer.append('\u0002')
            buffer.append((c.code - 65 + 1).toChar())
            return 2
        }
        if (c in '{'..'\u007f') {
            buffer.append('\u0002')
            buffer.append((c.code - 123 + 27).toChar())
            return 2
        }
        buffer.append("\u0001\u001e")
        return appendCharValues(buffer, (c.code - 128).toChar()) + 2
    }
}
