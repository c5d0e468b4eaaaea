/*
 * Drives the Necklace module through the stub Alchemy host on the Swing event thread. The host is
 * built once, the module's config combo, width slider, config toggle and MakerDialog are found,
 * and the bundled configurations are awaited. The tests then send synthetic mouse strokes to the
 * canvas and read its committed and pending shape lists, and check that the combo, slider, dialog
 * and preview renderer stay in step with the maker panel and the canvas. Every test shares one
 * host and its state because the lifecycle is per class. Only the slider start test has an order,
 * so it runs before the others.
 */
package org.elrelix.core;

import static ncls.fidelinka.GuiTestUtil.all;
import static ncls.fidelinka.GuiTestUtil.button;
import static ncls.fidelinka.GuiTestUtil.click;
import static ncls.fidelinka.GuiTestUtil.dialog;
import static ncls.fidelinka.GuiTestUtil.flush;
import static ncls.fidelinka.GuiTestUtil.item;
import static ncls.fidelinka.GuiTestUtil.onEdt;
import static ncls.fidelinka.GuiTestUtil.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.JSlider;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import ncls.fidelinka.cynara.necklace.NecklaceMaker;
import ncls.fidelinka.cynara.necklace.NecklaceMakerConfigImpl;
import ncls.fidelinka.eus.gui.MakerDialog;
import ncls.fidelinka.eus.gui.MakerPanel;
import ncls.fidelinka.eus.gui.preview.MakerPreviewRenderer;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.praum.nameable.gui.NameableComboBox;
import ncls.fidelinka.praum.nameable.gui.NameableComboBoxModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The module's jobs from the start, as the host joins it.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AlchemyTest {

    /**
     * Set once in start and shared by every test, since the per-class lifecycle keeps a single
     * instance.
     */
    Alchemy host;
    NameableComboBox combo;
    JSlider slider;
    AbstractButton configButton;
    MakerDialog dialog;
    MakerPanel makerPanel;

    @BeforeAll
    void start() throws Exception {
        // The stub Alchemy constructor is run through onEdt; it wires the canvas and toolbar into
        // the module and calls setup.
        host = onEdt(Alchemy::new);
        // The first NameableComboBox and the first JSlider inside the sections panel are taken as
        // the config combo and the stroke width slider.
        combo = all(host.toolBar.sections, NameableComboBox.class).get(0);
        slider = all(host.toolBar.sections, JSlider.class).get(0);
        configButton = button(host.toolBar.sections, "Show config");
        // The MakerDialog is found by scanning all open windows, and null is returned if none is a
        // MakerDialog.
        dialog = onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof MakerDialog) {
                    return (MakerDialog) window;
                }
            }
            return null;
        });
        makerPanel = dialog.getMakerPanel();
        // The bundled configurations load in the background.
        waitFor(() -> combo.getModel().getSize() == 3 && makerPanel.getCurrentConfig().isLocked());
    }

    /**
     * Looks up a configuration by name in the combo's model on the event thread; gives null if no
     * entry has that name.
     */
    MakerConfig config(String name) throws Exception {
        return onEdt(() -> {
            NameableComboBoxModel model = combo.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                if (((MakerConfig) model.getElementAt(i)).getName().equals(name)) {
                    return (MakerConfig) model.getElementAt(i);
                }
            }
            return null;
        });
    }

    /**
     * Builds a MouseEvent and sends it straight to the component with dispatchEvent on the event
     * thread. The stub PenManager's AWT listener and the host's mouse listeners then see it
     * without a real pointer.
     */
    void mouse(Component target, int id, int x, int y, int modifiers, int clickCount, int button) throws Exception {
        onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), modifiers, x, y,
                clickCount, false, button)));
    }

    void stroke(int y, boolean release) throws Exception {
        // A stroke presses at x 50 and drags in steps of 20 to x 250, which makes ten drag events
        // (70, 90, ..., 250). It releases only when asked, so a test can inspect the shapes while
        // the stroke is still open.
        mouse(host.canvas, MouseEvent.MOUSE_PRESSED, 50, y, InputEvent.BUTTON1_DOWN_MASK, 1, MouseEvent.BUTTON1);
        for (int x = 70; x <= 250; x += 20) {
            mouse(host.canvas, MouseEvent.MOUSE_DRAGGED, x, y, InputEvent.BUTTON1_DOWN_MASK, 0, MouseEvent.NOBUTTON);
        }
        if (release) {
            mouse(host.canvas, MouseEvent.MOUSE_RELEASED, 250, y, 0, 1, MouseEvent.BUTTON1);
        }
    }

    @Test
    void strokeLaysTheNecklaceOfTheWorkingConfig() throws Exception {
        MakerConfig pearls = config("Pearls");
        onEdt(() -> combo.setSelectedItem(pearls));
        stroke(100, true);
        // Pearls is expected to leave more than five committed shapes and nothing pending; waitFor
        // is used because the lists may fill after the release event has returned.
        waitFor(() -> host.canvas.createShapes.isEmpty() && host.canvas.shapes.size() > 5);

        // The One result shows a temporary shape while drawing and leaves one shape.
        MakerConfig draw = config("Draw");
        onEdt(() -> combo.setSelectedItem(draw));
        // Counted before the stroke, so the single shape that the Draw result leaves can be
        // checked as exactly before + 1.
        int before = host.canvas.shapes.size();
        stroke(200, false);
        // The stroke is still open here, and the temporary shape must be the only pending one.
        waitFor(() -> host.canvas.createShapes.size() == 1);
        mouse(host.canvas, MouseEvent.MOUSE_RELEASED, 250, 200, 0, 1, MouseEvent.BUTTON1);
        waitFor(() -> host.canvas.createShapes.isEmpty() && host.canvas.shapes.size() == before + 1);

        // Clear empties the canvas and stops the engine, which commits what it made.
        onEdt(() -> combo.setSelectedItem(pearls));
        stroke(300, false);
        waitFor(() -> !host.canvas.createShapes.isEmpty());
        // In the stub host, Clear empties both shape lists and then calls the module's cleared.
        click(host.toolBar, "Clear");
        // shapes is not empty afterwards because the engine commits what it made after the canvas
        // was emptied.
        waitFor(() -> host.canvas.createShapes.isEmpty() && !host.canvas.shapes.isEmpty());
        // Ends the stroke left open at y 300, so no press stays pending for the tests that follow.
        mouse(host.canvas, MouseEvent.MOUSE_RELEASED, 250, 300, 0, 1, MouseEvent.BUTTON1);
    }

    @Test
    void strokeAfterAClearDuringAStrokeStillLaysShapes() throws Exception {
        MakerConfig pearls = config("Pearls");
        onEdt(() -> combo.setSelectedItem(pearls));
        // A Clear in the middle of a stroke, followed by more dragging and the release of that
        // same stroke, must not stop the next stroke from laying shapes.
        stroke(400, false);
        click(host.toolBar, "Clear");
        mouse(host.canvas, MouseEvent.MOUSE_DRAGGED, 270, 400, InputEvent.BUTTON1_DOWN_MASK, 0, MouseEvent.NOBUTTON);
        mouse(host.canvas, MouseEvent.MOUSE_RELEASED, 270, 400, 0, 1, MouseEvent.BUTTON1);
        waitFor(() -> host.canvas.createShapes.isEmpty());
        int before = host.canvas.shapes.size();
        stroke(450, true);
        // The new stroke must add more than five committed shapes beyond the count taken after the
        // cleared stroke.
        waitFor(() -> host.canvas.createShapes.isEmpty() && host.canvas.shapes.size() > before + 5);
    }

    @Test
    void configCombosFollowEachOther() throws Exception {
        MakerConfig rake = config("Rake");
        onEdt(() -> combo.setSelectedItem(rake));
        // The panel's current config is read right after onEdt returns, so the combo selection
        // must reach the panel within that same event-thread call.
        assertSame(rake, makerPanel.getCurrentConfig());

        MakerConfig pearls = config("Pearls");
        onEdt(() -> makerPanel.setCurrentConfig(pearls));
        assertSame(pearls, combo.getSelectedItem());

        NecklaceMaker maker = (NecklaceMaker) makerPanel.getMaker();
        // A new config is made on the event thread, named Zinc and added to the config manager.
        // Zinc sorts after the bundled Draw, Pearls and Rake, so it is expected at index 3.
        MakerConfig added = onEdt(() -> maker.newConfig());
        onEdt(() -> {
            added.setName("Zinc");
            maker.getConfigManager().add(added);
        });
        assertEquals(3, combo.getModel().getIndex(added));
        onEdt(() -> makerPanel.setCurrentConfig(added));
        // invokeLater is used, not onEdt, so that a dialog the menu item opens does not hold up
        // the test thread if it blocks; dialog then finds the window by its title.
        SwingUtilities.invokeLater(() -> item(makerPanel, "Configuration properties").doClick());
        JDialog properties = dialog("Configuration properties");
        // The first text field of the properties dialog is taken as the name field.
        onEdt(() -> all(properties, JTextField.class).get(0).setText("Amber"));
        click(properties, "OK");
        // No configurations folder here: the rename is not saved.
        click(dialog("Error"), "OK");
        // Renamed to Amber, the config sorts before Draw, Pearls and Rake and moves from index 3
        // to 0, even though the rename is not saved.
        assertEquals(0, combo.getModel().getIndex(added));
        SwingUtilities.invokeLater(() -> item(makerPanel, "Delete configuration").doClick());
        click(dialog("Delete"), "OK");
        assertEquals(-1, combo.getModel().getIndex(added));
        // After the delete, the combo must show the config that the panel now has as current.
        assertSame(makerPanel.getCurrentConfig(), combo.getSelectedItem());

        // A config that a loading thread adds reaches the combo on the event thread.
        MakerConfig loaded = onEdt(() -> maker.newConfig());
        // Records, for each interval added, whether the listener ran on the event dispatch thread.
        List<Boolean> onEventThread = new ArrayList<Boolean>();
        ListDataListener listener = new ListDataListener() {
            public void intervalAdded(ListDataEvent event) {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
            }

            public void intervalRemoved(ListDataEvent event) {
            }

            public void contentsChanged(ListDataEvent event) {
            }
        };
        onEdt(() -> combo.getModel().addListDataListener(listener));
        // The add is called from the test thread, as a loading thread would call it; it must still
        // reach the combo through the event thread.
        maker.getConfigManager().add(loaded);
        waitFor(() -> combo.getModel().getIndex(loaded) >= 0);
        onEdt(() -> {
            combo.getModel().removeListDataListener(listener);
            // The listener and the extra config are removed on the event thread, so later tests on
            // the shared instance see the combo as it was.
            maker.getConfigManager().remove(loaded.getIdentifier());
        });
        // Exactly one add event, and it ran on the event thread.
        assertEquals(List.of(true), onEventThread);
    }

    @Test
    @Order(1)
    void sliderStartsAtTheWorkingConfigWidth() throws Exception {
        NecklaceMakerConfigImpl working = (NecklaceMakerConfigImpl) makerPanel.getWorkingConfig();
        // The slider holds the width times 100, rounded. This is read before
        // sliderAndWorkingConfigWidthFollowEachOther moves the slider, which is why this test has
        // @Order(1).
        assertEquals(Math.round(working.getStrokeWidth() * 100), slider.getValue());
    }

    @Test
    void sliderAndWorkingConfigWidthFollowEachOther() throws Exception {
        NecklaceMakerConfigImpl working = (NecklaceMakerConfigImpl) makerPanel.getWorkingConfig();
        // The factor of 100 works both ways: 5000 on the slider is a width of 50, and a width of
        // 30 set on the config is 3000 on the slider.
        onEdt(() -> slider.setValue(5000));
        assertEquals(50f, working.getStrokeWidth());
        onEdt(() -> working.setStrokeWidth(30));
        assertEquals(3000, slider.getValue());
    }

    @Test
    void toggleShowsAndHidesTheDialog() throws Exception {
        // click acts on the toggle, whose text switches between Show config and Hide config with
        // the dialog's visibility.
        click(host.toolBar, "Show config");
        assertTrue(dialog.isVisible());
        assertEquals("Hide config", configButton.getText());

        // A WINDOW_CLOSING event stands for the user closing the window; the toggle must then be
        // deselected and show Show config again.
        onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertFalse(dialog.isVisible());
        assertFalse(configButton.isSelected());
        assertEquals("Show config", configButton.getText());

        // Another tool hides the dialog; the module's return opens it again, section once.
        click(host.toolBar, "Show config");
        // In the stub host, turning the module button off empties the sections panel and calls
        // deselect, and turning it on calls reselect, which must show the dialog again.
        onEdt(() -> host.moduleButton.doClick());
        assertFalse(dialog.isVisible());
        onEdt(() -> host.moduleButton.doClick());
        flush();
        assertTrue(dialog.isVisible());
        // One component: the section is put back once, not once for each reselect.
        assertEquals(1, host.toolBar.sections.getComponentCount());
        click(host.toolBar, "Hide config");
        assertFalse(dialog.isVisible());
    }

    @Test
    void shiftDoubleClickOnTheToolbarPrintsTheParameters() throws Exception {
        // System.out is swapped for a buffer to capture what the toolbar click prints, and is
        // restored in finally even if an assert fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // A shift double-click must print debug text for both libraries; the same double-click
            // without shift must print nothing.
            mouse(host.toolBar, MouseEvent.MOUSE_CLICKED, 5, 5, InputEvent.SHIFT_DOWN_MASK, 2, MouseEvent.BUTTON1);
            assertTrue(printed.toString().contains("Debug informations of NCLS Fidelinka Praum"));
            assertTrue(printed.toString().contains("Debug informations of NCLS Fidelinka Eus"));
            printed.reset();
            mouse(host.toolBar, MouseEvent.MOUSE_CLICKED, 5, 5, 0, 2, MouseEvent.BUTTON1);
            assertEquals("", printed.toString());
        } finally {
            System.setOut(out);
        }
    }

    /** The focus manager passes on only a change of the active window, so the listeners are told. */
    void activate() {
        // Each window listener of the dialog is called directly with a WINDOW_ACTIVATED event, on
        // whatever thread runs activate; the tests call it inside onEdt.
        for (WindowListener listener : dialog.getWindowListeners()) {
            listener.windowActivated(new WindowEvent(dialog, WindowEvent.WINDOW_ACTIVATED));
        }
    }

    @Test
    void activatedDialogTakesTheCanvasStyle() throws Exception {
        // The preview canvas's renderer is cast to MakerPreviewRenderer so its colours and stroke
        // can be read.
        MakerPreviewRenderer renderer = (MakerPreviewRenderer) dialog.getPreviewPanel().getCanvas().getRenderer();
        onEdt(() -> {
            // Style 1 is the stub canvas's outline mode, so the renderer is expected to stroke in
            // red at width 3 and not to fill.
            host.canvas.style = 1;
            host.canvas.color = Color.RED;
            host.canvas.lineWidth = 3;
            activate();
        });
        assertNull(renderer.getFillColor());
        assertEquals(Color.RED, renderer.getStrockColor());
        assertEquals(3f, renderer.getStroke().getLineWidth());

        onEdt(() -> {
            // Style 0 fills, so the colour moves to the fill and the stroke colour becomes null.
            host.canvas.style = 0;
            host.canvas.color = Color.BLUE;
            activate();
        });
        assertEquals(Color.BLUE, renderer.getFillColor());
        assertNull(renderer.getStrockColor());
    }
}
