/*
 * Sets up the small pet widget: small layout and view ids, hidden text, small background, and type
 * 1, so the base class picks pet frames and sd_ backgrounds. A tap opens the petPage link.
 * newInstance lazily builds one shared instance under a lock.
 */
package com.tallalia.laimeng

import android.content.Context
import android.content.Intent

class PetSmallWidgetProviderUtils private constructor() : BaseWidgetProviderUtils() {

    override fun getStartIntent(context: Context): Intent = context.getIntent("petPage".hostToUri())

    override fun getAnimImageResourceId(): Int = R.id.animSmallView

    override fun getBackgroundImageResourceId(): Int = R.id.backSmallImage

    override fun getContentTextResourceId(): Int = R.id.content

    override fun getLayoutResId(): Int = R.layout.pet_small_widget

    override fun contentVisible(): Boolean = false

    override fun isBackgroundBig(): Boolean = false

    override fun getType(): Int = 1

    companion object {
        private var widgetProviderUtils: PetSmallWidgetProviderUtils? = null
        fun newInstance(): PetSmallWidgetProviderUtils {
            widgetProviderUtils ?: synchronized(this) {
                widgetProviderUtils ?: PetSmallWidgetProviderUtils().apply { widgetProviderUtils = this }
            }
            return widgetProviderUtils!!
        }
    }
}
