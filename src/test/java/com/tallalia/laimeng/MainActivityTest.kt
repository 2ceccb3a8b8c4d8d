/*
 * Robolectric tests of the toast method channel on MainActivity. Each call builds a fresh
 * activity, whose configureFlutterEngine sets its handler on the engine's messenger. The test then
 * sends a MethodCall straight to the channel name, as Dart would. It records which Result callback
 * answered and checks the toast that Robolectric captured.
 */
package com.tallalia.laimeng

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** Sends a method call on the toast channel as the Dart side would, and gives the answer. */
    private fun callToastChannel(method: String, arguments: Any?): String {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // "none" stays only if the handler answers neither way, so a handler that never replies
        // fails the comparison instead of passing silently.
        var answer = "none"
        // send calls the handler directly and at once, so answer is already set when the function
        // returns.
        activity.flutterEngine!!.dartExecutor.binaryMessenger.send(
            "com.example/umeng_toast", MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    answer = "success($result)"
                }

                override fun notImplemented() {
                    answer = "notImplemented"
                }
            })
        return answer
    }

    @Test
    fun showToastShowsTheMessage() {
        assertEquals("success(null)", callToastChannel("showToast", mapOf("message" to "你好")))
        assertEquals("你好", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showToastWithoutAMessageShowsAnEmptyToast() {
        // With null arguments there is no message key, and the test expects an empty toast rather
        // than a failure.
        assertEquals("success(null)", callToastChannel("showToast", null))
        assertEquals("", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherMethodIsNotImplemented() {
        assertEquals("notImplemented", callToastChannel("vibrate", mapOf("message" to "你好")))
        // An unknown method must be refused without side effects, so no toast at all may have been
        // shown.
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
