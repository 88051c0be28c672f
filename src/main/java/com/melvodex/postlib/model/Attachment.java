/*
 * Holds one post attachment's file name, size, content type, links and view permissions, and can
 * be filled from a response HashMap through ResponseMap. The URL getters turn a stored null into
 * an empty string, and isImage classifies the attachment by its content type string.
 */
package com.melvodex.postlib.model;

import java.io.Serializable;
import java.util.HashMap;

import app.util.ResponseMap;

public class Attachment implements Serializable {

    private static final long serialVersionUID = 5445102414631189453L;

    private String fileName;

    private int filesize;

    private String thumbnail_url = "";

    private String content_type = "unknown";
    private String url = "";

    private String attachmentId = "";
    
    private boolean canViewThumbnail = true;
    private boolean canViewFullImage = true;

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFilesize() {
        return filesize;
    }

    public String getThumbnail_url() {
        // The setter accepts null, so the getter replaces it with an empty string and stores that;
        // callers never get null back.
        if(thumbnail_url == null) {
            thumbnail_url = "";
        }
        return thumbnail_url;
    }

    public String getUrl() {
        if(url == null) {
            url = "";
        }
        return url;
    }

    public boolean isCanViewFullImage() {
        return canViewFullImage;
    }

    public boolean isCanViewThumbnail() {
        return canViewThumbnail;
    }

    public boolean isImage() {
        // Case is ignored, so "JPEG" counts. A null content type matches none of the three and
        // gives false, since equalsIgnoreCase returns false for null.
        return "image".equalsIgnoreCase(getContent_type()) ||
                "img".equalsIgnoreCase(getContent_type()) ||
                "jpeg".equalsIgnoreCase(getContent_type());
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setCanViewFullImage(boolean canViewFullImage) {
        this.canViewFullImage = canViewFullImage;
    }

    public void setCanViewThumbnail(boolean canViewThumbnail) {
        this.canViewThumbnail = canViewThumbnail;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Attachment() {
        super();
    }

    public Attachment(HashMap attachmentsHashMap){
        ResponseMap responseMap = new ResponseMap(attachmentsHashMap);
        if(responseMap.has("filename")){
            // The file name may arrive as raw bytes or as a String. Bytes are decoded with the
            // platform default charset, and any other type leaves fileName unset.
            if(attachmentsHashMap.get("filename") instanceof byte[]){
                setFileName(new String((byte[]) attachmentsHashMap.get("filename")));
            }else if(attachmentsHashMap.get("filename") instanceof String){
                setFileName((String) attachmentsHashMap.get("filename"));
            }
        }
        setThumbnail_url(responseMap.getString("thumbnail_url"));
        setContent_type(responseMap.getString("content_type"));
        setUrl(responseMap.getString("url"));
        setFilesize(responseMap.getInt("filesize"));
        // When present, attachment_id is cast to String; when it is missing or null, the field
        // keeps its empty-string default.
        if(attachmentsHashMap.containsKey("attachment_id") && attachmentsHashMap.get("attachment_id") != null) {
            setAttachmentId((String) attachmentsHashMap.get("attachment_id"));
        }
        // Boolean.TRUE is passed for both permissions, the same value the fields start with.
        setCanViewThumbnail(responseMap.getBoolean(Boolean.TRUE, "can_view_thumbnail_url"));
        setCanViewFullImage(responseMap.getBoolean(Boolean.TRUE, "can_view_url"));
    }
}
