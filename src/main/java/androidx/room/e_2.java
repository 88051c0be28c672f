package androidx.room;

import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.Predicate;

import java.util.Map;

/**
 * The same string is used both as the SQL text and as the key for the predicate.
 */
public final class e_2
  implements functional.BaseSearchFragment, Predicate
{
  // SQL to execute, or the key to check in a cache entry map.
  public final String c;

  public e_2(String s)
  {
    this.c = s;
  }

  @Override
  public final Object apply(Object o)
  {
    ((sqlite.Database) o).execSql(this.c);
    // Executing the SQL has no result to pass on, so this always returns null.
    return null;
  }

  @Override
  public final boolean test(Object o)
  {
    // The map argument must be a Map, or the cast fails.
    return VersionBasedDnsResourceCache.a(this.c, (Map) o);
  }
}
