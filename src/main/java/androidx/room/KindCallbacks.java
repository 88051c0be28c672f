package androidx.room;

import android.net.UrlQuerySanitizer;
import android.util.JsonReader;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Tag-dispatched callback bundle; only apply reads the tag.
 */
public final class KindCallbacks
  implements functional.BaseSearchFragment, FacebookSdk.GraphRequestCreator, transport.PayloadTransformer, eventstore.EventDatabase.Operation, async.AsyncOperation.FutureCallback, reportjson.BaseSearchFragment.ElementParser, transport.ScheduleCallback, Action1<Throwable>, Function
{
  // Selects which behaviour each callback method runs.
  public final int kind;

  public KindCallbacks(int i)
  {
    this.kind = i;
  }

  @Override
  public final void onFailure(Exception e)
  {
  }

  @Override
  public final Object apply(Object o) {
    switch (this.kind) {
    case 4: {
      // Tag 4 always throws and never returns; it wraps the cause so the timeout keeps its origin.
      Throwable e = (Throwable) o;
      throw new SynchronizationException("Timed out while trying to open db.", e);
    }
    case 7: {
      Object event = o;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try {
        ProtoEncoderDoNotUse.encode(event, stream);
      } catch (IOException e) {
        // Encoding failures leave whatever was written so far.
      }
      return stream.toByteArray();
    }
    case 10:
      return ((Param) o).getName();
    default:
      // Any tag other than 4, 7 and 10 expects a ParameterValuePair.
      return TextUtils.b((UrlQuerySanitizer.ParameterValuePair) o);
    }
  }

  @Override
  public final Object readJson(JsonReader jsonReader)
    throws IOException
  {
    return reportjson.BaseSearchFragment.parseElement(jsonReader);
  }

  @Override
  public final void call(Throwable o)
  {
    // Errors delivered here are ignored.
  }

  @Override
  public final GraphRequest createPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, GraphRequest.Callback callback) {
    return GraphRequest.newPostRequest(accessToken, graphPath, graphObject, callback);
  }

  @Override
  public final void onResult(async.AsyncResult result)
  {
  }
}
