// Stand-in for the Flutter embedding's FlutterInjector (io.flutter), which no registry reached here serves.
// It hands out the one FlutterLoader of the process; nothing of the engine is rebuilt.
package io.flutter

import io.flutter.embedding.engine.loader.FlutterLoader

class FlutterInjector private constructor(private val flutterLoader: FlutterLoader) {

    fun flutterLoader(): FlutterLoader = flutterLoader

    companion object {
        private val instance = FlutterInjector(FlutterLoader())

        @JvmStatic
        fun instance(): FlutterInjector = instance
    }
}
