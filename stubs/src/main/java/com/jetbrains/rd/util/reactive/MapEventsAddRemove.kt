// Stand-in for the host's API: whether a map entry came or went.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
