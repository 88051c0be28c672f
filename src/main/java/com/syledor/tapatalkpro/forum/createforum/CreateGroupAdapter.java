/*
 * Drives the create-group settings list. A RecyclerView adapter holds a GroupHeaderItem plus the
 * marker strings "color" and "settings", and each maps to its own view holder. Every holder gets a
 * SettingsActionListener, and each click handler casts it to
 * NewGroupSettingsActivity.SettingsItemListener to reach the activity. User choices are therefore
 * written straight into activity fields (isEditingLogo, groupColor, memberOnly, memberApprove) and
 * into logoActionChooser and coverActionChooser. Only the header is rebound from data; the color
 * swatch and checkboxes keep their state in their own views, and the adapter remembers the last
 * picked color in selectedColor.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.PlaceholderAdapter;

import app.base2.ForumActivity;

import com.syledor.tapatalkpro.ui.ColorPickerController;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.view.TKAvatarImageView;
import com.melvodex.iap.R;

import compat.ColorCompat;

import app.forum.action.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util.StringUtils;
import app.util.ThemeActivity;

public final class CreateGroupAdapter extends PlaceholderAdapter {
    /**
     * The list passed to the constructor, not a copy. Entries are a GroupHeaderItem or the strings
     * "color" and "settings", which getItemViewType turns into view types 1, 2 and 3.
     */
    public ArrayList items2;
    public final SettingsActionListener listener;
    /**
     * Last color chosen in the picker. ColorViewHolder writes it and reads it back as the starting
     * color the next time the picker opens; it stays null until a choice is made.
     */
    public String selectedColor;

    /**
     * The caller's list is kept by reference, so later changes to it show up after a notify call.
     * The listener is handed to every view holder created in onCreateViewHolder.
     */
    public CreateGroupAdapter(Activity activity, ArrayList items, NewGroupSettingsActivity.SettingsItemListener settingsItemListener) {
        super(activity, null);
        this.items2 = new ArrayList();
        this.items2 = items;
        this.listener = settingsItemListener;
    }

    @Override
    public final int getItemCount() {
        return this.items2.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.items2.get(position) instanceof GroupHeaderItem) {
            return 1;
        }
        if ("color".equals(this.items2.get(position))) {
            return 2;
        }
        if ("settings".equals(this.items2.get(position))) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first for every row. Only type 1 gets further binding here, since
        // the color and settings rows carry no per-item data.
        super.onBindViewHolder(holder, position);
        if (1 == getItemViewType(position)) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            GroupHeaderItem item = (GroupHeaderItem) this.items2.get(position);
            String title = item.title;
            viewHolder.nameText.setText(title);
            // When the cover URL counts as empty, the image is cleared so a recycled holder does
            // not keep showing a cover from an earlier bind.
            if (!StringUtils.isEmpty(item.coverUrl)) {
                ImageLoader.loadImage(item.coverUrl, viewHolder.backgroundView, 0);
            } else {
                viewHolder.backgroundView.setImageResource(android.R.color.transparent);
                viewHolder.backgroundView.setImageDrawable(null);
            }

            // With a logo set, the edit badge replaces the camera badge and the avatar is drawn
            // from title and logoUrl. Without one, the camera badge shows and the avatar image is
            // cleared.
            if (!StringUtils.isEmpty(item.logoUrl)) {
                viewHolder.editIcon.setVisibility(View.VISIBLE);
                viewHolder.cameraIcon.setVisibility(View.GONE);
                ImageLoader.loadLetterAvatar(item.title, item.logoUrl, viewHolder.logoView, 0);
            } else {
                viewHolder.editIcon.setVisibility(View.GONE);
                viewHolder.cameraIcon.setVisibility(View.VISIBLE);
                viewHolder.logoView.setImageDrawable(null);
            }

            // The same cover test picks the label. After CoverClearListener blanks coverUrl and
            // the row is rebound, the text switches from edit to add.
            if (!StringUtils.isEmpty(item.coverUrl)) {
                viewHolder.coverText.setText(viewHolder.context.getString(R.string.edit_cover_photo));
            } else {
                viewHolder.coverText.setText(viewHolder.context.getString(R.string.add_cover_photo));
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeaderViewHolder headerViewHolder;
        if (1 == viewType) {
            headerViewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.melvodex.volvocarsclub.R.layout.create_group_header_lay, parent, false), this.listener);
            return headerViewHolder;
        } else if (2 == viewType) {
            return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.melvodex.volvocarsclub.R.layout.create_group_color_vh, parent, false), this, this.listener);
        } else if (3 == viewType) {
            return new SettingsViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.melvodex.volvocarsclub.R.layout.create_group_settings_vh, parent, false), this.listener);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Data for the header row. The title is fixed at construction, while coverUrl and logoUrl are
     * set or blanked later and read on each bind.
     */
    public static final class GroupHeaderItem {

        public GroupHeaderItem(String title) {
            this.title = title;
        }

        public final String title;
        public String coverUrl;
        public String logoUrl;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundView;
        public final ImageView cameraIcon;
        public final TextView coverText;
        public final Context context;
        public final ImageView editIcon;
        public final TextView nameText;
        public final TKAvatarImageView logoView;

        public HeaderViewHolder(View view, SettingsActionListener settingsActionListener) {
            super(view);
            this.context = view.getContext();
            this.backgroundView = view.findViewById(com.melvodex.volvocarsclub.R.id.iv_homebg);
            ImageView coverView = view.findViewById(com.melvodex.volvocarsclub.R.id.iv_homecover);
            this.logoView = view.findViewById(R.id.forum_icon);
            this.cameraIcon = view.findViewById(com.melvodex.volvocarsclub.R.id.camera);
            this.editIcon = view.findViewById(com.melvodex.volvocarsclub.R.id.edit_logo);
            this.nameText = view.findViewById(com.melvodex.volvocarsclub.R.id.group_name);
            this.coverText = view.findViewById(com.melvodex.volvocarsclub.R.id.cover_txt);
            // The logo avatar is drawn on a white fill so it stays visible over the cover image.
            this.logoView.setBackgroundColor(ColorCompat.getColor(view.getContext(), R.color.all_white));


            // Opens the logo chooser. The handler sets isEditingLogo and builds a fresh
            // ColorPickerController, kept as activity.logoActionChooser. Its request codes 1012
            // and 1022 differ from the cover chooser's 1011 and 1021, so results from the two
            // choosers can be told apart.
            View.OnClickListener logoOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast means the holder must be built with a
                    // NewGroupSettingsActivity.SettingsItemListener; any other
                    // SettingsActionListener throws ClassCastException on the first click.
                    NewGroupSettingsActivity.SettingsItemListener itemListener = (NewGroupSettingsActivity.SettingsItemListener) settingsActionListener;
                    MelvodexTracker.getInstance().sendEventValue("Create Group Step2 Click", "Type", "Logo");
                    NewGroupSettingsActivity activity = itemListener.activity;
                    activity.isEditingLogo = true;
                    ValidationPredicate photoActionListener = new ValidationPredicate(itemListener);
                    ClearCallback clearListener = new ClearCallback(itemListener);
                    ColorPickerController controller = new ColorPickerController(activity.self);
                    activity.logoActionChooser = controller;
                    controller.cameraRequestCode = 1012;
                    controller.galleryRequestCode = 1022;
                    // The remove action is only offered once a logo has been chosen
                    if (StringUtils.isEmpty(activity.settingsItem.logoUrl)) {
                        // Camera and gallery share one listener. The remove entry, when offered,
                        // goes into clearListeners rather than the action listeners.
                        activity.logoActionChooser.setActions(new String[]{"action_camera_photo", "action_gallery"});
                        activity.logoActionChooser.addActionListener("action_camera_photo", photoActionListener);
                        activity.logoActionChooser.addActionListener("action_gallery", photoActionListener);
                    } else {
                        activity.logoActionChooser.setActions(new String[]{"action_camera_photo", "action_gallery", "action_remove_logo"});
                        activity.logoActionChooser.addActionListener("action_camera_photo", photoActionListener);
                        activity.logoActionChooser.addActionListener("action_gallery", photoActionListener);
                        activity.logoActionChooser.clearListeners.put("action_remove_logo", clearListener);
                    }
                    activity.logoActionChooser.show();
                }
            };
            this.logoView.setOnClickListener(logoOnClickListener);

            // Same flow as the logo handler, but for the cover: isEditingLogo is cleared, the
            // controller is kept in coverActionChooser, and CoverClearListener handles removal.
            View.OnClickListener coverOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewGroupSettingsActivity.SettingsItemListener itemListener = (NewGroupSettingsActivity.SettingsItemListener) settingsActionListener;
                    MelvodexTracker.getInstance().sendEventValue("Create Group Step2 Click", "Type", "Cover");
                    NewGroupSettingsActivity activity = itemListener.activity;
                    activity.isEditingLogo = false;
                    ActivityValidationPredicate photoActionListener = new ActivityValidationPredicate(itemListener);
                    CoverClearListener clearListener = new CoverClearListener(itemListener);
                    ColorPickerController controller = new ColorPickerController(activity.self);
                    activity.coverActionChooser = controller;
                    controller.cameraRequestCode = 1011;
                    controller.galleryRequestCode = 1021;
                    // The remove action is only offered once a cover has been chosen
                    if (StringUtils.isEmpty(activity.settingsItem.coverUrl)) {
                        activity.coverActionChooser.setActions(new String[]{"action_camera_photo", "action_gallery"});
                        activity.coverActionChooser.addActionListener("action_camera_photo", photoActionListener);
                        activity.coverActionChooser.addActionListener("action_gallery", photoActionListener);
                        activity.coverActionChooser.addActionListener("action_gallery", photoActionListener);
                    } else {
                        activity.coverActionChooser.setActions(new String[]{"action_camera_photo", "action_gallery", "action_remove_cover"});
                        activity.coverActionChooser.addActionListener("action_camera_photo", photoActionListener);
                        activity.coverActionChooser.addActionListener("action_gallery", photoActionListener);
                        activity.coverActionChooser.addActionListener("action_gallery", photoActionListener);
                        activity.coverActionChooser.clearListeners.put("action_remove_cover", clearListener);
                    }
                    activity.coverActionChooser.show();
                }
            };

            // Only the cover label opens the cover chooser; the cover image views get no click
            // handler here.
            coverText.setOnClickListener(coverOnClickListener);
        }
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Held weakly so the holder does not keep the adapter alive. Once the adapter is
         * collected, picks are no longer remembered and the picker opens from the fallback color.
         */
        public final WeakReference<CreateGroupAdapter> adapterRef;
        public final ImageView colorView;
        public final Context context;
        public final View itemView;

        public ColorViewHolder(View view, CreateGroupAdapter createGroupAdapter, SettingsActionListener settingsActionListener) {
            super(view);
            this.itemView = view;
            this.context = view.getContext();
            this.adapterRef = new WeakReference<CreateGroupAdapter>(createGroupAdapter);
            this.colorView = view.findViewById(com.melvodex.volvocarsclub.R.id.choose_color);
            this.colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker is rebuilt on every click. Previews are ignored, and only a final
                    // choice updates state.
                    ColorPickerHelper colorPicker = new ColorPickerHelper(context, new ColorPickerHelper.ColorPickerListener() {
                        @Override
                        public void onColorPreview(String color, Integer colorCode) {
                        }

                        @Override
                        public void onColorSelected(String color, Integer colorCode) {
                            // Storing the choice in the adapter makes the next open start from it.
                            if (adapterRef.get() != null) {
                                adapterRef.get().selectedColor = color;
                            }

                            // The swatch is painted with the int colorCode, while the activity
                            // receives the string form in groupColor.
                            colorView.setBackgroundColor(colorCode);
                            NewGroupSettingsActivity.SettingsItemListener itemListener = (NewGroupSettingsActivity.SettingsItemListener) settingsActionListener;
                            MelvodexTracker.getInstance().sendEventValue("Create Group Step2 Click", "Type", "Color");
                            itemListener.activity.groupColor = color;
                        }
                    });
                    String color;
                    if (adapterRef.get() != null) {
                        color = adapterRef.get().selectedColor;
                    } else {
                        color = "";
                    }
                    // Without a picked color, start from the forum's color or a grey default
                    if (StringUtils.isEmpty(color)) {
                        // The context must be a ForumActivity or this cast throws. With no forum,
                        // or a forum whose color counts as empty, the picker opens at "#cccccc".
                        ThemeActivity themeActivity = (ForumActivity) context;
                        color = themeActivity.getForum() != null && !StringUtils.isEmpty(themeActivity.getForum().getColor()) ? themeActivity.getForum().getColor() : "#cccccc";
                    }
                    colorPicker.show(color, false);
                }
            });
        }
    }

    public static final class SettingsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each checkbox writes its state straight to the activity on every change and logs an
         * event. Nothing here sets the boxes from the activity, so memberOnly and memberApprove
         * change only when the user toggles a box.
         */
        public SettingsViewHolder(View view, SettingsActionListener settingsActionListener) {
            super(view);
            CheckBox memberOnlyCheck = view.findViewById(com.melvodex.volvocarsclub.R.id.member_only_radio);
            CheckBox memberApproveCheck = view.findViewById(com.melvodex.volvocarsclub.R.id.member_approve_radio);
            memberOnlyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    NewGroupSettingsActivity.SettingsItemListener itemListener = (NewGroupSettingsActivity.SettingsItemListener) settingsActionListener;
                    MelvodexTracker.getInstance().sendEventValue("Create Group Step2 Click", "Type", "OnlyMember");
                    itemListener.activity.memberOnly = isChecked;
                }
            });
            memberApproveCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    NewGroupSettingsActivity.SettingsItemListener itemListener = (NewGroupSettingsActivity.SettingsItemListener) settingsActionListener;
                    MelvodexTracker.getInstance().sendEventValue("Create Group Step2 Click", "Type", "Approval");
                    itemListener.activity.memberApprove = isChecked;
                }
            });
        }
    }

    /**
     * Empty marker type; every holder casts it to NewGroupSettingsActivity.SettingsItemListener
     * before use.
     */
    public interface SettingsActionListener {

    }

}
