package com.jetbrains.codeWithMe.license

/** Holds a licence key; the check itself is a method resolved at run time by its numeric id. */
class LicenseValidator(val key: String)
