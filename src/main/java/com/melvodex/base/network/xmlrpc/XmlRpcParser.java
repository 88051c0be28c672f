package com.melvodex.base.network.xmlrpc;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Reader;

/**
 * Pull parser over one XML-RPC document; {@link XmlRpcReader} walks it.
 */
public final class XmlRpcParser {

    public final XmlPullParser parser = Xml.newPullParser();

    public final void setInput(Reader reader) throws XmlPullParserException {
        parser.setInput(reader);
    }

    /** Moves to the next start or end tag, skipping text between tags; returns the event. */
    public final int nextTag() throws XmlPullParserException, IOException {
        int event = parser.next();
        while (event == XmlPullParser.TEXT || event == XmlPullParser.COMMENT
                || event == XmlPullParser.PROCESSING_INSTRUCTION || event == XmlPullParser.IGNORABLE_WHITESPACE) {
            event = parser.next();
        }
        return event;
    }

    public final String getName() {
        return parser.getName();
    }

    public final int getEventType() throws XmlPullParserException {
        return parser.getEventType();
    }

    /** The text up to the end tag of the current element. */
    public final String nextText() throws XmlPullParserException, IOException {
        StringBuilder sb = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                sb.append(parser.getText());
            }
            event = parser.next();
        }
        return sb.toString();
    }
}
