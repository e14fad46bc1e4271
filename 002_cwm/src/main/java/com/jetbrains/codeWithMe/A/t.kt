package com.jetbrains.codeWithMe.A

/** The identity a client connected with. */
interface t {
  /** The identity's subject: the user it belongs to. */
  fun P(): String
}
