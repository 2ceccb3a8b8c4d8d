// Stand-in for the Flutter embedding's BinaryMessenger, which no registry reached here serves.
// The Dart side is absent, so calls are not encoded: send delivers a method call on a channel name
// to the handler set there, as a call from Dart would arrive, and with no handler answers
// notImplemented, as Flutter does for a channel nobody listens on.
package io.flutter.plugin.common

class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }
}
