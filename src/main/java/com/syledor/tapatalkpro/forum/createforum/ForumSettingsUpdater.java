/*
 * Sends forum setting changes and image uploads as RxJava chains. Each chain runs its network work
 * on the io scheduler, delivers on the main thread, shows a progress dialog on subscribe and is
 * bound to the activity lifecycle. updateForum first checks text length, then calls the forum API
 * with the field name for the request type, and UpdateSubscriber turns the reply into a
 * ResultCallback call. uploadImage builds an UploadRequest for a logo or cover target, and
 * UploadSubscriber reports the final url or message. ForumUpdateRequest carries the type, value,
 * response key and a precomputed length.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.net.Uri;

import app.api.ForumApi;
import app.base2.BaseActivity;
import app.util.ProgressHelper;
import app.util.ToastUtils;
import com.syledor.tools.uploadservice.UploadRequest;
import com.syledor.tools.uploadservice.UploadRequestFactory;
import com.syledor.tools.uploadservice.UploadPreparer;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;
import media.FilePathResolver;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ForumSettingsUpdater {

  public final BaseActivity activity;
  public final ForumStatus forumStatus;

  public ForumSettingsUpdater(BaseActivity activity, ForumStatus forumStatus) {
    this.activity = activity;
    this.forumStatus = forumStatus;
  }

  /**
   * When a check fails, this returns after a toast without calling the callback, so callers only
   * hear back once a request has been sent.
   */
  public final void updateForum(final ForumUpdateRequest request, final ResultCallback callback) {
    int type = request.type;

    // Names must be 3 to 25 characters as counted by String.length; "ab" (length 2) or a
    // 26-character name shows the tip and sends nothing.
    if ((ForumUpdateRequest.NAME == type) && (request.length > 25 || request.length < 3)) {
      ToastUtils.show(activity, activity.getString(R.string.edit_name_tips));
      return;
    }
    if ((ForumUpdateRequest.DESCRIPTION == type) && (request.length > 140)) {
      ToastUtils.show(activity, activity.getString(R.string.edit_description_tips));
      return;
    }
    if ((ForumUpdateRequest.WELCOME == type) && (request.length > 2048)) {
      ToastUtils.show(activity, activity.getString(R.string.welcome_msg_tips));
      return;
    }

    // One progress helper is made per call and handed to both the start action, which shows it,
    // and the subscriber, which dismisses it.
    final ProgressHelper progress = new ProgressHelper(activity, R.string.tapatalkid_progressbar);

    ForumApi api = new ForumApi(activity);

    // The stream starts empty, so a type with no branch below completes at once: the progress is
    // shown and then dismissed, and the callback is never called.
    Observable<ParsedResponse> observable = Observable.empty();
    if (ForumUpdateRequest.NAME == type) {
      observable = api.updateForum(forumStatus.getForumId(), "name", request.value);
    } else if (ForumUpdateRequest.DESCRIPTION == type) {
      observable = api.updateForum(forumStatus.getForumId(), "description", request.value);
    } else if (ForumUpdateRequest.COLOR == type) {
      observable = api.updateForum(forumStatus.getForumId(), "color", request.value);
    } else if (ForumUpdateRequest.WELCOME == type) {
      observable = api.updateForum(forumStatus.getForumId(), "welcome_message", request.value);
    }

    observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new UpdateStartAction(progress))
        .compose(activity.bindToLifecycle())
        .subscribe(new UpdateSubscriber(progress, callback, request));
  }

  public final void uploadImage(Uri imageUri, S3UploadTarget target, ResultCallback callback) {
    UploadPreparer.UploadOptions options = new UploadPreparer.UploadOptions();
    options.forumStatus = forumStatus;
    options.compressImage = true;
    // 3 * 1024 * 1024 is 3,145,728 bytes, the size limit handed to the preparer along with
    // compression.
    options.maxSize = 3 * 1024 * 1024;
    UploadPreparer preparer = new UploadPreparer(activity, options);
    ProgressHelper progress = new ProgressHelper(activity, R.string.uploading);

    // The raw map from the factory is extended with the upload type and the forum's numeric id as
    // a string.
    HashMap setting = UploadRequestFactory.getSettingsMap(activity);
    setting.put("type", "image");
    setting.put("fid", "" + forumStatus.getId());
    HashMap<String, String> data = new HashMap<>();
    HashMap<String, String> files = new HashMap<>();

    UploadRequest request =
        new UploadRequest(
            "https://apis.forumservice.example/api/forum/update",
            data,
            setting,
            target.type,
            FilePathResolver.resolvePath(activity, imageUri),
            false,
            target.resultKey);

    // The preparer turns the request and the uri into a stream of upload states that
    // UploadSubscriber consumes.
    Observable observable = preparer.resolveUpload(request, imageUri);

    observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new UploadStartAction(progress))
        .compose(activity.bindToLifecycle())
        .subscribe(new UploadSubscriber(progress, callback));
  }

  public interface UpdateListener {}

  public interface ResultCallback {
    void onResult(String result, boolean success);
  }

  public static final class S3UploadTarget {
    public final String type;
    public final String resultKey;

    public S3UploadTarget(String type, String resultKey) {
      this.type = type;
      this.resultKey = resultKey;
    }

    /**
     * Index 1 selects the cover photo target; 0 and any other value give the logo target.
     */
    public static S3UploadTarget forIndex(int index) {
      if (0 == index) {
        return new S3UploadTarget("forum_logo", "forum_logo_s3_result,s3_src_90");
      } else if (1 == index) {
        return new S3UploadTarget("header_photo", "forum_cover_s3_result,s3_src_cover");
      } else {
        return new S3UploadTarget("forum_logo", "forum_logo_s3_result,s3_src_90");
      }
    }
  }

  /**
   * Describes one text update; key is both the API field name and the JSON key that
   * UpdateSubscriber reads from the reply.
   */
  public static final class ForumUpdateRequest {

    public final int type;
    public final String value;
    public final String key;
    public final int length;

    public ForumUpdateRequest(int type, String value, String key) {
      this.type = type;
      this.value = value;
      this.key = key;
      // The length is computed from value in the constructor, so value must not be null.
      length = value.length();
    }

    /**
     * These codes match the option types from ManageGroupActivity.getOptionType that create
     * receives, and EditFieldClickListener switches on the same numbers.
     */
    static final int NAME = 3;
    static final int DESCRIPTION = 4;
    static final int COLOR = 2;
    static final int WELCOME = 5;

    /**
     * Unknown types are treated as a name update, so they go through the 3-to-25 length check.
     */
    public static ForumUpdateRequest create(int type, String value) {
      if (type == NAME)
        return new ForumUpdateRequest(NAME, value, "name");
      if (type == DESCRIPTION)
        return new ForumUpdateRequest(DESCRIPTION, value, "description");
      if (type == WELCOME)
        return new ForumUpdateRequest(WELCOME, value, "welcome_message");
      if (type == COLOR)
        return new ForumUpdateRequest(COLOR, value, "color");
      else return new ForumUpdateRequest(NAME, value, "name");
    }
  }
}
