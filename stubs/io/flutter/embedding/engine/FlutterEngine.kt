// Stand-in for the Flutter embedding's FlutterEngine, which no registry reached here serves.
// It holds only the DartExecutor whose messenger carries the platform channels.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
}
