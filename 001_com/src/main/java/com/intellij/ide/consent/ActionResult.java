package com.intellij.ide.consent;

import com.intellij.ide.account.ActionContext;

/**
 * The settings of a consent service; its members are reached through member ids. A remote action handler
 * passes one as its client session's parent scope, hence a scope too.
 */
public interface ActionResult extends ActionContext {
}
