package app.banner;

import android.os.AsyncTask;
import android.util.Log;

import com.smaato.soma.exception.BannerHttpRequestFailed;

import ads.bid.BidResult;

import java.net.URL;
import java.util.ArrayList;

import app.connection.BannerLoader;
import app.connection.Connector;
import app.listener.RequestListener;

/**
 * Dummy connector: only checks that the requested url is well-formed and reports an empty result to the listener.
 */
public final class BannerConnector implements Connector {

    /**
     * Returns at once; the check and the listener callback run on a background task.
     */
    @Override
    public final void requestUrl ( final URL url_ ) throws BannerHttpRequestFailed {

        RequestTask l_reqTask = new RequestTask();
        l_reqTask.execute ( url_.toString () );
    }

    /**
     * AsyncTask for receiving the request for an url
     */
    public final class RequestTask extends AsyncTask < String, Void, BidResult > {

        @Override
        public final BidResult doInBackground ( final String... requestUrls_ ) {

            try {
                // Parsed only as a check; the URL object is discarded and nothing is fetched.
                new URL ( requestUrls_[0] );
            } catch ( final Exception l_e ) {
                Log.e ( "SOMA_DummyConnector", "" );
            }

            // Always null, whether or not the url parsed.
            return null;
        }

        @Override
        public final void onPostExecute ( final BidResult result_ ) {

            // Runs on the main thread; a listener that is not a BannerLoader makes the cast throw
            // ClassCastException.
            if ( listener != null ) {

                ( ( BannerLoader ) listener ).onResult ( result_ );
            }

            super.onPostExecute ( result_ );
        }

    }

    /**
     * Sets the listener that receives the result of a request
     *
     * @param listener_
     *         Listener that is notified when a request has finished
     */
    @Override
    public final void setListener ( final RequestListener listener_ ) {

        listener = listener_;
    }

    public BannerConnector () {

        new ArrayList < String > ();
    }

    public static BannerConnector   instance;
    public        RequestListener listener = null;

}
