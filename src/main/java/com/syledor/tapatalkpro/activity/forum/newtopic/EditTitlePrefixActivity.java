/*
 * Shows the topic's current title and a prefix spinner, fills the spinner with the subforum's
 * prefixes, and on save sends the edited title and chosen prefix. launch starts the screen for a
 * result; onCreate reads the forum id and topic from the intent, restores forumStatus if it is
 * still null, wires the save button and calls loadPrefixes. The progress dialog and the two
 * parallel prefix lists are shared state. loadPrefixes creates the dialog that rename later shows,
 * and rename maps the spinner position back to an id through prefixIds.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import app.base2.ForumActivity;
import app.util.ForumRegistry;
import androidx.lifecycle.TopicListConverter;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Renames a topic and sets its title prefix (m_rename_topic [topic id, title bytes, prefix id]).
 * The prefixes are those of the topic's subforum (get_topic: ResponseToBoolFunc); with prefixes
 * the topic's first unread post is looked up too (TitlePrefixFunc). Finishes with "new_title".
 */
public class EditTitlePrefixActivity extends ForumActivity {
    /**
     * Passed by launch to startActivityForResult; the calling screen matches its onActivityResult
     * against this code.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Set to this in onCreate.
     */
    public EditTitlePrefixActivity activity;
    public Topic topic;
    /**
     * Filled from the post id that the prefix load emits at its end; stays null until then, and
     * also if that chain fails.
     */
    public String unreadPostId;
    public boolean prefixRequired;
    public EditText titleInput;
    public Spinner prefixSpinner;
    public ProgressDialog progressDialog;
    /**
     * Parallel to prefixNames: the name at index i is shown for the id at index i, and index 0 is
     * always the "no prefix" entry with id "".
     */
    public final ArrayList<String> prefixIds = new ArrayList<>();
    public final ArrayList<String> prefixNames = new ArrayList<>();

    public static void launch(Activity activity, int forumId, Topic topic) {
        Intent intent = new Intent(activity, EditTitlePrefixActivity.class);
        intent.putExtra("melvodex_forum_id", forumId);
        intent.putExtra("topic", topic);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Falls back to 0 when the extra is missing.
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        // Only looked up in ForumRegistry when the base class has not already provided a status.
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        setContentView(R.layout.edit_title_prefix);
        setTitle(R.string.rename_topic);
        // Must be present, because the next lines read its title and loadPrefixes and rename read
        // its ids.
        topic = (Topic) getIntent().getSerializableExtra("topic");
        titleInput = findViewById(R.id.edit_title);
        prefixSpinner = findViewById(R.id.edit_prefix);
        titleInput.setText(topic.getTitle());
        Button save = findViewById(R.id.edit_title_save);
        save.setOnClickListener(v -> rename());
        // Runs after the views are found, because updatePrefixes writes to prefixSpinner.
        loadPrefixes();
    }

    @SuppressWarnings("unchecked")
    private void loadPrefixes() {
        // Created here and shown by rename, so this must run before any save.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Seeds the spinner with only "no prefix", so a save made before the load ends still
        // resolves to prefix id "".
        updatePrefixes(new ArrayList<>());
        Observable.create(emitter -> {
            ArrayList<Object> params = new ArrayList<>();
            params.add(topic.getForumId());
            params.add(0);
            params.add(0);
            new MelvodexEngine(new AbstractEngineCallback() {
                @Override
                public void onResult(EngineResponse response) {
                    // A failed answer goes on as null instead of as an error, so the chain still
                    // reaches ResponseToBoolFunc with a null value.
                    emitter.onNext(response.isSuccess() ? response : null);
                    emitter.onCompleted();
                }
            }, forumStatus, this, new TopicListConverter(forumStatus)).sendAsyncList("get_topic", params);
        }, Emitter.BackpressureMode.BUFFER)
                .doOnSubscribe(new ShowProgressAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseToBoolFunc(this))
                .flatMap(new TitlePrefixFunc(this, topic.getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postId -> {
                    unreadPostId = (String) postId;
                    // Both the success and the error path close the dialog that doOnSubscribe
                    // opened.
                    hideProgress(this);
                }, error -> hideProgress(this));
    }

    /** Offers "no prefix" and the subforum's prefixes (prefix_id, prefix_name); false when there are none. */
    public Boolean updatePrefixes(ArrayList<HashMap<String, Object>> items) {
        prefixIds.clear();
        prefixNames.clear();
        // The empty id stands for "no prefix" and is what rename sends when index 0 is chosen.
        prefixIds.add("");
        prefixNames.add(getString(R.string.no_prefix));
        for (HashMap<String, Object> item : items) {
            // String.valueOf turns a missing key into the text "null" rather than failing.
            prefixIds.add(String.valueOf(item.get("prefix_id")));
            prefixNames.add(String.valueOf(item.get("prefix_name")));
        }
        prefixSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, prefixNames));
        // Counts only the server's prefixes. For example, one returned prefix gives a list of two
        // entries and true.
        return !items.isEmpty();
    }

    private void rename() {
        String title = titleInput.getText().toString().trim();
        int index = prefixSpinner.getSelectedItemPosition();
        // Position 0, and any position outside the list such as the spinner's -1 for no selection,
        // sends "". With ids ["", "12"], position 1 sends "12".
        String prefixId = index > 0 && index < prefixIds.size() ? prefixIds.get(index) : "";
        progressDialog.show();
        Observable.create(emitter -> {
            ArrayList<Object> params = new ArrayList<>();
            params.add(topic.getId());
            // The title goes out as UTF-8 bytes, not as a String.
            params.add(title.getBytes(StandardCharsets.UTF_8));
            params.add(prefixId);
            new MelvodexEngine(new AbstractEngineCallback() {
                @Override
                public void onResult(EngineResponse response) {
                    emitter.onNext(response);
                    emitter.onCompleted();
                }
            }, forumStatus, this, null).sendAsyncList("m_rename_topic", params);
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RenameTopicSubscriber(this, topic.getId(), title));
    }

    /**
     * Checks for null and isShowing, so it can be called from either outcome and before the dialog
     * exists.
     */
    public static void hideProgress(EditTitlePrefixActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
