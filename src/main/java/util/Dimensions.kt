package util

import android.content.res.Resources

// dp to px with the screen's density.
fun Int.px(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
