// Stand-in for the home_widget Flutter plugin (es.antonborri.home_widget), which no registry reached here serves.
// The Flutter side saves the widgets' data through the plugin into these SharedPreferences
// (keys the widgets read: "ballot" Int, "petType" Int, "food" String); the Dart side is absent.
package es.antonborri.home_widget

import android.content.Context
import android.content.SharedPreferences

class HomeWidgetPlugin {
    companion object {
        private const val PREFERENCES = "HomeWidgetPreferences"

        @JvmStatic
        fun getData(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }
}
