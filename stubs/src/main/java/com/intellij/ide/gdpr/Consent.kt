// Stand-in for the IDE platform: one data-sharing consent the user can give or refuse.
package com.intellij.ide.gdpr

class Consent
