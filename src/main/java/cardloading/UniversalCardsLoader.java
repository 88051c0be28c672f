package cardloading;

import java.util.HashMap;

import app.topic2.CardData;

/**
 * Loads the link cards (title, preview) of the links in a message; the screen that shows the
 * message hears the loaded cards, keyed by link, through Callback.
 */
public final class UniversalCardsLoader {

    public interface Callback {
        void onCardsLoaded(HashMap<String, CardData> cardDataMap);
    }
}
