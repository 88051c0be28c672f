package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.billingclient.api.c_2;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.vip.view.VipPurchaseActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import account.session.UserPrefs;
import stubserver.Store;

/**
 * Buying VIP from the account home's Me tab: the VIP row opens the purchase screen. The billing
 * stand-in answers as a device without the store, so the purchase check refuses a plan and a
 * restore alike; where the test itself pays the store's order, the plan is bought and the account
 * server, checking its receipt, makes the account VIP.
 */
@RunWith(AppTestRunner.class)
public class AdsVipTest {

    /** The account home's Me tab, then its VIP row, as a tap opens it. */
    private static VipPurchaseActivity openVipScreen() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        MediaPhotoPickerTest.tapMeRow(home, EntryProfileItem.ItemType.Vip);
        return FromTheStart.next(home, VipPurchaseActivity.class).get();
    }

    @Test
    public void buyingAPlanIsRefusedWithoutTheStore() throws Exception {
        VipPurchaseActivity vip = openVipScreen();
        assertEquals("$9.90", ((TextView) vip.findViewById(R.id.yearlyPrice)).getText().toString());
        vip.findViewById(R.id.yearlyContainer).performClick();
        vip.findViewById(R.id.joinNow).performClick();

        // the purchase check: no store on this device, nothing is bought
        FromTheStart.waitFor("the refusal is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The Play Store is not available on this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPlanMakesTheAccountVip() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        MediaPhotoPickerTest.tapMeRow(home, EntryProfileItem.ItemType.Vip);
        VipPurchaseActivity vip = FromTheStart.next(home, VipPurchaseActivity.class).get();
        vip.findViewById(R.id.yearlyContainer).performClick();
        c_2.paidOrder = "GPA.3301-0001"; // the test pays the store's order: the store's screen ends paid
        try {
            vip.findViewById(R.id.joinNow).performClick();
            FromTheStart.waitFor("the account server took the receipt", vip::isFinishing);
        } finally {
            c_2.paidOrder = null;
        }
        assertEquals(1L, Store.n(Store.get().account(), "vip_status"));
        assertTrue(Store.b(Store.get().findBy("store_orders", "token", "GPA.3301-0001"), "used"));
        try {
            // VIP shown: the Me tab offers VIP no more
            for (EntryProfileItem item : home.profileFragment.items) {
                assertFalse(item.type == EntryProfileItem.ItemType.Vip || item.type == EntryProfileItem.ItemType.Vip_Top);
            }
        } finally {
            UserPrefs.getInstance().prefs.edit().remove("vip_status").commit(); // the app's prefs outlive the test
        }
    }

    @Test
    public void restoreIsRefusedWithoutTheStore() throws Exception {
        VipPurchaseActivity vip = openVipScreen();
        TextView statement = vip.findViewById(R.id.statementContent);
        Spannable text = (Spannable) statement.getText();
        URLSpan restore = null;
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            if ("RESTORE".equals(span.getURL())) restore = span;
        }
        statement.measure(0, 0);
        statement.layout(0, 0, 480, 2000);
        int at = text.getSpanStart(restore) + 1;
        float x = statement.getLayout().getPrimaryHorizontal(at) + statement.getTotalPaddingLeft();
        float y = statement.getLayout().getLineTop(statement.getLayout().getLineForOffset(at)) + 1 + statement.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        statement.getMovementMethod().onTouchEvent(statement, text, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        FromTheStart.waitFor("the restore's answer is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The Play Store is not available on this device.", ShadowToast.getTextOfLatestToast());
    }
}
