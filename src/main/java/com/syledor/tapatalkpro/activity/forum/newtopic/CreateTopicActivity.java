package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.volvocarsclub.R;
import com.applovin.exoplayer2.a.c0_2;
import com.applovin.exoplayer2.h.KindCallbacks;
import com.syledor.tools.uploadservice.UploadManager;
import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.photoselect.PhotoSelectorLauncher;
import app.upload.AttachmentView;
import app.upload.BaseAttachmentPresenter;
import app.upload.ImageUploadPresenter;
import app.base2.ForumActivity;
import app.util.ForumRegistry;
import app.forum.ui.PrefixAdapter;
import app.forum.ui.StringListAdapter;
import app.text.render.SignatureBuilder;
import app.util.ResponseMap;
import messaging.BaseTask;
import messaging.TaskQueue;
import poll.PollDraftStore;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Composes a new topic in a subforum (new_topic [forum id, subject, body, prefix id, attachment
 * ids, poll]) or a reply to a topic (reply_post [forum id, topic id, subject, body]); the reply
 * mode is "modifytype" 38 with "topicid". A new topic first asks the subforum for the right to
 * post and its title prefixes (get_topic, CreateTopicSubscriber). Images picked from the menu go
 * through the attachment presenter (ImageUploadPresenter) to the image host and into the body.
 * Finishes with RESULT_OK.
 */
public class CreateTopicActivity extends ForumActivity implements AttachmentView {
    public static final int REQUEST_CODE = 38;
    public static final int REQUEST_POLL = 2;
    public static final int REQUEST_IMAGES = 3;

    public CreateTopicActivity activity;
    public Sytaria selectedSytaria;
    /** Where the picked images of an upload come from (UploadRequest.uploadSource). */
    public Object uploadSource;
    /** Takes the picked files of an upload as attachments. */
    public BaseAttachmentPresenter attachmentManager;
    public String topicId;
    public boolean isReply;
    /** The post an edit changes (save_raw_post), from get_raw_post; null for a reply or topic. */
    public String editPostId;
    public int selectedPrefixIndex;
    public boolean canPost = true;
    public boolean prefixRequired;
    public boolean prefixesEmpty = true;
    public boolean hasError;
    public ArrayList<HashMap<String, Object>> prefixes;
    public boolean composeEnabled;
    public boolean pollAttached;

    public EditText subjectInput;
    public EditText contentInput;
    public Spinner prefixSpinner;
    public TextView errorView;
    public ListView sytariaListView;
    public SytariaListAdapter sytariaAdapter;
    public SytariaSearcher sytariaSearcher;
    public boolean sytariaSearchEnabled;

