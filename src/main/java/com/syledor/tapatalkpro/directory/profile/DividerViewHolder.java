/*
 * Wraps a TkDividerView that ProfileAdapter builds in code for view types 15 and 16; binding
 * leaves it unchanged.
 */
package com.syledor.tapatalkpro.directory.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.view.TkDividerView;

public final class DividerViewHolder extends RecyclerView.ViewHolder {
   public DividerViewHolder(TkDividerView view) {
      super(view);
   }

   @Override
   public String toString() {
      return super.toString();
   }
}
