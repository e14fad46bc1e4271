package com.intellij.ide.remote;

import com.intellij.ide.consent.ConsentRecord;
import java.util.List;

/** A request for a page: the consent record, the page kind, the request key and the attached items. */
public final class PageRequest {
  private final ConsentRecord record;
  private final PageKind kind;
  private final long key;
  private final List items;

  public PageRequest(ConsentRecord record, PageKind kind, long key, List items) {
    this.record = record;
    this.kind = kind;
    this.key = key;
    this.items = items;
  }
}
