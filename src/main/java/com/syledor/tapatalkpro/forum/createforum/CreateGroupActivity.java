/*
 * First step of creating a group: the user types a name, an id is derived from it, the id is
 * checked with the server, and Next opens NewGroupSettingsActivity with both values. Three
 * text-change streams cooperate through shared fields. The name stream validates length and
 * rewrites the id field, one id stream updates the id helper text, and a debounced id stream sends
 * a verification request and applies the result. Next is enabled only by a verification result,
 * and only while groupNameValid is true.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.api.VerifyContext;
import app.api.ForumNameVerifier;

import com.syledor.tapatalkpro.ui.ObNextBtnView;
import com.syledor.tapatalkpro.view.TkTextInputLayout;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.util.StringUtils;
import app.util.JsonObjectReader;
import app.onboarding2.ActivityTracker;
import app.rx.TextChanges;
import app.base2.ForumActivity;

public class CreateGroupActivity extends ForumActivity {

    public CreateGroupActivity self;
    public EditText groupNameEdit;
    public EditText groupIdEdit;
    public TkTextInputLayout groupNameTipLayout;
    public TkTextInputLayout groupIdTipLayout;
    public Toolbar toolbar;
    public View scrollView;
    public String groupId;
    public String groupName;
    public ObNextBtnView nextButton;
    public VerifyContext presenter;
    /**
     * Written by the name stream and read when a verification result arrives, so an accepted id
     * alone cannot enable Next.
     */
    public boolean groupNameValid = false;

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (null != scrollView) {
            int padding = (int) getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin);
            scrollView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.create_group_new_lay);
        self = this;
        ActivityTracker.getInstance().addActivity(this);
        scrollView = findViewById(com.facebook.R.id.scrollView);
        nextButton = findViewById(com.melvodex.volvocarsclub.R.id.ob_choose_next_btn);
        toolbar = findViewById(com.melvodex.volvocarsclub.R.id.toolbar);
        groupNameEdit = findViewById(com.melvodex.volvocarsclub.R.id.groupName);
        groupIdEdit = findViewById(com.melvodex.volvocarsclub.R.id.groupId);
        groupNameTipLayout = findViewById(com.melvodex.volvocarsclub.R.id.groupNameTip);
        groupIdTipLayout = findViewById(com.melvodex.volvocarsclub.R.id.groupIdTip);
        // Next starts disabled; only the verification subscriber below can enable it.
        nextButton.setEnabled(false);

        setupToolbar(toolbar);
        getSupportActionBar().setTitle(com.melvodex.iap.R.string.name_your_group);
        presenter = new VerifyContext(self);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are re-read from the fields at click time, so the latest edits are
                // what reach the next screen under create_group_name and create_group_id.
                groupName = groupNameEdit.getEditableText().toString();
                groupId = groupIdEdit.getEditableText().toString();
                MelvodexTracker.getInstance().sendEventValue("Create Group Step1 Click", "Type", "Next");
                Intent intent = new Intent(self, NewGroupSettingsActivity.class);
                intent.putExtra("create_group_name", groupName);
                intent.putExtra("create_group_id", groupId);
                self.startActivity(intent);
            }
        });

        // Echoes the current id into the helper text: typing abc shows the id hint followed by
        // abc.
        TextChanges.textChanges(groupIdEdit).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                String passedText = String.valueOf(charSequence);

                if (!StringUtils.isEmpty(passedText)) {
                    groupIdTipLayout.setHelperText(self.getString(com.melvodex.iap.R.string.group_id_hint) + passedText);
                } else {
                    groupIdTipLayout.setHelperText(getString(com.melvodex.iap.R.string.group_id_hint));
                }

            }
        });

        TextChanges.textChanges(groupNameEdit).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        String passedText = String.valueOf(charSequence);

                        if (!StringUtils.isEmpty(passedText)){
                            // Names of 3 to 50 characters are valid; a 2-character or a
                            // 51-character name shows the error and clears groupNameValid.
                            if(passedText.length()<3||passedText.length()>50){
                                groupNameTipLayout.setError(getString(com.melvodex.iap.R.string.invalidate_forum));
                                groupNameValid = false;
                            }else{
                                groupNameTipLayout.setHelperText(getString(com.melvodex.iap.R.string.group_name_tip));
                                groupNameValid = true;
                            }
                            // The id keeps only ASCII letters and digits, lowercased, so My Group
                            // 1! becomes mygroup1; setting it fires both id streams.
                            passedText = passedText.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
                            groupIdEdit.setText(passedText);
                        }else{
                            // Clearing the name also clears the id, restores the tip and disables
                            // Next.
                            groupIdEdit.setText("");
                            groupNameTipLayout.setHelperText(getString(com.melvodex.iap.R.string.group_name_tip));
                            nextButton.setEnabled(false);
                            groupNameValid = false;

                        }

                    }
                });

        // skip(1) drops the first emitted value, and the 500 ms debounce sends at most one check
        // per pause in typing.
        TextChanges.textChanges(groupIdEdit).skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .flatMap(new Func1<CharSequence, Observable<ParsedResponse>>() {
                    @Override
                    public Observable<ParsedResponse> call(CharSequence charSequence) {
                        String text = String.valueOf(charSequence);

                        // A check is sent only when the text differs from groupId; because groupId
                        // is updated first, the setText just below re-emits the same value and
                        // starts no second request.
                        if (!StringUtils.isEmpty(text) && !text.equals(groupId)) {
                            groupId = text;
                            groupIdEdit.setText(text);
                            groupIdEdit.setSelection(groupId.length());
                            nextButton.setEnabled(false);
                            // ForumNameVerifier produces the ParsedResponse for the new groupId;
                            // BUFFER keeps emissions if the subscriber falls behind.
                            return Observable.create(new ForumNameVerifier(presenter, groupId),
                                    Emitter.BackpressureMode.BUFFER);
                        } else if (StringUtils.isEmpty(text)) {
                            groupId = "";
                            groupIdTipLayout.setHelperText(getString(com.melvodex.iap.R.string.group_id_hint));
                            nextButton.setEnabled(false);
                        }
                        return null;
                    }
                }).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Action1<ParsedResponse>() {
                    @Override
                    public void call(ParsedResponse resultObject) {
                        // A null response disables Next.
                        if (resultObject != null) {
                            JsonObjectReader jsonReader = new JsonObjectReader(resultObject.dataObject);
                            boolean result = jsonReader.getBoolean("result");
                            // On rejection a server suggestion replaces the field and groupId and
                            // re-enables Next if the name is valid; since groupId already equals
                            // the suggestion, the resulting text change sends no new check.
                            // Without a suggestion the error text is shown.
                            if (!result) {
                                nextButton.setEnabled(false);
                                String error = jsonReader.optString("error");
                                String suggest = jsonReader.optString("suggest");

                                if (!StringUtils.isEmpty(suggest)) {
                                    groupIdEdit.setText(suggest);
                                    groupIdEdit.setSelection(suggest.length());
                                    groupId = suggest;
                                    if(groupNameValid) nextButton.setEnabled(true);
                                    groupIdTipLayout.setHelperText(self.getString(com.melvodex.iap.R.string.group_id_hint) + groupId);
                                } else {
                                    groupIdTipLayout.setError(error);
                                }
                            } else {
                                if(groupNameValid) nextButton.setEnabled(true);
                                // On acceptance the soft keyboard is toggled.
                                InputMethodManager inputMethodManager = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            }

                        } else {
                            nextButton.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home tap is tracked as Back; handling is still left to the superclass.
        if (item.getItemId() == android.R.id.home){
            MelvodexTracker.getInstance().sendEventValue("Create Group Step1 Click", "Type", "Back");
        }

        return super.onOptionsItemSelected(item);
    }
}
