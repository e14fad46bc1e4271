package com.intellij.platform.split.connection.A.A

import com.intellij.platform.split.connection.A.Z

/** A client connection that knows the client's identity (its [P] info is a [c]). */
interface E : Z
