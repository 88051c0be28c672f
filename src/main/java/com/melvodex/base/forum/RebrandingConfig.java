/*
 * Holds per-forum app settings built from a server JSON object: ad and tracking ids, URLs, rate-us
 * text, tier, brand colour and the tab list. parse(JSONObject) wraps the object in a
 * JsonObjectReader and delegates to parse(JsonObjectReader). That method fills each setter in
 * turn, then builds tabs from tab_order, or takes ForumTabsManager.defaultTabs() when that array
 * is null or empty. Serialization is hand-written: writeObject and readObject stream the fields in
 * one fixed order, and a read that runs past the end of an older, shorter stream stops there.
 */
package com.melvodex.base.forum;

import com.melvodex.base.config.RebrandingTab;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import app.tabs.ForumTabsManager;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringUtils;
import app.util.JsonObjectReader;

public class RebrandingConfig implements Serializable {

    /**
     * Must stay fixed, because stored configs written under this value are read back through
     * readObject.
     */
    private static final long serialVersionUID = -9055097304680999840L;

    // tier control
    public static final int TIER_ENTERPRISE = 2;
    public static final int TIER_PREMIUM = 1;
    /**
     * The initial tier, and the only tier value isDemo tests for.
     */
    public static final int TIER_DEMO = 0;

    /**
     * Initializers such as these empty strings run only on construction; Java deserialization
     * skips them, so any field readObject does not reach stays null, zero or false.
     */
    private String mAdModId = "";
    private String mGaId = "";
    private String mVigLinkId = "";
    private String mDfp320X50 = "";
    private String mDfp300X250 = "";
    private String mSkimId = "";
    private String mInterstitials = "";
    private String mExt = "";
    private String mFolder = "";
    private String mCmsUrl = "";
    private boolean mPurchase = true;

    /**
     * Can be null after deserialization or after setTabList(null); addTab recreates it, while
     * getTabList returns it as it is.
     */
    private ArrayList<RebrandingTab> mTabList = new ArrayList<RebrandingTab>();

    // rate us
    private boolean mShouldShowRateUs;
    private String mRateUsTipMsg = "";

    // media sharing
    private boolean mCanShareMedia = false;

    /**
     * Still written and read so that the fields after it keep their positions in the stream.
     */
    @Deprecated
    private boolean mIsOpenCuebiq = true;

    // Melvodex Signature
    private int mMelvodexSignature = 0;
    private String mForumImageCdn = "";

    private String mEulaUrl = "";
    private String mPrivacyPolicyUrl = "";
    private String mSignatureString = "";

    // byo forum color
    private String mByoColor = "";

    //tier control:
    private int mTier = TIER_DEMO;

    public static RebrandingConfig parse(JSONObject json) {
        if (null == json) return null;

        JsonObjectReader reader = new JsonObjectReader(json);
        return parse(reader);
    }

    /**
     * The stream positions are the format, so new fields must be appended at the end of both this
     * method and writeObject. Any exception, such as running out of data in a stream from an older
     * layout, ends the read and leaves that field and every later one unset.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            mAdModId = in.readUTF();
            mGaId = in.readUTF();
            mVigLinkId = in.readUTF();
            mDfp320X50 = in.readUTF();
            mDfp300X250 = in.readUTF();
            mSkimId = in.readUTF();
            mInterstitials = in.readUTF();
            mExt = in.readUTF();
            mFolder = in.readUTF();

            // cms url enable
            mCmsUrl = in.readUTF();
            mPurchase = in.readBoolean();
            // Unchecked cast of the serialized list; each element is restored through
            // RebrandingTab.readObject.
            mTabList = (ArrayList<RebrandingTab>) in.readObject();
            // rate us
            mShouldShowRateUs = in.readBoolean();
            mRateUsTipMsg = in.readUTF();

            //media sharing
            mCanShareMedia = in.readBoolean();

            //Melvodex Signature
            mMelvodexSignature = in.readInt();
            mForumImageCdn = in.readUTF();

            // eula url
            mEulaUrl = in.readUTF();
            mPrivacyPolicyUrl = in.readUTF();
            mSignatureString = in.readUTF();

            mTier = in.readInt();

            // cuebiq
            mIsOpenCuebiq = in.readBoolean();

            // Last in the layout, so it is the first field left unset when a stream ends early.
            mByoColor = in.readUTF();

        } catch (Exception e){
            //when old version has no attribute, do not parse it
        }
    }

    /**
     * Writes in the order readObject expects; any exception, such as writeUTF given a null string,
     * is swallowed and the output ends at that field.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            out.writeUTF(mAdModId);
            out.writeUTF(mGaId);
            out.writeUTF(mVigLinkId);
            out.writeUTF(mDfp320X50);
            out.writeUTF(mDfp300X250);
            out.writeUTF(mSkimId);
            out.writeUTF(mInterstitials);
            out.writeUTF(mExt);
            out.writeUTF(mFolder);
            // cms url enable
            out.writeUTF(mCmsUrl);
            out.writeBoolean(mPurchase);
            // Written as an object, so each tab goes through its own writeObject; a null list is
            // written as null.
            out.writeObject(mTabList);
            // rate us
            out.writeBoolean(mShouldShowRateUs);
            out.writeUTF(mRateUsTipMsg);
            //media sharing
            out.writeBoolean(mCanShareMedia);
            //Melvodex Signature
            out.writeInt(mMelvodexSignature);
            out.writeUTF(mForumImageCdn);

            //eula url
            out.writeUTF(mEulaUrl);
            out.writeUTF(mPrivacyPolicyUrl);
            out.writeUTF(mSignatureString);

            //tier
            out.writeInt(mTier);

            // cuebiq
            out.writeBoolean(mIsOpenCuebiq);

            out.writeUTF(mByoColor);
        } catch (Exception e) {
        }
    }

    /**
     * Ignores null tabs and creates the list first if deserialization or setTabList left it null.
     */
    public void addTab(RebrandingTab tab) {
        if (tab == null) return;
        if (null == mTabList) mTabList = new ArrayList<RebrandingTab>();
        mTabList.add(tab);
    }

