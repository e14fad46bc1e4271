// Stand-in for the host's protocol model: an icon as sent to a client.
package com.jetbrains.rd.ide.model

class IconModel(val width: Int, val height: Int)
