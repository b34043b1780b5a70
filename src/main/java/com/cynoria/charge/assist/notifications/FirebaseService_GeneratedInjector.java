package com.cynoria.charge.assist.notifications;

/**
 * Declares the single method through which a FirebaseService instance receives its injected
 * fields.
 */
public interface FirebaseService_GeneratedInjector {
  void injectFirebaseService(FirebaseService firebaseService);
}
