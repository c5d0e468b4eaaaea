/*
 * Tests MakerConfigPropertiesDialog as a user would drive it. OK with an empty name must leave the
 * dialog open and showDialog not yet returned. OK after a name is typed must return true and make
 * the name readable. A second showing of the same dialog that ends with Cancel must return false
 * and hide the window.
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

import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MakerConfigPropertiesDialogTest {

    @Test
    void okNeedsANameAndCancelIsNotApproved() throws Exception {
        MakerConfigPropertiesDialog propertiesDialog = onEdt(() -> new MakerConfigPropertiesDialog(null));
        onEdt(() -> propertiesDialog.setProperties("", "id", "necklace_a.conf", false));

        CompletableFuture<Boolean> result = new CompletableFuture<Boolean>();
        // showDialog does not return until the dialog closes, as the unfinished future below
        // shows. So it runs later on the event thread, and the test thread finds the window by its
        // title.
        SwingUtilities.invokeLater(() -> result.complete(propertiesDialog.showDialog()));
        JDialog shown = dialog("Configuration properties");
        click(shown, "OK");
        assertTrue(shown.isShowing());
        assertFalse(result.isDone());

        // The first text field is taken to be the name field.
        onEdt(() -> all(shown, JTextField.class).get(0).setText("Beads"));
        click(shown, "OK");
        assertTrue(result.get());
        assertEquals("Beads", propertiesDialog.getNameProperty());

        // The dialog is reused: a second showing starts with no choice made.
        CompletableFuture<Boolean> second = new CompletableFuture<Boolean>();
        SwingUtilities.invokeLater(() -> second.complete(propertiesDialog.showDialog()));
        click(dialog("Configuration properties"), "Cancel");
        assertFalse(second.get());
        flush();
        // The window found by title the second time is expected to be the same reused window, so
        // shown must be hidden after the cancel.
        assertFalse(shown.isShowing());
    }
}
