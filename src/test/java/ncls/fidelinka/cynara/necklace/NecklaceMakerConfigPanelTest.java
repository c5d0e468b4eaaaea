/*
 * Drives the necklace configuration editor inside a MakerDialog. build runs once for the whole
 * class and keeps the maker, dialog, working configuration and editor in static fields that every
 * test shares. The helpers select combo values, tick check boxes, pick popup menu items and send
 * synthetic mouse events on the event thread. widths draws a stroke through
 * NecklaceMakerEngineTest.draw with the shared working configuration and returns the width of each
 * shape produced, so a test can see what each control changed in the drawing.
 */
package ncls.fidelinka.cynara.necklace;

import static ncls.fidelinka.GuiTestUtil.all;
import static ncls.fidelinka.GuiTestUtil.button;
import static ncls.fidelinka.GuiTestUtil.click;
import static ncls.fidelinka.GuiTestUtil.dialog;
import static ncls.fidelinka.GuiTestUtil.flush;
import static ncls.fidelinka.GuiTestUtil.item;
import static ncls.fidelinka.GuiTestUtil.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

import ncls.fidelinka.cynara.necklace.NecklaceMakerEngineTest.Recorder;
import ncls.fidelinka.eus.gui.ConfigValueComponent;
import ncls.fidelinka.eus.gui.MakerDialog;
import ncls.fidelinka.eus.gui.ShaperDescriptorGroupPanel;
import ncls.fidelinka.eus.gui.ShaperListPanel;
import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.util.EusUtil;
import ncls.fidelinka.praum.nameable.Nameable;
import ncls.fidelinka.praum.nameable.gui.NameableComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The configuration editor as the dialog holds it: its controls set the working configuration,
 * and the engine draws what they set.
 */
class NecklaceMakerConfigPanelTest {

    static NecklaceMaker maker;
    static MakerDialog makerDialog;
    static NecklaceMakerConfigImpl working;
    static NecklaceMakerConfigPanel editor;

    @BeforeAll
    static void build() throws Exception {
        // The default descriptors and groups are loaded first; the group names and descriptor
        // identifiers looked up later come from them.
        EusUtil.populateManagerWithDefaultValues(ShaperDescriptorManager.getDefault(),
                ShaperDescriptorGroupManager.getDefault());
        maker = new NecklaceMaker();
        // The dialog is built on the event thread with no owner.
        makerDialog = onEdt(() -> new MakerDialog(null, "Necklace"));
        onEdt(() -> makerDialog.getMakerPanel().setMaker(maker));
        // Read after setMaker: the configuration that the editor's controls write into and that
        // widths draws with.
        working = (NecklaceMakerConfigImpl) makerDialog.getMakerPanel().getWorkingConfig();
        editor = maker.getConfigGui();
    }

    @SuppressWarnings("rawtypes")
    /** Selects the value in the editor's combo that also offers the other item. */
    static void choose(String value, String other) throws Exception {
        onEdt(() -> {
            for (JComboBox combo : all(editor, JComboBox.class)) {
                List<Object> items = new ArrayList<Object>();
                for (int i = 0; i < combo.getItemCount(); i++) {
                    items.add(combo.getItemAt(i));
                }
                if (items.contains(value) && items.contains(other)) {
                    combo.setSelectedItem(value);
                    return;
                }
            }
            throw new AssertionError(value);
        });
    }

    /** An item of the popup menu shown over the editor. */
    static JMenuItem popupItem(String text) {
        // Every window is searched, since the popup may be shown in a window of its own; an
        // AssertionError from item only means the text is not in that window.
        for (Window window : Window.getWindows()) {
            try {
                return item(window, text);
            } catch (AssertionError ex) {
                // not in this window
            }
        }
        throw new AssertionError(text);
    }

    static void check(String label, boolean selected) throws Exception {
        List<JCheckBox> boxes = all(editor, JCheckBox.class);
        // Picks by position: the first check box for "Pointer path filled", the second for any
        // other label, such as "Last point ignored".
        onEdt(() -> boxes.get(label.equals("Pointer path filled") ? 0 : 1).setSelected(selected));
    }

    static List<Double> widths() {
        // Slope 0 draws a horizontal stroke.
        return widths(0);
    }

    static List<Double> widths(int slope) {
        // Each call starts a new engine with the shared maker and working configuration; widths
        // come back in the order the shapes were created.
        return Arrays.asList(NecklaceMakerEngineTest.draw(maker, working, slope).shapes.stream()
                .map(shape -> shape.getBounds2D().getWidth()).toArray(Double[]::new));
    }

