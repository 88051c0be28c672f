/*
 * Holds the state of one custom registration field that is filled in through a dialog. The state
 * is its input EditText, a single selected index or a list of checked indices, and a stored date.
 * OptionAdapter draws the option rows and writes each click straight into this holder's selection
 * fields. buildChoiceDialog wraps that adapter in an AlertDialog whose confirm button copies the
 * choice into the input. Which mode is active is decided by the OptionAdapter constructor used, so
 * the adapter must exist before the dialog is shown.
 */
package app.forum.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvodex.base.model.CustomRegisterField;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.base2.ForumActivity;

public final class CustomFieldHolder {

    public EditText input;
    public final CustomRegisterField field;
    public OptionAdapter adapter;
    /**
     * Index into choices of the single-choice pick. It is 0 by default until an adapter sets it,
     * and ChoiceConfirmListener treats -1 as no pick.
     */
    public int selectedIndex;
    /**
     * Stored date parts, with the month counted from 1; they seed the date picker until the user
     * picks a date.
     */
    public int year = 1970;
    public int month = 1;
    public int day = 1;
    public final ArrayList<CustomFieldHolder.OptionItem> choices = new ArrayList<>();
    /**
     * Switches row drawing, row clicks and ChoiceConfirmListener between checkbox mode and radio
     * mode.
     */
    public boolean multiChoice = false;
    /**
     * Positions checked in multi-choice mode, kept in the order they were clicked; updateText
     * lists labels in this order.
     */
    public ArrayList<Integer> selectedIndices = new ArrayList<>();
    public final Activity activity;

    public CustomFieldHolder(ForumActivity forumActivity, CustomRegisterField customRegisterField) {
        this.activity = forumActivity;
        this.field = customRegisterField;
    }

    /**
     * Builds a new dialog over the holder's current adapter on each call. The yes button runs
     * ChoiceConfirmListener, and the no button does nothing beyond the dialog's default dismissal.
     */
    public static AlertDialog buildChoiceDialog(CustomFieldHolder holder) {
        return new AlertDialog.Builder(holder.activity)
                .setAdapter(holder.adapter, new NoOpClickListener())
                .setPositiveButton(R.string.loginerrordialog_yes, new ChoiceConfirmListener(holder))
                .setNegativeButton(R.string.loginerrordialog_no, new CancelClickListener())
                .create();
    }

    /**
     * Maps each checked option's value to 1, walking choices in order, but only for checkbox-type
     * fields; any other field gets an empty map. For example, choices a, b, c with selectedIndices
     * [2, 0] give {a=1, c=1}.
     */
    public final HashMap getCheckedValues() {
        HashMap hashMap = new HashMap();
        if (this.field.isCheckBoxType()) {
            for (int i10 = 0; i10 < this.choices.size(); i10++) {
                if (this.selectedIndices.contains(Integer.valueOf(i10))) {
                    hashMap.put(this.choices.get(i10).value, 1);
                }
            }
        }
        return hashMap;
    }

    /**
     * A selectedIndex inside 0..size-1 returns that option's value, so -1 or a stale index past
     * the end falls through.
     */
    public final String getSelectedValue() {
        int index = this.selectedIndex;
        ArrayList<OptionItem> arrayList = this.choices;
        if (index >= 0 && index <= arrayList.size() - 1) {
            return arrayList.get(this.selectedIndex).value;
        }
        // Otherwise the L check over the list decides between the first option's value and the
        // empty string.
        if (androidx.room.m_2.L(arrayList)) {
            return arrayList.get(0).value;
        }
        return "";
    }

    /**
     * Rewrites the input with the checked labels in click order, separated by commas. For example,
     * selectedIndices [2, 0] over labels A, B, C give "C,A", and an empty selection clears the
     * field.
     */
    public final void updateText() {
        String labels = "";
        for (int i10 = 0; i10 < this.selectedIndices.size(); i10++) {
            if (i10 == this.selectedIndices.size() - 1) {
                StringBuilder builder = com.applovin.impl.mediation.StringHelpers.builderWith(labels);
                builder.append(this.choices.get(this.selectedIndices.get(i10).intValue()).label);
                labels = builder.toString();
            } else {
                labels = android.support.v4.media.StringConcat.appendAndToString(com.applovin.impl.mediation.StringHelpers.builderWith(labels), this.choices.get(this.selectedIndices.get(i10).intValue()).label, ",");
            }
        }
        this.input.setText(labels);
    }

    /**
     * Cached row views, stored as the row's tag so that a recycled row skips the findViewById
     * lookups.
     */
    public final class ChoiceViewHolder {
        public CheckBox checkBox;
        public RadioButton radioButton;
        public TextView titleView;
    }

