/*
 * Holds application-wide settings resolved once when the class loads, and fills the shaper
 * managers with the shape groups the application offers. The static initializer picks the shapes
 * and configurations directories and probes for the SVG library. populateManagerWithDefaultValues
 * relies on those results to register built-in shapes, shapes read from bundled data resources,
 * and shapes from SVG or PDF files found in the shapes directory. printParameters reports the
 * resolved values for diagnostics.
 */
package ncls.fidelinka.eus.util;

import java.awt.Shape;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.shaper.prime.CirclePrimeShaperDescriptor;
import ncls.fidelinka.eus.shaper.prime.HLinePrimeShaperDescriptor;
import ncls.fidelinka.eus.shaper.prime.SquarePrimeShaperDescriptor;
import ncls.fidelinka.eus.shaper.prime.TrianglePrimeShaperDescriptor;
import ncls.fidelinka.eus.shaper.prime.VLinePrimeShaperDescriptor;
import ncls.fidelinka.praum.util.PraumUtil;
import ncls.fidelinka.praum.util.Resources;
import ncls.fidelinka.praum.util.ShapeUtil;

public final class EusUtil {

	/**
	 * True only when SvgUtil could be loaded during class initialization; every SVG file read is
	 * guarded by it.
	 */
	public static final boolean IS_BATIK_AVAILABLE;
	private static final File SHAPES_DIRECTORY;
	public static final File CONFIGURATIONS_DIRECTORY;

	private static final String RESOURCES_PATH = "ncls/fidelinka/eus/resources";

	public static final Resources RESOURCES = new Resources(RESOURCES_PATH);	

	//---------------------------------------------------------
	//---------------------------------------------------------
	static{
		File fileTmp = null; 
		// A system property overrides the default shapes folder under the application home.
		String strTmp = System.getProperty("ncls.fidelinka.shapes.dir");
		if (strTmp!=null){
			fileTmp = new File(strTmp); 
		}else{
			fileTmp = new File(PraumUtil.APPL_HOME,"shapes"); 
		}//END if
		
		// A missing folder is only logged, not fatal: the path is kept, and later code checks
		// isDirectory itself.
		if (!fileTmp.isDirectory()){
			PraumUtil.logError("Shapes directory not found : " + fileTmp.getAbsolutePath());
		}//END if
		
		SHAPES_DIRECTORY = fileTmp;
		
		//---------------------------------------------------------
		
		fileTmp = null; 
		strTmp = System.getProperty("ncls.fidelinka.configurations.dir");
		if (strTmp!=null){
			fileTmp = new File(strTmp); 
		}else{
			fileTmp = new File(PraumUtil.APPL_HOME,"configurations"); 
		}//END if
		
		// Same rule for configurations: logged, kept, and left to callers to check.
		if (!fileTmp.isDirectory()){
			PraumUtil.logError("Configurations directory not found : " + fileTmp.getAbsolutePath());
		}//END if
		
		CONFIGURATIONS_DIRECTORY = fileTmp;
		
		//---------------------------------------------------------

		//probes whether the Batik classes can be loaded
		boolean boolTmp = false; 
		try{
			// Touching a static field forces SvgUtil to load; if classes it depends on cannot be
			// found, the JVM throws NoClassDefFoundError, which is caught here so the failure
			// becomes a false flag instead of stopping class initialization.
			SvgUtil.FILENAME_FILTER.equals(null);
			boolTmp = true;
		}catch(java.lang.NoClassDefFoundError error){
			PraumUtil.logError("Batik not totally available");
			
			System.err.println("--------------------------------------------------------------------------------");
			System.err.println("ERROR: Batik not totally available, it must be reinstalled.");
			System.err.println("ERROR: See http://xmlgraphics.apache.org/batik/");			
			System.err.println("--------------------------------------------------------------------------------");
			boolTmp = false;
		}//END try
		
		IS_BATIK_AVAILABLE = boolTmp;
		
	}//END static

	//---------------------------------------------------------
	//---------------------------------------------------------

