/*
 * Wraps a Writer for XML-RPC output. raw passes markup through unchanged, text escapes &, < and >
 * one character at a time before writing, and flush pushes buffered output to the underlying
 * writer. Every writing method returns this, so calls chain.
 */
package com.melvodex.base.network.xmlrpc;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the text of an XML-RPC call; {@link XmlRpcEncoder} drives it.
 */
public final class XmlRpcWriter {

    public final Writer writer;

    public XmlRpcWriter(Writer writer) {
        this.writer = writer;
    }

    public final XmlRpcWriter raw(String s) throws IOException {
        writer.write(s);
        return this;
    }

    /** Writes text with the XML special characters escaped. */
    public final XmlRpcWriter text(String s) throws IOException {
        // Sized to the input because escaping only grows it; for example "a<b" is written as
        // "a&lt;b".
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        writer.write(sb.toString());
        return this;
    }

    public final void flush() throws IOException {
        writer.flush();
    }
}
