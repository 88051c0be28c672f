/*
 * Holds one gallery image entry taken from a JSON object: its post, topic, title and timestamp,
 * the original image size read from the image URL's query, and display sizes for portrait and
 * landscape. fromJson does the parsing and turns the size ratio into per-column heights. The
 * static helpers work out the column widths from the screen size and build capped lists from a
 * JSON array. Custom writeObject and readObject methods serialize the fields one by one in a fixed
 * order, which both methods must keep identical.
 */
package com.syledor.tapatalkpro.directory.feed.view.vm;

import android.content.Context;

import com.melvodex.volvocarsclub.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DimenUtils;
import app.util.JsonObjectReader;

public class FeedGalleryVM implements Serializable {
    /**
     * Number of columns the gallery splits the screen width into; it divides the available width
     * and sets how many spacings and borders are subtracted first.
     */
    public final static int GALLERY_CARD_COLUMN_COUNT =2;
    private String postId;
    private String topicId;
    private String imageUrl;
    private String title;
    private String timestamp;

    //original image size
    private float width;
    private float height;
    //view size
    private int portraitWidth;
    private int landscapeWidth;
    private int portraitHeight;
    private int landscapeHeight;
    private int melvodexForumId;

    /**
     * The leading and trailing .* let matches() find the pair anywhere in the URL, for example
     * "...?w=800&h=600" gives groups 800 and 600.
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile(".*w=(\\d+)&h=(\\d+).*", Pattern.CASE_INSENSITIVE);
    // maxw=2048&maxh=543
    public static final Pattern MAX_SIZE_PATTERN = Pattern.compile(".*maxw=(\\d+)&maxh=(\\d+).*", Pattern.CASE_INSENSITIVE);

    public String getImageUrl() {
        return imageUrl;
    }
    public String getPostId() {
        return postId;
    }
    public String getTopicId() {
        return topicId;
    }
    public String getTimestamp() {
        return timestamp;
    }
    public int getPortraitWidth() {
        return portraitWidth;
    }

    /**
     * Caps the height at twice the width, for example a width of 300 and a stored height of 900
     * gives a ratio of 3, so 600 is returned. With a width of 0, a positive height gives an
     * infinite ratio and returns 0, while a height of 0 gives NaN, which fails the test and
     * returns 0.
     */
    public int getPortraitHeight() {
        if((float)portraitHeight/(float)portraitWidth>2){
            return portraitWidth*2;
        }
        return portraitHeight;
    }
    public int getLandscapeWidth() {
        return landscapeWidth;
    }

    /**
     * Same cap as the portrait height: the result never exceeds twice the landscape width.
     */
    public int getLandscapeHeight() {
        if((float)landscapeHeight/(float)landscapeWidth>2){
            return landscapeWidth*2;
        }
        return landscapeHeight;
    }
    public String getTitle() {
        return title;
    }
    public float getWidth() {
        return width;
    }
    public float getHeight() {
        return height;
    }

