/*
 * Turns the custom ordered, unordered and listitem tags met during Html parsing into indented,
 * labelled list paragraphs. A stack holds one level for each open list. Each item start drops a
 * zero-length marker span at the current end of the text. Each item end finds the last marker,
 * removes it and covers the item's text with a LeadingLabelSpan that carries a bullet or the
 * item's number. Item tags must sit inside a list tag, and opening and closing tags must pair.
 */
package app.util2

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import java.util.Stack
import org.xml.sax.XMLReader

class ListTagHandler : Html.TagHandler {
    private val levels = Stack<ListLevel>()

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        when (tag) {
            "ordered" -> if (opening) {
                levels.push(OrderedList())
            } else {
                levels.pop()
            }

            "unordered" -> if (opening) {
                levels.push(UnorderedList())
            } else {
                levels.pop()
            }

            "listitem" -> if (opening) {
                // Stack.peek throws EmptyStackException if a listitem tag appears outside any list
                // tag.
                levels.peek().startItem(output)
            } else {
                levels.peek().endItem(output)
            }
        }
    }

    interface ListLevel {
        fun startItem(text: Editable)
        fun endItem(text: Editable)
    }

    class OrderedList : ListLevel {
        /**
         * The next number to hand out. It starts at 1 for each list, so nested lists count
         * separately: the second item of any list shows "2.".
         */
        var counter: Int = 1

        override fun startItem(text: Editable) {
            text.ensureNewline()

            val mark = OrderedItemSpan(counter)
            val len = text.length
            // A zero-length MARK_MARK span keeps its offset as the item's text is appended after
            // it, so later it still gives the item's start.
            text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK)
            counter += 1
        }

        override fun endItem(text: Editable) {
            text.ensureNewline()

            val mark = text.getSpans(0, text.length, OrderedItemSpan::class.java).lastOrNull()
            if (mark != null) {
                val indent = LeadingLabelSpan("${mark.number}.")
                val start = text.getSpanStart(mark)
                text.removeSpan(mark)
                val len = text.length
                // An empty item, whose start equals the length, gets no span and so shows no
                // label.
                if (start != len) {
                    text.setSpan(indent, start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    class UnorderedList : ListLevel {
        override fun startItem(text: Editable) {
            text.ensureNewline()
            val mark = ListItemMarker()
            val len = text.length
            text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK)
        }

        override fun endItem(text: Editable) {
            text.ensureNewline()

            val mark = text.getSpans(0, text.length, ListItemMarker::class.java).lastOrNull()
            if (mark != null) {
                val indent = LeadingLabelSpan("•")
                val start = text.getSpanStart(mark)
                text.removeSpan(mark)
                val len = text.length
                if (start != len) {
                    text.setSpan(indent, start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    internal companion object EditableUtils {
        /**
         * Appends a newline only when the text is non-empty and does not already end in one. Each
         * item therefore starts on its own line without adding blank lines, and empty text stays
         * empty.
         */
        fun Editable.ensureNewline() {
            if (length > 0) {
                // check if ends with newline & append if not
                if (last() != '\n') {
                    append("\n")
                }
            }
        }
    }
}
