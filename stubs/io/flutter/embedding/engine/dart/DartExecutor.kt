// Stand-in for the Flutter embedding's DartExecutor, which no registry reached here serves.
// The Dart side is absent; the executor only owns the messenger that channels are set on.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
