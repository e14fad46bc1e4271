// Stand-in for the host's API: the protocol library's logger factory.
package com.jetbrains.rd.util

interface ILoggerFactory
