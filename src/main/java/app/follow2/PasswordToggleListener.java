/*
 * Click handler for a show-password icon. It keeps the shown or hidden state as a Boolean tag on
 * the icon and flips that tag on each click. Both the icon drawable, in its dark or light variant,
 * and the field's transformation method are then switched to match the new state.
 */
package app.follow2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvodex.volvocarsclub.R;

public final class PasswordToggleListener implements View.OnClickListener {
    public final ImageView icon;
    public final boolean dark;
    public final EditText editText;

    public PasswordToggleListener(ImageView imageView, boolean dark, EditText editText) {
        this.icon = imageView;
        this.dark = dark;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = this.icon;
        // The tag must already be a Boolean, which bindPasswordToggle sets to FALSE, because a
        // null tag throws here. true means the password is shown as plain text.
        imageView.setTag(Boolean.valueOf(!imageView.getTag().equals(true)));
        boolean equals = imageView.getTag().equals(true);
        boolean dark = this.dark;
        int iconRes;
        TransformationMethod instance;
        if (equals) {
            iconRes = dark ? R.drawable.edittext_show_password_select_dark : R.drawable.edittext_show_password_select;
            instance = HideReturnsTransformationMethod.getInstance();
        } else {
            iconRes = dark ? R.drawable.edittext_show_password_unselect_dark : R.drawable.edittext_show_password_unselect;
            instance = PasswordTransformationMethod.getInstance();
        }
        imageView.setImageResource(iconRes);
        EditText editText = this.editText;
        editText.setTransformationMethod(instance);
        // Puts the cursor back at the end of the text after the swap, so typing continues after
        // the last character.
        editText.setSelection(editText.length());
    }
}
