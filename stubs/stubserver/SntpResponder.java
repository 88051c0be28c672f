// Stand-in for the time servers the consent clock asks (SNTP to pool.ntp.org, port 123): a small
// SNTP server on the stand-in servers' address (127.0.0.1) that answers with this machine's clock. stubs/hosts maps pool.ntp.org here.
package stubserver;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Answers each 48-byte client request (mode 3) with a server reply (mode 4, stratum 2): the
 * client's transmit time echoed as originate time, and receive and transmit times from
 * System.currentTimeMillis().
 */
public final class SntpResponder {

    /** Seconds from 1900 (NTP epoch) to 1970. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private static boolean started;

    private SntpResponder() {
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket(Integer.getInteger("stubserver.ntp.port", 123), InetAddress.getByName(StubServer.IP));
        } catch (Exception e) {
            System.err.println("stubserver: SNTP port 123 not opened: " + e);
            return;
        }
        Thread t = new Thread(() -> serve(socket), "stubserver-sntp");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(DatagramSocket socket) {
        byte[] buf = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                long received = System.currentTimeMillis();
                if (in.getLength() < 48 || (buf[0] & 0x7) != 3) continue;
                byte[] out = new byte[48];
                out[0] = (byte) ((0 << 6) | (3 << 3) | 4); // no leap warning, version 3, server
                out[1] = 2;                                  // stratum
                out[2] = buf[2];                             // poll
                out[3] = (byte) -20;                         // precision
                // root delay and dispersion stay 0; reference id "LOCL"
                out[12] = 'L'; out[13] = 'O'; out[14] = 'C'; out[15] = 'L';
                writeTime(out, 16, received);
                System.arraycopy(buf, 40, out, 24, 8);       // originate = client's transmit
                writeTime(out, 32, received);
                writeTime(out, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(out, out.length, in.getAddress(), in.getPort()));
            } catch (Exception e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private static void writeTime(byte[] b, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) { b[offset + i] = (byte) seconds; seconds >>= 8; }
        for (int i = 7; i >= 4; i--) { b[offset + i] = (byte) fraction; fraction >>= 8; }
    }
}
