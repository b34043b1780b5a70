/*
 * Declares the single method through which MeasurementFragment receives its injected dependencies.
 */
package com.cynoria.charge.assist.ui.settings;

public interface MeasurementFragment_GeneratedInjector {
  void injectMeasurementFragment(MeasurementFragment measurementFragment);
}
