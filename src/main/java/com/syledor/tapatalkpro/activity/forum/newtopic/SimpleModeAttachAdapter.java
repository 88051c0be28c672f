package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The simple-mode editor's attachment row: the holder of its cells (a tap on the "add" cell is
 * ComposeClickListener kind 1, which hands SimpleModeEdit_AddClick to the editor).
 */
public final class SimpleModeAttachAdapter {

    public static final class AttachViewHolder extends RecyclerView.ViewHolder {
        public AttachViewHolder(View itemView) {
            super(itemView);
        }
    }
}
