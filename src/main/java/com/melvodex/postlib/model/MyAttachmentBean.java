/*
 * Describes one stored file, with its name, links, sharing ids, folder, size and counters, built
 * from a JSON object by parserData. The type constants are plain string tags, and getAttachType
 * picks one of them from a file name's extension.
 */
package com.melvodex.postlib.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonObjectReader;

public class MyAttachmentBean implements Serializable {

    /**
     * getAttachType returns every ATTACH_TYPE_ constant except DROPBOX; UNKNOW is its fallback for
     * anything unmatched.
     */
    public static final String ATTACH_TYPE_PDF = "pdf";
    public static final String ATTACH_TYPE_IMAGE = "image";
    public static final String ATTACH_TYPE_TXT = "txt";
    public static final String ATTACH_TYPE_DOC = "doc";
    public static final String ATTACH_TYPE_ZIP = "zip";
    public static final String ATTACH_TYPE_XML = "xml";
    public static final String ATTACH_TYPE_DROPBOX = "dropbox";
    public static final String ATTACH_TYPE_UNKNOW = "nuknow";

    public static final String DEFAULT_TYPE_NODATA = "default_type_nodata";
    public static final String DETAULT_TYPE_LOADING_MORE = "default_type_loading_more";

    private static final long serialVersionUID = 8665293804962032721L;

    /**
     * Set from the CreatedAt key; parserData reads it as an int and widens it to long.
     */
    private long createAt;
    private String originalName;
    private String url;
    private String mime;
    private String shareUrl;
    private String shareId;
    private String directory;
    private String category;
    private String fid;
    /**
     * Kept as a long, unlike the int counters below; parserData stores 0 when FileSize is missing.
     */
    private long fileSize;
    private int viewCount;
    private int downLoadCount;

    public long getCreateAt() {
        return createAt;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getUrl() {
        return url;
    }

    public String getMime() {
        return mime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public String getDirectory() {
        return directory;
    }

    public String getCategory() {
        return category;
    }

    public String getFid() {
        return fid;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getDownLoadCount() {
        return downLoadCount;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setDownLoadCount(int downLoadCount) {
        this.downLoadCount = downLoadCount;
    }

    public static MyAttachmentBean parserData(JSONObject cellObj) {

        MyAttachmentBean bean = new MyAttachmentBean();

        // The JSON keys are PascalCase, such as CreatedAt and OriginalName, and each one feeds a
        // single setter.
        JsonObjectReader response = new JsonObjectReader(cellObj);

        bean.setCreateAt(response.getInteger("CreatedAt").intValue());
        bean.setOriginalName(response.getString("OriginalName"));
        bean.setUrl(response.getString("Url"));
        bean.setMime(response.getString("MIME"));
        bean.setShareUrl(response.getString("ShareUrl"));
        bean.setShareId(response.getString("ShareId"));
        bean.setDirectory(response.getString("Directory"));
        bean.setCategory(response.getString("Category"));
        bean.setFid(response.getString("Fid"));
        // FileSize is the only key read with an explicit default, 0L.
        bean.setFileSize(response.getLong("FileSize", 0L));
        // ViewCount and DownloadCount come back as Integer and are unboxed into the int fields.
        bean.setViewCount(response.getInteger("ViewCount"));
        bean.setDownLoadCount(response.getInteger("DownloadCount"));

        return bean;
    }

    /**
     * Maps the extension of a file name to an attachment type.
     */
    public static String getAttachType(String orginName){
        // Everything after the last dot is the extension; with no dot, lastIndexOf gives -1, so
        // the whole name is used. For example, "Report.Final.PDF" gives "PDF", which matches pdf
        // ignoring case; "archive.tar.gz" gives "gz" and falls to unknown; and "notes." gives an
        // empty tag, also unknown. The name must not be null.
        String tag = orginName.substring(orginName.lastIndexOf(".") + 1);
        if(tag.equalsIgnoreCase("jpg") || tag.equalsIgnoreCase("png")){
            return ATTACH_TYPE_IMAGE;
        }else if(tag.equalsIgnoreCase("pdf")){
            return ATTACH_TYPE_PDF;
        }else if(tag.equalsIgnoreCase("xml")){
            return ATTACH_TYPE_XML;
        }else if(tag.equalsIgnoreCase("txt")){
            return ATTACH_TYPE_TXT;
        }else if(tag.equalsIgnoreCase("rar") || tag.equalsIgnoreCase("zip") || tag.equalsIgnoreCase("7z")){
            return ATTACH_TYPE_ZIP;
        }else if(tag.equalsIgnoreCase("doc")){
            return ATTACH_TYPE_DOC;
        }else{
            return ATTACH_TYPE_UNKNOW;
        }
    }
}
