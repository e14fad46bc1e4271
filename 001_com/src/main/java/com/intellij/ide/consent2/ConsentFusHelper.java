package com.intellij.ide.consent2;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.diagnostic.Logger;

/** Records the consent panel's usage events; the stand-in host has no usage log, so they go to the log. */
final class ConsentFusHelper {
  static final String BRAND_ACTION = "BRAND_ACTION";
  static final String BRAND_FIELD = "BRAND_FIELD";
  private static final Logger LOG = Logger.getInstance(ConsentFusHelper.class);
  private static final ConsentFusHelper INSTANCE = new ConsentFusHelper();

  static ConsentFusHelper getInstance() {
    return INSTANCE;
  }

  void logSelection(String action, String field, String value, FusInputEvent event) {
    LOG.debug(action + " " + field + "=" + value);
  }
}
