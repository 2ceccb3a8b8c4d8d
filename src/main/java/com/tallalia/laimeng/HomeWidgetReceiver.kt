/*
 * Handles widget broadcasts. If the extras carry startMain, it opens MainActivity in a new task
 * with the tapped data. Every broadcast then gets the Flutter loader ready and is queued for
 * HomeWidgetBackgroundService.
 */
package com.tallalia.laimeng

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import es.antonborri.home_widget.HomeWidgetBackgroundService
import io.flutter.FlutterInjector

class HomeWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        Log.i("888", "on receive ======= ")
        if (extras != null) {
            if (extras.getBoolean("startMain", false)){
                val launchIntent = Intent(context, MainActivity::class.java);
                launchIntent.data = intent.data
                // CLEAR_TOP reuses an existing MainActivity by removing activities above it, and
                // NEW_TASK is required when starting from a receiver.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(launchIntent);
            }
        }
        val flutterLoader = FlutterInjector.instance().flutterLoader()
        flutterLoader.startInitialization(context)
        // This call waits until the initialization started above is done, before background work
        // is queued.
        flutterLoader.ensureInitializationComplete(context, null)
        HomeWidgetBackgroundService.enqueueWork(context, intent)
    }
}
