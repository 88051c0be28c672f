package app.wallet2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvodex.wallet.currency.Symbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import balance.GoldPointEvent;

/**
 * The wallet balance cache (J4): a balance from the server is kept in memory and in the wallet
 * preferences as the plain amount ("1E+3" becomes "1000") and its usd rate, and a later start
 * reads the same balance back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsWalletBalanceTest {

    @Test
    public void balanceIsKeptAsPlainAmountWithItsRate() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("tk.wallet.cache.balance", Context.MODE_PRIVATE);
        BalanceCache cache = BalanceCache.instance;
        cache.prefs.preferences = prefs;

        cache.putBalance(new GoldPointEvent(Symbol.GoldPoint, "1E+3", "10"));

        assertEquals("1000", prefs.getString("gp", null));
        assertEquals("10", prefs.getString("gp-usd", null));
        assertEquals("1000", cache.balances.get(Symbol.GoldPoint).amount.toPlainString());
        GoldPointEvent restored = cache.prefs.loadBalance(Symbol.GoldPoint);
        assertEquals("1000", restored.amount.toPlainString());
        assertEquals("10", restored.usdRate);
    }
}
