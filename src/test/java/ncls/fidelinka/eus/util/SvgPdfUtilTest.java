/*
 * Writes a small SVG and a small PDF into a JUnit temporary folder, then checks that SvgUtil and
 * PdfUtil recognise them and turn their drawing into AWT shapes with the expected bounds. A third
 * test checks that a plain text file, and directories named with .svg or .pdf endings, are
 * rejected by both checks.
 */
package ncls.fidelinka.eus.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Shape;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SvgPdfUtilTest {

    /**
     * JUnit gives each test a new directory here and deletes it afterwards, so files written by
     * one test are not seen by another.
     */
    @TempDir
    Path folder;

    /** Two shapes: a 30 x 10 rectangle at (10, 20) and a circle of radius 5 at (50, 50). */
    static File writeSvg(File file) throws Exception {
        Files.writeString(file.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='100'>"
                + "<g transform='translate(10,20)'><rect x='0' y='0' width='30' height='10'/></g>"
                + "<circle cx='50' cy='50' r='5'/></svg>");
        return file;
    }

    /** Two painted paths, a filled rectangle and a stroked line, and a clipping path. */
    static File writePdf(File file) throws Exception {
        try (PDDocument document = new PDDocument()) {
            // The page is 200 wide and 100 high, and the PDF test's y flip subtracts from that
            // height of 100.
            PDPage page = new PDPage(new PDRectangle(200, 100));
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // PDF user space has y pointing up, so this rectangle spans y 10 to 30; flipped
                // against the page height, its top edge becomes 100 - 30 = 70, which gives the
                // expected bounds (10, 70, 40, 20).
                content.addRect(10, 10, 40, 20);
                content.fill();
                // The line runs from y 50 to y 90, which flips to y 50 and y 10, so its expected
                // bounds are x 100 to 150 and y 10 to 50.
                content.moveTo(100, 50);
                content.lineTo(150, 90);
                content.stroke();
                // A clipping path is not painted.
                content.addRect(0, 0, 5, 5);
                content.clip();
            }
            // The document is saved while it is still open; try-with-resources closes it only
            // after this.
            document.save(file);
        }
        return file;
    }

    @Test
    void readsEveryShapeOfAnSvgFile() throws Exception {
        File file = writeSvg(folder.resolve("Drawing.SVG").toFile());

        // The file name ends in upper-case .SVG, so this asserts that an upper-case extension is
        // still accepted.
        assertTrue(SvgUtil.isSvgFile(file));
        Shape[] shapes = SvgUtil.getAllShapes(file);
        // The index-based asserts below expect the shapes in document order.
        assertEquals(2, shapes.length);
        // The group's translate moves the rectangle from (0, 0) to (10, 20), and its size of 30 by
        // 10 is kept.
        assertEquals(new Rectangle(10, 20, 30, 10), shapes[0].getBounds());
        // The circle's centre 50 minus its radius 5 gives the corner (45, 45), and twice the
        // radius gives the width and height of 10.
        assertEquals(new Rectangle(45, 45, 10, 10), shapes[1].getBounds());
    }

    @Test
    void readsThePaintedPathsOfAPdfFile() throws Exception {
        File file = writePdf(folder.resolve("drawing.pdf").toFile());

        assertTrue(PdfUtil.isPdfFile(file));
        Shape[] shapes = PdfUtil.getAllShapes(file);
        // Two, not three: the expected result leaves out the clipping rectangle.
        assertEquals(2, shapes.length);
        // The y axis points down, as in the other shapes.
        assertEquals(new Rectangle(10, 70, 40, 20), shapes[0].getBounds());
        assertEquals(new Rectangle(100, 10, 50, 40), shapes[1].getBounds());
    }

    @Test
    void foldersAndOtherFilesAreNeither() throws Exception {
        File text = Files.writeString(folder.resolve("notes.txt"), "text").toFile();
        // Directories carry names that look like SVG and PDF files, so both checks must look
        // beyond the name and reject anything that is not a file.
        File svgFolder = Files.createDirectory(folder.resolve("folder.svg")).toFile();
        File pdfFolder = Files.createDirectory(folder.resolve("folder.pdf")).toFile();
        for (File file : new File[] {text, svgFolder, pdfFolder}) {
            assertFalse(SvgUtil.isSvgFile(file));
            assertFalse(PdfUtil.isPdfFile(file));
        }
    }
}
