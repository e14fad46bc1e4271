package com.intellij.ide.remote;

import com.intellij.account.consent.ConsentInfo;

/** Consent given with restrictions; its members are reached through member ids. */
interface RestrictedConsentInfo extends ConsentInfo {
}
