/*
 * Tests the preview side of the maker dialog. A stroke built from mouse events must add one
 * geometry and darken the painted canvas, and the trash button must bring it back to blank. The
 * canvas size dialog must accept only positive whole numbers, and Cancel must keep the values from
 * before. Once a selection table is attached to the canvas, adding and removing points must change
 * the canvas selection by exactly those points. Every Swing call runs on the event thread through
 * onEdt.
 */
package ncls.fidelinka.eus.gui;

import static ncls.fidelinka.GuiTestUtil.all;
import static ncls.fidelinka.GuiTestUtil.click;
import static ncls.fidelinka.GuiTestUtil.dialog;
import static ncls.fidelinka.GuiTestUtil.flush;
import static ncls.fidelinka.GuiTestUtil.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ncls.fidelinka.cynara.necklace.NecklaceMaker;
import ncls.fidelinka.eus.gui.preview.PreviewDimensionDialog;
import ncls.fidelinka.eus.gui.preview.PreviewSelectionModel;
import ncls.fidelinka.eus.pointer.PointerPoint;

import org.junit.jupiter.api.Test;

class PreviewPanelTest {

    /**
     * The canvas is set to its preferred size, then painted into an RGB image. A pixel counts as
     * dark when its blue channel, the low byte, is below 128: white 0xFFFFFF gives 255 and is not
     * dark, while black gives 0 and is.
     */
    static int darkPixels(PreviewCanvas canvas) throws Exception {
        return onEdt(() -> {
            canvas.setSize(canvas.getPreferredSize());
            BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            canvas.paint(graphics);
            graphics.dispose();
            int dark = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    dark += (image.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
                }
            }
            return dark;
        });
    }

    /**
     * Each event is for button 1 with a click count of 1, and all events share the height y = 100.
     */
    static void mouse(PreviewCanvas canvas, int id, int x, int modifiers) throws Exception {
        onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, 0, modifiers, x, 100, 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * The stroke is a press at x = 50, then 25 drags every 10 pixels from 60 to 300, then a
     * release at 300 with no button held. This draws a 250-pixel horizontal line at y = 100.
     */
    static void stroke(PreviewCanvas canvas) throws Exception {
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 50, InputEvent.BUTTON1_DOWN_MASK);
        for (int x = 60; x <= 300; x += 10) {
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, x, InputEvent.BUTTON1_DOWN_MASK);
        }
        mouse(canvas, MouseEvent.MOUSE_RELEASED, 300, 0);
    }

    @Test
    void drawingRendersTheNecklaceAndTrashClearsIt() throws Exception {
        MakerDialog makerDialog = onEdt(() -> new MakerDialog(null, "Necklace"));
        onEdt(() -> makerDialog.getMakerPanel().setMaker(new NecklaceMaker()));
        PreviewPanel preview = makerDialog.getPreviewPanel();
        PreviewCanvas canvas = preview.getCanvas();
        // The blank count is taken first because the empty canvas may already have dark pixels.
        // Later checks compare against it, not against zero.
        int blank = darkPixels(canvas);

        stroke(canvas);
        // One press-drag-release sequence must make exactly one geometry.
        assertEquals(1, canvas.getModel().getGeometryCount());
        // A row of ten circles of the default width, 24, some 400 pixels each.
        assertTrue(darkPixels(canvas) - blank > 10 * 400);

        // The trash button is found by its tooltip, and get() fails if no button has that tooltip.
        JButton trash = all(preview, JButton.class).stream()
                .filter(button -> "Clear the canvas".equals(button.getToolTipText())).findFirst().get();
        onEdt(() -> trash.doClick());
        assertTrue(canvas.getModel().isEmpty());
        // Clearing must return the dark-pixel count exactly to the blank baseline.
        assertEquals(blank, darkPixels(canvas));
    }

    @Test
    void canvasSizeTakesPositiveIntegersOnly() throws Exception {
        PreviewDimensionDialog sizeDialog = onEdt(() -> new PreviewDimensionDialog(null));
        onEdt(() -> {
            sizeDialog.setWidthValue(320);
            sizeDialog.setHeightValue(240);
        });
        CompletableFuture<Boolean> result = new CompletableFuture<Boolean>();
        // showDialog blocks until the dialog closes, so it is started with invokeLater and its
        // answer is collected in a future.
        SwingUtilities.invokeLater(() -> result.complete(sizeDialog.showDialog()));
        JDialog shown = dialog("Canavas size");
        JTextField width = all(shown, JTextField.class).get(0);
        JTextField height = all(shown, JTextField.class).get(1);
        // Zero, a negative number, text that is not a number and an empty field must each leave
        // the dialog open after OK. The bad value is passed as the assertion message so a failure
        // shows which value got through.
        for (String bad : new String[] {"0", "-5", "abc", ""}) {
            onEdt(() -> height.setText(bad));
            click(shown, "OK");
            assertTrue(shown.isShowing(), bad);
        }
        onEdt(() -> {
            width.setText("640");
            height.setText("480");
        });
        click(shown, "OK");
        assertTrue(result.get());
        assertEquals(640, sizeDialog.getWidthValue());
        assertEquals(480, sizeDialog.getHeightValue());

        // Cancel keeps the values.
        CompletableFuture<Boolean> cancelled = new CompletableFuture<Boolean>();
        SwingUtilities.invokeLater(() -> cancelled.complete(sizeDialog.showDialog()));
        JDialog again = dialog("Canavas size");
        // The width field taken from the first showing is edited here, so the dialog is expected
        // to reuse the same components. Cancel must then leave the stored width at 640, not 1.
        onEdt(() -> width.setText("1"));
        click(again, "Cancel");
        assertFalse(cancelled.get());
        flush();
        assertEquals(640, sizeDialog.getWidthValue());
    }

    @Test
    void selectionTableLeavesTheCanvasSelectionWhole() throws Exception {
        MakerDialog makerDialog = onEdt(() -> new MakerDialog(null, "Necklace"));
        onEdt(() -> makerDialog.getMakerPanel().setMaker(new NecklaceMaker()));
        PreviewCanvas canvas = makerDialog.getPreviewPanel().getCanvas();
        stroke(canvas);
        // The table is built only to attach to the canvas, and the checks below expect the canvas
        // selection to stay as the test sets it.
        onEdt(() -> new PreviewSelectionTable(canvas));
        PreviewSelectionModel selection = canvas.getSelectionModel();
        // The points of the first geometry are reached through getNext, so the stroke must have
        // made at least three points.
        PointerPoint first = canvas.getModel().toArray()[0].getFirstPoint();
        onEdt(() -> {
            selection.add(first);
            selection.add(first.getNext());
            selection.add(first.getNext().getNext());
        });
        assertEquals(3, selection.toArray().length);
        onEdt(() -> selection.remove(first.getNext().getNext()));
        assertEquals(2, selection.toArray().length);
    }
}
