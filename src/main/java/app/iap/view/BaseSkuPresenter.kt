/*
 * Abstract presenter bound to a LinkTextView; each subclass defines what selecting a SKU does.
 */
package app.iap.view

import com.bumptech.glide.load.engine.bitmap_recycle.c_2
import com.melvodex.iap.SkuId

abstract class BaseSkuPresenter(view: LinkTextView) :
    c_2<LinkTextView>(view) {
    abstract fun selectSku(skuId: SkuId)
}
