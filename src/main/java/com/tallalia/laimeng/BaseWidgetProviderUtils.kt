/*
 * Draws a home screen widget from stored preferences and then animates it by hand. onUpdate builds
 * the RemoteViews, with background, food text and a tap action, and picks a random animation
 * variant. A main-thread Handler then pushes one frame every 100 ms through animUpdateHandler and
 * doRunnable, with a 5 s pause after each full cycle. The frame loop keeps its state in the fields
 * below, so one instance drives one animation at a time. Subclasses change only layout ids, type,
 * visibility and the start intent.
 */
package com.tallalia.laimeng

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

abstract class BaseWidgetProviderUtils {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Frame number to draw next, 1-based; it wraps back to 1 after count.
     */
    private var index = 1
    /**
     * Frames in the current cycle, reloaded from getAnimCount each time index is 1.
     */
    private var count = 47
    /**
     * With maxSize at 1, the long delay in animUpdateHandler falls on the gap between the last
     * frame and frame 1.
     */
    private var maxSize = 1
    private var animType = 1
    /**
     * These hold the target of the running loop; each call to animUpdateHandler overwrites them,
     * so when onUpdate gets several ids only the last one keeps animating.
     */
    private var appWidgetManager: AppWidgetManager? = null
    private var context: Context? = null
    private var widgetId: Int? = null
    private var views: RemoteViews? = null
    private var petType: Int? = null


    open fun getBackgroundImageResourceId(): Int = R.id.backImage

    open fun getAnimImageResourceId(): Int = R.id.animView

    open fun getContentTextResourceId(): Int = R.id.content


    open fun getLayoutResId(): Int = R.layout.ballot_widget

    open fun getType(): Int = 0

    fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        appWidgetIds.forEach { widgetId ->

            val lastBallot = widgetData.getInt("ballot", 0)
            // Pet type defaults to 1, which has five animation variants.
            val lastPetType = widgetData.getInt("petType", 1)
            val foodValue = widgetData.getString("food", "")
            val views = RemoteViews(context.packageName, getLayoutResId()).apply {

                setImageViewResource(
                    getBackgroundImageResourceId(),
                    context.getBackgroundResId(lastBallot, isBackgroundBig(), lastPetType, getType())
                )
                // The food line shows only when a value is stored and the subclass allows content.
                setViewVisibility(
                    getContentTextResourceId(),
                    if (!TextUtils.isEmpty(foodValue) && contentVisible()) View.VISIBLE else View.GONE

                )
                setTextViewText(
                    getContentTextResourceId(),
                    "幸运食物：$foodValue"
                )
                // The startMain extra is the flag HomeWidgetReceiver checks before it opens
                // MainActivity; getBroadcast turns the intent into the PendingIntent used as the
                // tap action.
                val intent = getStartIntent(context).apply {
                    Bundle().apply {
                        putBoolean("startMain", true)
                    }.let(::putExtras)
                }.let {
                    context.getBroadcast(intent = it)
                }
                setOnClickPendingIntent(getBackgroundImageResourceId(), intent)
            }
            val maxRandom = lastPetType.getMaxRandom()
            // For example, pet type 1 gives a variant from 1 to 5 and pet type 3 one from 1 to 4.
            animType = (1 .. maxRandom).random()
            animUpdateHandler(
                appWidgetManager,
                context,
                widgetId,
                views,
                lastPetType,
                isFirst = true
            )
        }

    }

    private fun animUpdateHandler(
        appWidgetManager: AppWidgetManager?,
        context: Context?,
        widgetId: Int?,
        views: RemoteViews?,
        petType: Int?,
        isFirst: Boolean = false
    ) {
        this.appWidgetManager = appWidgetManager
        this.context = context
        this.widgetId = widgetId
        this.views = views
        this.petType = petType

        // Dropping the pending callback first keeps a single chain of frames running.
        handler.removeCallbacks(runnable)

        // A fresh update restarts at frame 1 and draws it at once rather than waiting for the
        // first delay.
        if (isFirst) {
            index = 1
            doRunnable()
        }

        // Example with count 47: frames 1 to 47 come 100 ms apart, then index is 1 again, so frame
        // 1 waits 5 s.
        handler.postDelayed(runnable, if (index == maxSize) 5000L else 100L)
    }

    private val runnable = Runnable { doRunnable() }

    private fun doRunnable() {
        if (index == 1) {
            // Type 0 always gives 47; pet type 1 with variant 2 gives 158; a null pet type gives
            // 0, which keeps index at 1.
            count = petType?.getAnimCount(animType, getType()) ?: 0
        }
        // Each frame goes on a copy, so the stored views don't gather one more action per frame
        appWidgetManager?.animUpdateAppWidget(
            context, widgetId, views?.clone(), index, getType(), petType
                ?: 1, getAnimImageResourceId(), animType
        )
        index = if (index >= count) 1 else (index + 1)
        if (index == 1) {
            // Each new cycle may play a different variant.
            animType =  (1 .. (petType?.getMaxRandom() ?: 1)).random()
        }
        // Pet type 2 on the pet widget shows a static image, so no further frames are scheduled
        if (petType == 2 && getType() == 1) {
            return
        } else {
            animUpdateHandler(appWidgetManager, context, widgetId, views, petType)
        }
    }

    open fun contentVisible(): Boolean = true

    open fun isBackgroundBig(): Boolean = true

    abstract fun getStartIntent(context: Context): Intent


}
