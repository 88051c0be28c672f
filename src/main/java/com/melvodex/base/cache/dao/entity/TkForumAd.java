/*
 * Holds one forum ad record as a Serializable bean: ids, placement strings, ad body, type, size
 * and numeric placement settings. Most getters replace a null field with 0, 0L or an empty string.
 * getWidth and getHeight parse size as WIDTHxHEIGHT and fall back to 300 and 250. The constructors
 * either set the main fields with position reset to 0, set every field, or copy another ad without
 * its id and loop.
 */
package com.melvodex.base.cache.dao.entity;

import androidx.room.m_2;

import java.io.Serializable;

public class TkForumAd implements Serializable {

    /**
     * Fixed serialization id, so stored instances can still be read back while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1737338985540650912L;
    public static final String TYPE_APPLOVIN = "applovin";
    public static final String TYPE_APPLOVIN_BANNER = "applovin_banner";
    public static final String TYPE_FAKE_AD = "fake_ad";
    public static final String SIZE_300_250 = "300x250";
    public static final String SIZE_300_600 = "300x600";
    public static final String SIZE_320_50 = "320x50";
    public static final String SIZE_320_100 = "320x100";
    public static final String SIZE_SMALL = "small";
    public static final String SIZE_LARGE = "large";
    public static final String SIZE_FULL_BANNER = "FULL_BANNER";
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";
    public static final String SIZE_LARGE_BANNER = "LARGE_BANNER";
    public static final String SIZE_MEDIUM_RECTANGLE = "MEDIUM_RECTANGLE";
    public static final String SIZE_LEADERBOARD = "LEADERBOARD";
    public static final String SIZE_HALF_PAGE = "HALF_PAGE";
    public static final String LOCATION_FAKE = "fake";
    public static final String LOCATION_TOP = "top";
    public static final String LOCATION_BOTTOM = "bottom";
    public static final String LOCATION_INSIDE = "inside";
    public static final String LOCATION_ITERATE = "iterate";
    public static final String PLACE_TOPIC_LIST = "topic_list";
    public static final String PLACE_TOPIC_DETAIL = "topic_detail";
    public static final String Place_Feed = "feed";
    public static final String PLACE_FORUM_CUSTOM = "custom";

    private Long id;
    private Long forumId;
    private Integer campaignId;
    private String place;
    private String location;
    private String body;
    private String type;
    private String size;
    private Integer startPos;
    /**
     * Starts at 0; the ten-argument constructor also sets it back to 0 explicitly.
     */
    private Integer position = 0;
    /**
     * Starts at 0, but unlike position its getter does not replace a later null.
     */
    private Integer loop = 0;
    private Integer frequency;

    public TkForumAd() {}

    public TkForumAd(Long id) {
        this.id = id;
    }

    /**
     * Leaves loop at its field default of 0 and always sets position to 0, whatever the caller
     * wants.
     */
    public TkForumAd(Long id, Long forumId, Integer campaignId, String place, String location,
                     String body, String type, String size, Integer startPos, Integer frequency) {
        this.id = id;
        this.forumId = forumId;
        this.campaignId = campaignId;
        this.place = place;
        this.location = location;
        this.body = body;
        this.type = type;
        this.size = size;
        this.startPos = startPos;
        this.position = 0;
        this.frequency = frequency;
    }

    public TkForumAd(Long id, Long forumId, Integer campaignId, String place, String location,
                     String body, String type, String size, Integer startPos, Integer frequency,
                     Integer position, Integer loop) {
        this.id = id;
        this.forumId = forumId;
        this.campaignId = campaignId;
        this.place = place;
        this.location = location;
        this.body = body;
        this.type = type;
        this.size = size;
        this.startPos = startPos;
        this.position = position;
        this.loop = loop;
        this.frequency = frequency;
    }

    /**
     * Copies every field except id and loop, so the copy has a null id and loop 0. Values pass
     * through the getters, so a null place in the source becomes an empty string here and a null
     * forumId becomes 0L.
     */
    public TkForumAd(TkForumAd ad) {
        forumId = ad.getForumId();
        campaignId = ad.getCampaignId();
        place = ad.getPlace();
        location = ad.getLocation();
        body = ad.getBody();
        type = ad.getType();
        size = ad.getSize();
        startPos = ad.getStartPos();
        position = ad.getPosition();
        frequency = ad.getFrequency();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This getter and those below (except getId and getLoop) return 0, 0L or an empty string in
     * place of null.
     */
    public Long getForumId() {
        return forumId == null ? 0L : forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Integer getCampaignId() {
        return campaignId == null ? 0 : campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public String getPlace() {
        return place == null ? "" : place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size == null ? "" : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStartPos(Integer startPos) {
        this.startPos = startPos;
    }

    public Integer getStartPos() {
        return startPos == null ? 0 : startPos;
    }

    /**
     * Parses the part before the first 'x', e.g. "320x50" gives 320. A size such as "large" or
     * "FULL_BANNER" fails to parse and the caught exception gives 300, as does the case where
     * m_2.I(arrays) returns true.
     */
    public int getWidth() {
        String[] arrays = getSize().split("x");
        if (!m_2.I(arrays)) {
            try {
                return Integer.valueOf(arrays[0]);
            } catch (Exception e) {
                return 300;
            }
        }
        return 300;
    }

    /**
     * Uses the same split as getWidth but reads the second part: "300x600" gives 600. A size with
     * no 'x', such as "small", has no second element, so the caught index exception gives 250.
     */
    public int getHeight() {
        String[] arrays = getSize().split("x");
        if (!m_2.I(arrays)) {
            try {
                return Integer.valueOf(arrays[1]);
            } catch (Exception e) {
                return 250;
            }
        }
        return 250;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPosition() {
        return position == null ? 0 : position;
    }

    public void setLoop(Integer loop) {
        this.loop = loop;
    }

    /**
     * Returns the raw field, so this can be null after setLoop(null) or when null is passed to the
     * twelve-argument constructor.
     */
    public Integer getLoop() {
        return loop;
    }

    public Integer getFrequency() {
        return frequency == null ? 0 : frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so unset values print as "null" rather than as the getters'
        // defaults.
        return type + " - " + campaignId + " - " + body + " - " + place + " - " + location;
    }
}
