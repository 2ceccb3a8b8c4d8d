/*
 * Hosts the Flutter UI and opens a method channel where Dart can call showToast with a message
 * argument. The message is shown as a short Android toast; a missing message gives an empty toast,
 * and any other method name is answered with notImplemented.
 */
package com.tallalia.laimeng

import android.widget.Toast
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {
    // 在类中填入 Flutter 项目的 channal 名称，保持一致
    private val CHANNEL = "com.example/umeng_toast"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL).setMethodCallHandler { call, result ->
            if (call.method == "showToast") {
                // 获取 Dart 端传递的参数
                val message = call.argument<String>("message") ?: ""

                // 显示 Toast 消息
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

                result.success(null) // 可以选择返回结果
            } else {
                result.notImplemented()
            }
        }
    }
}
