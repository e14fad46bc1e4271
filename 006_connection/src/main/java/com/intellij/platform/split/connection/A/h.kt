package com.intellij.platform.split.connection.A

/** A connection state: connecting ([a]), connected ([M]), closed ([F]) or failed ([X]). */
interface h
