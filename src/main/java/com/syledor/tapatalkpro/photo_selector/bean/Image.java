package com.syledor.tapatalkpro.photo_selector.bean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import app.util.StringUtils;

public class Image implements Serializable, Cloneable {
    /**
     * 图片路径
     */
    private String path;
    /**
     * 图片名称
     */
    private String name;
    /**
     * 图片时间
     */
    private long time;
    /**
     * 加载可用路径
     */
    private String loadPath;
    
    private String mimeType;

    public transient Uri localUri;

    private String uri;

    private String thumnailGiphyUrl;

    private String originalGiphyUrl;

    public Image() {}

    public Image(String path, String name, long time, String mimeType) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.loadPath = "file://" + path;
        this.mimeType = mimeType;
        // If building the Uri throws (new File throws on a null path), the exception is swallowed
        // and localUri and uri stay null.
        try {
            this.localUri = Uri.fromFile(new File(path));
            uri = localUri.toString();
        } catch (Exception e) {
        }
    }

    /*
         * 由于只是对图片路径的比较。所以只要图片路径一致，就认为是同一个图片
         */
    @Override
    public boolean equals(Object o) {
        try {
            Image other = (Image) o;
            return TextUtils.equals(this.path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null path hashes to 0, and TextUtils.equals treats two null
        // paths as equal.
        return path == null ? 0 : path.hashCode();
    }

    public String getLoadPath() {
        return loadPath;
    }

    public Uri getLocalUri() {
        if (localUri == null) {
            try {
                localUri = Uri.fromFile(new File(path));
            } catch (Exception e) {
            }
        }
        return localUri;
    }

    public String getMimeType() {
        // Falls back to image/jpeg when the type is null or empty, so the share intent always gets
        // a type.
        if (StringUtils.isEmpty(this.mimeType)) {
            return "image/jpeg";
        }
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getOriginalGiphyUrl() {
        return originalGiphyUrl;
    }

    public String getPath() {
        return path;
    }

    public Intent getSharableIntent() {
        Intent intent = new Intent();
        intent.setType(getMimeType());
        // The stream extra is added only when uri is non-empty; otherwise the intent carries a
        // type but no content.
        if (!StringUtils.isEmpty(getUri())){
            intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(getUri()));
        }
        return intent;
    }

    public String getThumnailGiphyUrl() {
        return thumnailGiphyUrl;
    }

    public long getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalGiphyUrl(String originalGiphyUrl) {
        this.originalGiphyUrl = originalGiphyUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumnailGiphyUrl(String thumnailGiphyUrl) {
        this.thumnailGiphyUrl = thumnailGiphyUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public Image clone() {
        Image image = null;
        try {
            image = (Image) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return image;
    }
}
