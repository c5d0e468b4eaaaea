/*
 * Bounded float factor edited on a logarithmic scale. The constructor checks min ≤ default ≤ max.
 * The setters for the current, default and bound values reject out-of-range input and fire change
 * listeners only when the value actually changes. Spinner steps multiply or divide the value by
 * e^0.1, and slider positions are a thousand times its natural logarithm, so halving and doubling
 * sit equally far from 1.
 */
package ncls.fidelinka.eus.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class FactorConfigValueModel implements ConfigValueModel {

  protected float currentValue;

  protected float minValue;

  protected float maxValue;

  protected float defaultValue;

  protected float stepEnlarge;

  protected float stepReduce;

  protected boolean isAdjustingValue;

  private final EventListenerList listenerList = new EventListenerList();

  public FactorConfigValueModel(float minFactor, float maxFactor, float defaultFactor) {
    if (minFactor > maxFactor)
      throw new IllegalArgumentException("minValue > maxValue");
    if (defaultFactor < minFactor || defaultFactor > maxFactor)
      throw new IllegalArgumentException("not in min/max, defaultValue: " + defaultFactor);

    minValue = minFactor;
    maxValue = maxFactor;
    defaultValue = defaultFactor;
    currentValue = defaultFactor;
    stepEnlarge = 1;
    stepReduce = 0.1f;
  }

  @Override
  public void setCurrentValue(Object value) {
    // The cast requires a Float; the early return for an equal value means writing back the value
    // a view just read fires nothing.
    float valueTmp = (Float)value;
    if (currentValue == valueTmp)
      return;
    if (valueTmp < minValue || valueTmp > maxValue)
      throw new IllegalArgumentException("not in min/max, value: " + valueTmp);

    currentValue = valueTmp;
    fireStateChanged();
  }

  @Override
  public Object getCurrentValue() {
    return currentValue;
  }

  @Override
  public void setDefaultValue(Object value) {
    float valueTmp = (Float)value;
    if (defaultValue == valueTmp)
      return;
    if (valueTmp < minValue || valueTmp > maxValue)
      throw new IllegalArgumentException("not in min/max, value: " + valueTmp);

    defaultValue = valueTmp;
    fireStateChanged();
  }

  @Override
  public Object getDefaultValue() {
    return defaultValue;
  }

  @Override
  public void setMinimumValue(Object value) {
    float valueTmp = (Float)value;
    if (minValue == valueTmp)
      return;
    if (valueTmp > maxValue)
      throw new IllegalArgumentException("value > maxValue");

    minValue = valueTmp;
    fireStateChanged();
  }

  @Override
  public Object getMinimumValue() {
    return minValue;
  }

  @Override
  public void setMaximumValue(Object value) {
    float valueTmp = (Float)value;
    if (maxValue == valueTmp)
      return;
    if (valueTmp < minValue)
      throw new IllegalArgumentException("value < minValue");

    maxValue = valueTmp;
    fireStateChanged();
  }

  @Override
  public Object getMaximumValue() {
    return maxValue;
  }

  @Override
  public Object getNextValue() {
    // Multiplies by e^0.1 ≈ 1.105: current 1.0 gives about 1.105, and a result above the maximum
    // gives null.
    float result = (float)Math.exp(Math.log(currentValue) + 0.1);
    return result <= maxValue ? result : null;
  }

  @Override
  public Object getPreviousValue() {
    // Divides by e^0.1: current 1.0 gives about 0.905, and a result below the minimum gives null.
    float result = (float)Math.exp(Math.log(currentValue) - 0.1);
    return result >= minValue ? result : null;
  }

  @Override
  public Object fromShiftedInt(int value) {
    // Inverse of toShiftedInt: position 693 gives exp(0.693) ≈ 1.9997, not exactly 2, which is why
    // the slider substitutes the bounds at its ends.
    return (float)Math.exp(value / 1000f);
  }

  @Override
  public int toShiftedInt(Object value) {
    // The position is round(ln(value) × 1000): 2 gives 693, 1 gives 0 and 0.5 gives -693.
    return Math.round((float)Math.log((Float)value) * 1000f);
  }

  @Override
  public boolean isValidValue(Object value) {
    if (value == null || !(value instanceof Float))
      return false;

    float valueTmp = (Float)value;
    // Written as a negated range test so NaN, for which every comparison is false, is rejected
    // too.
    if (!(valueTmp >= minValue && valueTmp <= maxValue))
      return false;

    return true;
  }

  @Override
  public void setAdjustingValue(boolean adjusting) {
    // Only stored and returned; setting it fires no event.
    isAdjustingValue = adjusting;
  }

  @Override
  public boolean isAdjustingValue() {
    return isAdjustingValue;
  }

  @Override
  public void addChangeListener(ChangeListener listener) {
    listenerList.add(ChangeListener.class, listener);
  }

  @Override
  public void removeChangeListener(ChangeListener listener) {
    listenerList.remove(ChangeListener.class, listener);
  }

  protected void fireStateChanged() {
    Object[] listeners = listenerList.getListenerList();

    ChangeEvent event = new ChangeEvent(this);

    // EventListenerList holds class/listener pairs; walking from the end calls the most recently
    // added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        ((ChangeListener) listeners[i + 1]).stateChanged(event);
      }
    }
  }
}
