package com.intellij.ide.P.J

/** The object a reflective call is made on (its members are reached only through member ids). */
class AZ
