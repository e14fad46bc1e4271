package com.intellij.platform.split.connection.A.A

import com.intellij.platform.split.connection.A.B.B.h
import com.jetbrains.codeWithMe.A.t

/** Connection info that carries the client's identity. */
interface c : h {
  fun A(): t?
}
