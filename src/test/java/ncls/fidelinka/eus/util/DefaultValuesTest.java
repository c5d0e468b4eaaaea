/*
 * Tests how the program loads shapes and configurations from folders it is given. A temporary home
 * holds a shapes folder with one SVG file, one PDF file and one text file, plus an empty
 * configurations folder. Shapes are loaded once before the tests, because the configurations name
 * them. The first test expects the bundled groups plus one group for each shape file, and no group
 * for the text file. The second test writes one good and one broken config file, then expects the
 * bundled configs to load locked, the saved one to load unlocked, and the broken one to be logged
 * and skipped.
 */
package ncls.fidelinka.eus.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import ncls.fidelinka.cynara.necklace.NecklaceMaker;
import ncls.fidelinka.cynara.necklace.NecklaceMakerConfig;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The bundled shapes and configurations, and the shapes and configurations folders, as the
 * program loads them: shapes first, then the configurations that name them.
 */
class DefaultValuesTest {

    /**
     * This one home folder is shared by both tests.
     */
    @TempDir
    static Path home;

    @BeforeAll
    static void loadShapes() throws Exception {
        // Read once, when EusUtil and PraumUtil load.
        System.setProperty("ncls.fidelinka.shapes.dir", Files.createDirectory(home.resolve("shapes")).toString());
        System.setProperty("ncls.fidelinka.configurations.dir",
                Files.createDirectory(home.resolve("configurations")).toString());
        // Only a file name is given for the log, and the second test expects to find it in
        // java.io.tmpdir rather than in home.
        System.setProperty("ncls.fidelinka.log.file.name", home.getFileName() + "-log.txt");
        // The SVG and PDF written by these SvgPdfUtilTest helpers must each give two shapes, as
        // checked later.
        SvgPdfUtilTest.writeSvg(home.resolve("shapes/Flowers.svg").toFile());
        SvgPdfUtilTest.writePdf(home.resolve("shapes/leaves.pdf").toFile());
        // The text file sits in the shapes folder but must produce no group.
        Files.writeString(home.resolve("shapes/readme.txt"), "not shapes");
        EusUtil.populateManagerWithDefaultValues(ShaperDescriptorManager.getDefault(),
                ShaperDescriptorGroupManager.getDefault());
    }

    @Test
    void registersTheBundledGroupsAndOneGroupPerShapesFile() {
        // The TreeMap sorts the names so the order check is stable. String order puts upper case
        // before lower case, so "leaves.pdf" comes after "Symbols".
        Map<String, Integer> groups = new TreeMap<String, Integer>();
        for (ShaperDescriptorGroup group : ShaperDescriptorGroupManager.getDefault().toArray(new ShaperDescriptorGroup[0])) {
            groups.put(group.getName(), group.getElementCount());
        }
        assertArrayEquals(new String[] {"Basic", "Flowers.svg", "Miscellaneous", "Rakes", "Symbols", "leaves.pdf"},
                groups.keySet().toArray());
        assertEquals(2, groups.get("Flowers.svg"));
        assertEquals(2, groups.get("leaves.pdf"));
        // Only that the Rakes and Symbols groups are not empty is checked, not their sizes.
        assertTrue(groups.get("Rakes") > 0 && groups.get("Symbols") > 0);
    }

    @Test
    void loadsTheBundledConfigurationsThenTheFolder() throws Exception {
        // A separate maker writes the config, so the maker that loads it below starts without
        // "Saved". The file goes into CONFIGURATIONS_DIRECTORY, which must resolve to the folder
        // set above for the file to be found.
        NecklaceMaker saver = new NecklaceMaker();
        MakerConfig saved = saver.newConfig();
        saved.setName("Saved");
        try (OutputStream out = new FileOutputStream(new File(EusUtil.CONFIGURATIONS_DIRECTORY, saved.getFileName()))) {
            saver.writeConfig(out, saved);
        }
        // The broken file uses the same "necklace_" prefix as a real config but holds plain text.
        Files.writeString(home.resolve("configurations/necklace_broken.conf"), "not a configuration");

        NecklaceMaker maker = new NecklaceMaker();
        NecklaceMaker.populateManagerWithDefaultValues(maker);

        Map<String, NecklaceMakerConfig> configs = new TreeMap<String, NecklaceMakerConfig>();
        for (MakerConfig config : maker.getConfigManager().toArray()) {
            configs.put(config.getName(), (NecklaceMakerConfig) config);
        }
        // Exactly four names must load, so the broken file adds no config.
        assertEquals(Arrays.asList("Draw", "Pearls", "Rake", "Saved"), Arrays.asList(configs.keySet().toArray()));
        for (String name : new String[] {"Draw", "Pearls", "Rake"}) {
            assertTrue(configs.get(name).isLocked());
            assertFalse(configs.get(name).getShaper().isEmpty());
        }
        assertFalse(configs.get("Saved").isLocked());
        // The Rake config's first shaper must resolve to a descriptor of the bundled rakes group,
        // which works only because shapes were loaded first.
        assertEquals("ncls.resource.rakes.0",
                configs.get("Rake").getShaper().getShaper(0).getDescriptor().getIdentifier());
        // The file that is not a configuration is logged and skipped.
        Path log = Path.of(System.getProperty("java.io.tmpdir"), home.getFileName() + "-log.txt");
        assertTrue(Files.readString(log).contains("necklace_broken.conf"));
    }
}
