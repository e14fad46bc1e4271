// Stand-in for the host's API: something that releases what it holds when disposed.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
