/*
 * Robolectric tests of a widget tap. A tap sends a broadcast, which Robolectric delivers once the
 * main looper idles. When the tap comes from the widget itself, it starts MainActivity with the
 * deep link as data. In both cases the same intent ends up in the background service queue.
 */
package com.tallalia.laimeng

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import es.antonborri.home_widget.HomeWidgetBackgroundService
import io.flutter.FlutterInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeWidgetReceiverTest {
    private val application = RuntimeEnvironment.getApplication()

    /**
     * The queue lives in a companion object and outlasts each test, so without clearing it
     * single() would also see intents from an earlier test.
     */
    @Before
    fun clearBackgroundWork() = HomeWidgetBackgroundService.queue.clear()

    @Test
    fun aWidgetTapOpensTheAppAndReachesTheBackgroundService() {
        val manager = shadowOf(AppWidgetManager.getInstance(application))
        val widget = manager.getViewFor(manager.createWidget(BallotWidgetProvider::class.java, R.layout.ballot_widget))
        widget.findViewById<View>(R.id.backImage)!!.performClick()
        // Idling the main looper delivers the broadcast the click sent, so the receiver has run
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("laimeng://ballotPage", started.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
        assertEquals("laimeng://ballotPage", HomeWidgetBackgroundService.queue.single().dataString)
        // The background path must have run both loader steps, because initialized turns true only
        // when ensureInitializationComplete follows startInitialization.
        assertTrue(FlutterInjector.instance().flutterLoader().initialized)
    }

    @Test
    fun aBroadcastWithoutStartMainStartsNoActivity() {
        // Unlike the intent behind a widget tap, an intent built from getIntent alone is expected
        // to start no activity while still reaching the background queue.
        val tap = application.getIntent("petPage".hostToUri())
        application.sendBroadcast(tap)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(application).nextStartedActivity)
        assertEquals("laimeng://petPage", HomeWidgetBackgroundService.queue.single().dataString)
    }
}
