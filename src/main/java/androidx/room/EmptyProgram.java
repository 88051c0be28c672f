package androidx.room;

/**
 * Declares the interface with no members of its own, so it adds no behaviour here.
 */
public final class EmptyProgram
  implements sqlite.Program
{
}
