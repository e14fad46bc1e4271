package com.intellij.cwm.backend.events

import com.jetbrains.codeWithMe.A.t

object ClientNameUtil {
  /** The name a client is known by in session events: its identity's subject. */
  fun getClientMoniker(identity: t): String = identity.P()
}
