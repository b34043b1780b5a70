/*
 * Declares one method that receives a QrFragment so its dependencies can be injected.
 */
package com.cynoria.charge.assist.ui.qrcode;

public interface QrFragment_GeneratedInjector {
  void injectQrFragment(QrFragment qrFragment);
}