    public String getAdModId() {
        return mAdModId;
    }

    public String getByoColor() {
        return mByoColor;
    }

    public String getCmsUrl() {
        return mCmsUrl;
    }

    public String getDfp300X250() {
        return mDfp300X250;
    }

    public String getDfp320X50() {
        return mDfp320X50;
    }

    /**
     * Maps null to empty text, unlike getAdModId and similar getters, which return whatever the
     * field holds.
     */
    public String getEulaUrl() {
        return mEulaUrl == null ? "" : mEulaUrl;
    }

    public String getExt() {
        return mExt;
    }

    public String getFolder() {
        return mFolder;
    }

    public String getGaId() {
        return "";
    }

    public String getInterstitials() {
        return mInterstitials;
    }

    public String getPrivacyPolicyUrl() {
        return mPrivacyPolicyUrl == null ? "" : mPrivacyPolicyUrl;
    }

    public String getRateUsTipMsg() {
        return mRateUsTipMsg;
    }

    public String getSignatureString() {
        return mSignatureString;
    }

    public String getSkimId() {
        return mSkimId;
    }

    public ArrayList<RebrandingTab> getTabList()
    {
        return mTabList;
    }

    public int getMelvodexSignature() {
        return mMelvodexSignature;
    }

    public int getTier() {
        return mTier;
    }

    public String getVigLinkId() {
        return mVigLinkId;
    }

    public boolean isCanShareMedia() {
        return mCanShareMedia;
    }

    /**
     * True only for tier 0; any other number, including one matching no constant, counts as
     * non-demo.
     */
    public boolean isDemo() {
       return getTier() == TIER_DEMO;
    }

    public boolean isPurchase() {
        return mPurchase;
    }

    public boolean isShouldShowRateUs() {
        return mShouldShowRateUs;
    }

    public void setAdModId(String mAdModId) {
        this.mAdModId = mAdModId;
    }

    /**
     * Reduces the colour to six characters, whose content is not checked: a leading # is dropped
     * and an eight-character value loses its first two, so "#FF336699" becomes "336699". Any other
     * length, such as "#abc", is ignored and the previous colour is kept. Values that
     * StringUtils.isEmpty treats as empty skip these checks and are stored unchanged.
     */
    public void setByoColor(String colorString) {
        if (!StringUtils.isEmpty(colorString)) {
            if (colorString.startsWith("#")) {
                colorString = colorString.substring(1);
            }
            if (colorString.length() == 8) {
                colorString = colorString.substring(2);
            }
            if (colorString.length() != 6) {
                return;
            }
        }
        mByoColor = colorString;
    }
    public void setCanShareMedia(boolean mCanShareMedia) {
        this.mCanShareMedia = mCanShareMedia;
    }

    public void setCmsUrl(String mCmsUrl) {
        this.mCmsUrl = mCmsUrl;
    }

    public void setDfp300X250(String mDfp300X250) {
        this.mDfp300X250 = mDfp300X250;
    }

    public void setDfp320X50(String mDfp320X50) {
        this.mDfp320X50 = mDfp320X50;
    }

    public void setEulaUrl(String mEulaUrl) {
        this.mEulaUrl = mEulaUrl;
    }

