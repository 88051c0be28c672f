/*
 * Process-wide store of wallet balances per currency symbol, held in memory and mirrored to
 * preferences through putBalance.
 */
package app.wallet2;

import android.content.Context;
import android.support.v4.media.d_2;

import com.melvodex.wallet.currency.Symbol;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import balance.GoldPointEvent;
import balance.WalletBalanceItem;
import storage.BalancePrefs;

 public final class BalanceCache {

     public final AtomicBoolean initialized = new AtomicBoolean();
     public final Map<Symbol, WalletBalanceItem> balances = d_2.i();
     public final BalancePrefs prefs = new BalancePrefs();
     /**
      * Read by WalletPageLoader and WalletInfoCallback, so it must be set before they run.
      */
     public Context context;
     public static final BalanceCache instance = new BalanceCache();

     /**
      * Stores the amount under the symbol's value and the USD rate under that value plus "-usd";
      * toPlainString avoids exponent form, so 1E+3 is saved as "1000".
      */
     public final void putBalance(GoldPointEvent item) throws IllegalArgumentException {
         Symbol symbol = item.symbol;
         this.balances.put(symbol, item);
         this.prefs.preferences.edit()
                 .putString(symbol.getSymbolValue(), item.amount.toPlainString())
                 .putString(symbol.getSymbolValue() + "-usd", item.usdRate)
                 .apply();
     }
 }
