package cards;

/**
 * A link card shown inside a post (UniversalCardView).
 */
public interface UniversalCard {
}
