package androidx.room;

/**
 * Declares the interface with no statement of its own, so running it gives no result.
 */
public final class NoResultStatement
  implements sqlite.SqlStatement
{
  @Override
  public Object executeForResult()
  {
    return null;
  }
}
