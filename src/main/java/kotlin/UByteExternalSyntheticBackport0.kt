/*
 * Two static methods each set one display field on a window's layout params.
 */
package kotlin

import android.view.WindowManager

object `UByte$$ExternalSyntheticBackport0` {
    @JvmStatic
    fun m(params: WindowManager.LayoutParams, preferredDisplayModeId: Int) {
        params.preferredDisplayModeId = preferredDisplayModeId
    }

    @JvmStatic
    fun `m$1`(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // The cutout mode is stored as given, with no range check here.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
