/*
 * Builds an edit-profile form from custom fields passed in the fragment arguments and sends the
 * edited values to the forum. onCreateView finds the container that onActivityCreated later fills
 * with one row per field, keeping each row's CustomFieldHolder in fieldItems and its EditText in
 * editTexts, both in field order. Text fields are typed, birthdays come from a date picker, and
 * radio, drop-down and checkbox fields from a choice dialog prefilled from the saved value or, for
 * gender and country, from other sources. The Save menu item collects every holder's value and
 * sends an update_profile request unless a required field is empty.
 */
package app.profile;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.ProfileDeleteCallback;
import app.base.ForumBase;
import app.base2.BaseActivity;
import app.forum.login.CustomFieldHolder;
import app.forum.login.DatePickerClickListener;
import app.forum.login.ShowChoiceDialogClickListener;
import app.forum.model.AvatarManager;
import app.base2.BaseFragment;
import app.util.DebugLog;
import app.util.BackgroundUtil;
import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;

import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.CustomRegisterField;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

public class ProfileState extends ForumBase {

    /**
     * Hosting activity, cast in onActivityCreated; it supplies forumStatus and the fragment stack
     * used by the up button.
     */
    public ProfilesActivity profileActivity;
    /**
     * One EditText per inflated row, in the same order as customFields; the editor-action listener
     * walks this list to move focus to the following row.
     */
    public ArrayList<EditText> editTexts;
    /**
     * Set in onCreateView and filled in onActivityCreated, so the view must exist before any row
     * is built.
     */
    public LinearLayout container;
    /**
     * Defaults to an empty list, so a missing "customFields" argument yields a form with no rows.
     */
    public ArrayList<CustomRegisterField> customFields = new ArrayList<CustomRegisterField>();
    /**
     * Holders for the rows in field order; Save reads each holder's input, choices and field
     * definition from here.
     */
    public final ArrayList<CustomFieldHolder> fieldItems = new ArrayList<>();
    public ForumStatus forumStatus;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        profileActivity = (ProfilesActivity) getActivity();
        setHasOptionsMenu(true);
        forumStatus = profileActivity.forumStatus;
        // getArguments() must be non-null at this point; only a non-null customFields entry
        // replaces the empty default.
        if (getArguments().getSerializable("customFields") != null)
            customFields = (ArrayList<CustomRegisterField>) getArguments().getSerializable("customFields");
        setupActionBar();
        editTexts = new ArrayList<EditText>();
        if(customFields == null) return;
        for (int i = 0; i < customFields.size(); i++) {
            // Each field gets a holder and one inflated row; the row is attached to container only
            // after its input has been configured.
            CustomFieldHolder holder = new CustomFieldHolder(profileActivity, customFields.get(i));
            fieldItems.add(holder);
            Activity holderActivity = holder.activity;
            // The container is passed for layout params only; with attachToRoot false the row is
            // added explicitly further down.
            ViewGroup view = (ViewGroup) holderActivity.getLayoutInflater().inflate(R.layout.requied_field_item, container, false);
            TextView nameView = (TextView) view.findViewById(R.id.required_field_item_name_tv);
            TextView descriptionView = (TextView) view.findViewById(R.id.required_field_item_description_tv);
            holder.input = (EditText) view.findViewById(R.id.required_field_item_value_et);
            CustomRegisterField field = holder.field;
            nameView.setText(field.name);
            // An empty description hides its line instead of leaving a blank gap under the name.
            if (StringUtils.isEmpty(field.description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(field.description);
            }
            // Fields that are neither radio, drop-down nor checkbox get text setup only if they
            // are input or text-area types; any other type keeps a plain, unconfigured EditText.
            if (!field.isRadioType() && !field.isDropType() && !field.isCheckBoxType()) {
                if (field.isInputType() || field.isTextAreaType()) {
                    if (!StringUtils.isEmpty(field.value)) {
                        holder.input.setText(field.value);
                    }
                    // The birthday value is split using the field's own format; only a result of
                    // exactly three parts seeds year, month and day in that order, so the picker
                    // opens on the stored date.
                    if (field.isBirthday()) {
                        String[] dateParts = TimeUtils.splitDate(field.format, field.value);
                        if (dateParts != null && dateParts.length == 3) {
                            holder.year = Integer.valueOf(dateParts[0]);
                            holder.month = Integer.valueOf(dateParts[1]);
                            holder.day = Integer.valueOf(dateParts[2]);
                        }
                        // birthday is picked from a date dialog instead of typed
                        holder.input.setInputType(InputType.TYPE_NULL);
                        holder.input.setClickable(true);
                        // TYPE_NULL and no focus mean a tap fires the click listener instead of
                        // opening the keyboard.
                        holder.input.setFocusable(false);
                        holder.input.setOnClickListener(new DatePickerClickListener(holder));
                    }
                }
            } else {
                // options come as "key=value|key=value"
                String options = field.options;
                ArrayList<CustomFieldHolder.OptionItem> optionList = holder.choices;
                if (options != null) {
                    // For example "m=Male|f=Female" gives value m with label Male and value f with
                    // label Female; an entry without "=" is skipped, and for "a=b=c" only b
                    // becomes the label.
                    String[] entries = options.split("\\|");
                    for (int j = 0; j < entries.length; j++) {
                        String[] pair = entries[j].split("=");
                        if (pair.length >= 2) {
                            CustomFieldHolder.OptionItem option = holder.new OptionItem();
                            option.value = pair[0];
                            option.label = pair[1];
                            optionList.add(option);
                        }
                    }
                }
                // Choice rows are never typed into: TYPE_NULL and no focus send every tap to the
                // choice dialog listener set at the end of this branch.
                holder.input.setInputType(InputType.TYPE_NULL);
                holder.input.setClickable(true);
                holder.input.setFocusable(false);
                holder.input.setHint(holderActivity.getString(com.melvodex.iap.R.string.custom_please_select));
                String value = null;
                if (field.isCheckBoxType()) {
                    ArrayList<Integer> checked = new ArrayList<>();
                    if (!StringUtils.isEmpty(field.value)) {
                        value = field.value;
                    }
                    if (!StringUtils.isEmpty(value)) {
                        try {
                            // Braces around each entry are stripped before splitting, so
                            // "{a=1},{b=2}" becomes "a=1,b=2" and yields checked keys a and b,
                            // each matched case-insensitively against option values.
                            value = value.replaceAll("\\{(.*?)}", "$1");
                        } catch (Exception e) {
                            DebugLog.logException(e);
                        }
                        String[] parts = value.split(",");
                        for (int j = 0; j < parts.length; j++) {
                            String checkedKey = parts[j].split("=")[0].trim();
                            for (int k = 0; k < optionList.size(); k++) {
                                if (optionList.get(k).value.equalsIgnoreCase(checkedKey)) {
                                    // selectedIndex ends on the last matched option, while checked
                                    // keeps every matched index.
                                    holder.selectedIndex = k;
                                    checked.add(Integer.valueOf(k));
                                }
                            }
                        }
                    }
                    // With nothing checked the adapter starts empty and the input keeps its hint;
                    // otherwise the checked indexes are passed in and updateText writes them into
                    // the input.
                    if (checked.size() == 0) {
                        holder.adapter = holder.new OptionAdapter(optionList);
                    } else {
                        holder.adapter = holder.new OptionAdapter(optionList, checked);
                        holder.updateText();
                    }
                } else {
                    if (!StringUtils.isEmpty(field.value)) {
                        value = field.value;
                    }
                    int selected;
                    // The labeled block tries sources in turn; break search leaves it with
                    // selected at the matching index, while falling through every check reaches
                    // the -1 that means no selection.
                    search:
                    {
                        // First choice is the field's saved value, compared with option values
                        // only.
                        if (!StringUtils.isEmpty(value)) {
                            for (selected = 0; selected < optionList.size(); selected++) {
                                if (optionList.get(selected).value.equalsIgnoreCase(value)) {
                                    break search;
                                }
                            }
                        }
                        // Gender falls back to the field's prefetched value, then to a stored
                        // gender preference, matching either an option's value or its label.
                        if (field.isGender()) {
                            String prefetchValue = field.prefetchValue;
                            if (StringUtils.isEmpty(prefetchValue)) {
                                prefetchValue = PreferenceManager.getDefaultSharedPreferences(holderActivity)
                                        .getString("melvodex_gender", "");
                            }
                            if (!StringUtils.isEmpty(prefetchValue)) {
                                for (selected = 0; selected < optionList.size(); selected++) {
                                    if (optionList.get(selected).value.equalsIgnoreCase(prefetchValue)
                                            || optionList.get(selected).label.equalsIgnoreCase(prefetchValue)) {
                                        break search;
                                    }
                                }
                            }
                        }
                        // Country falls back to the prefetched value, then to a stored locale
                        // preference, and is tried after gender when the saved value did not
                        // match.
                        if (field.isCountry()) {
                            String prefetchValue = field.prefetchValue;
                            if (StringUtils.isEmpty(prefetchValue)) {
                                prefetchValue = PreferenceManager.getDefaultSharedPreferences(holderActivity)
                                        .getString("melvodex_locale", "");
                            }
                            // a stored locale such as "en_US" keeps only the country part
                            if (!StringUtils.isEmpty(prefetchValue) && prefetchValue.contains("_")) {
                                prefetchValue = prefetchValue.substring(prefetchValue.indexOf("_") + 1,
                                        prefetchValue.length());
                            }
                            // With neither a prefetched nor a stored value, the device locale's
                            // country code is used; an option also matches when its label equals
                            // the locale's display country name.
                            Locale locale = holderActivity.getResources().getConfiguration().locale;
                            if (StringUtils.isEmpty(prefetchValue)) {
                                prefetchValue = locale.getCountry();
                            }
                            for (selected = 0; selected < optionList.size(); selected++) {
                                if (optionList.get(selected).value.equalsIgnoreCase(prefetchValue)
                                        || optionList.get(selected).label.equalsIgnoreCase(prefetchValue)
                                        || optionList.get(selected).label.equalsIgnoreCase(locale.getDisplayCountry())) {
                                    break search;
                                }
                            }
                        }
                        selected = -1;
                    }
                    // An index of -1 leaves the input empty so the select hint shows.
                    holder.adapter = holder.new OptionAdapter(optionList, selected);
                    if (selected != -1) {
                        holder.input.setText(optionList.get(selected).label);
                    }
                }
                // Radio, drop-down and checkbox rows all open the same choice dialog on tap.
                holder.input.setOnClickListener(new ShowChoiceDialogClickListener(holder));
            }
            // Every field adds a row, including types that got no special setup above.
            container.addView(view);
            try {
                // The same view as holder.input, found by the same id inside this row.
                EditText et =  view.findViewById(R.id.required_field_item_value_et);
                editTexts.add(et);
            }catch (Exception e) {
            }
        }
        // On the keyboard's Next action, focus moves to the following row unless this is the last
        // row or the next one is a picker whose input type is 0 (TYPE_NULL); then the keyboard is
        // hidden and the event is left unconsumed.
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    //Move to next edit text line
                    for (int i = 0 ; i < editTexts.size(); i++) {
                        View view = editTexts.get(i);
                        if (view.equals(v)) {
                            if (i != editTexts.size() - 1 && editTexts.get(i + 1).getInputType() != 0) {
                                editTexts.get(i + 1).requestFocus();
                                return true;
                            } else {
                                KeyboardUtils.hideSoftInput(profileActivity, v);
                            }
                        }
                    }
                }
                return false;
            }
        };
        for (int i = 0;i < editTexts.size();i++){
            editTexts.get(i).setOnEditorActionListener(editorActionListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Only the container is looked up here; rows are built in onActivityCreated, which the
        // fragment lifecycle calls after this method.
        View view = layoutInflater.inflate(R.layout.profile_edit, viewGroup, false);

        container = (LinearLayout) view.findViewById(R.id.required_field_container);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reapplies the edit title and up arrow each time the fragment is shown again after being
        // hidden.
        if (!hidden) {
            setupActionBar();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 0 is the Save entry added in onPrepareOptionsMenu.
        if (item.getItemId() == 0) {
            KeyboardUtils.hideSoftInput(profileActivity);
            HashMap<String, Object> customMap = new HashMap<String, Object>();
            for ( int i = 0; i < fieldItems.size(); i++) {
                CustomFieldHolder item_ = fieldItems.get(i);
                CustomRegisterField field = item_.field;
                String key = field.key;
                // Values are trimmed, so a field holding only spaces counts as empty for the
                // required check.
                String value = item_.input.getEditableText().toString().trim();
                // The first empty required field shows a toast and nulls the map, which ends the
                // loop and skips the request; fields after it are not checked.
                if (field.require && value.equals("")) {
                    ToastUtils.showLongToast(profileActivity, field.name + getString(com.melvodex.iap.R.string.requied_field_cannot_empty));
                    customMap = null;
                    break;
                }
                // The birthday is stored locally through AvatarManager only when the saved
                // birthday preference does not split into three parts under the fixed pattern, so
                // a complete saved birthday is never overwritten.
                if (field.isBirthday()) {
                    AvatarManager.init(profileActivity);
                    AvatarManager avatarManager = AvatarManager.AvatarManagerHolder.INSTANCE;
                    String format = field.format;
                    // only store the birthday when no complete one is saved yet
                    String[] savedBirthday = TimeUtils.splitDate("nnnn-nn-nn",
                            PreferenceManager.getDefaultSharedPreferences(avatarManager.context).getString("melvodex_birthday", ""));
                    if (savedBirthday == null || savedBirthday.length != 3) {
                        avatarManager.setBirthday(value, format);
                    }
                }
                // Each type stores a different shape: text as bytes, with empty text still giving
                // an entry, checkboxes as the holder's checked values, radio and drop-down as its
                // selected value; a type matching none of these adds nothing.
                if (field.isInputType() || field.isTextAreaType()) {
                    customMap.put(key, StringUtils.toBytesOrEmpty(value));
                }
                if (field.isCheckBoxType()) {
                    customMap.put(key, item_.getCheckedValues());
                }
                if (field.isRadioType() || field.isDropType()) {
                    customMap.put(key, item_.getSelectedValue());
                }
            }
            if (customMap != null) {
                // ProfileStateOwner hands this fragment to the callback; the arguments are the
                // user id followed by the map, and the map is left out when no field produced an
                // entry.
                ProfileDeleteCallback profileUpdateCallback = new ProfileDeleteCallback(profileActivity, forumStatus);
                profileUpdateCallback.holder = new ProfileStateOwner(ProfileState.this);
                ArrayList<Object> args = new ArrayList<Object>();
                args.add(profileUpdateCallback.forum.getUserId());
                if (customMap.size() > 0) {
                    args.add(customMap);
                }
                profileUpdateCallback.engine.sendAsyncList("update_profile", args);
            }
        } else if (item.getItemId() == android.R.id.home) {
            // Up pops this fragment off the activity's stack and shows the one below it; with a
            // single fragment left nothing is popped, but the keyboard is still hidden.
            ProfilesActivity activity = profileActivity;
            Stack<BaseFragment> fragments = activity.fragmentStack;
            if (fragments.size() > 1) {
                fragments.pop();
                activity.showFragment(fragments.peek());
            }
            KeyboardUtils.hideSoftInput(profileActivity);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Group 0 is removed first so repeated menu preparation does not add a second Save item;
        // before the activity is set, no item is added.
        menu.removeGroup(0);
        if (profileActivity == null)
            return;
        // Group 0, id 0, order 3; the id is what onOptionsItemSelected checks to run Save.
        MenuItem item_menu = menu.add(0, 0, 3, getString(com.melvodex.iap.R.string.dlg_save_button));
        item_menu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        BackgroundUtil.ForumThemeHelperHolder.INSTANCE.updateTabTextColor(profileActivity, 0);
    }

    public void setupActionBar() {
        // Does nothing when the activity is absent, is not a BaseActivity, or has no support
        // action bar.
        if (getActivity() == null || !(getActivity() instanceof BaseActivity))
            return;
        BaseActivity activity = (BaseActivity) getActivity();
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null)
            return;
        activity.hideSpinner();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        actionBar.setTitle(com.melvodex.iap.R.string.edit_profile);
    }
}
