package com.jetbrains.thinclient.lux.rendering

/** Listens to a lux renderer. */
interface LuxRendererListener
