/*
 * Observable body that posts a request for one page of wallet data and hands the reply to
 * WalletInfoCallback, which emits the resulting transaction to the same emitter.
 */
package app.wallet2;

import androidx.room.u_2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.wallet.currency.Symbol;

import java.util.HashMap;

import rx.Emitter;
import rx.functions.Action1;

public final class WalletPageLoader implements Action1 {

    public final BalanceCache cache;
    public final int page;
    public final int perPage;
    public final Symbol currency;

    public WalletPageLoader(BalanceCache cache, int page, int perPage, Symbol currency) {
        this.cache = cache;
        this.page = page;
        this.perPage = perPage;
        this.currency = currency;
    }

    @Override
    public final void call(Object emitter) {
        final Emitter listener = (Emitter)emitter;
        // Uses cache.context, so BalanceCache.context must be set before subscribing.
        AjaxClient client = new AjaxClient(cache.context);
        u_2 loginProvider = u_2.b(cache.context);
        loginProvider.c(true, true);
        // Request fields come from loginProvider.a() after c(true, true), then gain the history
        // flag 1 and the paging values.
        final HashMap params = loginProvider.a();
        params.put("return_history", 1);
        params.put("page", page);
        params.put("per_page", perPage);
        client.postForm("https://api.forumapp.example/api/user/get_user_wallet", params, new WalletInfoCallback(this, listener));
    }
}
