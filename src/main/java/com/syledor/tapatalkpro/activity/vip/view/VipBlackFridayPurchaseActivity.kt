/*
 * Shows a VIP offer screen with monthly, yearly and lifetime cards, and starts a purchase of the
 * chosen card through SpecialDayOfferVariantPresenter. onCreate sets the layout, marks monthly as
 * chosen, builds the presenter with this activity as its view, calls populate and only then
 * attaches the click listeners. The LinkTextView callbacks put their arguments into views reached
 * through findCachedView. Card taps change only selectSku and styling. joinNow passes selectSku to
 * the presenter, and onDestroy releases it.
 */
package com.syledor.tapatalkpro.activity.vip.view

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base2.BaseActivity
import cache.CacheDirectories
import com.syledor.tapatalkpro.activity.R
import com.melvodex.iap.SkuId
import compat.ColorCompat
import app.iap.view.BaseSkuPresenter
import app.iap.view.LinkTextView
import app.forum.action.ImageLoader
import vip.subscription.statement.SpecialDayOfferVariantPresenter

class VipBlackFridayPurchaseActivity : BaseActivity(), LinkTextView, View.OnClickListener {

    /**
     * Holds the SKU that joinNow sends; as a lateinit it must be set before onClick reads it,
     * which onCreate does before registering listeners.
     */
    lateinit var selectSku: SkuId

    /**
     * Stays null until onCreate, so every use goes through a safe call.
     */
    var presenter: BaseSkuPresenter? = null

    /**
     * Installing the given movement method lets links in the statement text handle taps.
     */
    override fun setLinkText(spanned: Spanned?, move: LinkMovementMethod?) {
        (findCachedView(R.id.statementContent) as TextView).text = spanned
        (findCachedView(R.id.statementContent) as TextView).movementMethod = move
    }

    override fun getHostContext(): Context = this

    override fun showUrl(url: String?) {
        (findCachedView(R.id.discountText) as TextView).text = url
    }

    override fun showMessage(msg: String?) {
        ImageLoader.loadActivityAvatar(this, findCachedView(R.id.avatar) as ImageView, msg)
    }

    /**
     * showTitledText, showLinkText and showDialog write into the monthly, yearly and lifetime
     * cards in that order, with the price first and the value as the description.
     */
    override fun showTitledText(price: String, value: String?) {
        (findCachedView(R.id.monthlyPrice) as TextView).text = price
        (findCachedView(R.id.monthlyDescription) as TextView).text = value
    }

    override fun showLinkText(price: String, value: String?) {
        (findCachedView(R.id.yearlyPrice) as TextView).text = price
        (findCachedView(R.id.yearlyDescription) as TextView).text = value
    }

    override fun showDialog(price: String, value: String?) {
        (findCachedView(R.id.lifetimePrice) as TextView).text = price
        (findCachedView(R.id.lifetimeDescription) as TextView).text = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must exist before the findCachedView calls below, since findViewById on a
        // missing view gives null and the cast fails.
        setContentView(R.layout.activity_layout_blackfriday_purchase)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        // The default choice is monthly, with its SKU value taken from CacheDirectories. The
        // following three lines give that card the chosen look to match.
        selectSku = SkuId.fromValue(CacheDirectories.getSubscriptionSkuMonthlyVip())
        (findCachedView(R.id.monthlyContainer) as LinearLayout).background = ColorCompat.getDrawable(this, R.drawable.vip_option_chosen_bg)
        (findCachedView(R.id.monthlyName) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
        (findCachedView(R.id.monthlyPrice) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
        // This activity serves as the presenter's view, and its callbacks need the layout already
        // set above.
        val presenter = SpecialDayOfferVariantPresenter(this)
        this.presenter = presenter
        presenter.populate()
        (findCachedView(R.id.monthlyContainer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.yearlyContainer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lifetimeContainer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.joinNow) as Button).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the activity's own teardown; it is skipped if no presenter exists.
        presenter?.onDestroy()
    }

    /**
     * Property initializers run at construction, so this map is ready before onCreate uses
     * findCachedView.
     */
    val viewCache = LinkedHashMap<Int, View>()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.monthlyContainer -> {
                selectSku = SkuId.fromValue(CacheDirectories.getSubscriptionSkuMonthlyVip())
                // Clearing all cards first means only the tapped card ends up highlighted.
                resetOptionStyles()
                val container = findCachedView(R.id.monthlyContainer) as LinearLayout
                val nameView = findCachedView(R.id.monthlyName) as TextView
                val priceView = findCachedView(R.id.monthlyPrice) as TextView
                highlightChosenOption(container, nameView, priceView)
            }
            R.id.lifetimeContainer -> {
                selectSku = SkuId.LIFETIME_VIP_30_DOLLAR
                resetOptionStyles()
                val container = findCachedView(R.id.lifetimeContainer) as LinearLayout
                val nameView = findCachedView(R.id.lifetimeName) as TextView
                val priceView = findCachedView(R.id.lifetimePrice) as TextView
                highlightChosenOption(container, nameView, priceView)
            }
            R.id.yearlyContainer -> {
                selectSku = SkuId.YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR
                resetOptionStyles()
                val container = findCachedView(R.id.yearlyContainer) as LinearLayout
                val nameView = findCachedView(R.id.yearlyName) as TextView
                val priceView = findCachedView(R.id.yearlyPrice) as TextView
                highlightChosenOption(container, nameView, priceView)
            }
            // Example: tapping lifetimeContainer and then joinNow hands
            // SkuId.LIFETIME_VIP_30_DOLLAR to the presenter. With no card tapped, the presenter
            // gets the monthly SKU.
            R.id.joinNow -> {
                presenter?.selectSku(selectSku)
            }
        }
    }

    /**
     * Removes the chosen background and applies the unchosen text color to the name and price of
     * all three cards.
     */
    fun resetOptionStyles() {
        (findCachedView(R.id.monthlyContainer) as LinearLayout).background = null
        (findCachedView(R.id.monthlyName) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionUnChosenTextColor))
        (findCachedView(R.id.monthlyPrice) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionUnChosenTextColor))
        (findCachedView(R.id.yearlyContainer) as LinearLayout).background = null
        (findCachedView(R.id.yearlyName) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionUnChosenTextColor))
        (findCachedView(R.id.yearlyPrice) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionUnChosenTextColor))
        (findCachedView(R.id.lifetimeContainer) as LinearLayout).background = null
        (findCachedView(R.id.lifetimeName) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionUnChosenTextColor))
        (findCachedView(R.id.lifetimePrice) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionUnChosenTextColor))
    }

    /**
     * Same chosen look that onCreate sets on the monthly card by hand.
     */
    fun highlightChosenOption(container: LinearLayout, nameView: TextView, priceView: TextView) {
        container.background = ColorCompat.getDrawable(this, R.drawable.vip_option_chosen_bg)
        nameView.setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
        priceView.setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
    }

    fun findCachedView(id: Int): View? {
        // A cache hit returns the stored view. A miss stores the findViewById result only when it
        // is non-null, so a missing id is searched for again each time.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    // Always applies the VIP purchase theme, whatever is requested
    override fun setTheme(resid: Int) {
        super.setTheme(R.style.VipPurchaseScreen)
    }

    /**
     * The up arrow enabled in onCreate finishes this screen; every other item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
