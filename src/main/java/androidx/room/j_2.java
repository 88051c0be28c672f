package androidx.room;

import android.database.Cursor;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.util.JsonReader;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.aq;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import java.util.Map;

import rx.functions.Action1;

/**
 * Tag-dispatched callback bundle; several methods read the tag with different sets of cases.
 */
public final class j_2
  implements functional.BaseSearchFragment,
  com.applovin.exoplayer2.g_2.a_2,
  com.applovin.exoplayer2.e.l_2,
  FeatureManager.Callback,
  eventstore.EventDatabase.Operation,
  reportjson.BaseSearchFragment.ElementParser, Action1, Function, CheckedFunction, components.InstanceFactory
{
  // Selects which behaviour each callback method runs.
  public final int c;

  public j_2(int i)
  {
    this.c = i;
  }

  @Override
  public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map)
  {
    // Both branches make the same call, so the tag has no effect on this method.
    switch (this.c) {
    case 3:
      return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    default:
      return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }
  }

  @Override
  public Object apply(Object o) {
    switch (this.c) {
    case 0:
      return ((sqlite.SqlStatement) o).executeForResult();
    case 8: {
      Cursor cursor = (Cursor) o;
      // An empty cursor gives 0, so a missing row and a stored zero cannot be told apart.
      return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
    }
    case 11:
      return Report.b((Param) o);
    case 12:
      return TextUtils.a((UrlQuerySanitizer.ParameterValuePair) o);
    case 13:
      return StaticResourceParser.a((String) o);
    default:
      // Any tag not listed above treats the input as a String for the tracking parser.
      return TrackingParser.b((String) o);
    }
  }

  @Override
  public Object readJson(JsonReader jsonReader)
  {
    return reportjson.BaseSearchFragment.parseElement(jsonReader);
  }

  @Override
  public void call(Object o)
  {
    // Errors delivered here are ignored.
  }

  @Override
  public com.applovin.exoplayer2.e.h_2[] createExtractors()
  {
    switch (this.c) {
    case 3:
      return com.applovin.exoplayer2.e.a.a_2.e();
    default:
      return com.applovin.exoplayer2.e.h.c_2.b();
    }
  }

  @Override
  public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle)
  {
    // Tags 1, 2 and 5 choose their own restorer; all other tags share the last one.
    switch (this.c) {
    case 1:
      return ab_2.b(bundle);
    case 2:
      return aq.b(bundle);
    case 5:
      return com.applovin.exoplayer2.h.a.a_2.b(bundle);
    default:
      return com.applovin.exoplayer2.p_2.b(bundle);
    }
  }

  @Override
  public void onCompleted(boolean enabled)
  {
    AppEventsManager$start$1.b(enabled);
  }

  @Override
  public Object buildComponents(components.Container container)
  {
    // Tag 0 builds the installations component; any other tag builds the sessions component.
    switch (this.c) {
    case 0:
      return FirebaseInstallationsRegistrar.a(container);
    default:
      return FirebaseSessionsRegistrar.a(container);
    }
  }
}
