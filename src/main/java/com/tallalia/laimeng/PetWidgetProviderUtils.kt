/*
 * Sets up the large pet widget with its own pet layout and view ids, hidden text, type 1 for pet
 * animations and backgrounds, and the default big background. A tap opens the petPage link. For
 * pet type 2 the base class shows one static frame and stops.
 */
package com.tallalia.laimeng

import android.content.Context
import android.content.Intent

class PetWidgetProviderUtils private constructor() : BaseWidgetProviderUtils() {

    override fun getStartIntent(context: Context): Intent = context.getIntent("petPage".hostToUri())

    override fun getAnimImageResourceId(): Int = R.id.animPetView

    override fun getBackgroundImageResourceId(): Int = R.id.backPetImage

    override fun getContentTextResourceId(): Int = R.id.contentPet

    override fun getLayoutResId(): Int = R.layout.pet_widget

    override fun contentVisible(): Boolean = false

    override fun getType(): Int = 1

    companion object {
        private var widgetProviderUtils: PetWidgetProviderUtils? = null
        fun newInstance(): PetWidgetProviderUtils {
            widgetProviderUtils ?: synchronized(this) {
                widgetProviderUtils ?: PetWidgetProviderUtils().apply { widgetProviderUtils = this }
            }
            return widgetProviderUtils!!
        }
    }
}
