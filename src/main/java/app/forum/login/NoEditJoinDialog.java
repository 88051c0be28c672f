/*
 * Shows a fixed welcome dialog built from a custom layout, with its title and message taken from
 * string resources. It has a single negative button whose listener does nothing, so pressing the
 * button only closes the dialog through AlertDialog's default dismissal. The fragment takes no
 * arguments and keeps no state, so it can be recreated at any time.
 */
package app.forum.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melvodex.volvocarsclub.R;

public class NoEditJoinDialog extends DialogFragment {

    public NoEditJoinDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated without a parent because setView below places the layout inside the dialog.
        LinearLayout rootview = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.joindialogfornoedit, null);

        TextView title = (TextView) rootview.findViewById(R.id.titletext);
        TextView msg = (TextView) rootview.findViewById(R.id.msgtext);

        title.setText(getString(com.melvodex.iap.R.string.forceview_welcome));
        msg.setText(getString(com.melvodex.iap.R.string.forceview_content));

        builder.setView(rootview);

        builder.setNegativeButton(activity.getString(com.melvodex.iap.R.string.loginerrordialog_yes), new NoOpClickListener());
        return builder.create();
    }

    /**
     * Needs no code, since AlertDialog already closes itself after a button click.
     */
    public static final class NoOpClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
}
