/*
 * Runs the screen for writing a new forum poll: a subject, a growing list of option rows and a
 * run-for duration, kept in sync with a draft in the "poll_draft" shared preferences. onCreate
 * loads the forum status if needed, then init builds the views, adds two empty options and either
 * loads a saved draft or asks whether to use it. The optionTexts list and the children of
 * optionsContainer share one index per option, so addOption and loadDraft must change both
 * together. Save checks the fields, stores the draft with submit true and finishes with RESULT_OK;
 * leaving goes through confirmExit, which can discard, keep editing or save with submit false.
 */
package com.syledor.tapatalkpro.forum.poll;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.room.m_2;

import app.base2.ForumActivity;
import app.util.BackgroundUtil;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.ToastUtils;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.util.TkRxException;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import poll.AddPollOptionListener;
import poll.ExpirationDialogListener;
import poll.NoOpClickListener;
import poll.PollConfirmListener;
import poll.PollDialogListener;
import poll.PollDraftStore;
import poll.PollTextLimitListener;
import poll.RemovePollOptionListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.rx.TextChanges;

public class CreatePollActivity extends ForumActivity {

    public static final int DEFAULT_CODE = 0;
    public CreatePollActivity activity;
    public View addOptionButton;
    public View runPollForButton;
    /**
     * Poll length from the draft; -1 means no duration is set, and the save action refuses that
     * value.
     */
    public int timeLength = -1;
    public TextView timeForView;
    public TextView tipView;
    public LinearLayout optionsContainer;
    public PollDraftStore draft;
    /**
     * Text of each option row, at the same index as its view in optionsContainer.
     */
    public final ArrayList<String> optionTexts = new ArrayList<>();
    public String[] expirationTimes;
    public int expirationIndex;
    public EditText subjectText;

    /**
     * Opens the screen for a result under the given request code; it comes back RESULT_OK only
     * after a successful save, otherwise RESULT_CANCELED.
     */
    public static void start(Activity activity, Integer melvodexForumId, final int requestCode) {
        Intent intent = new Intent(activity, CreatePollActivity.class);
        intent.putExtra("melvodex_forum_id", melvodexForumId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void finish() {
        // Hides the keyboard before closing so it does not stay up over the calling screen.
        KeyboardUtils.hideKeyboard(activity);
        super.finish();
    }

    /**
     * Must run only once forumStatus is set, since the draft store, the tip text and the draft
     * lookup all read it.
     */
    public final void init() {
        subjectText = findViewById(R.id.poll_subject);
        addOptionButton = findViewById(R.id.add_option);
        runPollForButton = findViewById(R.id.run_poll_for);
        timeForView = findViewById(R.id.poll_time_for);
        tipView = findViewById(R.id.poll_tip);
        optionsContainer = findViewById(R.id.options_container);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(com.melvodex.iap.R.string.poll));
        }

        draft = new PollDraftStore(CreatePollActivity.this, forumStatus.getId());
        expirationTimes = getResources().getStringArray(R.array.expiration_time);

        // Setup subject
        TextChanges.textChanges(subjectText).subscribe(new PollTextLimitListener(this));
        // The tip shows the forum's maximum option count through the poll_disc format string.
        tipView.setText(String.format(getString(com.melvodex.iap.R.string.poll_disc), forumStatus.getMaxPollOptions()));

        addOptionButton.setOnClickListener(new AddPollOptionListener(CreatePollActivity.this));
        runPollForButton.setOnClickListener(new ExpirationDialogListener(this));

        // Init options by default
        for (int i = 0; i < 2; i++) {
            addOption("");
        }

        // submit is true when the poll was saved through the save button;
        // otherwise a previously saved draft is offered to the user
        SharedPreferences preferences = draft.context.getSharedPreferences("poll_draft", Context.MODE_PRIVATE);
        // The draft is loaded straight away only when it was stored by the save action; a draft
        // kept from the exit dialog has submit false and leads to the question below.
        boolean submit = preferences.contains("submit") && preferences.getBoolean("submit", false);
        if (submit) {
            loadDraft();
        } else {
            boolean hasDraft = draft.context.getSharedPreferences("poll_draft", Context.MODE_PRIVATE).contains("submit");
            if (hasDraft) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(CreatePollActivity.this);
                dialog.setMessage(getString(com.melvodex.iap.R.string.darft_message));
                dialog.setPositiveButton(getString(com.melvodex.iap.R.string.draft_confirm_dialog), new PollConfirmListener(CreatePollActivity.this));
                dialog.setNegativeButton(getString(com.melvodex.iap.R.string.draft_not_use_dialog), new PollDialogListener(CreatePollActivity.this));
                dialog.create().show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpoll);
        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);

