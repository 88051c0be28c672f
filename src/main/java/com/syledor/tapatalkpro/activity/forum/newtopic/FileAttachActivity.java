package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.melvodex.postlib.model.MyAttachmentBean;
import com.melvodex.volvocarsclub.R;

import app.base2.BaseActivity;

/**
 * One attached file (extras "attachment", a MyAttachmentBean, and "file_uri"): its name, whose tap
 * opens the file in an outside viewer (AttachmentOpenClickListener). No screen of the app opens it.
 */
public class FileAttachActivity extends BaseActivity {
    public Uri fileUri;
    public MyAttachmentBean attachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_attach);
        attachment = (MyAttachmentBean) getIntent().getSerializableExtra("attachment");
        fileUri = getIntent().getParcelableExtra("file_uri");
        TextView name = findViewById(R.id.file_attach_name);
        name.setText(attachment == null ? "" : attachment.getOriginalName());
        name.setOnClickListener(new AttachmentOpenClickListener(this));
    }
}
