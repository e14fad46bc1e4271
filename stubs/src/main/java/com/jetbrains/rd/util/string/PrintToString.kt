// Stand-in for the host's API: the protocol library's printable form of a model value.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
