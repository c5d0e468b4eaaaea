/*
 * Holds a bounded integer setting: current, default, minimum and maximum values, plus a step used
 * for moving to the next or previous value. The value setters first compare the argument with the
 * stored value and return silently when they are equal. They throw IllegalArgumentException when
 * the argument would cross a bound, and otherwise store it and notify every registered
 * ChangeListener through fireStateChanged. Values cross the interface as Object and are cast to
 * Integer, so a non-Integer argument fails with ClassCastException and a null one fails on
 * unboxing. The shifted-int conversions pass the number through unchanged.
 */
package ncls.fidelinka.eus.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The <code>IntegerConfigValueModel</code> class.
 */
public class IntegerConfigValueModel implements ConfigValueModel {
	// a default/current/min/max values pattern
	protected int currentValue;
	protected int minValue;
	protected int maxValue;
	protected int defaultValue;
	/**
	 * Amount added by getNextValue and subtracted by getPreviousValue.
	 */
	protected int step;
	/**
	 * Only stored and returned; nothing in this class reads it when firing events.
	 */
	protected boolean isAdjustingValue;
	/**
	 * The listener list.
	 */
	private final EventListenerList listenerList = new EventListenerList();

	/**
	 * Requires minValue <= maxValue and a default inside that range, and the current value starts
	 * at the default; for example (0, 10, 5, 1) starts at 5, while (0, 10, 11, 1) throws.
	 */
	public IntegerConfigValueModel(int minValue, int maxValue,
			int defaultValue, int step) {
		super();
		if (minValue > maxValue)
			throw new IllegalArgumentException("minValue > maxValue");
		if (defaultValue < minValue || defaultValue > maxValue)
			throw new IllegalArgumentException("not in min/max value, "
					+ "defaultValue: " + defaultValue);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.defaultValue = defaultValue;
		this.currentValue = defaultValue;
		this.step = step;
	}

	/* (non-Javadoc)
	 * @see ncls.fidelinka.eus.gui.ConfigValueModel#setCurrentValue(java.lang.Object)
	 */
	@Override
	public void setCurrentValue(Object value) {
		// The equality test comes first, so setting the same number twice fires no event.
		if (currentValue == (Integer)value)
			return; // fallback if it had the same number twice
		else if ((Integer)value < minValue || (Integer)value > maxValue)
			throw new IllegalArgumentException("not in min/max, value: "
					+ value);
		else
			currentValue = (Integer)value;
		// Reached only after a new value was stored, since the other branches return or throw.
		fireStateChanged();
	}

	/* (non-Javadoc)
	 * @see ncls.fidelinka.eus.gui.ConfigValueModel#getCurrentValue()
	 */
	@Override
	public Object getCurrentValue() {
		return currentValue;
	}

	/* (non-Javadoc)
	 * @see ncls.fidelinka.eus.gui.ConfigValueModel#setDefaultValue(java.lang.Object)
	 */
	@Override
	public void setDefaultValue(Object value) {
		if (defaultValue == (Integer)value)
			return; // fallback if it had the same number twice
		else if ((Integer)value < minValue || (Integer)value > maxValue)
			throw new IllegalArgumentException("not in min/max, value: "
					+ value);
		else
			defaultValue = (Integer)value;
		fireStateChanged();
	}

	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	@Override
	public void setMinimumValue(Object value) {
		// Checked only against maxValue; the current and default values are left as they are.
		if (minValue == (Integer)value)
			return; // fallback if it had the same number twice
		else if ((Integer)value > maxValue)
			throw new IllegalArgumentException("value > maxValue");
		else
			minValue = (Integer)value;
		fireStateChanged();
	}

	@Override
	public Object getMinimumValue() {
		return minValue;
	}

	@Override
	public void setMaximumValue(Object value) {
		// Checked only against minValue; the current and default values are left as they are.
		if (maxValue == (Integer)value)
			return; // fallback if it had the same number twice
		else if ((Integer)value < minValue)
			throw new IllegalArgumentException("value < minValue");
		else
			maxValue = (Integer)value;
		fireStateChanged();
	}

	@Override
	public Object getMaximumValue() {
		return maxValue;
	}

	@Override
	public Object getNextValue() {
		// Returns null when stepping would pass the maximum; with current 9, step 2 and max 10, 11
		// > 10 gives null, while current 8 gives 10.
		final int nextValue = currentValue + step;
		return nextValue <= maxValue ? nextValue : null;
	}

	@Override
	public Object getPreviousValue() {
		// Mirrors getNextValue; with current 1, step 2 and min 0, -1 < 0 gives null.
		final int previousValue = currentValue - step;
		return previousValue >= minValue ? previousValue : null;
	}

	@Override
	public Object fromShiftedInt(int value) {
		return value;
	}

	@Override
	public int toShiftedInt(Object value) {
		return (Integer)value;
	}

	/* (non-Javadoc)
	 * @see ncls.fidelinka.eus.gui.ConfigValueModel#isValidValue(java.lang.Object)
	 */
	@Override
	public boolean isValidValue(Object value) {
		// Unlike the setters, this never throws: null, a non-Integer or an out-of-range value all
		// give false.
		if (value == null || !(value instanceof Integer)
				|| (Integer)value < minValue || (Integer)value > maxValue) {
			return false;
		} else
			return true;
	}

	@Override
	public void setAdjustingValue(boolean isAdjusting) {
		isAdjustingValue = isAdjusting;
	}

	@Override
	public boolean isAdjustingValue() {
		return isAdjustingValue;
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	/* (non-Javadoc)
	 * @see ncls.fidelinka.eus.gui.ConfigValueModel#removeChangeListener(javax.swing.event.ChangeListener)
	 */
	@Override
	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * Notifies all listeners that have registered interest for notification on
	 * this event type.
	 */
	protected void fireStateChanged() {
		final Object[] listeners = listenerList.getListenerList();
		// One event object is shared by all listeners of a single notification.
		ChangeEvent event = new ChangeEvent(this);
		// EventListenerList keeps flat (class, listener) pairs, so the loop walks pairs from the
		// end, notifying the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class)
				((ChangeListener)listeners[i + 1]).stateChanged(event);
		}
	}
}
