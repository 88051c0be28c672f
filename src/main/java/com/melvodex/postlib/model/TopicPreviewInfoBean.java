/*
 * Describes a preview image or video for a topic; parse builds it from a JSON object and Java
 * serialization stores it. parse copies keys such as orig_url, width, height, type and video_url
 * through JsonObjectReader, then checks the url for embedded size parameters. writeObject and
 * readObject move the fields by hand in one fixed order and swallow their exceptions.
 */
package com.melvodex.postlib.model;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonObjectReader;
import app.util.StringUtils;

public class TopicPreviewInfoBean implements Serializable
{

	/**
	 * Keeps already serialized instances readable; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = -655949006901935864L;

	private String originUrl;
	
	private int originImgWidth;
	
	private int originImgHeight;

    private String type;
    
    private String videoType;
    
    private String videoUrl;
    
    private String topicId;
    
    private boolean showThumb = false;
    
    private String thumbUrl;

	public String getOriginUrl()
	{
		return originUrl;
	}

	public int getOriginImgWidth()
	{
		return originImgWidth;
	}

	public int getOriginImgHeight()
	{
		return originImgHeight;
	}

    public String getType() {
        return type;
    }

	public String getVideoType() {
		return videoType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getTopicId() {
		return topicId;
	}

    public boolean isShowThumb() {
        return showThumb;
    }

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setOriginUrl(String originUrl)
	{
		this.originUrl = originUrl;
	}

	public void setOriginImgWidth(int originImgWidth)
	{
		this.originImgWidth = originImgWidth;
	}

	public void setOriginImgHeight(int originImgHeight)
	{
		this.originImgHeight = originImgHeight;
	}

    public void setType(String type) {
        this.type = type;
    }

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

    public void setShowThumb(boolean showThumb) {
        this.showThumb = showThumb;
    }

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}



	public static TopicPreviewInfoBean parse(JSONObject object){
		// Without a topic id, topicId stays null in the result.
		return parse(object, null);
	}

	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_IMAGE = "image";
	public static TopicPreviewInfoBean parse(JSONObject object, String topicId){

		if (object == null){
			return null;
		}
		JsonObjectReader objectReader = new JsonObjectReader(object);
        TopicPreviewInfoBean topicPreviewInfoBean = new TopicPreviewInfoBean();
		String origUrl = objectReader.getString("orig_url");
		topicPreviewInfoBean.setOriginUrl(objectReader.getString("orig_url"));
		topicPreviewInfoBean.setOriginImgWidth(objectReader.getInt("width"));
		topicPreviewInfoBean.setOriginImgHeight(objectReader.getInt("height"));
		// size given in the url query overrides the reported one
		if (origUrl.matches(".*\\?w=\\d+&h=\\d+&c=\\d+")){
			topicPreviewInfoBean.setOriginImgWidth(Integer.valueOf(origUrl.split("w=")[1].split("&h")[0]));
			topicPreviewInfoBean.setOriginImgHeight(Integer.valueOf(origUrl.split("&h=")[1].split("&c")[0]));
		}
		topicPreviewInfoBean.setType(objectReader.getString("type"));
		topicPreviewInfoBean.setVideoType(objectReader.getString("video_type"));
		topicPreviewInfoBean.setVideoUrl(objectReader.getString("video_url"));
		// An empty topicId is treated like null and left unset.
		if (!StringUtils.isEmpty(topicId)) {
			topicPreviewInfoBean.setTopicId(topicId);
		}

		topicPreviewInfoBean.setShowThumb(objectReader.getBoolean("is_thumb"));
		topicPreviewInfoBean.setThumbUrl(objectReader.getString("thumb"));

		return topicPreviewInfoBean;
	}

	/**
	 * Fields are written without defaultWriteObject, in the order readObject expects. An
	 * IOException part-way is caught here, so the caller sees success while the stream holds only
	 * the fields written before the failure.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		try {
			out.writeObject(originUrl);
			out.writeInt(originImgWidth);
			out.writeInt(originImgHeight);
			out.writeObject(type);
			out.writeObject(videoType);
			out.writeObject(videoUrl);
			out.writeObject(topicId);
			out.writeBoolean(showThumb);
			out.writeObject(thumbUrl);
		} catch (IOException e) {
		}
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Any exception, including a ClassCastException from a changed field type, is caught.
		// Fields already read keep their values and the rest stay null, 0 or false, since
		// deserialization does not run field initializers.
		try {
			this.originUrl = (String) in.readObject();
			originImgWidth = in.readInt();
			originImgHeight = in.readInt();
			type = (String) in.readObject();
			videoType = (String) in.readObject();
			videoUrl = (String) in.readObject();
			topicId = (String) in.readObject();
			showThumb = in.readBoolean();
			thumbUrl = (String) in.readObject();
		} catch (Exception e) {

		}
	}

}
