/*
 * Contract between ConfigValueComponent and a bounded numeric value: current, default, minimum and
 * maximum as Objects, stepping, conversion to and from integer slider positions, a validity test,
 * and change notification.
 */
package ncls.fidelinka.eus.gui;

import javax.swing.event.ChangeListener;

public interface ConfigValueModel {
  Object getCurrentValue();

  void setCurrentValue(Object value);

  Object getDefaultValue();

  void setDefaultValue(Object value);

  Object getMaximumValue();

  void setMaximumValue(Object value);

  Object getMinimumValue();

  void setMinimumValue(Object value);

  Object getNextValue();

  Object getPreviousValue();

  int toShiftedInt(Object value);

  Object fromShiftedInt(int value);

  boolean isValidValue(Object value);

  boolean isAdjustingValue();

  void setAdjustingValue(boolean adjusting);

  void addChangeListener(ChangeListener listener);

  void removeChangeListener(ChangeListener listener);
}
