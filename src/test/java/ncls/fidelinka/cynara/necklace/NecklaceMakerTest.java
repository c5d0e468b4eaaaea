/*
 * Tests how NecklaceMakerConfigImpl is stored and copied by NecklaceMaker. The first test sets
 * every value, writes the config to an in-memory stream with writeConfig and reads it back with
 * readConfig. The second test checks that readConfig refuses a stream that does not open with the
 * expected mark. The third test checks that a duplicate has its own shape list and its own
 * listeners. The square and circle descriptors are added to the default ShaperDescriptorManager
 * once, before any test runs, so the shapers used here are registered both when the config is
 * written and when it is read back.
 */
package ncls.fidelinka.cynara.necklace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.shaper.prime.CirclePrimeShaperDescriptor;
import ncls.fidelinka.eus.shaper.prime.SquarePrimeShaperDescriptor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NecklaceMakerTest {

    @BeforeAll
    static void registerShapes() {
        ShaperDescriptorManager.getDefault().add(CirclePrimeShaperDescriptor.getDefault());
        ShaperDescriptorManager.getDefault().add(SquarePrimeShaperDescriptor.getDefault());
    }

    @Test
    void writeThenReadGivesBackEveryValue() throws Exception {
        NecklaceMaker maker = new NecklaceMaker();
        // The identifier given here must come back unchanged from readConfig, and the copy that is
        // read back must not be locked.
        NecklaceMakerConfigImpl config = new NecklaceMakerConfigImpl(maker, "test.id", "necklace_t.conf", false);
        config.setName("Beads");
        config.setStrokeWidth(42);
        // The shapers are added square first, then circle, and the identifier checks below expect
        // that order after the read. A count of 2 read back means a config built with this
        // constructor starts with no shapers, unlike newConfig in the third test.
        config.getShaper().addShaper(SquarePrimeShaperDescriptor.getDefault().create());
        config.getShaper().addShaper(CirclePrimeShaperDescriptor.getDefault().create());
        config.setShaperArranger("Random");
        // Each float here (0.5, -0.25, 1.5, 1.25, 2.5) is an exact binary fraction, so the
        // assertEquals calls below can compare floats without a tolerance.
        config.setShapeHorizontalAnchor(0.5f);
        config.setShapeVerticalAnchor(-0.25f);
        config.setSizeModifierName("Smooth random");
        config.setSizeModifierStrength(3);
        config.setHeightScale(1.5f);
        config.setRotationSource("Direction");
        config.setRotationDelta(1.25f);
        config.setStepProvider("Variable");
        config.setStepRadiusFactor(2.5f);
        config.setGeometryResult("One");
        config.setPointerPathDrew(true);
        config.setLastPointIgnored(true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The file name passed to readConfig is the same one the config was built with.
        maker.writeConfig(out, config);
        NecklaceMakerConfigImpl read = (NecklaceMakerConfigImpl) maker.readConfig(
                new ByteArrayInputStream(out.toByteArray()), "necklace_t.conf");

        assertEquals("test.id", read.getIdentifier());
        assertEquals("Beads", read.getName());
        assertFalse(read.isLocked());
        assertEquals(42, read.getStrokeWidth());
        assertEquals(2, read.getShaper().getShaperCount());
        assertEquals("ncls.shaper.prime.square", read.getShaper().getShaper(0).getDescriptor().getIdentifier());
        assertEquals("ncls.shaper.prime.circle", read.getShaper().getShaper(1).getDescriptor().getIdentifier());
        assertEquals("Random", read.getShaperArranger());
        assertEquals(0.5f, read.getShapeHorizontalAnchor());
        assertEquals(-0.25f, read.getShapeVerticalAnchor());
        assertEquals("Smooth random", read.getSizeModifierName());
        // Unlike the other number checks, this one uses a tolerance of 1e-6.
        assertEquals(3, read.getSizeModifierStrength(), 1e-6);
        assertEquals(1.5f, read.getHeightScale());
        assertEquals("Direction", read.getRotationSource());
        assertEquals(1.25f, read.getRotationDelta());
        assertEquals("Variable", read.getStepProvider());
        assertEquals(2.5f, read.getStepRadiusFactor());
        assertEquals("One", read.getGeometryResult());
        assertEquals(true, read.isPointerPathDrew());
        assertEquals(true, read.isLastPointIgnored());
    }

    @Test
    void aStreamWithoutTheMarkIsRefused() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The object stream writes its own header, then four bytes and the config class name. The
        // test expects these bytes not to pass as the mark that readConfig needs. The flush is
        // required because the object stream buffers writeBytes and writeUTF, and without it
        // toByteArray could miss them.
        ObjectOutputStream objectOut = new ObjectOutputStream(out);
        objectOut.writeBytes("nclx");
        objectOut.writeUTF(NecklaceMakerConfigImpl.class.getName());
        objectOut.flush();

        assertThrows(IOException.class,
                () -> new NecklaceMaker().readConfig(new ByteArrayInputStream(out.toByteArray()), "necklace_b.conf"));
    }

    @Test
    void aDuplicateReportsItsOwnShapeListChanges() {
        NecklaceMaker maker = new NecklaceMaker();
        // A config from newConfig starts with one shaper, as the check on source below shows. The
        // meaning of the false argument to duplicate is not relied on here.
        NecklaceMakerConfigImpl source = (NecklaceMakerConfigImpl) maker.newConfig();
        NecklaceMakerConfigImpl copy = (NecklaceMakerConfigImpl) source.duplicate(false);
        List<String> sourceEvents = new ArrayList<String>();
        List<String> copyEvents = new ArrayList<String>();
        // Each listener records only the parameter name of each event it receives.
        source.addParameterListener(event -> sourceEvents.add(event.getParameterName()));
        copy.addParameterListener(event -> copyEvents.add(event.getParameterName()));

        // Adding a shaper to the copy must fire one "shaper" event on the copy and none on the
        // source. The source must keep 1 shaper while the copy has 2, so the two do not share a
        // shape list.
        copy.getShaper().addShaper(SquarePrimeShaperDescriptor.getDefault().create());

        assertEquals(List.of(), sourceEvents);
        assertEquals(List.of("shaper"), copyEvents);
        assertEquals(1, source.getShaper().getShaperCount());
        assertEquals(2, copy.getShaper().getShaperCount());
    }
}
