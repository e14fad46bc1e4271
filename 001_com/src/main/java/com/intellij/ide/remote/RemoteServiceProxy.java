package com.intellij.ide.remote;

/** The service whose channel bindings {@link ReflectiveStub} searches; its members are reached through member ids. */
interface RemoteServiceProxy {
}