        // With no forum status yet, it is loaded on an IO thread and init runs on the main thread
        // once a value arrives; with neither status nor forum there is nothing to build, so the
        // screen closes cancelled.
        if (forumStatus == null) {
            if (melvodexForum != null) {
                loadForumStatus(melvodexForum)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ForumStatus>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                try {
                                    // TkRxException errors show their message; any error closes
                                    // the screen cancelled, since init has not run.
                                    if (e instanceof TkRxException) {
                                        TkRxException exception = (TkRxException) e;
                                        Toast.makeText(activity, exception.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    setResult(RESULT_CANCELED);
                                    finish();
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onNext(ForumStatus forumStatus) {
                                init();
                            }
                        });
            } else {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        } else {
            // A status already present supplies the forum, and the views are built at once.
            melvodexForum = forumStatus.melvodexForum;
            init();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The item keeps the default id Menu.NONE, which is how onOptionsItemSelected tells the
        // save action apart from home.
        final MenuItem mi = menu.add(Menu.NONE, Menu.NONE, 0,
                getString(com.melvodex.iap.R.string.dlg_save_button));

        TextView tv = new TextView(activity);
        tv.setText(getString(com.melvodex.iap.R.string.dlg_save_button));
        tv.setTextColor(BackgroundUtil.getTitleColor(this));
        tv.setTextSize(18);
        tv.setPadding(50,0,50,0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A custom action view takes the place of the normal item, so its click has to be passed
        // on to onOptionsItemSelected by hand.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mi);
            }
        });

        mi.setActionView(tv);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so an unsaved poll always passes through confirmExit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        } else if (item.getItemId() == Menu.NONE) {

            // Check subject
            if (StringUtils.isEmpty(subjectText.getText().toString())) {
                ToastUtils.showToast(getString(com.melvodex.iap.R.string.poll_subject_empty));
                return true;
            }

            // Check option texts
            for (int i = 0; i < optionTexts.size(); i++) {
                String text = optionTexts.get(i);
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showToast(getString(com.melvodex.iap.R.string.poll_option_text_empty));
                    return true;
                }
            }

            // Check options
            if (optionTexts.size() < 2) {
                ToastUtils.showToast(getString(com.melvodex.iap.R.string.poll_option_min));
                return true;
            }

            // Check time length
            if (timeLength == -1) {
                ToastUtils.showToast(getString(com.melvodex.iap.R.string.poll_option_length));
                return true;
            }

