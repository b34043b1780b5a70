/*
 * Declares one method that receives a ServerIssuesFragment so its dependencies can be injected.
 */
package com.cynoria.charge.assist.ui.serverissues;

public interface ServerIssuesFragment_GeneratedInjector {
  void injectServerIssuesFragment(ServerIssuesFragment serverIssuesFragment);
}
