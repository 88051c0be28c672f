package app.wallet2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvodex.wallet.currency.Symbol;
import com.melvodex.wallet.transaction.TransactionType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import account.session.UserPrefs;
import history.WalletListItem;
import payment.WalletTransaction;
import rx.Emitter;
import rx.Observable;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The gold-point wallet (J4): one page of it as the wallet screen's paginator asks for it
 * (WalletPageLoader, 20 a page) from the stand-in wallet API: the balance, kept in the cache, and
 * the history rows, a change starting with "-" paid out and any other earned. An account the
 * server does not know gets no page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsWalletHistoryTest {

    private SharedPreferences prefs;
    private WalletTransaction page;
    private Throwable error;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Store.reset();
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("tk.wallet.cache.balance", Context.MODE_PRIVATE);
        BalanceCache.instance.context = app;
        BalanceCache.instance.prefs.preferences = prefs;
        BalanceCache.instance.balances.clear();
    }

    private void signIn(String token) throws Exception {
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", token).put("email", "bob@mail.example"), true);
    }

    private void loadFirstPage() throws InterruptedException {
        Observable.create(new WalletPageLoader(BalanceCache.instance, 1, 20, Symbol.GoldPoint),
                Emitter.BackpressureMode.BUFFER)
                .subscribe(o -> page = (WalletTransaction) o, e -> error = (Throwable) e);
        for (int i = 0; i < 200 && page == null && error == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void balanceAndHistoryOfTheAccount() throws Exception {
        Store.get().account().put("gp_balance", "1E+3");
        signIn("stub-token-bob");

        loadFirstPage();

        assertNull(error);
        assertNotNull(page);
        assertEquals("1000", page.balance.amount.toPlainString());
        assertEquals("1000", prefs.getString("gp", null));
        assertEquals("10", prefs.getString("gp-usd", null));
        assertEquals(2, page.items.size());
        WalletListItem tip = page.items.get(0);
        assertEquals("Tip to alice", tip.description);
        assertEquals("-5", tip.amount.toPlainString());
        assertEquals(TransactionType.PAY, tip.type);
        WalletListItem bonus = page.items.get(1);
        assertEquals("Bonus", bonus.description);
        assertEquals(TransactionType.EARN, bonus.type);
    }

    @Test
    public void unknownAccountGetsNoPage() throws Exception {
        signIn("not-the-token");

        loadFirstPage();

        assertNull(page);
        assertNotNull(error);
        assertNull(prefs.getString("gp", null));
    }
}
