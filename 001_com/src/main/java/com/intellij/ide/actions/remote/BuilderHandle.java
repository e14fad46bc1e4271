package com.intellij.ide.actions.remote;

import com.intellij.account.consent.ConsentInfo;
import com.intellij.ide.remote.DocumentHandler;
import com.intellij.ide.remote.LicensedAsset;
import com.intellij.ide.remote.OfflinePageManager;

/** What a prepared problem report is sent through: the channel and the asset or consent it carries. */
final class BuilderHandle {
  private final Object channel;
  private final LicensedAsset asset;
  private final ConsentInfo consent;

  BuilderHandle(OfflinePageManager channel, LicensedAsset asset) {
    this.channel = channel;
    this.asset = asset;
    this.consent = null;
  }

  BuilderHandle(DocumentHandler channel, ConsentInfo consent) {
    this.channel = channel;
    this.asset = null;
    this.consent = consent;
  }
}