    /**
     * Row positions are used as indices into choices by updateText and getSelectedValue, so items
     * and choices must list the options in the same order.
     */
    public final class OptionAdapter extends BaseAdapter {
        public final ArrayList<OptionItem> items;

        public OptionAdapter(ArrayList<OptionItem> items, int selectedIndex) {
            this.items = items;
            CustomFieldHolder.this.selectedIndex = selectedIndex;
            CustomFieldHolder.this.multiChoice = false;
        }

        public OptionAdapter(ArrayList<OptionItem> items) {
            this.items = items;
            CustomFieldHolder.this.multiChoice = true;
        }

        /**
         * Adopts the given list itself as selectedIndices, so later clicks change the caller's
         * list too.
         */
        public OptionAdapter(ArrayList<OptionItem> items, ArrayList<Integer> selectedIndices) {
            this.items = items;
            CustomFieldHolder.this.selectedIndices = selectedIndices;
            CustomFieldHolder.this.multiChoice = true;
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            return this.items.size();
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return 0L;
        }

        @Override // android.widget.Adapter
        public final View getView(final int position, View view, ViewGroup viewGroup) {
            ChoiceViewHolder choiceViewHolder;
            if (view == null) {
                choiceViewHolder = new ChoiceViewHolder();
                view = CustomFieldHolder.this.activity.getLayoutInflater().inflate(com.melvodex.volvocarsclub.R.layout.requied_field_choice_item, (ViewGroup) null);
                choiceViewHolder.checkBox = (CheckBox) view.findViewById(com.facebook.R.id.checkbox);
                choiceViewHolder.titleView = (TextView) view.findViewById(com.facebook.R.id.title);
                choiceViewHolder.radioButton = (RadioButton) view.findViewById(com.facebook.R.id.radio);
                view.setTag(choiceViewHolder);
            } else {
                choiceViewHolder = (ChoiceViewHolder) view.getTag();
            }
            // Multi-choice rows show only the checkbox, and single-choice rows show only the radio
            // button.
            if (CustomFieldHolder.this.multiChoice) {
                choiceViewHolder.checkBox.setVisibility(View.VISIBLE);
                choiceViewHolder.radioButton.setVisibility(View.GONE);
                if (CustomFieldHolder.this.selectedIndices.contains(Integer.valueOf(position))) {
                    choiceViewHolder.checkBox.setChecked(true);
                } else {
                    choiceViewHolder.checkBox.setChecked(false);
                }
            } else {
                choiceViewHolder.checkBox.setVisibility(View.GONE);
                choiceViewHolder.radioButton.setVisibility(View.VISIBLE);
                if (CustomFieldHolder.this.selectedIndex == position) {
                    choiceViewHolder.radioButton.setChecked(true);
                } else {
                    choiceViewHolder.radioButton.setChecked(false);
                }
            }
            // Listeners are set again on every bind because each one captures this row's position,
            // and a recycled view may now show another option.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    // A tap anywhere on the row toggles the position in multi-choice mode or
                    // selects it in single-choice mode; the redraw then updates every checkbox and
                    // radio button.
                    if (CustomFieldHolder.this.multiChoice) {
                        if (!CustomFieldHolder.this.selectedIndices.contains(Integer.valueOf(position))) {
                            CustomFieldHolder.this.selectedIndices.add(Integer.valueOf(position));
                        } else {
                            // Integer.valueOf makes this call remove(Object), which deletes the
                            // value rather than the element at that index.
                            CustomFieldHolder.this.selectedIndices.remove(Integer.valueOf(position));
                        }
                    } else {
                        CustomFieldHolder.this.selectedIndex = position;
                    }
                    OptionAdapter.this.notifyDataSetChanged();
                }
            });
            choiceViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    // The redraw is what unchecks the radio button of the previously selected row.
                    CustomFieldHolder.this.selectedIndex = position;
                    OptionAdapter.this.notifyDataSetChanged();
                }
            });
            choiceViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    // No redraw happens here, because the CheckBox already shows its own toggled
                    // state.
                    if (CustomFieldHolder.this.selectedIndices.contains(Integer.valueOf(position))) {
                        CustomFieldHolder.this.selectedIndices.remove(Integer.valueOf(position));
                    } else {
                        CustomFieldHolder.this.selectedIndices.add(Integer.valueOf(position));
                    }
                }
            });
            choiceViewHolder.titleView.setText(((OptionItem) getItem(position)).label);
            return view;
        }
    }

    public final class OptionItem {
        public String value;
        public String label;
    }
}
