/*
 * Turns an SVG or SVGZ file into a flat array of java.awt shapes. getAllShapes parses the file
 * into a DOM with Batik's SAX factory, using the parser class name read once when the class loads.
 * It then builds the graphics node tree through a bridge context and hands the root to addShapes,
 * which walks the tree and collects each shape node's geometry moved by its global transform.
 * isSvgFile reuses FILENAME_FILTER, so both apply the same extension test.
 */
package ncls.fidelinka.eus.util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.BridgeException;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.CompositeGraphicsNode;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.ShapeNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;

/**
 * Reads the shapes of SVG files with Batik. Loading this class fails with NoClassDefFoundError
 * when Batik is missing.
 */
public final class SvgUtil {

	/**
	 * Resolved once when the class is initialised and reused by every getAllShapes call.
	 */
	private static final String PARSER_CLASS_NAME = XMLResourceDescriptor.getXMLParserClassName();

	public static final FilenameFilter FILENAME_FILTER = new FilenameFilter(){
		
		public boolean accept( final File dir, final String name ){
			// Lower-casing makes the test ignore case, so "Logo.SVG" and "map.svgz" both pass; the
			// dir argument is not read.
			String lowerName = name.toLowerCase();
			return lowerName.endsWith(".svg") || lowerName.endsWith(".svgz");
		}
	};

	//---------------------------------------------------------
	//---------------------------------------------------------

	public static boolean isSvgFile( final File file ){
		// The isFile check turns away directories and absent paths before the name is looked at.
		return file.isFile() && FILENAME_FILTER.accept(file.getParentFile(), file.getName());
	}//END method

	/**
	 * Every shape of the drawing, with the transforms of its elements applied.
	 */
	public static Shape[] getAllShapes( final File file ) throws IOException{
		Document document = new SAXSVGDocumentFactory(PARSER_CLASS_NAME).createDocument(file.toURI().toString());
		
		UserAgentAdapter userAgent = new UserAgentAdapter();
		BridgeContext context = new BridgeContext(userAgent, new DocumentLoader(userAgent));
		GraphicsNode root;
		try{
			// A BridgeException from building the node tree is rethrown as an IOException naming
			// the file, so callers handle one checked exception type for parse and build failures.
			root = new GVTBuilder().build(context, document);
		}catch(BridgeException ex){
			throw new IOException("Bad SVG file: " + file.getName(), ex);
		}finally{
			// The context is disposed whether or not the build succeeded; afterwards only the
			// geometry of the built nodes is read.
			context.dispose();
		}//END try
		
		List<Shape> shapes = new ArrayList<Shape>();
		addShapes(root, shapes);
		return shapes.toArray(new Shape[shapes.size()]);
	}//END method

	/**
	 * Depth-first walk in child order; nodes that are neither shape nor composite nodes add
	 * nothing.
	 */
	private static void addShapes( final GraphicsNode node, final List<Shape> shapes ){
		if (node instanceof ShapeNode){
			Shape shape = ((ShapeNode) node).getShape();
			if (shape != null){
				// The global transform composes the node's own transform with those of all its
				// ancestors, so a shape at x=5 inside a group translated by 10 inside a group
				// scaled by 2 ends at x=(5+10)*2=30.
				AffineTransform transform = node.getGlobalTransform();
				// A null transform is treated as identity and the shape is kept unchanged.
				shapes.add(transform != null ? transform.createTransformedShape(shape) : shape);
			}//END if
		}else if (node instanceof CompositeGraphicsNode){
			for (Object child : ((CompositeGraphicsNode) node).getChildren()){
				addShapes((GraphicsNode) child, shapes);
			}//END for
		}//END if
	}//END method

	//---------------------------------------------------------
	//---------------------------------------------------------

	private SvgUtil(){
		super();
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

}//END class