	public static void populateManagerWithDefaultValues( final ShaperDescriptorManager manager, final ShaperDescriptorGroupManager groupManager ) {
		
		// Each descriptor is added both to the manager and to its group, so the manager holds all
		// descriptors and each group holds only its own.
		ShaperDescriptor descriptor;
		
		//---------------------------------------------------------
		//---------------------------------------------------------
		{
			ShaperDescriptorGroup group;
			// Built-in groups are registered even before they get descriptors, unlike the resource
			// and file groups below, which are added only when non-empty.
			group = new ShaperDescriptorGroup("ncls.basic","Basic",manager);
			groupManager.add(group);
	
			descriptor = CirclePrimeShaperDescriptor.getDefault();
			manager.add(descriptor);
			group.add(descriptor);
			
			descriptor = SquarePrimeShaperDescriptor.getDefault();
			manager.add( descriptor );
			group.add(descriptor);
			
			descriptor = TrianglePrimeShaperDescriptor.getDefault();
			manager.add( descriptor );
			group.add(descriptor);
	
			//---------------------------------------------------------
			group = new ShaperDescriptorGroup("ncls.miscellaneous","Miscellaneous",manager);
			groupManager.add(group);
	
			descriptor = HLinePrimeShaperDescriptor.getDefault();
			manager.add( descriptor );
			group.add(descriptor);
			
			descriptor = VLinePrimeShaperDescriptor.getDefault();
			manager.add( descriptor );
			group.add(descriptor);
		}
		
		//---------------------------------------------------------
		//---------------------------------------------------------
		{	
			try{
				Shape[] shapes = null;
				ShaperDescriptorGroup group = null;
				
				InputStream in = null;
				// The inner finally closes the stream whether or not reading succeeds; an
				// IOException from reading or closing reaches the outer catch, which logs it and
				// moves on, so one bad resource does not stop the others.
				try{
					in = RESOURCES.getResourceAsStream("shapes/shapes-rakes.dat");
					shapes = ShapeUtil.readShapeArray(in);
					PraumUtil.logMessage("DAT resource shapes file : rakes | " + shapes.length);
				}finally{
					in.close();
				}//END try
				
				group = ShaperUtil.createGroup(shapes, true, "ncls.resource.rakes", "Rakes", manager);
				if (!group.isEmpty()){
					groupManager.add(group);
				}//END if
	
			}catch(IOException ex){
				PraumUtil.logError("Reading resource shapes files: rakes.dat", ex);	
			}//END try 	
		}
			
		//---------------------------------------------------------
			
		{	
			try{
				Shape[] shapes = null;
				ShaperDescriptorGroup group = null;
				
				InputStream in = null;
				try{
					in = RESOURCES.getResourceAsStream("shapes/shapes-symbols.dat");
					shapes = ShapeUtil.readShapeArray(in);
					PraumUtil.logMessage("DAT resource shapes file : symbols | " + shapes.length);
				}finally{
					in.close();
				}//END try
				
				// Same pattern as the rakes block, with its own id and title.
				group = ShaperUtil.createGroup(shapes, true, "ncls.resource.symbols", "Symbols", manager);
				if (!group.isEmpty()){
					groupManager.add(group);
				}//END if
	
			}catch(IOException ex){
				PraumUtil.logError("Reading resource shapes files: symbols", ex);	
			}//END try 	
		}
		
		//---------------------------------------------------------
		
		if (PraumUtil.DEBUG){
			
			// The debug resource set joins the managers only while PraumUtil.DEBUG is on.
			try{
				Shape[] shapes = null;
				ShaperDescriptorGroup group = null;
				
				InputStream in = null;
				try{
					in = RESOURCES.getResourceAsStream("shapes/shapes-debug.dat");
					shapes = ShapeUtil.readShapeArray(in);
					PraumUtil.logMessage("DAT resource shapes file : debug | " + shapes.length);
				}finally{
					in.close();
				}//END try
				
				group = ShaperUtil.createGroup(shapes, true, "ncls.resource.debug", "Debug", manager);
				if (!group.isEmpty()){
					groupManager.add(group);
				}//END if
	
			}catch(IOException ex){
				PraumUtil.logError("Reading resource shapes files: debug", ex);	
			}//END try 	
		}
		
		//---------------------------------------------------------

		if (!SHAPES_DIRECTORY.isDirectory()){
			// Without a shapes directory, only built-in and resource groups are offered.
			return;
		}//END if
		
		Shape[] shapes = null;
		File[] files = SHAPES_DIRECTORY.listFiles();
		for (int i = 0; i < files.length; ++i ){
			
			// Reset on each pass so that a file of unknown format does not reuse the shapes of the
			// file before it.
			shapes = null;
			
			try{
				
				ShaperDescriptorGroup group;
				
				// SVG files are tried only when the probe succeeded; otherwise an SVG file falls
				// through to the PDF test.
				if (IS_BATIK_AVAILABLE && SvgUtil.isSvgFile(files[i])){
					
					shapes = SvgUtil.getAllShapes( files[i] );
					PraumUtil.logMessage("SVG shapes file : " + files[i].getName() + " | " + shapes.length);
					
				}else if (PdfUtil.isPdfFile(files[i])){
					
					shapes = PdfUtil.getAllShapes( files[i] );
					PraumUtil.logMessage("PDF shapes file : " + files[i].getName() + " | " + shapes.length);
				
					
				}else{
					// Subdirectories are skipped silently; only other unrecognised entries are
					// logged.
					if (!files[i].isDirectory()){
						PraumUtil.logMessage("shapes file unknown format : " + files[i].getName());
					}//END if
				}//END if

				if (shapes != null && shapes.length > 0){
					String fileName = files[i].getName();
					// The id lower-cases the file name, so a file named Arrows.svg gets the id
					// ncls.file.arrows.svg, while the title keeps the original case.
					group = ShaperUtil.createGroup(shapes, true, "ncls.file." + fileName.toLowerCase(), fileName,manager);
					if (!group.isEmpty()){
						groupManager.add(group);
					}//END if
				}//END if
				
			}catch(IOException ex){
				// A failed file is logged and the loop goes on with the next one.
				PraumUtil.logError("Reading shapes files: " + files[i].getAbsolutePath(), ex);
			}//END try
			
		}//END for
	
	}//END methode

	//---------------------------------------------------------
	//---------------------------------------------------------

	public static void printParameters( final PrintStream stream ){
		// Directory availability is checked at the time of this call, not taken from startup.
		stream.println("-----------------------------------------------");
		stream.println("   Debug informations of NCLS Fidelinka Eus");
		stream.println("-----------------------------------------------");
		stream.println("batik.available      : " + IS_BATIK_AVAILABLE);
		stream.println("shapes.dir           : " + SHAPES_DIRECTORY.getAbsolutePath());
		stream.println("shapes.dir.available : " + SHAPES_DIRECTORY.isDirectory());
		stream.println("config.dir           : " + CONFIGURATIONS_DIRECTORY.getAbsolutePath());
		stream.println("config.dir.available : " + CONFIGURATIONS_DIRECTORY.isDirectory());
		stream.println("-----------------------------------------------");
	}//END methode

	//---------------------------------------------------------
	//---------------------------------------------------------

	private EusUtil(){
		super();
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

}//END class
