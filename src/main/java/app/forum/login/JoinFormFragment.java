/*
 * Builds a forum sign-up form: username, email and password rows, then one row per custom
 * registration field. It validates the values and sends them to ForumLoginManager as a register
 * request. The account info, forum id and SSO flag come from saved state or arguments. If the
 * ForumStatus is not cached, the fragment loads it on an IO thread and fills the form on the main
 * thread once it arrives. populateFields reads forumStatus and the views kept by onCreateView, so
 * it must run after both are set. Around loading and submitting, the host's TextCallback gets
 * onTextsChosen first and onDismiss afterwards; JoinResultCallback handles the submit result.
 */
package app.forum.login;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syledor.tapatalkpro.dialog.EulaTextHelper;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.CustomRegisterField;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.IntentExtrasReader;
import com.melvodex.volvocarsclub.R;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import app.base2.ForumActivity;
import app.base.ForumBase;
import events.TextCallback;
import app.forum.model.AvatarManager;
import app.follow2.AppUtils;
import app.util.BackgroundUtil;
import app.util.ForumRegistry;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;
import app.util.TimeUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JoinFormFragment extends ForumBase {
    /**
     * Hosting activity, set in onActivityCreated; it is the context for inflation, toasts and the
     * forum and status loaders.
     */
    public ForumActivity host;
    public Button registerBtn;
    public ForumStatus forumStatus;
    /**
     * Forum id read from arguments or saved state; used to find the cached status or to load it.
     */
    public int forumId;
    /**
     * Extra registration fields, replaced by the account info's list whenever account info is
     * present, so it can end up null; populateFields checks for null before looping.
     */
    public ArrayList<CustomRegisterField> customFields = new ArrayList<>();
    public LinearLayout fieldContainer;
    /**
     * Value inputs in the order they were created: username, email, password, then each custom
     * field. The editor-action listener moves focus along this order. Email and password are in
     * the list even when their rows are not attached.
     */
    public ArrayList<EditText> fieldEditTexts;
    public TextView policyText;
    public View tipLayout;
    public EditText usernameEt, emailEt, passwordEt;
    public ViewGroup emailGroup;
    public ImageView pwdToggle;
    /**
     * True when the arguments ask for SSO registration or the forum status reports the SSO stage
     * enabled; it controls prefilling and the silent flag on submit.
     */
    public boolean ssoRegister;
    public PrefetchAccountInfo accountInfo;
    /**
     * Pending forum-status load; kept so onDestroyView can cancel it.
     */
    private Subscription forumStatusSubscription;
    /**
     * One holder per custom field in field order; populateFields appends to it and the register
     * button reads it back on submit.
     */
    public final ArrayList<CustomFieldHolder> customFieldHolders = new ArrayList<>();

    /**
     * Uses the same bundle keys that onActivityCreated reads and onSaveInstanceState writes, so a
     * new fragment and a recreated one are read the same way.
     */
    public static JoinFormFragment newInstance(PrefetchAccountInfo accountInfo,
                                         int forumId, boolean forumLoginShouldSsoRegister) {
        JoinFormFragment fragment = new JoinFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("account_info", accountInfo);
        args.putInt("melvodex_forum_id", forumId);
        args.putBoolean("forum_login_should_sso_register", forumLoginShouldSsoRegister);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only when the host is a BaseActivity with a support action bar. While forumStatus is
     * still null, the create-account title is used.
     */
    public void updateActionBar() {
        if (getActivity()!=null && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            ActionBar ab = activity.getSupportActionBar();
            if (null == ab) {
                return;
            }
            activity.hideSpinner();
            ab.setDisplayShowCustomEnabled(false);
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.show();

            if (null != forumStatus && forumStatus.isTtgStageOver1()) {
                ab.setTitle(com.melvodex.iap.R.string.join);
            } else {
                ab.setTitle(com.melvodex.iap.R.string.joinforum_text_createaccountdial_title);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires a ForumActivity host; any other activity throws ClassCastException
        // here.
        host = (ForumActivity) getActivity();
        // Saved state takes precedence over the arguments, so after recreation the forum id
        // written by onSaveInstanceState wins.
        Bundle data = savedInstanceState;
        if (data == null) data = getArguments();

        if (null != data) {
            IntentExtrasReader reader = new IntentExtrasReader(data);
            // Any exception while reading is swallowed and leaves the remaining fields at their
            // current values. A null forumStatus then sends control down the loading path below.
            try {
                ssoRegister = reader.getBoolean("forum_login_should_sso_register");
                forumId = data.getInt("melvodex_forum_id");
                forumStatus = ForumRegistry.Holder.instance.getForumStatus(forumId);
                // SSO registration is forced on whenever the cached status has the SSO stage
                // enabled, even if the argument was false.
                ssoRegister = ssoRegister || (forumStatus != null && forumStatus.isSsoStageEnable());
                accountInfo = (PrefetchAccountInfo) data.getSerializable("account_info");
                if (accountInfo != null) {
                    // Custom fields come only from account info; without it the list stays empty
                    // and only the three basic rows are built.
                    customFields = accountInfo.customFields;
                }
            } catch (Exception ignored) {
            }
        }

        if (forumStatus != null) {
            populateFields();
        } else {
            // Paired with onDismiss in onNext, onError or onDestroyView, whichever runs first.
            if (host instanceof TextCallback)
                ((TextCallback) host).onTextsChosen();

            // Loads the forum, then maps it to its status. The work runs on the IO scheduler and
            // the result is delivered on the main thread, because populateFields touches views.
            forumStatusSubscription = host.getForumObservable(forumId)
                    .flatMap(new Func1<MelvodexForum, Observable<ForumStatus>>() {
                        @Override
                        public Observable<ForumStatus> call(MelvodexForum melvodexForum) {
                            return host.loadForumStatus(melvodexForum);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ForumStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (host instanceof TextCallback)
                                    ((TextCallback) host).onDismiss();

                                if (null != host && !host.isFinishing())
                                    host.finish();
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onNext(ForumStatus forumStatus) {
                            if (host instanceof TextCallback)
                                ((TextCallback) host).onDismiss();

                            JoinFormFragment.this.forumStatus = forumStatus;
                            populateFields();
                        }
                    });
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These four views are kept for populateFields, which fills them once the status is known.
        View view = inflater.inflate(R.layout.required_field_view, container, false);
        fieldContainer = (LinearLayout) view.findViewById(R.id.required_field_container);
        registerBtn = (Button) view.findViewById(R.id.forumreg_register_btn);
        policyText = (TextView) view.findViewById(R.id.forumreg_policy_text);
        tipLayout = view.findViewById(R.id.tip_layout);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a late onNext from building rows into a destroyed view. onDismiss is
        // sent only while the load is still pending, because onNext and onError already send it.
        if (forumStatusSubscription != null && !forumStatusSubscription.isUnsubscribed()) {
            forumStatusSubscription.unsubscribe();
            if (host instanceof TextCallback)
                ((TextCallback) host).onDismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the title and up button each time the fragment becomes visible again.
        if (!hidden) {
            updateActionBar();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the keys newInstance uses. The id is taken from the loaded status when there is
        // one, otherwise from the stored forumId.
        outState.putBoolean("forum_login_should_sso_register", ssoRegister);
        // the forum status may still be loading when the state is saved
        outState.putInt("melvodex_forum_id", forumStatus != null ? forumStatus.melvodexForum.getId() : forumId);
        outState.putSerializable("account_info", accountInfo);
    }

    /**
     * Inflates a row with a "required" description and appends its input to fieldEditTexts, which
     * must already exist. The row is not attached; the caller decides whether to add it to the
     * container.
     */
    public ViewGroup addRequiredField(String name) {
        ViewGroup viewGroup = (ViewGroup) host.getLayoutInflater().inflate(R.layout.requied_field_item, fieldContainer, false);
        TextView nameTv = (TextView) viewGroup.findViewById(R.id.required_field_item_name_tv);
        TextView descriptionTv = (TextView) viewGroup.findViewById(R.id.required_field_item_description_tv);
        nameTv.setText(name);
        descriptionTv.setVisibility(View.VISIBLE);
        descriptionTv.setText(com.melvodex.iap.R.string.required);
        EditText valueEt = (EditText) viewGroup.findViewById(R.id.required_field_item_value_et);
        fieldEditTexts.add(valueEt);
        return viewGroup;
    }

    public void populateFields() {

        // fieldEditTexts is recreated here before any addRequiredField call, which appends to it.
        updateActionBar();

        fieldEditTexts = new ArrayList<>();
        if (forumStatus.isSsoStageEnable()) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        // Username and email are prefilled from the stored profile only when the user is logged in
        // without an email or when registering through SSO.
        boolean withdata = UserPrefs.getInstance().isLoggedInWithoutEmail() || ssoRegister;
        ViewGroup usernameLayout = addRequiredField(getString(com.melvodex.iap.R.string.username));
        fieldContainer.addView(usernameLayout);
        // In SSO mode the username row gets an SSO-specific description. The email and password
        // rows below are built but never attached, so their inputs exist yet stay off screen.
        if (forumStatus.isSsoStageEnable()) {
            TextView descriptionTv = (TextView) usernameLayout.findViewById(R.id.required_field_item_description_tv);
            descriptionTv.setText(com.melvodex.iap.R.string.forum_ttg2_join_username_description);
        }

        usernameEt = (EditText) usernameLayout.findViewById(R.id.required_field_item_value_et);
        // The editor listener below handles IME_ACTION_NEXT.
        usernameEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (withdata) {
            String defaultUsername = UserPrefs.getInstance().getDisplayName();
            if (!StringUtils.isEmpty(defaultUsername)) {
                usernameEt.setText(defaultUsername);
            }
        }

        // The email row is always created because the submit handler reads emailEt; it is attached
        // only when the SSO stage is off.
        emailGroup = addRequiredField(getString(com.melvodex.iap.R.string.email));
        if (!forumStatus.isSsoStageEnable())
            fieldContainer.addView(emailGroup);

        emailEt = (EditText) emailGroup.findViewById(R.id.required_field_item_value_et);
        emailEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        if (withdata) {
            String defaultEmail = UserPrefs.getInstance().getEmail();
            if (!StringUtils.isEmpty(defaultEmail)) {
                emailEt.setText(defaultEmail);
            }
        }

        ViewGroup passwordLayout = addRequiredField(getString(com.melvodex.iap.R.string.password));
        if (!forumStatus.isSsoStageEnable())
            fieldContainer.addView(passwordLayout);

        passwordEt = (EditText) passwordLayout.findViewById(R.id.required_field_item_value_et);
        pwdToggle = (ImageView) passwordLayout.findViewById(R.id.required_field_pwd_btn);
        // Starts as a masked text input; bindPasswordToggle lets the eye icon switch the masking.
        passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        passwordEt.setImeOptions(androidx.room.m_2.G(customFields)
                ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        pwdToggle.setVisibility(View.VISIBLE);
        AppUtils.bindPasswordToggle(pwdToggle, passwordEt, false);

        if (customFields != null) {
            // Each field gets a holder and an inflated row. Birthday fields open a date picker.
            // Free-text fields are prefilled. Radio, drop-down and checkbox fields get an option
            // list and a choice dialog.
            for (int i = 0; i < customFields.size(); i++) {
                CustomFieldHolder holder = new CustomFieldHolder(host, customFields.get(i));
                customFieldHolders.add(holder);
                // add view
                Activity holderActivity = holder.activity;
                ViewGroup convertView = (ViewGroup) holderActivity.getLayoutInflater()
                        .inflate(R.layout.requied_field_item, fieldContainer, false);
                TextView nameTv = (TextView) convertView.findViewById(R.id.required_field_item_name_tv);
                TextView descriptionTv = (TextView) convertView.findViewById(R.id.required_field_item_description_tv);
                holder.input = (EditText) convertView.findViewById(R.id.required_field_item_value_et);
                CustomRegisterField field = holder.field;
                nameTv.setText(field.name);
                // An empty description hides its text view so the row has no blank line.
                if (StringUtils.isEmpty(field.description)) {
                    descriptionTv.setVisibility(View.GONE);
                } else {
                    descriptionTv.setVisibility(View.VISIBLE);
                    descriptionTv.setText(field.description);
                }
                // The birthday text shows the prefetched value as given. If that value splits into
                // exactly three parts using field.format, they seed the picker's year, month and
                // day in that order.
                if (field.isBirthday()) {
                    holder.input.setText(field.prefetchValue);
                    if (!StringUtils.isEmpty(field.prefetchValue)) {
                        String[] dateParts = TimeUtils.splitDate(field.format, field.prefetchValue);
                        if (dateParts != null && dateParts.length == 3) {
                            holder.year = Integer.valueOf(dateParts[0]);
                            holder.month = Integer.valueOf(dateParts[1]);
                            holder.day = Integer.valueOf(dateParts[2]);
                        }
                    }
                    // A date input cannot be typed or focused, so a tap goes straight to the
                    // picker listener.
                    holder.input.setInputType(InputType.TYPE_NULL);
                    holder.input.setClickable(true);
                    holder.input.setFocusable(false);
                    holder.input.setOnClickListener(new DatePickerClickListener(holder));
                } else if (!field.isRadioType() && !field.isDropType() && !field.isCheckBoxType()) {
                    if (field.isInputType() || field.isTextAreaType()) {
                        if (!StringUtils.isEmpty(field.prefetchValue)) {
                            holder.input.setText(field.prefetchValue);
                        } else if (!StringUtils.isEmpty(field.defaultValue)) {
                            holder.input.setText(field.defaultValue);
                        }
                    }
                } else {
                    // Options are written as value=label pairs separated by pipes. For example,
                    // "m=Male|f=Female" gives two options with values m and f. An entry without
                    // "=" is skipped.
                    String optionsText = field.options;
                    ArrayList<CustomFieldHolder.OptionItem> options = holder.choices;
                    if (optionsText != null) {
                        String[] pairs = optionsText.split("\\|");
                        for (int j = 0; j < pairs.length; j++) {
                            String[] keyValue = pairs[j].split("=");
                            if (keyValue.length >= 2) {
                                CustomFieldHolder.OptionItem option = holder.new OptionItem();
                                option.value = keyValue[0];
                                option.label = keyValue[1];
                                options.add(option);
                            }
                        }
                    }
                    // Choice inputs cannot be typed or focused; a tap opens the choice dialog, and
                    // the hint shows until something is selected.
                    holder.input.setInputType(InputType.TYPE_NULL);
                    holder.input.setClickable(true);
                    holder.input.setFocusable(false);
                    holder.input.setHint(holderActivity.getString(com.melvodex.iap.R.string.custom_please_select));
                    boolean checkBoxType = field.isCheckBoxType();
                    String preset = null;
                    // The preset lists pipe-separated keys, matched case-insensitively against
                    // option values. Every match is checked, and selectedIndex ends on the last
                    // one. For example, preset "a|c" against options a, b, c checks indexes 0 and
                    // 2 and leaves selectedIndex at 2.
                    if (checkBoxType) {
                        ArrayList<Integer> checkedIndexes = new ArrayList<>();
                        if (!StringUtils.isEmpty(field.prefetchValue)) {
                            preset = field.prefetchValue;
                        } else if (!StringUtils.isEmpty(field.defaultValue)) {
                            preset = field.defaultValue;
                        }
                        if (!StringUtils.isEmpty(preset)) {
                            String[] presetKeys = preset.split("\\|");
                            for (int j = 0; j < presetKeys.length; j++) {
                                String presetKey = presetKeys[j];
                                for (int optionIndex = 0; optionIndex < options.size(); optionIndex++) {
                                    if (options.get(optionIndex).value.equalsIgnoreCase(presetKey)) {
                                        holder.selectedIndex = optionIndex;
                                        checkedIndexes.add(Integer.valueOf(optionIndex));
                                    }
                                }
                            }
                        }
                        // With no matches the adapter starts with nothing checked. Otherwise it
                        // gets the checked list, and updateText writes the selection into the
                        // input.
                        if (checkedIndexes.size() == 0) {
                            holder.adapter = holder.new OptionAdapter(options);
                        } else {
                            holder.adapter = holder.new OptionAdapter(options, checkedIndexes);
                            holder.updateText();
                        }
                    } else {
                        if (!StringUtils.isEmpty(field.prefetchValue)) {
                            preset = field.prefetchValue;
                        } else if (!StringUtils.isEmpty(field.defaultValue)) {
                            preset = field.defaultValue;
                        }
                        int selectedIndex;
                        // Each successful search breaks out of this labelled block with
                        // selectedIndex on the match; the order is the preset value, then the
                        // gender fallback, then the country fallback. Falling through every search
                        // ends at -1.
                        findSelection:
                        {
                            if (!StringUtils.isEmpty(preset)) {
                                for (selectedIndex = 0; selectedIndex < options.size(); selectedIndex++) {
                                    if (options.get(selectedIndex).value.equalsIgnoreCase(preset)) {
                                        break findSelection;
                                    }
                                }
                            }
                            // For gender, the prefetched value or else the stored gender
                            // preference is matched against both option values and labels.
                            if (field.isGender()) {
                                String prefetchValue = field.prefetchValue;
                                if (StringUtils.isEmpty(prefetchValue)) {
                                    prefetchValue = PreferenceManager.getDefaultSharedPreferences(holderActivity)
                                            .getString("melvodex_gender", "");
                                }
                                if (!StringUtils.isEmpty(prefetchValue)) {
                                    for (selectedIndex = 0; selectedIndex < options.size(); selectedIndex++) {
                                        if (options.get(selectedIndex).value.equalsIgnoreCase(prefetchValue)
                                                || options.get(selectedIndex).label.equalsIgnoreCase(prefetchValue)) {
                                            break findSelection;
                                        }
                                    }
                                }
                            }
                            // For country, the prefetched value or else the stored locale is used.
                            // From a value such as "en_GB", only the text after the first
                            // underscore ("GB") is kept. If nothing is left, the device locale's
                            // country code is used. An option also matches when its label equals
                            // the device's display country name.
                            if (field.isCountry()) {
                                String prefetchValue = field.prefetchValue;
                                if (StringUtils.isEmpty(prefetchValue)) {
                                    prefetchValue = PreferenceManager.getDefaultSharedPreferences(holderActivity)
                                            .getString("melvodex_locale", "");
                                }
                                if (!StringUtils.isEmpty(prefetchValue) && prefetchValue.contains("_")) {
                                    prefetchValue = prefetchValue.substring(prefetchValue.indexOf("_") + 1,
                                            prefetchValue.length());
                                }
                                Locale locale = holderActivity.getResources().getConfiguration().locale;
                                if (StringUtils.isEmpty(prefetchValue)) {
                                    prefetchValue = locale.getCountry();
                                }
                                for (selectedIndex = 0; selectedIndex < options.size(); selectedIndex++) {
                                    if (options.get(selectedIndex).value.equalsIgnoreCase(prefetchValue)
                                            || options.get(selectedIndex).label.equalsIgnoreCase(prefetchValue)
                                            || options.get(selectedIndex).label.equalsIgnoreCase(locale.getDisplayCountry())) {
                                        break findSelection;
                                    }
                                }
                            }
                            // Reached only when no search broke out of the block, meaning nothing
                            // is preselected.
                            selectedIndex = -1;
                        }
                        holder.adapter = holder.new OptionAdapter(options, selectedIndex);
                        // With no selection the text stays empty so the hint remains visible.
                        if (selectedIndex != -1) {
                            holder.input.setText(options.get(selectedIndex).label);
                        }
                    }
                    holder.input.setOnClickListener(new ShowChoiceDialogClickListener(holder));
                }
                fieldContainer.addView(convertView);
                try {
                    // The custom input is appended after the three basic ones, so NEXT navigation
                    // runs through the custom fields in order.
                    fieldEditTexts.add((EditText) convertView.findViewById(R.id.required_field_item_value_et));
                } catch (Exception ignored) {
                }
            }
        }

        // On NEXT, the listener finds the current input in fieldEditTexts. If a following input
        // exists and is typable (input type not TYPE_NULL), it takes focus and the event is
        // consumed. Otherwise the keyboard is hidden and false is returned. For example, NEXT on a
        // password followed by a birthday field hides the keyboard instead of focusing the picker.
        TextView.OnEditorActionListener keyListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    for (int j = 0; j < fieldEditTexts.size(); j++) {
                        if (fieldEditTexts.get(j).equals(v)) {
                            if (j != fieldEditTexts.size() - 1 && fieldEditTexts.get(j + 1).getInputType() != InputType.TYPE_NULL) {
                                fieldEditTexts.get(j + 1).requestFocus();
                                return true;
                            } else {
                                KeyboardUtils.hideKeyboard(host, v);
                            }
                        }
                    }
                }
                return false;
            }
        };
        for (int j = 0; j < fieldEditTexts.size(); j++) {
            fieldEditTexts.get(j).setOnEditorActionListener(keyListener);
        }

       ThemeDrawables.setBackgroundDrawable(registerBtn, BackgroundUtil.createTintSelector(host, true));
       ThemeDrawables.setBackgroundDrawable(registerBtn, BackgroundUtil.createTintSelector(host, false));

        // The button text follows the same stage check as the action-bar title.
        if (forumStatus.isTtgStageOver1()) {
            registerBtn.setText(com.melvodex.iap.R.string.join);
        } else {
            registerBtn.setText(com.melvodex.iap.R.string.joinforum_text_createaccountdial_title);
        }

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure. The trimmed username must be
                // non-empty. Unless SSO is enabled, the password must be non-empty and longer than
                // three characters, so "abc" is rejected and "abcd" accepted. Then every custom
                // field must be non-empty.
                boolean valid = true;
                KeyboardUtils.hideKeyboard(host, usernameEt);
                String username = usernameEt.getText().toString().trim();
                if (StringUtils.isEmpty(username)) {
                    ToastUtils.showToastText(host, getString(com.melvodex.iap.R.string.username) + getString(com.melvodex.iap.R.string.requied_field_cannot_empty));
                    valid = false;
                }

                if (valid && !forumStatus.isSsoStageEnable()) {
                    String password = androidx.fragment.app.TextViewUtils.getText(passwordEt);
                    if (StringUtils.isEmpty(password)) {
                        ToastUtils.showToast(host, com.melvodex.iap.R.string.tapatalkid_usernameorpassword_empty);
                        valid = false;
                    } else if (password.length() <= 3) {
                        ToastUtils.showToast(host, com.melvodex.iap.R.string.tapatalkid_password_length);
                        valid = false;
                    }
                }

                // A null map means validation failed; only a non-null map reaches the login call.
                HashMap<String, Object> extraParams = null;
                if (valid) {
                    extraParams = new HashMap<>();
                    for (int i = 0; i < customFieldHolders.size(); i++) {
                        CustomFieldHolder holder = customFieldHolders.get(i);

                        CustomRegisterField field = holder.field;
                        String key = field.key;
                        String value = holder.input.getEditableText().toString().trim();
                        // The first empty custom field shows its own toast and discards every
                        // value collected so far.
                        if (value.equals("")) {
                            ToastUtils.showToastText(host, field.name + getString(com.melvodex.iap.R.string.requied_field_cannot_empty));
                            extraParams = null;
                            break;
                        }

                        // The birthday is stored through AvatarManager only when no saved birthday
                        // splits into three parts, so an existing saved birthday is kept.
                        if (field.isBirthday()) {
                            AvatarManager.init(host);
                            AvatarManager avatarManager = AvatarManager.Holder.instance;
                            String format = field.format;
                            String[] savedBirthday = TimeUtils.splitDate("nnnn-nn-nn",
                                    PreferenceManager.getDefaultSharedPreferences(avatarManager.context)
                                    .getString("melvodex_birthday", ""));
                            if (savedBirthday == null || savedBirthday.length != 3) {
                                avatarManager.saveBirthday(value, format);
                            }
                        }
                        // Each field contributes one entry keyed by field.key: escaped text for
                        // input and text-area fields, joined checked values for checkboxes, and
                        // the selected value for radio and drop-down fields. A repeated key is
                        // overwritten by the later field.
                        if (field.isInputType() || field.isTextAreaType()) {
                            extraParams.put(key, StringUtils.escapeXml(value));
                        }
                        if (field.isCheckBoxType()) {
                            extraParams.put(key, holder.getCheckedValues());
                        }
                        if (field.isRadioType() || field.isDropType()) {
                            extraParams.put(key, holder.getSelectedValue());
                        }
                    }
                }

                if (extraParams != null) {
                    String username2 = androidx.fragment.app.TextViewUtils.getText(usernameEt);
                    String email = androidx.fragment.app.TextViewUtils.getText(emailEt);
                    String password2 = androidx.fragment.app.TextViewUtils.getText(passwordEt);
                    KeyboardUtils.hideKeyboard(host, usernameEt);

                    if (host instanceof TextCallback)
                        ((TextCallback) host).onTextsChosen();

                    ForumLoginManager.LoginOptions options = new ForumLoginManager.LoginOptions();
                    options.isRegister = true;
                    // A silent login is requested only for SSO registration when the entered email
                    // equals the stored email, ignoring case.
                    options.isSilent = ssoRegister && email.equalsIgnoreCase(UserPrefs.getInstance().getEmail());
                    options.userName = username2;
                    options.password = email;
                    options.token = password2;
                    options.openThread = true;
                    options.extraParams = extraParams;
                    options.accountInfo = accountInfo;
                    // The result goes to JoinResultCallback, which sends the onDismiss that
                    // matches the onTextsChosen above.
                    new ForumLoginManager(host).performLogin(forumStatus, options, new JoinResultCallback(JoinFormFragment.this));
                }
            }
        });

        // The policy text is set up last, once the forum status it needs is known.
        EulaTextHelper.setupEulaText(this.host, this.policyText, this.forumStatus);
    }
}
