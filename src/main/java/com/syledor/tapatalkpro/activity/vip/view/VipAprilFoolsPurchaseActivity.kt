/*
 * Presents three VIP options (monthly, yearly, lifetime) and starts a purchase of the chosen one
 * through a presenter. onCreate sets the layout, preselects monthly, creates the presenter with
 * this activity as its view and calls populate, then attaches the click listeners. The
 * LinkTextView callbacks write their arguments into the price, description, statement, discount
 * and avatar views, which they find through findCachedView. Tapping an option only changes
 * selectSku and the highlight. joinNow hands selectSku to the presenter, and onDestroy releases
 * the presenter.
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
import vip.subscription.statement.SpecialDayOfferPresenter

class VipAprilFoolsPurchaseActivity : BaseActivity(), LinkTextView, View.OnClickListener {

    /**
     * Read by joinNow; it is lateinit, so onCreate assigns it before any listener is attached.
     */
    lateinit var selectSku: SkuId

    /**
     * Null until onCreate runs, hence the safe calls in onClick and onDestroy.
     */
    var presenter: BaseSkuPresenter? = null

    /**
     * The movement method is what makes links inside the spanned statement respond to taps.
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
     * showTitledText, showLinkText and showDialog fill the monthly, yearly and lifetime cards in
     * that order: price goes into the price view and value into the description.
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
        // Must come before every findCachedView call, or findViewById returns null and the casts
        // fail.
        setContentView(R.layout.activity_layout_aprilfools_purchase)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        // Monthly is the default choice, and its SKU value is read from CacheDirectories. The next
        // three lines style its card as chosen, so the screen and selectSku agree before any tap.
        selectSku = SkuId.fromValue(CacheDirectories.getSubscriptionSkuMonthlyVip())
        (findCachedView(R.id.monthlyContainer) as LinearLayout).background = ColorCompat.getDrawable(this, R.drawable.vip_option_chosen_bg)
        (findCachedView(R.id.monthlyName) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
        (findCachedView(R.id.monthlyPrice) as TextView).setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
        // The presenter gets this activity as its LinkTextView, whose callbacks write into the
        // layout set above.
        val presenter = SpecialDayOfferPresenter(this)
        this.presenter = presenter
        presenter.populate()
        (findCachedView(R.id.monthlyContainer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.yearlyContainer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.lifetimeContainer) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.joinNow) as Button).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips this when no presenter was created.
        presenter?.onDestroy()
    }

    /**
     * Initialized during construction despite where it is declared, so it exists before onCreate
     * first calls findCachedView.
     */
    val viewCache = LinkedHashMap<Int, View>()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.monthlyContainer -> {
                selectSku = SkuId.fromValue(CacheDirectories.getSubscriptionSkuMonthlyVip())
                // Resetting all three cards before highlighting one leaves exactly one styled as
                // chosen.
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
            // Example: tapping yearlyContainer and then joinNow passes
            // SkuId.YEARLY_SPECIALDAY_YEAR_VIP_DOLLAR. With no option tapped, it passes the
            // monthly SKU set in onCreate.
            R.id.joinNow -> {
                presenter?.selectSku(selectSku)
            }
        }
    }

    /**
     * Returns every card to the unchosen look: no background, and the unchosen text color on name
     * and price.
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
     * Applies the same chosen styling that onCreate puts on the monthly card directly.
     */
    fun highlightChosenOption(container: LinearLayout, nameView: TextView, priceView: TextView) {
        container.background = ColorCompat.getDrawable(this, R.drawable.vip_option_chosen_bg)
        nameView.setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
        priceView.setTextColor(ColorCompat.getColor(this, R.color.vipPurchaseOptionChosenTextColor))
    }

    fun findCachedView(id: Int): View? {
        // On a miss it calls findViewById and caches only a non-null result, so an absent id is
        // looked up again on each call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    // Always applies the VIP purchase theme, whatever is requested
    override fun setTheme(resid: Int) {
        super.setTheme(R.style.VipPurchaseScreen)
    }

    /**
     * Home is the up arrow enabled in onCreate, and it closes this screen; other items go to the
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
