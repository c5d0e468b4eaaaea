/*
 * Dialog that edits a color with alpha, or no color at all. setColor loads the Swing color
 * chooser, the 0–255 alpha slider and the "Use no color" check box. getColor reads them back,
 * joining the chooser's red, green and blue with the slider's alpha, or returning null while the
 * box is ticked. The check box's change listener disables the chooser and slider whenever the box
 * is ticked, so the setSelected call in setColor also sets their enabled state.
 */
package ncls.fidelinka.eus.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ncls.fidelinka.praum.gui.ApproveDialog;
import ncls.fidelinka.praum.gui.SimpleFormLayout;

public class ColorChooser extends ApproveDialog {

  private static final long serialVersionUID = 1L;

  private final JColorChooser chooserComponent;
  private final JSlider alphaSlider;
  private final JCheckBox useNoCheckBox;

  private final ListenerImpl listenerImpl = new ListenerImpl();

  public ColorChooser(Component parent) {
    super(parent, "Color chooser");

    chooserComponent = new JColorChooser();
    alphaSlider = new JSlider(0, 255);
    useNoCheckBox = new JCheckBox();

    JPanel panel = new JPanel(new SimpleFormLayout());
    setMainComponent(panel);

    panel.add(chooserComponent, SimpleFormLayout.BOTH);
    panel.add(new JLabel("Alpha:"));
    panel.add(alphaSlider);
    panel.add(new JLabel("Use no color:"));
    panel.add(useNoCheckBox);

    useNoCheckBox.addChangeListener(listenerImpl);
  }

  public void setColor(Color color) {
    if (color != null) {
      chooserComponent.setColor(color);
      alphaSlider.setValue(color.getAlpha());
      useNoCheckBox.setSelected(false);
    } else {
      // Null means no color, but the chooser and slider still get definite values, black and
      // opaque, for when the box is cleared again.
      chooserComponent.setColor(Color.BLACK);
      alphaSlider.setValue(255);
      useNoCheckBox.setSelected(true);
    }
  }

  public Color getColor() {
    if (useNoCheckBox.isSelected())
      return null;

    Color colorTmp = chooserComponent.getColor();
    // Alpha comes only from the slider, so any alpha in the chooser's color is dropped: chooser
    // (255, 0, 0) with the slider at 128 gives Color(255, 0, 0, 128).
    return new Color(colorTmp.getRed(), colorTmp.getGreen(), colorTmp.getBlue(), alphaSlider.getValue());
  }

  private class ListenerImpl implements ChangeListener {
    /**
     * {@inheritDoc} Actually called for useNoCheckBox.
     */
    @Override
    public void stateChanged(ChangeEvent event) {
      if (useNoCheckBox.isSelected()) {
        chooserComponent.setEnabled(false);
        alphaSlider.setEnabled(false);
      } else {
        chooserComponent.setEnabled(true);
        alphaSlider.setEnabled(true);
      }
    }
  }
}
