// Stand-in for the Flutter embedding's MethodCall, which no registry reached here serves.
// A method name and its arguments, a map of named values as Dart sends them, or null.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {

    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
