/*
 * Caches the name, value and divider views of one user-info row, looked up once when the holder is
 * created so binding code can set them without repeating view lookups.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

public class UserInfoViewHolder extends RecyclerView.ViewHolder {
    public final TtfTypeTextView nameView;
    public final TextView valueView;
    public final View dividerView;

    public UserInfoViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.userinfo_item_name);
        this.valueView = itemView.findViewById(R.id.userinfo_item_value);
        this.dividerView = itemView.findViewById(R.id.profiles_diver);
    }
}
