/*
 * Panel that shows one ConfigValueModel as a label on the left, a spinner to its right and a
 * full-width slider below. Neither view keeps a value of its own: SpinnerModelImpl and
 * BoundedRangeModelImpl forward every read and write to the current model, the slider through the
 * model's integer position mapping. When the model fires, ListenerImpl makes both adapter models
 * fire so the spinner and slider re-read from it, then notifies this component's own change
 * listeners. Double-clicking the label with the left button resets the model to its default.
 */
package ncls.fidelinka.eus.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ConfigValueComponent extends JPanel {

  private static final long serialVersionUID = 1L;

  protected final JLabel label;
  protected final JSpinner spinner;
  protected final JSlider slider;

  /**
   * The model every view reads from; it is replaced only through setModel, so the listener moves
   * with it.
   */
  protected ConfigValueModel model = null;

  private final ListenerImpl listenerImpl = new ListenerImpl();
  private final SpinnerModelImpl spinnerModelImpl = new SpinnerModelImpl();
  private final BoundedRangeModelImpl boundedRangeModelImpl = new BoundedRangeModelImpl();

  public ConfigValueComponent(String label, float minValue, float maxValue, float defaultValue, float step) {
    this(new JLabel(label), new FloatConfigValueModel(minValue, maxValue, defaultValue, step));
  }

  public ConfigValueComponent(String label, int minValue, int maxValue, int defaultValue, int step) {
    this(new JLabel(label), new IntegerConfigValueModel(minValue, maxValue, defaultValue, step));
  }

  /**
   * Registers on the model before the views are built, because the adapters read `model` from the
   * start; a null model throws NullPointerException here.
   */
  public ConfigValueComponent(JLabel label, ConfigValueModel model) {
    super(new GridBagLayout());

    this.model = model;
    model.addChangeListener(listenerImpl);

    this.label = label;
    spinner = new JSpinner(spinnerModelImpl);
    slider = new JSlider(boundedRangeModelImpl);

    GridBagConstraints constraints = new GridBagConstraints();

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.BASELINE_LEADING;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1f;
    add(label, constraints);

    label.addMouseListener(listenerImpl);

    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.BASELINE_TRAILING;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 1f;
    add(spinner, constraints);

    // JSpinner gives a SpinnerNumberModel a NumberEditor, a DefaultEditor subclass, so this cast
    // holds; five columns keep the field narrow.
    JTextField textField = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
    textField.setColumns(5);
    textField.setEditable(true);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 2;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1f;
    add(slider, constraints);
  }

  /**
   * Moves the listener from the old model to the new one, then makes both views re-read their
   * values and reports a "model" property change. This component's own change listeners are not
   * fired here.
   */
  public void setModel(ConfigValueModel model) {
    this.model.removeChangeListener(listenerImpl);
    ConfigValueModel old = this.model;
    this.model = model;
    model.addChangeListener(listenerImpl);
    spinnerModelImpl.fireStateChanged();
    boundedRangeModelImpl.fireStateChanged();
    firePropertyChange("model", old, model);
  }

  public ConfigValueModel getModel() {
    return model;
  }

  public JLabel getLabel() {
    return label;
  }

  public JSlider getSlider() {
    return slider;
  }

  public JSpinner getSpinner() {
    return spinner;
  }

  public void addChangeListener(ChangeListener listener) {
    listenerList.add(ChangeListener.class, listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    listenerList.remove(ChangeListener.class, listener);
  }

  /**
   * Notifies listeners added through addChangeListener, using the listenerList inherited from
   * JComponent. EventListenerList stores class and listener in pairs, hence the step of two, and
   * walking backwards calls the last-added listener first.
   */
  protected void fireStateChanged() {
    Object[] listeners = listenerList.getListenerList();

    ChangeEvent event = new ChangeEvent(this);

    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        ((ChangeListener) listeners[i + 1]).stateChanged(event);
      }
    }
  }

  private class ListenerImpl implements ChangeListener, MouseListener {
    /**
     * The spinner and slider refresh before outside listeners run, so those listeners see views
     * that already show the new value.
     */
    @Override
    public void stateChanged(ChangeEvent event) {
      spinnerModelImpl.fireStateChanged();
      boundedRangeModelImpl.fireStateChanged();
      fireStateChanged();
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseClicked(MouseEvent event) {
      // A click count above one covers double and further clicks; the model fires only if the
      // default differs from the current value.
      if (event.getClickCount() > 1 && event.getButton() == MouseEvent.BUTTON1) {
        model.setCurrentValue(model.getDefaultValue());
      }
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }
  }

  /**
   * Spinner model whose value lives in the outer component's model. Bounds and step are reported
   * as null, and range checks happen in the model's getNextValue, getPreviousValue and
   * setCurrentValue.
   */
  private class SpinnerModelImpl extends SpinnerNumberModel {
    private static final long serialVersionUID = 1L;

    public SpinnerModelImpl() {
      // Do nothing.
    }

    @Override
    public Object getValue() {
      return model.getCurrentValue();
    }

    @Override
    public void setValue(Object value) {
      // Out-of-range values make the float models throw IllegalArgumentException; a Float equal to
      // the current one is ignored without an event.
      model.setCurrentValue(value);
    }

    @Override
    public Object getNextValue() {
      // A null result at a bound tells JSpinner there is no next value, so its arrow leaves the
      // value unchanged.
      return model.getNextValue();
    }

    @Override
    public Object getPreviousValue() {
      return model.getPreviousValue();
    }

    @Override
    public void setMinimum(Comparable minimum) {
      // Do nothing.
    }

    @Override
    public Comparable<?> getMinimum() {
      return null;
    }

    @Override
    public void setMaximum(Comparable maximum) {
      // Do nothing.
    }

    @Override
    public Comparable<?> getMaximum() {
      return null;
    }

    @Override
    public void setStepSize(Number stepSize) {
      // Do nothing.
    }

    @Override
    public Number getStepSize() {
      return null;
    }

    @Override
    public Number getNumber() {
      return (Number)model.getCurrentValue();
    }

    /**
     * Overridden so the enclosing class, outside AbstractSpinnerModel's package, may call this
     * protected method.
     */
    @Override
    protected void fireStateChanged() {
      super.fireStateChanged();
    }
  }

  /**
   * Slider model over the outer model's integer positions, from toShiftedInt of the minimum to
   * toShiftedInt of the maximum, with extent always 0.
   */
  private class BoundedRangeModelImpl implements BoundedRangeModel {
    private final EventListenerList listenerList = new EventListenerList();

    public BoundedRangeModelImpl() {
      // Do nothing.
    }

    @Override
    public void setValue(int newValue) {
      // Positions outside the model's range are dropped silently. For the float model, position
      // 1234 becomes 1.234f. The end positions give the bounds themselves, since a rounded end
      // can map back just outside them.
      Object valueTmp = model.fromShiftedInt(newValue);
      if (newValue == getMinimum())
        valueTmp = model.getMinimumValue();
      else if (newValue == getMaximum())
        valueTmp = model.getMaximumValue();
      if (model.isValidValue(valueTmp))
        model.setCurrentValue(valueTmp);
    }

    @Override
    public int getValue() {
      // Float model value 0.25 gives position 250; factor model value 2 gives round(ln 2 × 1000) =
      // 693.
      return model.toShiftedInt(model.getCurrentValue());
    }

    @Override
    public void setMinimum(int newMinimum) {
      model.setMinimumValue(model.fromShiftedInt(newMinimum));
    }

    @Override
    public int getMinimum() {
      return model.toShiftedInt(model.getMinimumValue());
    }

    @Override
    public void setMaximum(int newMaximum) {
      model.setMaximumValue(model.fromShiftedInt(newMaximum));
    }

    @Override
    public int getMaximum() {
      return model.toShiftedInt(model.getMaximumValue());
    }

    @Override
    public void setValueIsAdjusting(boolean adjusting) {
      model.setAdjustingValue(adjusting);
    }

    @Override
    public boolean getValueIsAdjusting() {
      return model.isAdjustingValue();
    }

    @Override
    public void setRangeProperties(int value, int extent, int min, int max, boolean adjusting) {
      // Whole-range updates are not supported, so callers must use the individual setters.
      throw new UnsupportedOperationException();
    }

    @Override
    public void setExtent(int newExtent) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int getExtent() {
      return 0;
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
      // The slider's own list, apart from the listeners added through
      // ConfigValueComponent.addChangeListener.
      listenerList.add(ChangeListener.class, listener);
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
      listenerList.remove(ChangeListener.class, listener);
    }

    /**
     * Called by the enclosing component to make the JSlider re-read its value and bounds from the
     * model.
     */
    protected void fireStateChanged() {
      Object[] listeners = listenerList.getListenerList();

      ChangeEvent event = new ChangeEvent(this);

      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        if (listeners[i] == ChangeListener.class) {
          ((ChangeListener) listeners[i + 1]).stateChanged(event);
        }
      }
    }
  }
}
