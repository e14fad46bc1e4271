// Stand-in for the host's API: the protocol's root model of one open project; generated models extend it.
package com.jetbrains.rd.ide.model

class Solution
