// Stand-in for the Flutter embedding's FlutterLoader, which no registry reached here serves.
// There is no native engine or Dart code to load: it only keeps the order of the two steps,
// as the real loader does, and says whether loading has completed.
package io.flutter.embedding.engine.loader

import android.content.Context

class FlutterLoader {
    private var started = false

    var initialized = false
        private set

    fun startInitialization(applicationContext: Context) {
        started = true
    }

    fun ensureInitializationComplete(applicationContext: Context, args: Array<String>?) {
        check(started) { "ensureInitializationComplete must be called after startInitialization" }
        initialized = true
    }
}
