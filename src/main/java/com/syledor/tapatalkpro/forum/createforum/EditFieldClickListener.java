/*
 * Handles the OK button of a text edit dialog for one forum option. It sends the typed text
 * through the settings updater, and on success shows it on the option and, depending on the option
 * type, updates the cached forum and posts a matching update event. Failures show the server error
 * in a toast. Text rejected by the updater's length checks never reaches this callback, because
 * updateForum returns before sending.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.RequestParams;
import app.util.ToastUtils;
import com.syledor.tapatalkpro.view.ForumUpdateOption;
import app.forum.ForumManager;
import kotlin.reflect.q_2;

public final class EditFieldClickListener implements DialogInterface.OnClickListener {

  public final ForumUpdateOption option;
  public final EditText input;
  public final ManageGroupActivity activity;

  public EditFieldClickListener(
      ManageGroupActivity activity, ForumUpdateOption option, EditText input) {
    this.activity = activity;
    this.option = option;
    this.input = input;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The option type picks the request key; create sends an unknown type as a name update.
    activity.settingsUpdater.updateForum(
        ForumSettingsUpdater.ForumUpdateRequest.create(
            ManageGroupActivity.getOptionType(option), input.getText().toString()),
        new ForumSettingsUpdater.ResultCallback() {

          @Override
          public final void onResult(String result, boolean success) {
            if (success) {
              option.setDescription(result);
              // The cases match ForumUpdateRequest's NAME 3, DESCRIPTION 4 and WELCOME 5; COLOR 2
              // and any other type only update the option's description.
              switch (ManageGroupActivity.getOptionType(option)) {
                // Name changes are written to the cached forum and saved before the event is
                // posted.
                case 3:
                  activity.forum.setName(result);
                  ForumManager.Holder.INSTANCE.saveForum(activity.forum);
                  int fid = activity.forumStatus.getId();
                  RequestParams requestParams = new RequestParams("update_forum_name");
                  requestParams.put(fid, "forumid");
                  requestParams.put(result, "param_forum_update_content");
                  q_2.postEvent(requestParams);
                  break;
                case 4:
                  activity.forum.setDescription(result);
                  ForumManager.Holder.INSTANCE.saveForum(activity.forum);
                  int desfid = activity.forumStatus.getId();
                  RequestParams descriptionRequestParams = new RequestParams("update_forum_decp");
                  descriptionRequestParams.put(desfid, "forumid");
                  descriptionRequestParams.put(result, "param_forum_update_content");
                  q_2.postEvent(descriptionRequestParams);
                  break;
                // The welcome message is not stored on the forum object; only the posted event
                // carries it.
                case 5:
                  int msgfid = activity.forumStatus.getId();
                  RequestParams msgRequestParams = new RequestParams("update_welcome_message");
                  msgRequestParams.put(msgfid, "forumid");
                  msgRequestParams.put(result, "param_forum_welcome_message");
                  q_2.postEvent(msgRequestParams);
                  break;
                default:
                  break;
              }
            } else {
              ToastUtils.show(activity, result);
            }
          }
        });
  }
}
