/*
 * Writes an XML-RPC methodCall through XmlRpcWriter. Each param goes to writeValue, which recurses
 * into maps, collections and arrays, so nested data becomes nested struct and array elements.
 */
package com.melvodex.base.network.xmlrpc;

import android.util.Base64;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Encodes a method call: Strings as string, Integer/Short/Byte as int, Long as i8, Boolean, Float
 * and Double as double, Date as dateTime.iso8601, byte[] as base64, Map as struct, Collection and
 * Object[] as array, null as an empty string.
 */
public final class XmlRpcEncoder {

    public final XmlRpcWriter writer;

    public XmlRpcEncoder(XmlRpcWriter writer) {
        this.writer = writer;
    }

    public final void write(String methodName, Object[] params) throws IOException {
        writer.raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?><methodCall><methodName>").text(methodName)
                .raw("</methodName><params>");
        // A null params array still gives a well-formed call with an empty params element.
        if (params != null) {
            for (Object param : params) {
                writer.raw("<param>");
                writeValue(param);
                writer.raw("</param>");
            }
        }
        writer.raw("</params></methodCall>");
    }

    public final void writeValue(Object v) throws IOException {
        writer.raw("<value>");
        if (v == null) {
            writer.raw("<string></string>");
        } else if (v instanceof String) {
            writer.raw("<string>").text((String) v).raw("</string>");
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            writer.raw("<int>").raw(v.toString()).raw("</int>");
        } else if (v instanceof Long) {
            writer.raw("<i8>").raw(v.toString()).raw("</i8>");
        } else if (v instanceof Boolean) {
            // Booleans go out as 1 and 0, which XmlRpcReader turns back into true and false.
            writer.raw("<boolean>").raw((Boolean) v ? "1" : "0").raw("</boolean>");
        } else if (v instanceof Double || v instanceof Float) {
            writer.raw("<double>").raw(v.toString()).raw("</double>");
        } else if (v instanceof Date) {
            String s;
            // The format is shared with XmlRpcReader and SimpleDateFormat is not thread-safe, so
            // every use locks on it; the pattern carries no time zone.
            synchronized (XmlRpcReader.dateFormat) {
                s = XmlRpcReader.dateFormat.format((Date) v);
            }
            writer.raw("<dateTime.iso8601>").raw(s).raw("</dateTime.iso8601>");
        } else if (v instanceof byte[]) {
            // NO_WRAP keeps the base64 text on one line, with no line breaks inside the element.
            writer.raw("<base64>").raw(Base64.encodeToString((byte[]) v, Base64.NO_WRAP)).raw("</base64>");
        } else if (v instanceof Map) {
            writer.raw("<struct>");
            for (Object o : ((Map) v).entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // Keys are written with String.valueOf, so a null key becomes the text null.
                writer.raw("<member><name>").text(String.valueOf(e.getKey())).raw("</name>");
                writeValue(e.getValue());
                writer.raw("</member>");
            }
            writer.raw("</struct>");
        } else if (v instanceof Collection || v instanceof Object[]) {
            Object[] items = v instanceof Collection ? ((Collection) v).toArray() : (Object[]) v;
            writer.raw("<array><data>");
            for (Object item : items) writeValue(item);
            writer.raw("</data></array>");
        } else {
            writer.raw("<string>").text(v.toString()).raw("</string>");
        }
        writer.raw("</value>");
    }
}
