/*
 * Sets up the large ballot widget: it keeps every base default (large layout, food text, big
 * background, type 0) and only sets the tap target to the ballotPage link. newInstance returns one
 * shared instance.
 */
package com.tallalia.laimeng

import android.content.Context
import android.content.Intent

class BallotWidgetProviderUtils private constructor() : BaseWidgetProviderUtils() {

    override fun getStartIntent(context: Context): Intent = context.getIntent("ballotPage".hostToUri())

    companion object {
        private var widgetProviderUtils: BallotWidgetProviderUtils? = null
        fun newInstance(): BallotWidgetProviderUtils {
            widgetProviderUtils ?: synchronized(this) {
                widgetProviderUtils ?: BallotWidgetProviderUtils().apply { widgetProviderUtils = this }
            }
            return widgetProviderUtils!!
        }
    }
}