    @Test
    void everyControlReachesTheDrawing() throws Exception {
        // The default configuration lays six circles along the stroke.
        assertEquals(6, widths().size());

        // With no stepper, each of the seven points gets a circle.
        choose("None", "Constant");
        assertEquals("None", working.getStepProvider());
        assertEquals(7, widths().size());

        // Ignoring the last point drops the count from seven to six.
        check("Last point ignored", true);
        assertTrue(working.isLastPointIgnored());
        assertEquals(6, widths().size());
        check("Last point ignored", false);

        // The outline of the stroke comes last, as wide as the stroke.
        check("Pointer path filled", true);
        // Still seven circles, as the stepper stays "None", plus the outline of the stroke: eight
        // shapes, the last spanning x 0 to 120.
        List<Double> widths = widths();
        assertEquals(8, widths.size());
        assertEquals(120, widths.get(7), 0.01);
        check("Pointer path filled", false);

        // Random sizes must give at least two different widths; "None" is restored right after.
        choose("Random", "Smooth random");
        assertEquals("Random", working.getSizeModifierName());
        assertNotEquals(1, widths().stream().distinct().count());
        choose("None", "Smooth random");

        // Direction turns the vertical line along the slanting stroke.
        working.getShaper().clear();
        // The shaper is replaced by the vertical line so that rotation shows in the widths.
        working.getShaper().addShaper(ShaperDescriptorManager.getDefault().get("ncls.shaper.prime.line.vertical").create());
        choose("None", "Direction");
        // With rotation set to "None", the fourth shape on the slope-1 stroke is the unturned
        // line, only 0.24 wide.
        assertEquals(0.24, widths(1).get(3), 0.01);
        choose("Direction", "Angle");
        assertEquals("Direction", working.getRotationSource());
        // Turned along the 45 degree stroke, the same line becomes more than 5 wide.
        assertTrue(widths(1).get(3) > 5);

        choose("One", "Several");
        // One result merges the whole stroke into a single shape; "Several" is set back
        // afterwards.
        assertEquals("One", working.getGeometryResult());
        assertEquals(1, widths().size());
        choose("Several", "One");
    }

    static JDialog chooser(Runnable opener) throws Exception {
        // The opener is queued with invokeLater because it shows a modal dialog: invokeAndWait
        // would block until the dialog closed, so dialog() polls for it instead.
        SwingUtilities.invokeLater(opener);
        return dialog("Shapes");
    }

    static void group(JDialog chooser, String name) throws Exception {
        // The first NameableComboBox of the chooser selects the group; the loop does not stop at a
        // match, so with duplicate names the last one wins, and an unknown name changes nothing.
        NameableComboBox groups = all(chooser, NameableComboBox.class).get(0);
        onEdt(() -> {
            for (int i = 0; i < groups.getModel().getSize(); i++) {
                if (name.equals(((Nameable) groups.getModel().getElementAt(i)).getName())) {
                    groups.setSelectedIndex(i);
                }
            }
        });
    }

