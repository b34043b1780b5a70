/*
 * Declares one method that injects the dependencies of a TransactionOverviewFragment.
 */
package com.cynoria.charge.assist.ui.transactionoverview;

public interface TransactionOverviewFragment_GeneratedInjector {
  void injectTransactionOverviewFragment(TransactionOverviewFragment transactionOverviewFragment);
}