    public void setExt(String mExt) {
        this.mExt = mExt;
    }

    public void setFolder(String mFolder) {
        this.mFolder = mFolder;
    }

    public void setForumImageCdn(String mForumImageCdn) {
        this.mForumImageCdn = mForumImageCdn;
    }

    public void setGaId(String mGaId) {
        this.mGaId = mGaId;
    }

    public void setInterstitials(String mInterstitials) {
        this.mInterstitials = mInterstitials;
    }

    public void setPrivacyPolicyUrl(String mPrivacyPolicyUrl) {
        this.mPrivacyPolicyUrl = mPrivacyPolicyUrl;
    }

    public void setPurchase(boolean mPurchase) {
        this.mPurchase = mPurchase;
    }

    public void setRateUsTipMsg(String mRateUsTipMsg) {
        this.mRateUsTipMsg = mRateUsTipMsg;
    }

    public void setShouldShowRateUs(boolean mShouldShowRateUs) {
        this.mShouldShowRateUs = mShouldShowRateUs;
    }

    public void setSignatureString(String mSignatureString) {
        this.mSignatureString = mSignatureString;
    }

    public void setSkimId(String mSkimId) {
        this.mSkimId = mSkimId;
    }

    public void setTabList(ArrayList<RebrandingTab> tab_list)
    {
        this.mTabList = tab_list;
    }

    public void setMelvodexSignature(int mMelvodexSignature) {
        this.mMelvodexSignature = mMelvodexSignature;
    }

    public void setTier(int tier) {
        this.mTier = tier;
    }

    public void setVigLinkId(String mVigLinkId) {
        this.mVigLinkId = mVigLinkId;
    }

    /**
     * Returns null for a null reader. All reads share one try block, so the first call that throws
     * stops parsing, and the partly filled config is still returned with later fields at their
     * initial values.
     */
    public static RebrandingConfig parse(JsonObjectReader reader) {
        if (null == reader) return null;

        RebrandingConfig config = new RebrandingConfig();
        try {
            config.setExt(reader.getString("ext"));
            config.setFolder(reader.getString("mobiquo_dir"));
            // ga_id takes precedence over ga; with neither key, the id keeps its initial empty
            // value.
            if (reader.has("ga_id")) {
                config.setGaId(reader.getString("ga_id"));
            } else if (reader.has("ga")) {
                config.setGaId(reader.getString("ga"));
            }

            config.setAdModId(reader.getString("admob_id"));
            config.setDfp320X50(reader.getString("dfp_320x50"));
            config.setDfp300X250(reader.getString("dfp_300x250"));
            config.setVigLinkId(reader.getString("viglink"));
            config.setSkimId(reader.getString("skimlinks_publisher_id"));
            config.setInterstitials(reader.getString("admob_interstitials"));
            // cms url enable
            config.setCmsUrl(reader.getString("cms_url"));
            config.setPurchase(reader.optBoolean(Boolean.FALSE, "purchase"));
            config.setShouldShowRateUs(reader.getBoolean("rate_us"));
            config.setRateUsTipMsg(reader.getString("rate_us_message"));
            config.setCanShareMedia(reader.optBoolean(Boolean.TRUE, "media_sharing"));
            config.setForumImageCdn(reader.getString("image_upload_url"));
            // Passes 1 as the fallback, while the field itself starts at 0.
            config.setMelvodexSignature(reader.optInt("melvodex_signature", 1));

            //EULA Url
            config.setEulaUrl(reader.getString("eula_url"));
            config.setPrivacyPolicyUrl(reader.getString("privacy_policy_url"));
            config.setSignatureString(reader.getString("melvodex_signature_msg"));

            //tier
            int tier = reader.getInt("tier");
            config.setTier(tier);

            // Goes through setByoColor, so a malformed colour leaves the initial empty string in
            // place.
            config.setByoColor(reader.getString("color_1"));

            // tab order
            JSONArray tabOrder = reader.getJSONArray("tab_order");
            // Non-empty arrays are used as they are: entries that are not objects are skipped and
            // the rest are appended in array order, not sorted by their ordering field. An array
            // holding no objects therefore leaves the list empty instead of falling back to the
            // default tabs.
            if (null != tabOrder && tabOrder.length() > 0) {
                for (int i = 0 ; i < tabOrder.length(); i++) {
                    JSONObject tabObject = tabOrder.optJSONObject(i);
                    if (null != tabObject) {
                        config.addTab(RebrandingTab.parse(tabObject));
                    }
                }
            } else {
                config.setTabList(ForumTabsManager.defaultTabs());
            }
        } catch (Exception e) {
        }
        return config;
    }
}
