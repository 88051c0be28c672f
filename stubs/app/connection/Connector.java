// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the connector that sends a
// banner request (under the app's package name).
package app.connection;

import app.listener.RequestListener;

import com.smaato.soma.exception.BannerHttpRequestFailed;

import java.net.URL;

public interface Connector {
    void requestUrl(URL url) throws BannerHttpRequestFailed;

    void setListener(RequestListener listener);
}
