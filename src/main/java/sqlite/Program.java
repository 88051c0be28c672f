package sqlite;

/**
 * A compiled SQL program (androidx.room.EmptyProgram declares it, with no members).
 */
public interface Program {
}
