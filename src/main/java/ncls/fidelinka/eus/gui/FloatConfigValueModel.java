/*
 * Bounded float value edited in fixed steps. The constructor checks min ≤ default ≤ max. The
 * setters for the current, default and bound values reject out-of-range input and fire change
 * listeners only when the value actually changes. Spinner steps add or subtract step, and slider
 * positions are the value times a thousand, which gives the slider a resolution of 0.001.
 */
package ncls.fidelinka.eus.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class FloatConfigValueModel implements ConfigValueModel {

  protected float currentValue;

  protected float minValue;

  protected float maxValue;

  protected float defaultValue;

  protected float step;

  protected boolean isAdjustingValue;

  private final EventListenerList listenerList = new EventListenerList();

  public FloatConfigValueModel(float minValue, float maxValue, float defaultValue, float step) {
    if (minValue > maxValue)
      throw new IllegalArgumentException("minValue > maxValue");
    if (defaultValue < minValue || defaultValue > maxValue)
      throw new IllegalArgumentException("not in min/max, defaultValue: " + defaultValue);

    this.minValue = minValue;
    this.maxValue = maxValue;
    this.defaultValue = defaultValue;
    currentValue = defaultValue;
    // The step is not checked; a zero step makes next and previous return the current value.
    this.step = step;
  }

  @Override
  public void setCurrentValue(Object value) {
    // The cast requires a Float, so an Integer or Double throws ClassCastException; an equal value
    // returns before the range check and fires nothing.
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
    // Only the order of the bounds is checked; the current and default values are kept even if
    // they fall outside the new range.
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
    // With current 0.9, step 0.25 and maximum 1, the result 1.15 is above the maximum, so null:
    // the spinner will not step past a bound even to land on it.
    float result = currentValue + step;
    return result <= maxValue ? result : null;
  }

  @Override
  public Object getPreviousValue() {
    float result = currentValue - step;
    return result >= minValue ? result : null;
  }

  @Override
  public Object fromShiftedInt(int value) {
    // Position 250 gives 0.25, since positions are thousandths of the value.
    return value / 1000f;
  }

  @Override
  public int toShiftedInt(Object value) {
    // Rounds to the nearest thousandth: 0.25 gives 250, and 0.0004 gives 0.
    return Math.round((Float)value * 1000f);
  }

  @Override
  public boolean isValidValue(Object value) {
    if (value == null || !(value instanceof Float))
      return false;

    float valueTmp = (Float)value;
    // A negated range test, so NaN, for which every comparison is false, is rejected as well.
    if (!(valueTmp >= minValue && valueTmp <= maxValue))
      return false;

    return true;
  }

  @Override
  public void setAdjustingValue(boolean adjusting) {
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

    // Pairs of class and listener, walked from the end so the last-added listener runs first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        ((ChangeListener) listeners[i + 1]).stateChanged(event);
      }
    }
  }
}
