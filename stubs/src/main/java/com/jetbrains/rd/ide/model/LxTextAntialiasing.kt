// Stand-in for the host's API: the protocol's text antialiasing modes, one per AWT text antialiasing hint.
package com.jetbrains.rd.ide.model

enum class LxTextAntialiasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }
