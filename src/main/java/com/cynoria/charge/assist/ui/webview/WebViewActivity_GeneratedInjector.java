/*
 * Declares one method that injects the dependencies of a WebViewActivity.
 */
package com.cynoria.charge.assist.ui.webview;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
