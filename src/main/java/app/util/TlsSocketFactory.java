/*
 * Wraps an SSLSocketFactory built from a TLS SSLContext that checks trust through
 * security.SystemTrustManager, and sets the enabled TLS protocol versions on each socket it
 * creates. Every createSocket overload delegates the connection to that factory and then passes
 * the socket to applyTlsProtocols. The cipher-suite queries are passed straight through.
 */
package app.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
  public final SSLSocketFactory delegate;

  public TlsSocketFactory() {
    SSLSocketFactory factory;
    // Key managers are passed as null, with a fresh SecureRandom; any exception during setup
    // leaves the delegate null.
    try {
      javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("TLS");

      javax.net.ssl.TrustManager[] trustManagers = {new security.SystemTrustManager()};
      sslContext.init(null, trustManagers, new java.security.SecureRandom());

      factory = sslContext.getSocketFactory();
    } catch (Exception e) {
      factory = null;
    }
    delegate = factory;
  }

  /**
   * Sockets that are not SSLSocket are left unchanged. For SSL sockets it first enables TLSv1
   * through TLSv1.3, and if the platform rejects that list, it retries without TLSv1.3.
   */
  public static void applyTlsProtocols(Socket socket) {
    if (socket instanceof SSLSocket) {
      try {
        ((SSLSocket) socket)
            .setEnabledProtocols(new String[] {"TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"});
      } catch (Exception e) {
        // TLSv1.3 is not supported on this platform
        ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"});
      }
    }
  }

  @Override
  public java.net.Socket createSocket(
      java.net.Socket s, String host, int port, boolean autoClose) throws IOException {
    // Layers TLS over the already-connected socket s; autoClose decides whether closing the new
    // socket also closes s.
    Socket socket = delegate.createSocket(s, host, port, autoClose);
    applyTlsProtocols(socket);
    return socket;
  }

  @Override
  public String[] getDefaultCipherSuites() {
    return this.delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return this.delegate.getSupportedCipherSuites();
  }

  @Override
  public java.net.Socket createSocket(String host, int port) throws IOException, java.net.UnknownHostException {
    Socket socket = delegate.createSocket(host, port);
    applyTlsProtocols(socket);
    return socket;
  }

  @Override
  public java.net.Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException, java.net.UnknownHostException {
    Socket socket = delegate.createSocket(host, port, localHost, localPort);
    applyTlsProtocols(socket);
    return socket;
  }

  @Override
  public java.net.Socket createSocket(InetAddress host, int port) throws IOException {
    Socket socket = delegate.createSocket(host, port);
    applyTlsProtocols(socket);
    return socket;
  }

  @Override
  public java.net.Socket createSocket(
      InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    Socket socket = delegate.createSocket(address, port, localAddress, localPort);
    applyTlsProtocols(socket);
    return socket;
  }
}
