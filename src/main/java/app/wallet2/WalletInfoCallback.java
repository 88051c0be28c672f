/*
 * Turns a wallet API response into one WalletTransaction for the Observable built by
 * WalletPageLoader: current balance, payment method and a list of history rows. A balance present
 * in the reply is saved through the owner's BalanceCache; otherwise the cached balance or a new
 * zero balance is used. A missing response or data object ends the stream with onError instead.
 */
package app.wallet2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.wallet.currency.Symbol;
import com.melvodex.wallet.model.PaymentMethodType;
import com.melvodex.wallet.transaction.TransactionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Emitter;

import balance.GoldPointEvent;
import balance.WalletBalanceItem;
import history.WalletListItem;
import app.payment.WalletPaymentMethodItem;
import payment.WalletTransaction;
import app.util.JsonObjectReader;
import app.util.TimeUtils;

public final class WalletInfoCallback extends AjaxClient.ResultCallback {

   public final WalletPageLoader owner;
   public final Emitter emitter;


   public WalletInfoCallback(WalletPageLoader owner, Emitter emitter) {
      this.owner = owner;
      this.emitter = emitter;
   }

   @Override
   public final void onSuccess(Object result) {

      ParsedResponse response = ParsedResponse.parse(result);
      if(response != null && response.dataObject != null) {
         JsonObjectReader data = new JsonObjectReader(response.dataObject);
         JsonObjectReader walletInfo = new JsonObjectReader(data.getJsonObject("walletInfo"));
         WalletBalanceItem balanceItem;
         // A reported balance replaces the cached one both in memory and in preferences; gp_to_usd
         // defaults to an empty rate.
         if(walletInfo.isEnabled("gp_balance")) {
            String gpBalance = walletInfo.getString("gp_balance");
            String gpToUsd = walletInfo.getStringOr("gp_to_usd", "");
            GoldPointEvent goldPoints = new GoldPointEvent(this.owner.currency, gpBalance, gpToUsd);
            balanceItem = goldPoints;
            this.owner.cache.putBalance(goldPoints);
         } else {
            Symbol currency = this.owner.currency;
            Map<Symbol, WalletBalanceItem> balances = BalanceCache.instance.balances;
            // No balance in the reply: reuse the in-memory value for this currency, or store a
            // zero balance in memory only, so later calls see the same object.
            balanceItem = balances.get(currency);
            if(balanceItem == null) {
               balanceItem = new GoldPointEvent(currency, "0", "");
               balances.put(currency, balanceItem);
            }
         }
         WalletPaymentMethodItem getPaymentMethod = new WalletPaymentMethodItem(PaymentMethodType.getType(walletInfo.getStringOr("payment_method", "")), walletInfo.getStringOr("payment_detail", ""));
         WalletTransaction transaction;
         ArrayList<WalletListItem> itemArrayList;
         JSONArray gp_history = data.getJsonArray("gp_history");
         if(gp_history != null && gp_history.length() > 0) {
            itemArrayList = new ArrayList<>(gp_history.length());
            // Read once, so every row of one page uses the same date style.
            boolean smartTime = TimeUtils.isSmartTimeEnabled(owner.cache.context);

            for(int i = 0; i < gp_history.length(); i++) {
               JSONObject gpInfo = gp_history.optJSONObject(i);
               JsonObjectReader entry = new JsonObjectReader(gpInfo);
               String details = entry.getString("details");
               Date date = TimeUtils.parseDate(entry.getObject("date"));
               String simpleDate;
               // A null date gives an empty label; otherwise milliseconds become seconds for
               // either the relative or the absolute formatter.
               if(date == null) {
                  simpleDate = "";
               } else if(smartTime) {
                  simpleDate = TimeUtils.formatTimeAgo(owner.cache.context, date.getTime() / 1000L);
               } else {
                  simpleDate = TimeUtils.formatTimestamp(owner.cache.context, date.getTime() / 1000L);
               }

               // change defaults to "0"; a leading minus marks a payment and anything else
               // earnings, e.g. "-25" is PAY while "10" or "0" is EARN. A non-numeric value makes
               // new BigDecimal throw NumberFormatException.
               String change = entry.getStringOr("change", "0");
               itemArrayList.add(new WalletListItem(details, simpleDate, new BigDecimal(change), change.startsWith("-") ? TransactionType.PAY : TransactionType.EARN));
            }
         } else itemArrayList = new ArrayList<>();

         transaction = new WalletTransaction(balanceItem, getPaymentMethod, itemArrayList);
         this.emitter.onNext(transaction);
         this.emitter.onCompleted();
      } else {//error
         this.emitter.onError(new RuntimeException("Error response"));
      }
   }
}
