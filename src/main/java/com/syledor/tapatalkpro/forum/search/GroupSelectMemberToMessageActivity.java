package com.syledor.tapatalkpro.forum.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.Conversation;

import java.util.ArrayList;

import app.base2.ForumActivity;
import app.forum.userpicker.MemberSearchTextSubscriber;
import app.forum.userpicker.SearchKeyListener;
import app.forum.userpicker.UserPickerFragment;
import app.rx.TextChanges;
import app.follow2.ThemeUtil;

/**
 * Picks a member of one group (forum) to write to: the group's members (the users given), or
 * those the search finds; what a pick does depends on the origin (UserPickerFragment).
 */
public class GroupSelectMemberToMessageActivity extends ForumActivity {

    public EditText searchEdit;
    public View clearButton;
    public UserPickerFragment memberFragment;

    /** Opens the picker for the forum; with a request code the pick comes back as a result. */
    public static void launch(Activity activity, MelvodexForum forum, String origin, ArrayList<UserBean> users,
                              ArrayList<String> excludedNames, Conversation conversation, Integer requestCode,
                              int trackEventValue) {
        Intent intent = new Intent(activity, GroupSelectMemberToMessageActivity.class);
        intent.putExtra("melvodex_forum_id", forum == null ? 0 : forum.getId());
        intent.putExtra("origin", origin);
        intent.putExtra("user_list", users);
        intent.putExtra("exclude_name_list", excludedNames);
        intent.putExtra("conversation_bean", conversation);
        intent.putExtra("trackevent_value", trackEventValue);
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_select_member_lay);
        setupToolbar(findViewById(R.id.toolbar));
        searchEdit = findViewById(R.id.search);
        clearButton = findViewById(R.id.search_clear);
        clearButton.setOnClickListener(v -> searchEdit.setText(""));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        memberFragment = new UserPickerFragment();
        memberFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.member_container, memberFragment).commit();
        TextChanges.textChanges(searchEdit).compose(bindToLifecycle()).subscribe(new MemberSearchTextSubscriber(this));
    }
}
