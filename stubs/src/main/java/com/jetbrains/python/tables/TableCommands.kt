// Stand-in for the host's API: a command for the table (data frame) viewer and its parameters.
package com.jetbrains.python.tables

enum class TableCommandType

class TableCommandParameters
