package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import account.session.UserPrefs;
import app.avatar3.AvatarPickerPresenter;
import app.settings.BirthdayDateListener;

/**
 * The rows of the app-account settings screen, one per key in {@link #items}: profile picture,
 * user name, birthday, password and email. A tap opens the editor of the row.
 */
public class AccountSettingsAdapter extends RecyclerView.Adapter<AccountSettingsAdapter.ItemViewHolder> {

    /** The host of the list; it owns the avatar picker and the results of the editors. */
    public interface AccountSettingsAdapterCallback {
    }

    public final Activity activity;
    public final AccountSettingsAdapterCallback callback;
    public List<String> items = new ArrayList<>();

    public AccountSettingsAdapter(Activity activity, AccountSettingsAdapterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.account_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final String key = items.get(position);
        UserPrefs userPrefs = UserPrefs.getInstance();
        holder.avatar.setVisibility(View.GONE);
        holder.value.setText("");
        switch (key) {
            case "profile_picture":
                holder.title.setText(R.string.account_settings_profile_picture);
                holder.avatar.setVisibility(View.VISIBLE);
                break;
            case "username":
                holder.title.setText(com.melvodex.iap.R.string.username);
                holder.value.setText(userPrefs.getUsername());
                break;
            case "birth":
                holder.title.setText(R.string.account_settings_birthday);
                holder.value.setText(userPrefs.prefs.getString("melvodex_birthday", ""));
                break;
            case "password":
                holder.title.setText(com.melvodex.iap.R.string.password);
                break;
            case "email":
                holder.title.setText(com.melvodex.iap.R.string.email);
                holder.value.setText(userPrefs.getEmail());
                break;
            default:
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(key);
            }
        });
    }

    public final void onItemClick(String key) {
        switch (key) {
            case "profile_picture":
                if (activity instanceof MelvodexAccountSettingsActivity
                        && ((MelvodexAccountSettingsActivity) activity).delegate instanceof AvatarPickerPresenter) {
                    ((AvatarPickerPresenter) ((MelvodexAccountSettingsActivity) activity).delegate).showImagePicker();
                }
                break;
            case "birth":
                if (activity instanceof MelvodexAccountSettingsActivity) {
                    Calendar calendar = Calendar.getInstance();
                    new DatePickerDialog(activity, new BirthdayDateListener((MelvodexAccountSettingsActivity) activity),
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                break;
            case "password":
                // Accounts made through Facebook or Google sign-in set a password with their OAuth token.
                String signInType = UserPrefs.getInstance().prefs.getString("tapatalkid_login_type", TIDSignActionType.SIGN_IN.toString());
                boolean oauth = TIDSignActionType.FACEBOOK_CONNECT.toString().equals(signInType)
                        || TIDSignActionType.GOOGLE_CONNECT.toString().equals(signInType);
                UpdateTTIDPwdEmailActivity.start(activity, oauth ? 1 : 2);
                break;
            case "email":
                UpdateTTIDPwdEmailActivity.start(activity, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final ImageView avatar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.account_settings_title);
            value = itemView.findViewById(R.id.account_settings_value);
            avatar = itemView.findViewById(R.id.account_settings_avatar);
        }
    }
}
