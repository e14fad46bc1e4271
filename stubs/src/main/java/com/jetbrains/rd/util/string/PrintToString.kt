// Stand-in for the host's API: the protocol library's text form of a value.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
