/*
 * Fills a subscription offer view. It picks the monthly SKU from the user's legacy-VIP flag,
 * formats an HTML statement with two plan prices and three anchors, and passes each tier's price
 * and text to the view. The statement is installed with RestoreLinkMovement, whose touch handler
 * turns a tap on the anchor whose href equals restoreTag into a PurchaseConfirmer request and
 * leaves every other tap to LinkMovementMethod. selectSku starts a PurchaseRequest for a chosen
 * SKU.
 */
package vip.subscription.statement

import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.base2.BaseActivity
import app.iap.view.BaseSkuPresenter
import app.iap.view.LinkTextView
import app.iap2.PurchaseConfirmer
import app.iap2.PurchaseRequest
import com.melvodex.iap.R
import com.melvodex.iap.SkuId
import account.session.UserPrefs
import app.forum.model.AvatarManager

class RestoreOfferPresenter(view: LinkTextView) : BaseSkuPresenter(view) {

    /**
     * Serves both as the href of the restore anchor built in populate and as the value the touch
     * handler compares URLSpan.url against, so both uses must read this one field.
     */
    @JvmField
    val restoreTag = "RESTORE"

    override fun populate() {
        // Returns early when there is no view or its host context is null; a non-null context that
        // is not a BaseActivity makes the cast throw.
        val ctx = view()?.hostContext as BaseActivity? ?: return
        view()?.showMessage(AvatarManager.AvatarManagerHolder.INSTANCE.avatar)

        //MONTHLY
        val monthlyVip: SkuId
        val monthlyDes: String
        // The flag picks the SKU and its description together, so the shown price and text always
        // belong to the same plan.
        if (UserPrefs.getInstance().isLegacyVip) {
            monthlyVip = SkuId.MONTHLY_VIP_FOR_LIGHTHOUSE
            monthlyDes = ctx.getString(R.string.lighthouse_vip_month_des)
        } else {
            monthlyVip = SkuId.MONTHLY_VIP_99_CENTS
            monthlyDes = ctx.getString(R.string.vip_month_des)
        }

        // Arguments fill the resource placeholders in order: monthly price, yearly price, then the
        // privacy, terms and restore anchors. Html.fromHtml turns each anchor into a URLSpan
        // carrying its href.
        val content = Html.fromHtml(ctx.getString(R.string.vipSubscriptionStatementContent,
                monthlyVip.price,
                SkuId.YEARLY_VIP_10_DOLLAR.price,
                "<font color='#0089FD'><a href='https://www.forumapp.example/privacy_policy?from=app'>" + ctx.getString(R.string.privacy_policy) + "</a></font>",
                "<font color='#0089FD'><a href='https://www.forumapp.example/terms_of_use'>" + ctx.getString(R.string.terms_of_use) + "</a></font>",
                "<font color='#0089FD'><a href='$restoreTag'>" + ctx.getString(R.string.clickHereToRestore) + "</a></font>"))
        view()?.setLinkText(content, RestoreLinkMovement())


        view()?.showTitledText(monthlyVip.price, monthlyDes)
        view()?.showLinkText(SkuId.YEARLY_VIP_10_DOLLAR.price, ctx.getString(R.string.bestValueForForumEnthusiasts))
        view()?.showDialog(SkuId.LIFETIME_VIP_30_DOLLAR.price, ctx.getString(R.string.yourCommitmentToOnlineForums))

        view()?.showUrl(ctx.getString(R.string.vip_year_20off, "20%"))
    }

    override fun selectSku(sku: SkuId) {
        val request = (view()?.hostContext as BaseActivity?)?.let {
            PurchaseRequest(it)
        } ?: return
        request.tag = "PurchaseView"
        request.sku = sku
        request.listener = {  }
        request.start()
    }

    override fun onDestroy() {
    }

    inner class RestoreLinkMovement : LinkMovementMethod() {

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Only a finger lift is examined; down and move events go straight to the base class.
            if (event.action == MotionEvent.ACTION_UP) {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // Padding is subtracted and scroll added to map the tap into layout coordinates: a
                // tap at x 120 with 20 left padding and scrollX 30 gives sx 130.
                val cx = x - widget.totalPaddingLeft
                val cy = y - widget.totalPaddingTop

                val sx = cx + widget.scrollX
                val sy = cy + widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(sy)
                val train = layout.getOffsetForHorizontal(line, sx.toFloat())

                // A zero-length range returns the spans covering that one offset; an empty array
                // means the tap missed every link.
                val links = buffer.getSpans(train, train, ClickableSpan::class.java)

                if (links.isNotEmpty()) {
                    val link = links[0]
                    if (link is URLSpan) {
                        val url = link.url
                        if (url == restoreTag) {
                            this@RestoreOfferPresenter.view()?.hostContext?.let {
                                PurchaseConfirmer.getInstance(it as BaseActivity).request.start()
                            }
                            // Returning true consumes the lift, so the base class does not also
                            // run the span's click, which for a URLSpan would try to open the tag
                            // as a URI.
                            return true
                        }
                    }
                }
            }
            // Other anchors and all non-lift events get the standard link handling.
            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
