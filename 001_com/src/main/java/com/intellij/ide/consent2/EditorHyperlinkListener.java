package com.intellij.ide.consent2;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens an activated link of the pane in the browser. */
final class EditorHyperlinkListener implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  EditorHyperlinkListener(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription() != null) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