            // Saved with submit true so that the next init loads this draft without asking.
            saveDraft(true);
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds one option row at the end of the container and appends its text to optionTexts, with a
     * delete icon only from the third row on.
     */
    public final void addOption(final String text) {
        final View v = LayoutInflater.from(this).inflate(R.layout.layout_poll_option_item, null);
        final EditText editText = v.findViewById(R.id.poll_option_text);
        final ImageView deleteIcon = v.findViewById(R.id.poll_option_delete);
        v.setOnTouchListener(new TouchFocusListener(editText));
        deleteIcon.setImageDrawable(ThemeDrawables.getThemedDrawable(activity,com.melvodex.iap.R.drawable.more_action_icon,com.melvodex.iap.R.drawable.more_action_icon_dark));

        // set delete button status
        if (optionTexts.size() < 2) {
            deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
            // Removal goes through a confirmation dialog; what the remove listener does is up to
            // that listener.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreatePollActivity.this);
                    builder.setMessage("Delete this option item?");
                    builder.setPositiveButton(getString(com.melvodex.iap.R.string.yes).toUpperCase(), new RemovePollOptionListener(CreatePollActivity.this, v));
                    builder.setNegativeButton(getString(com.melvodex.iap.R.string.cancel).toUpperCase(), new NoOpClickListener());
                    builder.create().show();
                }
            });
        }

        editText.setText(text);
        // The hint counts from one, so with two rows already present the new row shows option 3.
        editText.setHint(getString(com.melvodex.iap.R.string.option_num, optionTexts.size()+1));
        TextChanges.textChanges(editText).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // The row's index is looked up on each change rather than captured, so edits still
                // land in the right slot after earlier rows are removed; -1 means the view is not
                // in the container, such as before addView below, and the change is dropped.
                int position = optionsContainer.indexOfChild(v);
                if (position >= 0) {
                    optionTexts.set(position, charSequence.toString());
                }
            }
        });

        // The view goes in at the current list size before the text is appended, keeping view
        // index and list index equal.
        optionsContainer.addView(v, optionTexts.size());
        optionTexts.add(text);

        // The new row takes focus so typing goes straight into it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }

    public final void loadDraft() {
        // prepare
        optionsContainer.removeAllViews();
        optionTexts.clear();

        // subject
        int position = forumStatus.getId();
        subjectText.setText(draft.loadSubject(position));
        subjectText.setSelection(draft.loadSubject(position).length());

        // options
        ArrayList<String> texts = draft.loadItems(position);
        for (String text : texts) {
            addOption(text);
        }

        // time length, only kept for the forum the draft was saved for
        int length;
        // The stored duration is used only when the draft store's position matches this forum's
        // id; otherwise it falls back to 0.
        if (position != draft.position) {
            length = 0;
        } else {
            length = draft.context.getSharedPreferences("poll_draft", Context.MODE_PRIVATE).getInt("time_length", 0);
        }
        timeLength = length;
        // Below zero hides the duration label, zero shows the ban_user_ban_times text, and a
        // positive value such as 7 is formatted through time_style_day with 7.
        if (timeLength < 0) {
            timeForView.setVisibility(View.GONE);
        } else if (timeLength == 0) {
            timeForView.setVisibility(View.VISIBLE);
            timeForView.setText(getString(com.melvodex.iap.R.string.ban_user_ban_times));
        } else if (timeLength > 0) {
            timeForView.setVisibility(View.VISIBLE);
            timeForView.setText(getString(com.melvodex.iap.R.string.time_style_day, timeLength));
        }
    }

    /**
     * Writes the whole poll under fixed keys in "poll_draft"; three options give item_size 3 and
     * keys item_0, item_1 and item_2.
     */
    public final void saveDraft(boolean submit) {
        // subjectText is null until init has run, and then nothing is written.
        if (subjectText != null) {
            String subject = subjectText.getText().toString();
            // Writing is skipped only when the subject is empty and the check on optionTexts is
            // true.
            if (!StringUtils.isEmpty(subject) || !m_2.G(optionTexts)) {
                SharedPreferences.Editor editor = draft.context.getSharedPreferences("poll_draft", Context.MODE_PRIVATE).edit();
                editor.putInt("forumId", draft.position);
                editor.putBoolean("submit", submit);
                editor.putString("subject", subject);
                editor.putInt("item_size", optionTexts.size());
                editor.putInt("time_length", timeLength);
                for (int i = 0; i < optionTexts.size(); i++) {
                    editor.putString("item_" + i, optionTexts.get(i));
                }
                // apply writes the changes in the background, so finish can follow at once.
                editor.apply();
            }
        }
    }

    public final void confirmExit() {
        String subject = subjectText.getText().toString().trim();
        // The screen closes without a dialog only when the trimmed subject and every option are
        // empty; any typed option keeps the dialog.
        boolean shouldDiscard = StringUtils.isEmpty(subject);

        for (String text : optionTexts) {
            if (!StringUtils.isEmpty(text)) {
                shouldDiscard = false;
            }
        }

        if (shouldDiscard) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(com.melvodex.iap.R.string.discard_poll_message));
            dialog.setPositiveButton(getString(com.melvodex.iap.R.string.new_post_discard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Discarding clears the stored draft before closing cancelled.
                    draft.clear();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            dialog.setNegativeButton(activity.getString(com.melvodex.iap.R.string.cancel), new EmptyClickListener());
            dialog.setNeutralButton(getString(com.melvodex.iap.R.string.save_draft), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Saving here stores submit false, so the next visit asks before using the
                    // draft.
                    saveDraft(false);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            dialog.create().show();
        }
    }
}
