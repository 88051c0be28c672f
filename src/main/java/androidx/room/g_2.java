package androidx.room;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.applovin.exoplayer2.an;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.util.fi.Predicate;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Tag-dispatched callback bundle; only apply and fromBundle read the tag, and every other method
 * behaves the same for all tags.
 */
public final class g_2
  implements functional.BaseSearchFragment,
  com.applovin.exoplayer2.g_2.a_2,
  com.applovin.exoplayer2.e.l_2,
  com.applovin.exoplayer2.g.e.g_2.a_2,
  com.applovin.exoplayer2.l.ListenerSet.Event,
  eventstore.EventDatabase.Operation,
  reportjson.BaseSearchFragment.ElementParser, Action1, Predicate, Func2
{
  // Selects which behaviour each callback method runs.
  public final int c;

  public g_2(int i)
  {
    this.c = i;
  }

  @Override
  public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map)
  {
    return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
  }

  @Override
  public final Object apply(Object o) {
    switch (this.c) {
    case 0:
      // Tag 0 returns the database path; any other tag treats the input as a Cursor.
      return ((androidx.sqlite.db.SupportSQLiteDatabase) o).getPath();
    default: {
      // Joins the blobs of all rows into one array.
      Cursor cursor = (Cursor) o;
      ArrayList chunks = new ArrayList<>();
      int totalLength = 0;
      // The first pass only measures, so the result can be allocated once at its exact size. For
      // example, blobs of 3 and 5 bytes give an 8-byte array. With no rows the result is an empty
      // array.
      while (cursor.moveToNext()) {
        byte[] blob = cursor.getBlob(0);
        chunks.add(blob);
        // The int total can overflow when the blobs add up to more than Integer.MAX_VALUE bytes.
        totalLength += blob.length;
      }
      byte[] result = new byte[totalLength];
      int offset = 0;
      for (int index = 0; index < chunks.size(); index++) {
        byte[] chunk = (byte[]) chunks.get(index);
        // Each chunk is copied in row order, so the bytes keep the cursor order.
        System.arraycopy(chunk, 0, result, offset, chunk.length);
        offset += chunk.length;
      }
      return result;
    }
    }
  }

  @Override
  public final Object readJson(JsonReader jsonReader)
    throws IOException
  {
    CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.Builder builder = CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.builder();
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      String key = jsonReader.nextName();
      switch (key) {
      case "name": {
        String name = jsonReader.nextString();
        // A name is required, so a missing one stops the parse here.
        if (name == null) {
          throw new NullPointerException("Null name");
        }
        builder.setName(name);
        continue;
      }
      case "size":
        builder.setSize(jsonReader.nextLong());
        continue;
      case "uuid": {
        // NO_WRAP: the text is decoded as a single unbroken line.
        byte[] uuidBytes = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
        builder.setUuid(new String(uuidBytes, StandardCharsets.UTF_8));
        continue;
      }
      case "baseAddress":
        builder.setBaseAddress(jsonReader.nextLong());
        continue;
      default:
        // Unknown keys are skipped so that extra fields do not break the parse.
        jsonReader.skipValue();
        continue;
      }
    }
    jsonReader.endObject();
    return builder.build();
  }

  public final Object call_2(Object o)
  {
    return ((CharSequence) o).toString();
  }

  @Override
  public final com.applovin.exoplayer2.e.h_2[] createExtractors()
  {
    return com.applovin.exoplayer2.e.g.g_2.g();
  }

  @Override
  public final boolean evaluate(int first, int second, int third, int fourth, int fifth)
  {
    return com.applovin.exoplayer2.g.e.g_2.c(first, second, third, fourth, fifth);
  }

  @Override
  public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle)
  {
    switch (this.c) {
    case 1:
      return an.a_2.b(bundle);
    default:
      return com.applovin.exoplayer2.m.o_2.b(bundle);
    }
  }

  @Override
  public final void invoke(Object o)
  {
    ((an.b_2) o).b();
  }

  @Override
  public final boolean test(Object o)
  {
    return Report.a((Param) o);
  }

  @Override
  public final void call(Object o)
  {
    // Errors and flags delivered here are ignored.
  }

  @Override
  public final Object call(Object o, Object o2)
  {
    List first = (List) o;
    List second = (List) o2;
    // A new list is built, so neither input list is changed; the elements of the first list come
    // before those of the second.
    ArrayList merged = new ArrayList<>();
    merged.addAll(first);
    merged.addAll(second);
    return merged;
  }
}
