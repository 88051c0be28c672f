/*
 * Shows a plan picker with monthly, yearly and lifetime options, keeps exactly one of them styled
 * as chosen, and hands the chosen SKU to a presenter when the join button is tapped. onCreate
 * inflates the layout, preselects the monthly plan and registers click handlers. It also creates a
 * RestoreOfferPresenter with this activity as its LinkTextView and calls populate. The
 * LinkTextView overrides write the given prices, descriptions, statement text and image URL into
 * views. Every view lookup goes through findCachedView, which memoizes findViewById results in
 * viewCache. Launcher is the entry point: it logs an analytics event and starts the screen.
 */
package com.syledor.tapatalkpro.activity.vip.view

import android.content.Context
import android.content.Intent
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
import androidx.core.content.ContextCompat
import app.base2.BaseActivity
import com.syledor.tapatalkpro.activity.R
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.iap.SkuId
import cache.CacheDirectories
import app.forum.action.ImageLoader
import vip.subscription.statement.RestoreOfferPresenter
import app.iap.view.BaseSkuPresenter
import app.iap.view.LinkTextView

class VipPurchaseActivity : BaseActivity(),
    LinkTextView,
    View.OnClickListener {

    companion object {
        const val invalidBlockId = 0
    }

    /**
     * Assigned in onCreate before any click listener is registered, so the joinNow branch never
     * reads it uninitialized; after that only the option branches of onClick change it.
     */
    lateinit var selectSku: SkuId
    /**
     * Created in onCreate and told to release itself in onDestroy; the null-safe calls make
     * joinNow a no-op while it is null.
     */
    var presenter: BaseSkuPresenter? = null
    /**
     * Keyed by view id; only lookups that found a view are stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun getHostContext(): Context {
        return this
    }

    /**
     * Sets both the spanned text and its movement method on statementContent; without a
     * LinkMovementMethod, link spans in the text would not respond to taps.
     */
    override fun setLinkText(content: Spanned?, movement: LinkMovementMethod?) {
        (findCachedView(R.id.statementContent) as TextView)
            .setText(content)
        (findCachedView(R.id.statementContent) as TextView)
            .movementMethod = movement
    }

    /**
     * Loads the image at url into the avatar view through ImageLoader.
     */
    override fun showMessage(url: String?) {
        ImageLoader.loadActivityAvatar(
            this, findCachedView(R.id.avatar) as ImageView, url
        )
    }

    /**
     * Discards the requested resid and always applies VipPurchaseScreen, so any other theme passed
     * to setTheme is replaced by this style.
     */
    override fun setTheme(resid: Int) {
        super.setTheme(R.style.VipPurchaseScreen)
    }

    /**
     * Writes the given text into discountText.
     */
    override fun showUrl(url: String?) {
        (findCachedView(R.id.discountText) as TextView)
            .setText(url)
    }

    /**
     * Fills the monthly option's price and description.
     */
    override fun showTitledText(price: String, text: String?) {
        (findCachedView(R.id.monthlyPrice) as TextView)
            .setText(price)
        (findCachedView(R.id.monthlyDescription) as TextView)
            .setText(text)
    }

    /**
     * Fills the lifetime option's price and description.
     */
    override fun showDialog(price: String, text: String?) {
        (findCachedView(R.id.lifetimePrice) as TextView)
            .setText(price)
        (findCachedView(R.id.lifetimeDescription) as TextView)
            .setText(text)
    }

    /**
     * Fills the yearly option's price and description.
     */
    override fun showLinkText(price: String, text: String?) {
        (findCachedView(R.id.yearlyPrice) as TextView)
            .setText(price)
        (findCachedView(R.id.yearlyDescription) as TextView)
            .setText(text)
    }

    /**
     * Each option branch updates selectSku, clears all three highlights and then highlights the
     * tapped option; joinNow only submits the current selection.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.monthlyContainer -> {
                // The monthly SKU is resolved from CacheDirectories on every tap, while the yearly
                // and lifetime SKUs are fixed constants.
                selectSku = SkuId.fromValue(CacheDirectories.getSubscriptionSkuMonthlyVip())
                // Resetting before highlighting leaves exactly one option styled as chosen,
                // whichever option was highlighted before.
                resetOptionStyles()
                val container =
                    findCachedView(R.id.monthlyContainer) as LinearLayout
                val plantName = findCachedView(R.id.monthlyName) as TextView
                val price = findCachedView(R.id.monthlyPrice) as TextView
                highlightOption(container, plantName, price)
            }
            R.id.yearlyContainer -> {
                selectSku = SkuId.YEARLY_VIP_10_DOLLAR
                resetOptionStyles()
                val container =
                    findCachedView(R.id.yearlyContainer) as LinearLayout
                val plantName = findCachedView(R.id.yearlyName) as TextView
                val price = findCachedView(R.id.yearlyPrice) as TextView
                highlightOption(container, plantName, price)
            }
            R.id.lifetimeContainer -> {
                selectSku = SkuId.LIFETIME_VIP_30_DOLLAR
                resetOptionStyles()
                val container =
                    findCachedView(R.id.lifetimeContainer) as LinearLayout
                val plantName = findCachedView(R.id.lifetimeName) as TextView
                val price = findCachedView(R.id.lifetimePrice) as TextView
                highlightOption(container, plantName, price)
            }
            R.id.joinNow -> {
                // Passes whatever was last selected, which is the monthly SKU if no option was
                // tapped.
                presenter?.selectSku(selectSku)
            }
        }
    }

    /**
     * Find view by id, cache the view used later
     * */
    fun findCachedView(id: Int): View? {
        // The first call for an id runs findViewById and stores the result, and later calls return
        // the stored view. Callers cast the result with a non-null as, so every id passed here
        // must exist in the layout.
        var viewCached = viewCache[id]
        if (viewCached == null) {
            viewCached = findViewById(id)
            // A missing view is not cached, so the next call for that id searches the hierarchy
            // again.
            if (viewCached != null) {
                viewCache[id] = viewCached
            }
        }
        return viewCached
    }

    fun highlightOption(
        container: LinearLayout,
        plantName: TextView,
        price: TextView
    ) {
        // Applies the chosen background to the container and the chosen text color to the plan
        // name and price; description views keep their style.
        container.background = ContextCompat.getDrawable(this, R.drawable.vip_option_chosen_bg)
        plantName.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionChosenTextColor
            )
        )
        price.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionChosenTextColor
            )
        )
    }

    fun resetOptionStyles() {
        // Returns all three options to the unchosen look: no background and the unchosen text
        // color on each name and price.
        val monthlyContainer =
            findCachedView(R.id.monthlyContainer) as LinearLayout
        monthlyContainer.setBackground(null)
        val monthlyName = findCachedView(R.id.monthlyName) as TextView
        monthlyName.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionUnChosenTextColor
            )
        )
        val monthlyPrice = findCachedView(R.id.monthlyPrice) as TextView
        monthlyPrice.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionUnChosenTextColor
            )
        )
        val yearlyContainer =
            findCachedView(R.id.yearlyContainer) as LinearLayout
        yearlyContainer.background = null
        val yearlyName = findCachedView(R.id.yearlyName) as TextView
        yearlyName.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionUnChosenTextColor
            )
        )
        val yearlyPrice = findCachedView(R.id.yearlyPrice) as TextView
        yearlyPrice.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionUnChosenTextColor
            )
        )
        val lifetimeContainer =
            findCachedView(R.id.lifetimeContainer) as LinearLayout
        lifetimeContainer.background = null
        val lifetimeName = findCachedView(R.id.lifetimeName) as TextView
        lifetimeName.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionUnChosenTextColor
            )
        )
        val lifetimePrice = findCachedView(R.id.lifetimePrice) as TextView
        lifetimePrice.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionUnChosenTextColor
            )
        )
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_layout_vip_purchase)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        supportActionBar?.let {
            it
                .setDisplayHomeAsUpEnabled(true)
        }
        // An empty title keeps the toolbar free of text.
        setTitle("")
        // The monthly SKU is selected here and given the chosen styling below, so the initial
        // selection and the highlighted option agree.
        selectSku = SkuId.fromValue(CacheDirectories.getSubscriptionSkuMonthlyVip())
        val monthlyContainer =
            findCachedView(R.id.monthlyContainer) as LinearLayout
        monthlyContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_option_chosen_bg))
        val monthlyName = findCachedView(R.id.monthlyName) as TextView
        monthlyName.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionChosenTextColor
            )
        )
        val monthlyPrice = findCachedView(R.id.monthlyPrice) as TextView
        monthlyPrice.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.vipPurchaseOptionChosenTextColor
            )
        )
        // The presenter receives this activity as its view and is populated before the option and
        // join listeners are attached.
        presenter =
            RestoreOfferPresenter(this)
        presenter?.populate()
        monthlyContainer.setOnClickListener(this)
        val yearlyContainer =
            findCachedView(R.id.yearlyContainer) as LinearLayout
        yearlyContainer.setOnClickListener(this)
        val lifetimeContainer =
            findCachedView(R.id.lifetimeContainer) as LinearLayout
        lifetimeContainer.setOnClickListener(this)
        val joinNow = findCachedView(R.id.joinNow) as Button
        joinNow.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwards destruction so the presenter can release whatever it holds for this screen.
        if (presenter != null) {
            presenter?.onDestroy()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen instead of navigating to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    object Launcher {
        @JvmStatic
        fun launch(context: Context, pos: String) {
            // The "Position" event is logged for every caller position except the literal
            // "Unknown"; the screen opens either way.
            if (pos != "Unknown") {
                MelvodexTracker.getInstance().logEventParams(
                    "VIP Subscription Purchase View",
                    HashMap<String, String>().apply {
                        put("Position", pos)
                    }
                )
            }
            val myIntent = Intent(context, VipPurchaseActivity::class.java)
            context.startActivity(myIntent)
        }
    }
}
