/*
 * Walks the pull parser of XmlRpcParser by hand. parse skips ahead to the first value or fault,
 * and readValue consumes one value element, from just after its start tag through its end tag. The
 * struct and array branches call readValue for their members, so nesting follows the call stack,
 * and convert turns scalar text into Java values.
 */
package com.melvodex.base.network.xmlrpc;

import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads an XML-RPC methodResponse into Java values: struct to HashMap, array to Object[], base64
 * to byte[], int/i4/i8 to Integer/Long, boolean, double, dateTime.iso8601 to Date and string (or a
 * value without a type) to String. A fault is thrown as an IOException carrying its faultString.
 */
public final class XmlRpcReader {

    /**
     * Shared with XmlRpcEncoder; SimpleDateFormat is not thread-safe, so every use locks on this
     * object.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss", Locale.US);

    public final XmlRpcParser parser;

    public XmlRpcReader(XmlRpcParser parser) {
        this.parser = parser;
    }

    public final Object read() throws Exception {
        return parse();
    }

    /** The value of the first param, or null when the response has none. */
    public final Object parse() throws Exception {
        XmlPullParser p = parser.parser;
        int event = p.getEventType();
        // Starts from the parser's current event, so setInput must have been called. Tags other
        // than value and fault, such as methodResponse and params, are passed over.
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = p.getName();
                if ("value".equals(name)) {
                    return readValue();
                }
                if ("fault".equals(name)) {
                    // Moves onto the start tag of the fault's value, the position readValue
                    // expects.
                    parser.nextTag();
                    Object fault = readValue();
                    Object text = fault instanceof HashMap ? ((HashMap) fault).get("faultString") : fault;
                    throw new IOException(String.valueOf(text));
                }
            }
            event = p.next();
        }
        return null;
    }

    /** Reads from the start tag of a value to its end tag. */
    public final Object readValue() throws Exception {
        XmlPullParser p = parser.parser;
        StringBuilder text = new StringBuilder();
        int event = p.next();
        // Text before a type tag is only whitespace around it and is dropped once a start tag
        // follows; only an untyped value keeps it.
        while (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF
                || event == XmlPullParser.IGNORABLE_WHITESPACE || event == XmlPullParser.COMMENT) {
            if (event != XmlPullParser.COMMENT) text.append(p.getText());
            event = p.next();
        }
        if (event == XmlPullParser.END_TAG) {
            // <value>text</value> without a type is a string
            return text.toString();
        }
        String type = p.getName();
        Object result;
        switch (type) {
            case "struct": {
                HashMap<String, Object> map = new HashMap<>();
                // Each START_TAG is a member and the end tag of struct ends the loop. Inside a
                // member, the name is read to its end tag and the value by a recursive call; the
                // member's end tag ends the inner loop.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // <member><name>..</name><value>..</value></member>
                    String key = null;
                    Object value = null;
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        if ("name".equals(p.getName())) {
                            key = parser.nextText().trim();
                        } else if ("value".equals(p.getName())) {
                            value = readValue();
                        }
                    }
                    // A member with no name is dropped, and a repeated name keeps its last value.
                    if (key != null) map.put(key, value);
                }
                result = map;
                break;
            }
            case "array": {
                ArrayList<Object> list = new ArrayList<>();
                // <data>
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        list.add(readValue());
                    }
                    // Consumes the end tag of array after that of data; an array with no data
                    // element skips both.
                    parser.nextTag();
                }
                result = list.toArray();
                break;
            }
            case "nil":
                // Reads to the end tag of nil so the final nextTag lands on the end of the value.
                parser.nextText();
                result = null;
                break;
            default: {
                String s = parser.nextText();
                result = convert(type, s);
            }
        }
        // </value>
        parser.nextTag();
        return result;
    }

    private static Object convert(String type, String s) throws Exception {
        switch (type) {
            case "int":
            case "i4":
                return Integer.valueOf(s.trim());
            case "i8":
                return Long.valueOf(s.trim());
            case "boolean":
                // Only 1 or true in any case give true; 0 or any other text gives false.
                return "1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim());
            case "double":
                return Double.valueOf(s.trim());
            case "base64":
                return Base64.decode(s.trim(), Base64.DEFAULT);
            case "dateTime.iso8601":
                synchronized (dateFormat) {
                    // dateFormat.parse throws a ParseException for text not in the
                    // yyyyMMdd'T'HH:mm:ss form.
                    return dateFormat.parse(s.trim());
                }
            default:
                // string and unknown types come back untrimmed.
                return s;
        }
    }
}
