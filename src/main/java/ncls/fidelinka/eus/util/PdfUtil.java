package ncls.fidelinka.eus.util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;

/**
 * Reads the vector paths of PDF files with PDFBox.
 */
public final class PdfUtil {

	public static boolean isPdfFile( final File file ){
		return file.isFile() && file.getName().toLowerCase().endsWith(".pdf");
	}//END method

	/**
	 * Every stroked or filled path of every page, in page coordinates with the y axis downwards.
	 */
	public static Shape[] getAllShapes( final File file ) throws IOException{
		List<Shape> shapes = new ArrayList<Shape>();
		try (PDDocument document = Loader.loadPDF(file)){
			for (PDPage page : document.getPages()){
				new PathCollector(page, shapes).processPage(page);
			}//END for
		}//END try
		return shapes.toArray(new Shape[shapes.size()]);
	}//END method

	//---------------------------------------------------------
	//---------------------------------------------------------

	/**
	 * Gets the paths in device space and keeps each one that is painted.
	 */
	private static class PathCollector extends PDFGraphicsStreamEngine {

		private final List<Shape> shapes;
		private final AffineTransform flip;
		private GeneralPath path = new GeneralPath();

		PathCollector( final PDPage page, final List<Shape> shapes ){
			super(page);
			this.shapes = shapes;
			flip = new AffineTransform(1, 0, 0, -1, 0, page.getCropBox().getHeight());
		}

		private void paintPath(){
			if (path.getCurrentPoint() != null){
				shapes.add(flip.createTransformedShape(path));
			}//END if
			path = new GeneralPath();
		}//END method

		@Override
		public void appendRectangle( Point2D p0, Point2D p1, Point2D p2, Point2D p3 ){
			path.moveTo(p0.getX(), p0.getY());
			path.lineTo(p1.getX(), p1.getY());
			path.lineTo(p2.getX(), p2.getY());
			path.lineTo(p3.getX(), p3.getY());
			path.closePath();
		}

		@Override
		public void moveTo( float x, float y ){
			path.moveTo(x, y);
		}

		@Override
		public void lineTo( float x, float y ){
			path.lineTo(x, y);
		}

		@Override
		public void curveTo( float x1, float y1, float x2, float y2, float x3, float y3 ){
			path.curveTo(x1, y1, x2, y2, x3, y3);
		}

		@Override
		public Point2D getCurrentPoint(){
			return path.getCurrentPoint();
		}

		@Override
		public void closePath(){
			path.closePath();
		}

		@Override
		public void endPath(){
			path = new GeneralPath();
		}

		@Override
		public void strokePath(){
			paintPath();
		}

		@Override
		public void fillPath( int windingRule ){
			paintPath();
		}

		@Override
		public void fillAndStrokePath( int windingRule ){
			paintPath();
		}

		@Override
		public void clip( int windingRule ){
			// the clip path ends with endPath
		}

		@Override
		public void drawImage( PDImage pdImage ){
			// not a vector path
		}

		@Override
		public void shadingFill( COSName shadingName ){
			// not a vector path
		}
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

	private PdfUtil(){
		super();
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

}//END class
