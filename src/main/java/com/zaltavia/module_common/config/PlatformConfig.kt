/*
 * Holds a fixed number, read through a Java-callable static getter.
 */
package com.zaltavia.module_common.config

/** This app's platform number on the task platform, sent with the VIP request. */
object PlatformConfig {
    @JvmStatic
    fun getPlatform(): Int = 1
}
