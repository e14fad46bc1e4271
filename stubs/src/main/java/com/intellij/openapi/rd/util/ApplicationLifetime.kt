// Stand-in for the host's API: the lifetime of the application (the stand-in's application lasts as long as its process).
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime

val Application.lifetime: Lifetime get() = Lifetime.Eternal
