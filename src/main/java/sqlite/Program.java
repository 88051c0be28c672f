package sqlite;

/**
 * A compiled SQL program (androidx.room.f0_2 declares it, with no members).
 */
public interface Program {
}
