// Stand-in for the host's API: runs a read action (no write lock here, so it simply runs).
package com.intellij.openapi.application

suspend fun <T> readAction(action: () -> T): T = action()
