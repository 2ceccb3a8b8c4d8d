/*
 * Sets up the small ballot widget: the shared base logic uses the small layout and view ids, hides
 * the text line, uses the small background and type 0, and opens the ballotPage link on tap.
 * newInstance hands out one shared instance.
 */
package com.tallalia.laimeng

import android.content.Context
import android.content.Intent

class BallotSmallWidgetProviderUtils private constructor() : BaseWidgetProviderUtils() {

    override fun getStartIntent(context: Context): Intent = context.getIntent("ballotPage".hostToUri())

    override fun getAnimImageResourceId(): Int =  R.id.animSmallView

    override fun getBackgroundImageResourceId(): Int = R.id.backSmallImage

    override fun getContentTextResourceId(): Int = R.id.content

    override fun getLayoutResId(): Int= R.layout.ballot_small_widget

    override fun contentVisible(): Boolean = false

    override fun getType(): Int = 0

    override fun isBackgroundBig(): Boolean = false

    companion object {
        private var widgetProviderUtils: BallotSmallWidgetProviderUtils? = null
        fun newInstance(): BallotSmallWidgetProviderUtils {
            // The second null check inside the lock stops a caller that waited on the lock from
            // replacing an instance another caller just created.
            widgetProviderUtils ?: synchronized(this) {
                widgetProviderUtils ?: BallotSmallWidgetProviderUtils().apply { widgetProviderUtils = this }
            }
            return widgetProviderUtils!!
        }
    }
}