    static void mouse(Component target, int id, int clickCount, boolean popupTrigger) throws Exception {
        // A synthetic event at (10, 10) with time 0 and no modifiers; popupTrigger marks a press
        // that should open the popup menu.
        onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, 0, 0, 10, 10, clickCount, popupTrigger,
                MouseEvent.BUTTON1)));
    }

    @Test
    void shapesChooserFillsTheShapeList() throws Exception {
        // Showing the dialog lays out the list panel with a real size, which the popup and the
        // painting below need.
        onEdt(() -> makerDialog.setVisible(true));
        ShaperListPanel listPanel = all(editor, ShaperListPanel.class).get(0);

        // Double-click replaces the list.
        JDialog chooser = chooser(() -> listPanel.dispatchEvent(new MouseEvent(listPanel, MouseEvent.MOUSE_CLICKED, 0,
                0, 10, 10, 2, false, MouseEvent.BUTTON1)));
        // OK waits for a selection.
        assertFalse(button(chooser, "OK").isEnabled());
        // The chooser lists the shapes of the selected group; "Item size 100" then sets the cell
        // size checked below.
        group(chooser, "Miscellaneous");
        onEdt(() -> item(chooser, "Item size 100").doClick());
        ShaperDescriptorGroupPanel groupPanel = all(chooser, ShaperDescriptorGroupPanel.class).get(0);
        assertEquals(100, groupPanel.getCellSize());
        onEdt(() -> item(chooser, "Select all").doClick());
        click(chooser, "OK");
        // Select all and OK replace the list with the group's shapes, which this expects to be
        // two.
        assertEquals(2, working.getShaper().getShaperCount());

        // The popup's Add appends; a double-click on one selected shape approves.
        mouse(listPanel, MouseEvent.MOUSE_PRESSED, 1, true);
        // The press above opened the list's popup; its "Add ..." item opens the chooser again,
        // queued for the same modal reason.
        JDialog again = chooser(() -> popupItem("Add ...").doClick());
        group(again, "Basic");
        // The triangle is found by identifier in the model of the group panel taken from the first
        // opening, so the test relies on the chooser being the same dialog each time.
        onEdt(() -> {
            for (int i = 0; i < groupPanel.getModel().getElementCount(); i++) {
                Object descriptor = groupPanel.getModel().getValue(i);
                if (((ShaperDescriptor) descriptor).getIdentifier().equals("ncls.shaper.prime.triangle")) {
                    groupPanel.setSelection(descriptor);
                    groupPanel.addToSelection(descriptor);
                }
            }
        });
        // A double-click on the selection approves without OK; the flush lets the dialog close
        // before the checks.
        mouse(groupPanel, MouseEvent.MOUSE_CLICKED, 2, false);
        flush();
        assertFalse(again.isShowing());
        assertEquals(3, working.getShaper().getShaperCount());
        // Add appends, so the triangle follows the two earlier shapes at index 2.
        assertEquals("ncls.shaper.prime.triangle", working.getShaper().getShaper(2).getDescriptor().getIdentifier());

        // The shapes leave the border where it is.
        Border border = listPanel.getBorder();
        // A red border makes the border's pixels recognisable in the painted image; the original
        // border is put back right after painting.
        onEdt(() -> listPanel.setBorder(new LineBorder(Color.RED)));
        BufferedImage image = onEdt(() -> {
            BufferedImage painted = new BufferedImage(listPanel.getWidth(), listPanel.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = painted.createGraphics();
            listPanel.paint(graphics);
            graphics.dispose();
            return painted;
        });
        onEdt(() -> listPanel.setBorder(border));
        // Pixel (0, 0) lies on the border, so red there means the shapes were painted beneath the
        // border and not over it.
        assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));

        mouse(listPanel, MouseEvent.MOUSE_PRESSED, 1, true);
        // The popup's "Remove all" empties the shaper list.
        onEdt(() -> popupItem("Remove all").doClick());
        assertTrue(working.getShaper().isEmpty());
    }

    @Test
    void aValueControlTellsItsListenersOnceAChange() throws Exception {
        // Finds the value control by its label; get() throws when no control has that label.
        ConfigValueComponent width = all(editor, ConfigValueComponent.class).stream()
                .filter(component -> component.getLabel().getText().equals("Stroke width:")).findFirst().get();
        List<Integer> told = new ArrayList<Integer>();
        // The listener records the slider's value at each notification.
        ChangeListener listener = event -> told.add(width.getSlider().getValue());
        width.addChangeListener(listener);
        float before = working.getStrokeWidth();
        // Changing the configuration on the event thread should move the control; the listener is
        // removed before the value is restored, so the restore is not recorded.
        onEdt(() -> working.setStrokeWidth(before + 10));
        width.removeChangeListener(listener);
        int slider = width.getSlider().getValue();
        onEdt(() -> working.setStrokeWidth(before));
        // Exactly one notification, carrying the slider's value after the change.
        assertEquals(List.of(slider), told);
    }

    @Test
    void aPanelWithoutMakerLeavesTheEditorWithoutConfig() throws Exception {
        // A separate dialog and maker leave the shared ones untouched.
        MakerDialog other = onEdt(() -> new MakerDialog(null, "Necklace"));
        NecklaceMaker otherMaker = new NecklaceMaker();
        onEdt(() -> other.getMakerPanel().setMaker(otherMaker));
        NecklaceMakerConfigImpl otherWorking = (NecklaceMakerConfigImpl) other.getMakerPanel().getWorkingConfig();
        onEdt(() -> otherWorking.setStepProvider("None"));
        onEdt(() -> other.getMakerPanel().setMaker(null));
        // Detaching the maker leaves the editor with no configuration, while the working
        // configuration keeps the value set on it before.
        assertNull(otherMaker.getConfigGui().getMakerConfig());
        assertEquals("None", otherWorking.getStepProvider());
    }
}
