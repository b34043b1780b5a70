/*
 * Lets the dependency graph fill in a ConnectorSelector's injected members.
 */
package com.cynoria.charge.assist.ui.multiconnector;

public interface ConnectorSelector_GeneratedInjector {
  void injectConnectorSelector(ConnectorSelector connectorSelector);
}
