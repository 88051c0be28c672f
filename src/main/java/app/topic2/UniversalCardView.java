/*
 * View contract that reports its link and is bound with card data.
 */
package app.topic2;

public interface UniversalCardView {

    String getLink();

    void bindCard(CardData card);

}
