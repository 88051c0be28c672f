// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the body of a network
// request, which writes itself to the connection's stream.
package com.smaato.sdk.core.network;

import java.io.IOException;
import java.io.OutputStream;

public class Request {
    public interface Body {
        void writeTo(OutputStream stream) throws IOException;
    }

    /** Writes a body of bytes as it is. */
    public static void a(byte[] body, OutputStream stream) throws IOException {
        stream.write(body);
    }
}
