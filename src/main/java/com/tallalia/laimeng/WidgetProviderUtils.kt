/*
 * Sets widget animation frames and builds the broadcast that widget clicks send: one function sets
 * an animation image and pushes RemoteViews to a widget, and the other two build an Intent for
 * HomeWidgetReceiver and wrap it in an immutable broadcast PendingIntent.
 */
package com.tallalia.laimeng

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

internal fun AppWidgetManager.animUpdateAppWidget(
    context: Context?,
    widgetId: Int?,
    views: RemoteViews?,
    index: Int = 0,
    type: Int = 0,
    petType: Int = 0,
    animResId: Int = R.id.animView,
    animType: Int = 1,
) {
    if (widgetId != null) {
        // If context is null but views is not, resource id 0 is set on the image view.
        val anim = if (views != null && context != null) context.getAnimResId(index, type, petType, animType) else 0
        views?.setImageViewResource(animResId, anim)
        updateAppWidget(widgetId, views)
    }
}
 internal fun Context.getIntent(data: Uri? = null): Intent {
     val backgroundIntent = Intent(this, HomeWidgetReceiver::class.java)
     backgroundIntent.data = data
     backgroundIntent.action = HOME_WIDGET_BACKGROUND_ACTION
     return backgroundIntent
 }
/**
 * A given intent wins and data is then ignored; with request code 0 and FLAG_UPDATE_CURRENT,
 * intents differing only in extras share one PendingIntent, and its extras are replaced by the
 * latest call.
 */
internal fun Context.getBroadcast(data: Uri? = null, intent: Intent? = null): PendingIntent {
    return PendingIntent
        .getBroadcast(
            this, 0, intent ?: getIntent(data),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
}
private const val HOME_WIDGET_BACKGROUND_ACTION =
    "com.monster.home_widget.action.BACKGROUND"
