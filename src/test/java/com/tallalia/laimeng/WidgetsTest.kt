/*
 * Robolectric tests of the four widgets. Each test saves widget data into the home_widget
 * preferences and creates the widget through the shadow AppWidgetManager. It then reads drawables
 * back by their resource entry names. Animation timing is checked by advancing the main looper's
 * clock. The tests also pin the background and frame choices of the context and Int helpers with
 * worked values.
 */
package com.tallalia.laimeng

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import es.antonborri.home_widget.HomeWidgetPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * commit() writes at once, so the provider's onUpdate, triggered by createWidget, reads these
     * values. The default empty food is the case that must hide the food line.
     */
    private fun addWidget(provider: Class<out AppWidgetProvider>, layout: Int, ballot: Int, petType: Int, food: String = ""): View {
        HomeWidgetPlugin.getData(context).edit()
            .putInt("ballot", ballot).putInt("petType", petType).putString("food", food).commit()
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        return manager.getViewFor(manager.createWidget(provider, layout))
    }

    /**
     * Id 0 means no resource, and getResourceEntryName would throw for it, so 0 is reported as
     * "none".
     */
    private fun name(resId: Int) = if (resId == 0) "none" else context.resources.getResourceEntryName(resId)

    /**
     * createdFromResId is the resource the drawable was loaded from, so checks compare resource
     * names rather than bitmaps.
     */
    private fun View.shown(id: Int) = name(shadowOf(findViewById<ImageView>(id)!!.drawable).createdFromResId)

    private fun View.content(id: Int) = findViewById<TextView>(id)!!

    /** Taps the view and gives the data of the broadcast that the tap sent. */
    private fun View.tap(id: Int): String {
        findViewById<View>(id)!!.performClick()
        // The click fires the view's pending intent, and Robolectric records the broadcast, so the
        // newest recorded one is the tap's.
        return shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().dataString!!
    }

    /**
     * idleFor moves the main looper's clock forward and runs every posted frame change that falls
     * due in that span.
     */
    private fun after(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The animation starts on a frame 1 of the given names and shows its frame 2 100 ms later. */
    private fun View.assertAnimates(id: Int, firstFrame: String) {
        val first = shown(id)
        // The actual name is the failure message, so a mismatch shows which frame was found.
        assertTrue(first, first.matches(Regex(firstFrame)))
        after(100)
        // Frame names end in the frame number, so "pet_1_1" becomes "pet_1_2" and "pet_3_2__1"
        // becomes "pet_3_2__2".
        assertEquals(first.dropLast(1) + "2", shown(id))
    }

    @Test
    fun ballotWidget() {
        val view = addWidget(BallotWidgetProvider::class.java, R.layout.ballot_widget, 3, 1, "苹果")
        assertEquals("bal_big_3", view.shown(R.id.backImage))
        assertEquals(View.VISIBLE, view.content(R.id.content).visibility)
        assertEquals("幸运食物：苹果", view.content(R.id.content).text.toString())
        view.assertAnimates(R.id.animView, "pet_1_1")
        // Frames step every 100 ms: frame 2 at 100 ms, so frame 47 at 100 + 45×100 = 4600 ms. The
        // last frame is then held until the loop restarts at frame 1, 5000 ms after it appeared.
        after(4500)
        assertEquals("pet_1_47", view.shown(R.id.animView))
        after(4900)
        assertEquals("pet_1_47", view.shown(R.id.animView))
        after(100)
        assertEquals("pet_1_1", view.shown(R.id.animView))
        assertEquals("laimeng://ballotPage", view.tap(R.id.backImage))
    }

    @Test
    fun ballotSmallWidget() {
        val view = addWidget(BallotSmallWidgetProvider::class.java, R.layout.ballot_small_widget, 3, 1, "苹果")
        assertEquals("bal_small_3", view.shown(R.id.backSmallImage))
        // The small ballot widget hides the food line even though food is set.
        assertEquals(View.GONE, view.content(R.id.content).visibility)
        view.assertAnimates(R.id.animSmallView, "pet_1_1")
        assertEquals("laimeng://ballotPage", view.tap(R.id.backSmallImage))
    }

    @Test
    fun petWidget() {
        val view = addWidget(PetWidgetProvider::class.java, R.layout.pet_widget, 0, 3, "苹果")
        assertEquals("sd_big_3", view.shown(R.id.backPetImage))
        assertEquals(View.GONE, view.content(R.id.contentPet).visibility)
        // The first frame may come from any of the 4 pet 3 animations, the count getMaxRandom
        // gives below, so a pattern is matched.
        view.assertAnimates(R.id.animPetView, "pet_3_[1-4]__1")
        assertEquals("laimeng://petPage", view.tap(R.id.backPetImage))
    }

    @Test
    fun petSmallWidget() {
        val view = addWidget(PetSmallWidgetProvider::class.java, R.layout.pet_small_widget, 0, 1)
        assertEquals("sd_small_1", view.shown(R.id.backSmallImage))
        view.assertAnimates(R.id.animSmallView, "pet_1_[1-5]__1")
        assertEquals("laimeng://petPage", view.tap(R.id.backSmallImage))
    }

    @Test
    fun foodLineOnlyWhenFoodIsSet() {
        val view = addWidget(BallotWidgetProvider::class.java, R.layout.ballot_widget, 3, 1, "")
        assertEquals(View.GONE, view.content(R.id.content).visibility)
    }

    @Test
    fun backgroundChoice() {
        fun background(ballot: Int, isBig: Boolean, petType: Int, type: Int) =
            name(context.getBackgroundResId(ballot, isBig, petType, type))
        // Type 0 with ballot 0 picks w_ by pet type, and pet type 7 falls back to 1. Ballots 1 to
        // 5 pick bal_ of that number, while 6 and -1 fall back to 1. Type 1 picks sd_ by pet type
        // whatever the ballot, with pet type 0 falling back to 1.
        assertEquals("w_big_2", background(0, true, 2, 0))
        assertEquals("w_small_3", background(0, false, 3, 0))
        assertEquals("w_big_1", background(0, true, 7, 0))
        assertEquals((1..5).map { "bal_big_$it" }, (1..5).map { background(it, true, 2, 0) })
        assertEquals("bal_small_1", background(6, false, 3, 0))
        assertEquals("bal_big_1", background(-1, true, 1, 0))
        assertEquals("sd_big_2", background(4, true, 2, 1))
        assertEquals("sd_small_1", background(0, false, 0, 1))
    }

    @Test
    fun framesAndCountsPerPetTypeAndAnimation() {
        for (petType in 1..3) {
            // Animation type 0 has 47 frames for every pet type, all drawn from the pet_1 set.
            assertEquals(47, petType.getAnimCount(petType, 0))
            assertEquals("pet_1_47", name(context.getAnimResId(47, 0, petType)))
        }
        for ((petType, animations) in listOf(1 to 5, 3 to 4, 2 to 1)) {
            assertEquals(animations, petType.getMaxRandom())
        }
        for ((petType, animation, frames) in listOf(
            Triple(1, 1, 176), Triple(1, 2, 158), Triple(1, 3, 140), Triple(1, 4, 81), Triple(1, 5, 157),
            Triple(3, 1, 122), Triple(3, 2, 103), Triple(3, 3, 168), Triple(3, 4, 185)
        )) {
            assertEquals(frames, petType.getAnimCount(animation, 1))
            assertEquals("pet_${petType}_${animation}__$frames", name(context.getAnimResId(frames, 1, petType, animation)))
            // One frame past the count has no resource, so each count is the exact last frame.
            assertEquals("none", name(context.getAnimResId(frames + 1, 1, petType, animation)))
        }
        // Pet 2 has no frames for type 1 and resolves to the single still image pet_2.
        assertEquals(0, 2.getAnimCount(1, 1))
        assertEquals("pet_2", name(context.getAnimResId(5, 1, 2, 1)))
    }

    @Test
    fun petTwoShowsAStillImageOnThePetWidget() {
        val view = addWidget(PetWidgetProvider::class.java, R.layout.pet_widget, 0, 2)
        assertEquals("sd_big_2", view.shown(R.id.backPetImage))
        assertEquals("pet_2", view.shown(R.id.animPetView))
        after(10_000)
        assertEquals("pet_2", view.shown(R.id.animPetView))
        // Nothing is left posted on the looper, so no frame loop runs for the still image.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun anUpdateMidLoopStartsTheNewAnimationFromItsFirstFrame() {
        // The first widget's loop is 500 ms in when the new data arrives. The new animation must
        // still begin at its frame 1 instead of carrying on the old frame index.
        addWidget(PetWidgetProvider::class.java, R.layout.pet_widget, 0, 1)
        after(500)
        val view = addWidget(PetWidgetProvider::class.java, R.layout.pet_widget, 0, 3)
        view.assertAnimates(R.id.animPetView, "pet_3_[1-4]__1")
    }

    @Test
    fun eachFrameSendsTheWidgetNoMoreThanTheFirstFrameDid() {
        val sizes = mutableListOf<Int>()
        // This manager measures each RemoteViews update by its parceled size instead of applying
        // it.
        val manager = object : AppWidgetManager(context, null) {
            override fun updateAppWidget(appWidgetId: Int, views: RemoteViews?) {
                val parcel = Parcel.obtain()
                views!!.writeToParcel(parcel, 0)
                sizes += parcel.dataSize()
                parcel.recycle()
            }
        }
        HomeWidgetPlugin.getData(context).edit().putInt("ballot", 3).putInt("petType", 1).commit()
        BallotWidgetProvider().onUpdate(context, manager, intArrayOf(1), HomeWidgetPlugin.getData(context))
        after(10_000)
        // More than 47 updates in 10 s means the loop went past frame 47 and restarted.
        assertTrue(sizes.size > 47)
        // The first update, which carries the full layout, must be the largest, so later frames
        // add no views.
        assertEquals(sizes.first(), sizes.max())
    }
}
