package com.syledor.tapatalkpro.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reset the consent audit id in the privacy manager the forum home's Settings open:
 * its Manage settings, then Information, whose audit id topic offers Reset.
 */
@RunWith(AppTestRunner.class)
// the stand-in server's TLS runs on the JDK's own provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConsentAuditIdTest {

    /** Manage settings, Privacy information, the audit id's Reset and its confirmation: a new id, stored and shown. */
    @Test
    public void resetsTheAuditIdFromThePrivacyInformation() throws Exception {
        ParentHomeScreen manager = ConsentSettingsTest.privacyManager();
        manager.findViewById(R.id.pmThirdTv).performClick();
        ShadowLooper.idleMainLooper();
        // the privacy information link beside the buttons
        manager.findViewById(R.id.pmHsSecondNavLink).performClick();
        RecyclerView topics = waitForView(manager, R.id.rvManagePrivacy);
        FromTheStart.waitFor("the topics", () -> topics.getAdapter() != null && topics.getAdapter().getItemCount() > 0);
        // the audit id's topic comes last: opened, its row shows the id and Reset
        int audit = topics.getAdapter().getItemCount() - 1;
        row(topics, audit).performClick();
        View auditRow = row(topics, audit + 1);
        TextView code = auditRow.findViewById(R.id.pmAuditCodeTv);
        String before = code.getText().toString();

        auditRow.findViewById(R.id.pmAuditResetTv).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.pmDialogOkBtn).performClick();

        String stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("LR_auditId", null);
        assertNotNull(stored);
        assertFalse(stored.equals(before));
        assertEquals(stored, code.getText().toString());
        assertFalse(confirm.isShowing());
    }

    private static <T extends View> T waitForView(ParentHomeScreen screen, int id) {
        FromTheStart.waitFor("view " + id, () -> screen.findViewById(id) != null);
        return screen.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
