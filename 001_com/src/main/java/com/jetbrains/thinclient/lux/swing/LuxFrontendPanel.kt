package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/**
 * The Swing panel that shows a backend-rendered (lux) control on the frontend.
 */
open class LuxFrontendPanel : JPanel()
