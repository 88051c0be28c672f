package app.forum.sytaria;

/**
 * A section title row in a topic list; the row shows the section's empty-count state.
 */
public class SectionItem {
}
