package app.topic2;

import com.melvodex.postlib.model.TopicPreviewInfoBean;

public final class CardData {

    public String title;
    public String subtitle;
    public String content;
    public String subject;
    public String  url;
    /** What the link card shows besides: the page it opens, its site and its author. */
    public String targetUrl;
    public String siteName;
    public String author;

    public TopicPreviewInfoBean preview;
    public String analyseType;

    public final String key;

    public CardData(String key, String analyseType) {
        this.key = key;
        this.analyseType = analyseType;
    }

    /**
     * A null analyseType is replaced by "tk-self-analyse" and stored, so later reads of the field
     * see that value too.
     */
    public String getAnalyseType() {

        if (analyseType == null) {
            analyseType = "tk-self-analyse";
        }
        return analyseType;
    }
}
