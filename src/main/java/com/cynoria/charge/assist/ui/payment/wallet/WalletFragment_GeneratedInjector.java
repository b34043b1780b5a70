/*
 * Declares one method that takes a WalletFragment and injects its dependencies into it.
 */
package com.cynoria.charge.assist.ui.payment.wallet;

public interface WalletFragment_GeneratedInjector {
  void injectWalletFragment(WalletFragment walletFragment);
}
