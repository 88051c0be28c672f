package androidx.room;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.JsonReader;

import com.applovin.exoplayer2.az;
import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;

import java.util.Map;

/**
 * One object serves many callback interfaces; the constructor tag decides the branch each method
 * takes, and a tag a method does not list falls to its default branch.
 */
public final class d_2
  implements functional.BaseSearchFragment,
  com.applovin.exoplayer2.g_2.a_2,
  com.applovin.exoplayer2.l.h_2,
  com.applovin.exoplayer2.e.l_2,
  FeatureManager.Callback,
  reportjson.BaseSearchFragment.ElementParser, Function
{
  // Selects which behaviour each callback method runs.
  public final int c;

  public d_2(int i)
  {
    this.c = i;
  }

  @Override
  public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map)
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
  public final void accept(Object o) {
    ((com.applovin.exoplayer2.d.g_2.a_2) o).c();
  }

  /**
   * Each tag expects its own argument type; passing another type fails with a ClassCastException
   * at the cast.
   */
  @Override
  public final Object apply(Object o) {
    switch (this.c) {
    // Tag 0 discards its input and always yields null.
    case 0:
      return null;
    case 10:
      return ((GoogleAdvertisingClientInfo) o).getAdvertisingId();
    case 11:
      return UIUtils.b((DisplayMetrics) o);
    case 12: {
      Activity activity = (Activity) o;
      return orientation.OrientationResolver.resolve(activity.getRequestedOrientation(), new orientation.ActivityWrapper(activity));
    }
    default:
      return VastBeaconTrackerCreator.a((VastBeacon) o);
    }
  }

  @Override
  public final Object readJson(JsonReader jsonReader) {
    return reportjson.BaseSearchFragment.parseValue(jsonReader);
  }

  @Override
  public final com.applovin.exoplayer2.e.h_2[] createExtractors()
  {
    // Tag 3 picks one extractor set; every other tag gets the other set.
    switch (this.c) {
    case 3:
      return com.applovin.exoplayer2.e.f.d_2.e();
    default:
      return com.applovin.exoplayer2.e.i.w_2.b();
    }
  }

  @Override
  public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle)
  {
    // Tags 1 and 5 pick their own restorer; any other tag uses the default one.
    switch (this.c) {
    case 1:
      return az.c(bundle);
    case 5:
      return com.applovin.exoplayer2.i.a_2.b(bundle);
    default:
      return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);
    }
  }

  @Override
  public final void onCompleted(boolean enabled)
  {
    // Only tag 7 forwards the flag to FacebookSdk; all other tags pass it to InstrumentManager.
    switch (this.c) {
    case 7:
      if (enabled) {
        FacebookSdk.bypassAppSwitch = true;
      }
      return;
    default:
      if (enabled) {
        com.facebook.internal.instrument.crashreport.CrashHandler.enable();
      }
      return;
    }
  }
}
