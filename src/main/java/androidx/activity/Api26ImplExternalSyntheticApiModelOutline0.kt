/*
 * Writes the caller's color mode into the given Configuration through one static method,
 * unchanged.
 */
package androidx.activity

import android.content.res.Configuration

object `Api26Impl$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }
}
