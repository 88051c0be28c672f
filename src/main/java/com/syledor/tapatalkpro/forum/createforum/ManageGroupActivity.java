package com.syledor.tapatalkpro.forum.createforum;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.view.ForumUpdateOption;

import app.base2.ForumActivity;
import lannolor.DeleteGroupListener;
import lannolor.ManageGroupClickListener;

/**
 * Manages a group the user created: its name, description, welcome message and colour (each sent
 * with ForumSettingsUpdater), and deleting the group. Opened with "melvodex_forum_id".
 */
public class ManageGroupActivity extends ForumActivity implements ForumUpdateOption.OptionItemClickListener {

    /** The setting rows of the screen, in their order. */
    public static final int[] itemIds = {R.id.manage_group_name, R.id.manage_group_description,
            R.id.manage_group_welcome, R.id.manage_group_color};

    public MelvodexForum forum;
    public View backgroundView;
    public ForumSettingsUpdater settingsUpdater;

    /** The kind of update a setting row sends (ForumUpdateRequest's types). */
    public static int getOptionType(ForumUpdateOption option) {
        int id = option.getId();
        if (id == R.id.manage_group_name) {
            return ForumSettingsUpdater.ForumUpdateRequest.NAME;
        } else if (id == R.id.manage_group_description) {
            return ForumSettingsUpdater.ForumUpdateRequest.DESCRIPTION;
        } else if (id == R.id.manage_group_welcome) {
            return ForumSettingsUpdater.ForumUpdateRequest.WELCOME;
        }
        return ForumSettingsUpdater.ForumUpdateRequest.COLOR;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_group_lay);
        setupToolbar(findViewById(R.id.toolbar));
        forum = melvodexForum;
        settingsUpdater = new ForumSettingsUpdater(this, forumStatus);
        backgroundView = findViewById(R.id.manage_group_background);
        for (int id : itemIds) {
            ((ForumUpdateOption) findViewById(id)).setOnOptionItemClick(this);
        }
        if (forum != null) {
            ((ForumUpdateOption) findViewById(R.id.manage_group_name)).setDescription(forum.getName());
            ((ForumUpdateOption) findViewById(R.id.manage_group_description)).setDescription(forum.getDescription());
            ((ForumUpdateOption) findViewById(R.id.manage_group_color)).setDescription(forum.getColor());
        }
        findViewById(R.id.manage_group_delete).setOnClickListener(new ManageGroupClickListener(this));
    }

    /** A setting row: the colour opens the colour picker, the others a text dialog. */
    @Override
    public void onOptionItemClick(ForumUpdateOption option) {
        if (getOptionType(option) == ForumSettingsUpdater.ForumUpdateRequest.COLOR) {
            new ColorPickerHelper(this, new ColorOptionListener(this, option)).show(forum == null ? "" : forum.getColor(), true);
            return;
        }
        EditText input = new EditText(this);
        input.setText(option.getDescription());
        new AlertDialog.Builder(this).setTitle(option.getTitle()).setView(input)
                .setPositiveButton(R.string.ok, new EditFieldClickListener(this, option, input))
                .setNegativeButton(R.string.cancel, new ManageGroupNoOpClickListener()).show();
    }

    /** The delete button: asks before the group is deleted. */
    public void handleClick() {
        new AlertDialog.Builder(this).setMessage(R.string.delete_group_confirm)
                .setPositiveButton(R.string.ok, new DeleteGroupListener(this))
                .setNegativeButton(R.string.cancel, new ManageGroupNoOpClickListener()).show();
    }

    /** Hears the answer to a removal. */
    public interface DeleteForumListener {
        interface RemoveCallback extends ForumSettingsUpdater.UpdateListener {
            void onRemoved(boolean pending);
        }
    }
}
