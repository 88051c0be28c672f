package androidx.room;

import java.io.IOException;

/**
 * Every method except getDelegate throws a NullPointerException through throw null; getDelegate
 * always returns null.
 */
public final class ThrowingOpenHelper
  implements sqlite.OpenHelper, WrappingOpenHelper
{
  @Override
  public final sqlite.Database getDatabase()
  {
    throw null;
  }

  @Override
  public final void close()
  {
    throw null;
  }

  @Override
  public final String getDatabaseName()
  {
    throw null;
  }

  @Override
  public final sqlite.OpenHelper getDelegate()
  {
    return null;
  }

  @Override
  public final void setWriteAheadLoggingEnabled(boolean enabled)
  {
    throw null;
  }

  /**
   * The close method throws in the same way as the outer class.
   */
  public static final class ThrowingDatabase
    implements sqlite.Database
  {
    @Override
    public final void close() throws IOException
    {
      throw null;
    }

    @Override
    public final void execSql(String sql)
    {
      throw null;
    }
  }
}