    public int getMelvodexForumId() {
        return melvodexForumId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setPostId(String postId) {
        this.postId = postId;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public void setPortraitWidth(int portraitWidth) {
        this.portraitWidth = portraitWidth;
    }
    public void setPortraitHeight(int portraitHeight) {
        this.portraitHeight = portraitHeight;
    }
    public void setLandscapeWidth(int landscapeWidth) {
        this.landscapeWidth = landscapeWidth;
    }
    public void setLandscapeHeight(int landscapeHeight) {
        this.landscapeHeight = landscapeHeight;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setWidth(float width) {
        this.width = width;
    }
    public void setHeight(float height) {
        this.height = height;
    }
    public void setMelvodexForumId(int melvodexForumId){
        this.melvodexForumId=melvodexForumId;
    }

    /**
     * Returns null only for a null object. Otherwise it reads the text fields, tries to get the
     * original size from the URL and scales the two given column widths by that size's ratio.
     */
    public static FeedGalleryVM fromJson(JSONObject json,int viewPortWidth,int viewLandscapeWidth,int melvodexForumId){
        FeedGalleryVM vm = null;
        if(json==null){
            return vm;
        }
        vm =new FeedGalleryVM();
        JsonObjectReader reader = new JsonObjectReader(json);
        String image_url = reader.optString("image_url");
        vm.setPostId(reader.optString("post_id"));
        vm.setTopicId(reader.optString("topic_id"));
        vm.setTimestamp(reader.optString("timestamp"));
        vm.setImageUrl(image_url);
        vm.setTitle(reader.optString("topic_title"));
        try{
            // Any exception here, such as a number too large for Integer.parseInt, lands in the
            // catch and resets both sizes to 0.
            Matcher maxSizeMatcher = MAX_SIZE_PATTERN.matcher(image_url);
            if (maxSizeMatcher.matches()) {
                vm.setWidth(Integer.parseInt(maxSizeMatcher.group(1)));
                vm.setHeight(Integer.parseInt(maxSizeMatcher.group(2)));
            }
            // The plain w/h pattern is tried only when the max pattern produced no positive pair.
            if(!(vm.getWidth()>0&&vm.getHeight()>0)){
                Matcher matcher = SIZE_PATTERN.matcher(image_url);
                if (matcher.matches()) {
                    vm.setWidth(Integer.parseInt(matcher.group(1)));
                    vm.setHeight(Integer.parseInt(matcher.group(2)));
                }
            }
        }catch (Exception e){
            vm.setWidth(0);
            vm.setHeight(0);
        }
        // With a known size, for example 800 by 600, the ratio is 0.75, so a column width of 500
        // gives a height of 375. With an unknown size, the ratio is random in [0.5, 1.5), so tiles
        // vary in height.
        float heightRatio =0;
        if((vm.getWidth() >0)&&(vm.getHeight()>0)){
            heightRatio= vm.getHeight()/vm.getWidth();
        }else{
            heightRatio= (float)(Math.random()+0.5);
        }
        vm.setPortraitWidth(viewPortWidth);
        vm.setPortraitHeight((int) (viewPortWidth*heightRatio));
        vm.setLandscapeWidth(viewLandscapeWidth);
        vm.setLandscapeHeight((int) (viewLandscapeWidth*heightRatio));
        vm.setMelvodexForumId(melvodexForumId);
        return vm;
    }

    /**
     * Subtracts both side paddings, one spacing per gap between columns, and two borders per
     * column, then divides what is left by the column count. For example, a 1080x1920 screen with
     * padding 16+16, spacing 8 and border 2 gives 48, so the portrait width is (1080-48)/2=516 and
     * the landscape width is 936. Using min and max makes the result independent of the order in
     * which DimenUtils returns the two screen dimensions.
     */
    public static int[] getGalleryItemViewPortraitAndLandscapeWidths(Context context){
        int[] widthAndHeight = DimenUtils.getScreenSize(context);
        int w0 = context.getResources().getDimensionPixelOffset(R.dimen.gallery_card_padding_start)
                +context.getResources().getDimensionPixelOffset(R.dimen.gallery_card_padding_end);
        int w1 = w0+context.getResources().getDimensionPixelOffset(R.dimen.gallery_card_column_spacing)*(GALLERY_CARD_COLUMN_COUNT-1);
        int w2 = w1+context.getResources().getDimensionPixelOffset(R.dimen.gallery_card_item_border_width)*2*(GALLERY_CARD_COLUMN_COUNT);
        int viewPortWidth = (Math.min(widthAndHeight[0], widthAndHeight[1])-w2)/(GALLERY_CARD_COLUMN_COUNT);
        int viewLandscapeWidth = (Math.max(widthAndHeight[0], widthAndHeight[1])-w2)/(GALLERY_CARD_COLUMN_COUNT);
        return new int[]{viewPortWidth,viewLandscapeWidth};
    }


    /**
     * Returns an empty list for null or empty input. The age of the first entry parsed sets the
     * cap: 10 entries if it is at least 7 days old, otherwise 20. The timestamp goes through
     * Long.parseLong with no catch, so a non-numeric value throws out of this method.
     */
    public static List<FeedGalleryVM> optFeedGalleryVMListInForumFeed(JSONArray json,int viewPortWidth,int viewLandscapeWidth, int melvodexForumId){
        List<FeedGalleryVM> list = new ArrayList<>();
        if(json==null||json.length()<=0){
            return list;
        }
        boolean shouldHideRecent =false;

        for (int i = 0; i < json.length(); i++) {
            FeedGalleryVM vm = fromJson(json.optJSONObject(i),viewPortWidth,viewLandscapeWidth,melvodexForumId);
            if (vm != null) {
                long timestamp_long = Long.parseLong(vm.getTimestamp());
                if (list.size() == 0) {
                    // The timestamp is taken as seconds, hence the multiplication by 1000 before
                    // comparing it with the millisecond clock.
                    long time_del = (System.currentTimeMillis() - timestamp_long * 1000);
                    //if the first image is at least 7 days old, keep fewer images
                    int totalDays = 7;
                    // 7*3600*1000*24 is 604,800,000, which still fits in an int, so the product
                    // does not overflow.
                    if (time_del >= totalDays * 3600 * 1000 * 24) {
                        shouldHideRecent =true;
                    }
                }
                list.add(vm);
            }
            // The cap is checked after every position, including skipped null entries, and
            // shouldHideRecent can only turn true while the list is still empty.
            int jsonItemCount = shouldHideRecent?10:20;
            if(list.size()>=jsonItemCount){
                break;
            }
        }
        return list;
    }

    /**
     * Looks at only the first 10 positions of the array; null entries are dropped without being
     * replaced, so the result can hold fewer than 10 entries.
     */
    public static List<FeedGalleryVM> optFeedGalleryVMListInTKFeedOrGalleryActivity(JSONArray json,int viewPortWidth,int viewLandscapeWidth, int melvodexForumId){
        List<FeedGalleryVM> list = new ArrayList<>();
        for (int i = 0; i < json.length()&&i<10; i++) {
            FeedGalleryVM vm = fromJson(json.optJSONObject(i),viewPortWidth,viewLandscapeWidth,melvodexForumId);
            if (vm != null) {
                list.add(vm);
            }
        }
        return list;
    }

    /**
     * Reads the fields in exactly the order writeObject wrote them. An exception ends the reading
     * silently, and every field after the failing one keeps its default value.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        try{
            postId = (String)in.readObject();
            topicId = (String)in.readObject();
            imageUrl = (String)in.readObject();
            title = (String)in.readObject();
            timestamp = (String)in.readObject();
            width = in.readFloat();
            height = in.readFloat();
            portraitWidth = in.readInt();
            portraitHeight = in.readInt();
            landscapeWidth = in.readInt();
            landscapeHeight = in.readInt();
            melvodexForumId = in.readInt();

        }catch (Exception e){

        }
    }
    /**
     * Writes every field explicitly instead of calling defaultWriteObject. A new field has to be
     * added at the same position here and in readObject, or every value after it is read into the
     * wrong field.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        try{
            out.writeObject(postId);
            out.writeObject(topicId);
            out.writeObject(imageUrl);
            out.writeObject(title);
            out.writeObject(timestamp);
            out.writeFloat(width);
            out.writeFloat(height);
            out.writeInt(portraitWidth);
            out.writeInt(portraitHeight);
            out.writeInt(landscapeWidth);
            out.writeInt(landscapeHeight);
            out.writeInt(melvodexForumId);
        }catch (Exception e){

        }
    }
}