    /** Opens the editor as the intent says (reply: "modifytype" 38 and "topicid"). */
    public static void launch(Activity activity, Intent intent, ForumStatus forumStatus, int requestCode) {
        intent.setClass(activity, CreateTopicActivity.class);
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the editor for a new topic in a subforum. */
    public static void launch(Activity activity, ForumStatus forumStatus, Sytaria sytaria, boolean hasError,
                              ArrayList prefixes, int prefixIndex, int channel) {
        Intent intent = new Intent(activity, CreateTopicActivity.class);
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        intent.putExtra("sytaria", sytaria);
        intent.putExtra("has_error", hasError);
        intent.putExtra("prefixes", prefixes);
        intent.putExtra("prefix_index", prefixIndex);
        intent.putExtra("compose_channel", channel);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** As launch, from the share sheet. */
    public static void launchForShare(Activity activity, ForumStatus forumStatus, boolean isShare, Sytaria sytaria,
                                      boolean hasError, ArrayList prefixes, int prefixIndex) {
        launch(activity, forumStatus, sytaria, hasError, prefixes, prefixIndex, isShare ? 1 : 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        attachmentManager = new ImageUploadPresenter(this, new UploadManager(this, forumStatus));
        attachmentManager.loadForumStatus();
        setContentView(R.layout.create_topic);
        setToolbar(findViewById(R.id.toolbar));
        subjectInput = findViewById(R.id.compose_subject);
        contentInput = findViewById(R.id.compose_content);
        prefixSpinner = findViewById(R.id.compose_prefix);
        errorView = findViewById(R.id.compose_error);
        sytariaListView = findViewById(R.id.compose_sytaria_list);
        sytariaAdapter = new SytariaListAdapter(this);
        sytariaListView.setAdapter(sytariaAdapter);
        sytariaListView.setOnItemClickListener((parent, view, position, id) -> {
            sytariaListView.setVisibility(View.GONE);
            checkSytariaPermission(sytariaAdapter.getItem(position));
        });

        Intent intent = getIntent();
        topicId = intent.getStringExtra("topicid");
        isReply = topicId != null && intent.getIntExtra("modifytype", 0) == REQUEST_CODE;
        editPostId = intent.getStringExtra("postid");
        selectedSytaria = (Sytaria) intent.getSerializableExtra("sytaria");
        if (selectedSytaria == null && intent.getStringExtra("sytaria_id") != null) {
            selectedSytaria = new Sytaria();
            selectedSytaria.setSytariaId(intent.getStringExtra("sytaria_id"));
        }
        hasError = intent.getBooleanExtra("has_error", false);
        prefixes = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("prefixes");
        selectedPrefixIndex = intent.getIntExtra("prefix_index", -1);
        String quote = intent.getStringExtra("quotecontent");
        if (quote != null) {
            contentInput.setText(quote);
            contentInput.setSelection(quote.length());
        }
        if (isReply) {
            setTitle(editPostId != null ? R.string.QuickAction_Edit : R.string.reply);
            subjectInput.setVisibility(View.GONE);
            prefixSpinner.setVisibility(View.GONE);
            enableCompose();
        } else {
            setTitle(R.string.compose_new_topic);
            refreshViews();
            if (forumStatus != null) {
                reloadForumData();
            }
        }
    }

    /** The subforum's permissions and prefixes, or the subforum list when none is chosen yet. */
    public void reloadForumData() {
        if (selectedSytaria == null) {
            loadSytarias();
        } else {
            checkSytariaPermission(selectedSytaria);
        }
    }

    public void reload() {
        prefixes = null;
        reloadForumData();
    }

    /** Asks the subforum (get_topic) whether the user may post there and for its prefixes. */
    public void checkSytariaPermission(Sytaria sytaria) {
        if (sytaria == null || forumStatus == null) {
            return;
        }
        selectedSytaria = sytaria;
        showProgress();
        Observable.create(emitter -> {
            ArrayList<Object> params = new ArrayList<>();
            params.add(sytaria.getSytariaId());
            params.add(0);
            params.add(0);
            new MelvodexEngine(new AbstractEngineCallback() {
                @Override
                public void onResult(EngineResponse response) {
                    emitter.onNext(response);
                    emitter.onCompleted();
                }
            }, forumStatus, this, new androidx.lifecycle.TopicListConverter(forumStatus)).sendAsyncList("get_topic", params);
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideProgress)
                .subscribe(new CreateTopicSubscriber(this));
    }

    /** The forum's subforums (get_forum) to choose the topic's place from. */
    private void loadSytarias() {
        sytariaListView.setVisibility(View.VISIBLE);
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                sytariaAdapter.clear();
                if (response.isSuccess()) {
                    addSytarias(response.getResponse(), "");
                }
                sytariaAdapter.notifyDataSetChanged();
            }
        }, forumStatus, this, null).sendAsyncList("get_forum", new ArrayList<Object>());
    }

    private void addSytarias(Object nodes, String parentId) {
        Object[] list = nodes instanceof Object[] ? (Object[]) nodes : nodes instanceof List ? ((List) nodes).toArray() : new Object[0];
        for (Object node : list) {
            if (!(node instanceof HashMap)) continue;
            ResponseMap map = new ResponseMap((HashMap) node);
            Sytaria sytaria = new Sytaria();
            sytaria.setSytariaId(map.getString("forum_id"));
            sytaria.setName(map.getString("forum_name"));
            sytaria.setParentForumId(parentId);
            sytaria.setMelvodexForumId(String.valueOf(forumStatus.getId()));
            if (!map.getBoolean("sub_only")) {
                sytariaAdapter.add(sytaria);
            }
            addSytarias(((HashMap) node).get("child"), sytaria.getSytariaId());
        }
    }

    /** Shows the chosen subforum and the prefixes. */
    public void refreshViews() {
        if (selectedSytaria != null && selectedSytaria.getName() != null) {
            setTitle(selectedSytaria.getName());
        }
        boolean showPrefixes = prefixes != null && !prefixes.isEmpty();
        prefixSpinner.setVisibility(showPrefixes ? View.VISIBLE : View.GONE);
        if (showPrefixes && !(prefixSpinner.getAdapter() instanceof PrefixAdapter)) {
            if (!prefixRequired && !getString(R.string.no_prefix).equals(String.valueOf(prefixes.get(0).get("prefix_id")))) {
                HashMap<String, Object> none = new HashMap<>();
                none.put("prefix_id", getString(R.string.no_prefix));
                none.put("prefix_name", getString(R.string.no_prefix));
                prefixes.add(0, none);
            }
            prefixSpinner.setAdapter(new PrefixAdapter(this, prefixes));
            prefixSpinner.setOnItemSelectedListener(new ForumSpinnerListener(this));
            if (selectedPrefixIndex >= 0 && selectedPrefixIndex < prefixes.size()) {
                prefixSpinner.setSelection(selectedPrefixIndex);
            }
        }
    }

    public void updateOptions() {
        errorView.setVisibility(View.GONE);
    }

    public void enableCompose() {
        composeEnabled = true;
        errorView.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    public void showErrorMessage(String message) {
        composeEnabled = isReply;
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    public void showProgress() {
        showProgress(getString(R.string.loading));
    }

    /** A BBCode tag or other helper picked from the insert menu. */
    public static void onListItemSelected(CreateTopicActivity activity, String item) {
        String tag;
        if ("action_bbcode_image".equals(item)) {
            tag = "IMG";
        } else if ("action_bbcode_url".equals(item)) {
            tag = "URL";
        } else if ("action_bbcode_code".equals(item)) {
            tag = "CODE";
        } else {
            return;
        }
        EditText content = activity.contentInput;
        int start = Math.max(0, content.getSelectionStart());
        content.getText().insert(start, "[" + tag + "][/" + tag + "]");
        content.setSelection(start + tag.length() + 2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.compose_menu_send, 0, R.string.send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.compose_menu_send).setEnabled(composeEnabled);
        menu.add(0, R.id.compose_menu_bbcode, 0, R.string.compose_insert_bbcode);
        menu.add(0, R.id.compose_menu_image, 0, R.string.choose_photo);
        if (!isReply && forumStatus != null) {
            menu.add(0, R.id.compose_menu_poll, 0, pollAttached ? R.string.compose_poll_added : R.string.compose_add_poll);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.compose_menu_send) {
            send();
            return true;
        } else if (id == R.id.compose_menu_bbcode) {
            StringListAdapter adapter = new StringListAdapter(this, "type_bbcode");
            new AlertDialog.Builder(this).setAdapter(adapter, new ItemClickListener(this, adapter)).show();
            return true;
        } else if (id == R.id.compose_menu_image) {
            PhotoSelectorLauncher.getInstance().launchForResult(this, REQUEST_IMAGES, false, 9, false);
            return true;
        } else if (id == R.id.compose_menu_poll) {
            CreatePollActivity.start(this, forumStatus.getId(), REQUEST_POLL);
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POLL) {
            pollAttached = resultCode == RESULT_OK;
            invalidateOptionsMenu();
        } else if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK && data != null) {
            // the picked images as upload requests, handed to the attachment presenter
            Observable.just(data.getSerializableExtra("multi_selected_images"))
                    .map(images -> new c0_2(this, 3).map(images))
                    .subscribe(new KindCallbacks(this, 5));
        }
    }

    @Override
    public ForumActivity getHostContext() {
        return this;
    }

    /** An uploaded image goes into the body at the cursor, as the presenter wraps it ([IMG]url[/IMG]). */
    @Override
    public void onUploadSucceeded(int uploadId, String url) {
        int start = Math.max(0, contentInput.getSelectionStart());
        contentInput.getText().insert(start, url);
    }

    @Override
    public void onUploadProgress(float progress, int uploadId) {
    }

    @Override
    public void onUploadFailed(int uploadId, String error) {
        Toast.makeText(this, error == null || error.isEmpty() ? getString(R.string.upload_failed) : error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUploadStarted(Uri uri, int uploadId) {
    }

    private void send() {
        String subject = subjectInput.getText().toString().trim();
        String body = contentInput.getText().toString().trim();
        if (body.isEmpty() || !isReply && subject.isEmpty()) {
            Toast.makeText(this, R.string.compose_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // the user's signature for this forum, unless switched off in the signature settings
        String signature = forumStatus == null || editPostId != null ? null : SignatureBuilder.getSendSignature(this, forumStatus);
        if (signature != null && !signature.isEmpty()) {
            body = body + "\n\n" + signature;
        }
        ArrayList<Object> params = new ArrayList<>();
        String method;
        if (isReply && editPostId != null) {
            method = "save_raw_post";
            params.add(editPostId);
            params.add(getIntent().getStringExtra("posttitle") == null ? new byte[0]
                    : getIntent().getStringExtra("posttitle").getBytes(StandardCharsets.UTF_8));
            params.add(body.getBytes(StandardCharsets.UTF_8));
        } else if (isReply) {
            method = "reply_post";
            params.add(selectedSytaria == null ? "" : selectedSytaria.getSytariaId());
            params.add(topicId);
            params.add(getIntent().getStringExtra("posttitle") == null ? new byte[0]
                    : getIntent().getStringExtra("posttitle").getBytes(StandardCharsets.UTF_8));
            params.add(body.getBytes(StandardCharsets.UTF_8));
        } else {
            if (selectedSytaria == null) {
                Toast.makeText(this, R.string.compose_choose_subforum, Toast.LENGTH_LONG).show();
                return;
            }
            String prefixId = "";
            if (prefixes != null && selectedPrefixIndex >= 0 && selectedPrefixIndex < prefixes.size()) {
                prefixId = String.valueOf(prefixes.get(selectedPrefixIndex).get("prefix_id"));
                if (prefixId.equals(getString(R.string.no_prefix))) prefixId = "";
            }
            if (prefixRequired && prefixId.isEmpty()) {
                Toast.makeText(this, R.string.compose_choose_prefix, Toast.LENGTH_LONG).show();
                return;
            }
            method = "new_topic";
            params.add(selectedSytaria.getSytariaId());
            params.add(subject.getBytes(StandardCharsets.UTF_8));
            params.add(body.getBytes(StandardCharsets.UTF_8));
            params.add(prefixId);
            params.add(new ArrayList<Object>());
            if (pollAttached) {
                params.add(pollDraft());
            }
        }
        showProgress();
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                hideProgress();
                // the forum refuses with result false and its reason in result_text
                ResponseMap answer = new ResponseMap(response.getResponse() instanceof HashMap
                        ? (HashMap) response.getResponse() : new HashMap());
                if (response.isSuccess() && answer.optBoolean(true, "result")) {
                    if (pollAttached) {
                        new PollDraftStore(CreateTopicActivity.this, forumStatus.getId()).clear();
                    }
                    Intent result = new Intent();
                    result.putExtra("topicid", isReply ? topicId : answer.getString("topic_id"));
                    result.putExtra("postid", editPostId != null ? editPostId : answer.getString("post_id"));
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    showErrorMessage(response.isSuccess() ? answer.getStringOr("result_text", "") : response.getErrorMessage());
                }
            }
        }, forumStatus, this, null).sendAsyncList(method, params);
    }

    /** The poll saved by CreatePollActivity, as new_topic sends it. */
    private HashMap<String, Object> pollDraft() {
        PollDraftStore draft = new PollDraftStore(this, forumStatus.getId());
        HashMap<String, Object> poll = new HashMap<>();
        poll.put("title", draft.loadSubject(forumStatus.getId()).getBytes(StandardCharsets.UTF_8));
        ArrayList<Object> options = new ArrayList<>();
        for (Object option : draft.loadItems(forumStatus.getId())) {
            options.add(String.valueOf(option).getBytes(StandardCharsets.UTF_8));
        }
        poll.put("options", options);
        poll.put("length", getSharedPreferences("poll_draft", MODE_PRIVATE).getInt("time_length", 0));
        return poll;
    }

    /** The subforums to choose from; searching pauses its task queue. */
    public static final class SytariaListAdapter extends ArrayAdapter<Sytaria> {
        public final TaskQueue taskQueue = new TaskQueue() {
            @Override
            public void onTaskFinished(BaseTask task, boolean totalFinished) {
            }
        };

        public SytariaListAdapter(CreateTopicActivity activity) {
            super(activity, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((TextView) view).setText(getItem(position).getName());
            return view;
        }
    }
}
