// Stand-in for the host's API: runs an action under the write-intent lock (the stand-in has no locks, so it simply runs).
package com.intellij.openapi.application

inline fun <T> writeIntentReadAction(action: () -> T): T = action()
