// Stand-in for the host's API: the Python edition's tier; the stand-in holds no paid licence, so it is on the free tier.
package com.jetbrains.python.sdk.legacy

object PythonSdkUtil {
  @JvmStatic fun isFreeTier(): Boolean = true
}
