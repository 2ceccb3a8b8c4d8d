// Stand-in for the home_widget plugin's background service, which no registry reached here serves.
// The real service takes a widget's intent on to the app's Dart background callback; the Dart side
// is absent, so the work handed in is kept, in order, where it can be read.
package es.antonborri.home_widget

import android.content.Context
import android.content.Intent

class HomeWidgetBackgroundService {
    companion object {
        val queue = mutableListOf<Intent>()

        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            queue.add(work)
        }
    }
}
