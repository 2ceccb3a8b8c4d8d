/*
 * Four home-screen widget receivers share one base that, on each update, calls the Utils factory
 * it was given and passes the result the context, manager, widget ids and the SharedPreferences
 * the Flutter side saved into. The subclasses differ only in the factory they pass.
 */
package com.tallalia.laimeng

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import es.antonborri.home_widget.HomeWidgetProvider

/** The home-screen widgets: each hands its update, with the widget data the Flutter side saved, to its Utils. */
abstract class UtilsWidgetProvider(private val utils: () -> BaseWidgetProviderUtils) : HomeWidgetProvider() {
    /**
     * This is the four-argument onUpdate, which the base provider calls with the saved widget
     * data, and the factory is called anew on every update.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) = utils().onUpdate(context, appWidgetManager, appWidgetIds, widgetData)
}

class BallotWidgetProvider : UtilsWidgetProvider(BallotWidgetProviderUtils::newInstance)

class BallotSmallWidgetProvider : UtilsWidgetProvider(BallotSmallWidgetProviderUtils::newInstance)

class PetWidgetProvider : UtilsWidgetProvider(PetWidgetProviderUtils::newInstance)

class PetSmallWidgetProvider : UtilsWidgetProvider(PetSmallWidgetProviderUtils::newInstance)
