/*
 * Saves an app account into UserPrefs, then builds two parameter maps through u_2 from the same
 * application with different arguments. It checks which account keys each map carries, while the
 * device keys stay in both.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.u_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import account.session.UserPrefs;

/** Rules of the core helpers that the account and forum jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    /** The POST form of an account call carries the device and, when asked for, the signed-in account. */
    @Test
    public void commonPostParamsCarryTheAccountOnlyWhenAskedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These values come back in the assertions. au_id is a JSON int, so the map must keep 4242
        // as an Integer for assertEquals to match.
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);

        u_2 withAccount = u_2.b(app);
        withAccount.c(true, true);
        HashMap<String, Object> params = withAccount.a();
        assertEquals(4242, params.get("au_id"));
        assertEquals("stub-token-bob", params.get("token"));
        assertEquals("android", params.get("app_type"));
        assertTrue(params.containsKey("device_id"));

        // The saved account is still in UserPrefs here, so the missing au_id and token follow from
        // the arguments, not from an empty store.
        u_2 guest = u_2.b(app);
        guest.c(false, false);
        HashMap<String, Object> guestParams = guest.a();
        assertFalse(guestParams.containsKey("au_id"));
        assertFalse(guestParams.containsKey("token"));
        assertEquals("android", guestParams.get("app_type"));
    }
}
