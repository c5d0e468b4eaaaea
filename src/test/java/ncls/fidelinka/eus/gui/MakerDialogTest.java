/*
 * Drives the menu of a MakerDialog for a NecklaceMaker whose configurations folder is a temporary
 * directory, and checks what lands on disk by reading the files back through the maker. The
 * folder, maker, dialog and panel are static and built once, so every test shares them. A test can
 * therefore see configs made by another, and the bundled "Pearls" loaded during setup is looked up
 * later. Menu items that open a modal dialog are clicked from a later event-thread task, and the
 * test waits for that dialog by its title.
 */
package ncls.fidelinka.eus.gui;

import static ncls.fidelinka.GuiTestUtil.all;
import static ncls.fidelinka.GuiTestUtil.click;
import static ncls.fidelinka.GuiTestUtil.dialog;
import static ncls.fidelinka.GuiTestUtil.flush;
import static ncls.fidelinka.GuiTestUtil.item;
import static ncls.fidelinka.GuiTestUtil.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ncls.fidelinka.cynara.necklace.NecklaceMaker;
import ncls.fidelinka.cynara.necklace.NecklaceMakerConfigImpl;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.util.EusUtil;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration dialog's menu, as the module builds the dialog, on a configurations folder.
 */
class MakerDialogTest {

    @TempDir
    static Path folder;

    static NecklaceMaker maker;
    static MakerDialog makerDialog;
    static MakerPanel panel;

    @BeforeAll
    static void build() throws Exception {
        // The folder properties are set before the utilities below load anything. The shapes
        // folder points at a subfolder that is never created, so no shape files from outside the
        // test are read.
        System.setProperty("ncls.fidelinka.configurations.dir", folder.toString());
        System.setProperty("ncls.fidelinka.shapes.dir", folder.resolve("none").toString());
        // Shaper descriptors are loaded before the maker's configs because those configs refer to
        // shapes.
        EusUtil.populateManagerWithDefaultValues(ShaperDescriptorManager.getDefault(),
                ShaperDescriptorGroupManager.getDefault());
        maker = new NecklaceMaker();
        // This loads the bundled configurations, "Pearls" among them, into the maker's manager.
        NecklaceMaker.populateManagerWithDefaultValues(maker);
        makerDialog = onEdt(() -> new MakerDialog(null, "Necklace"));
        panel = makerDialog.getMakerPanel();
        onEdt(() -> panel.setMaker(maker));
    }

    /**
     * The click is queued with invokeLater because the item opens a modal dialog that would block
     * a call made through onEdt. The method then waits for a dialog with the given title and
     * returns it.
     */
    static JDialog menu(String text, String dialogTitle) throws Exception {
        SwingUtilities.invokeLater(() -> item(panel, text).doClick());
        return dialog(dialogTitle);
    }

    /**
     * This opens a properties dialog through a menu item, enters the name in its first text field
     * and confirms with OK.
     */
    static void properties(String title, String name) throws Exception {
        JDialog properties = menu(title, "Configuration properties");
        onEdt(() -> all(properties, JTextField.class).get(0).setText(name));
        click(properties, "OK");
    }

    /**
     * The file's own name is passed as readConfig's name argument, and the stream is closed once
     * the config has been read.
     */
    static NecklaceMakerConfigImpl read(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return (NecklaceMakerConfigImpl) maker.readConfig(in, file.getName());
        }
    }

    @Test
    void menuKeepsTheConfigurationFilesInStep() throws Exception {
        // A new configuration gets its name from the properties dialog and must already be written
        // to the folder under its file name.
        properties("New configuration", "Beads");
        MakerConfig beads = panel.getCurrentConfig();
        File file = new File(folder.toFile(), beads.getFileName());
        assertEquals("Beads", read(file).getName());

        // Save writes the working copy's values; Restore takes the saved ones back.
        onEdt(() -> ((NecklaceMakerConfigImpl) panel.getWorkingConfig()).setStrokeWidth(77));
        // Save goes through invokeLater, and flush runs before the file is read back, so the value
        // 77 must be on disk when the check runs.
        SwingUtilities.invokeLater(() -> item(panel, "Save configuration").doClick());
        flush();
        assertEquals(77, read(file).getStrokeWidth());
        onEdt(() -> ((NecklaceMakerConfigImpl) panel.getWorkingConfig()).setStrokeWidth(5));
        // Restore opens no dialog, so it is clicked directly on the event thread. The working copy
        // must go from 5 back to the saved 77.
        onEdt(() -> item(panel, "Restore configuration").doClick());
        assertEquals(77, ((NecklaceMakerConfigImpl) panel.getWorkingConfig()).getStrokeWidth());

        // An empty name is refused and the dialog stays.
        JDialog properties = menu("Configuration properties", "Configuration properties");
        onEdt(() -> all(properties, JTextField.class).get(0).setText(""));
        click(properties, "OK");
        assertTrue(properties.isShowing());
        click(properties, "Cancel");

        // Renaming rewrites the same file, so the new name is read from the original file.
        properties("Configuration properties", "Corals");
        assertEquals("Corals", read(file).getName());

        // Duplicate asks for a name, then makes the copy the current config. The copy is a
        // separate object, written to its own file, and it carries the saved stroke width of 77.
        properties("Duplicate configuration", "Corals 2");
        MakerConfig copy = panel.getCurrentConfig();
        assertNotSame(beads, copy);
        assertEquals(77, read(new File(folder.toFile(), copy.getFileName())).getStrokeWidth());

        // The "Delete" confirmation acts on the current config, which is the copy. Its file and
        // its manager entry must go, while the original file stays.
        click(menu("Delete configuration", "Delete"), "OK");
        assertFalse(new File(folder.toFile(), copy.getFileName()).exists());
        assertFalse(maker.getConfigManager().contains(copy.getIdentifier()));
        assertTrue(file.exists());
    }

    @Test
    void lockedConfigurationsAreNeitherSavedNorDeleted() throws Exception {
        // This searches the bundled configs on the event thread and returns null if none is named
        // "Pearls".
        MakerConfig pearls = onEdt(() -> {
            for (MakerConfig config : maker.getConfigManager().toArray()) {
                if (config.getName().equals("Pearls")) {
                    return config;
                }
            }
            return null;
        });
        onEdt(() -> panel.setCurrentConfig(pearls));
        // On a locked config, both Save and Delete must show an "Error" dialog. The config must
        // stay in the manager, and no file whose name contains "pearls" may appear in the folder.
        click(menu("Save configuration", "Error"), "OK");
        click(menu("Delete configuration", "Error"), "OK");
        assertTrue(maker.getConfigManager().contains(pearls.getIdentifier()));
        try (var files = Files.list(folder)) {
            assertTrue(files.noneMatch(path -> path.getFileName().toString().contains("pearls")));
        }
    }

    @Test
    void previewItemShowsAndHidesThePreview() throws Exception {
        // The same item switches the preview on when it is clicked once and off when it is clicked
        // again.
        onEdt(() -> item(panel, "Preview").doClick());
        assertTrue(makerDialog.getPreviewPanel().isVisible());
        onEdt(() -> item(panel, "Preview").doClick());
        assertFalse(makerDialog.getPreviewPanel().isVisible());
    }
}
