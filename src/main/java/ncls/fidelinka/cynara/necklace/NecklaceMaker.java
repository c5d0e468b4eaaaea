/*
 * Provides the "Necklace" maker: it creates new configurations, reads and writes them in a fixed
 * binary layout over object streams, and fills its configuration manager at startup.
 * populateManagerWithDefaultValues first loads three bundled resource configurations through
 * readResourceConfig, then tries each file in the configurations directory whose name starts with
 * "necklace_", each through readConfig. writeConfig and readConfig must keep the same field order,
 * since the layout carries no field names. The class serves as its own config factory and maker,
 * and keeps one config panel and one config manager for its whole lifetime.
 */
package ncls.fidelinka.cynara.necklace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import ncls.fidelinka.cynara.util.CynaraUtil;
import ncls.fidelinka.eus.maker.Maker;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerConfigFactory;
import ncls.fidelinka.eus.maker.MakerEngine;
import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.shaper.ShaperList;
import ncls.fidelinka.eus.util.EusUtil;
import ncls.fidelinka.praum.util.MiscUtil;
import ncls.fidelinka.praum.util.PraumUtil;

public class NecklaceMaker implements Maker, MakerConfigFactory
	{
	private final NecklaceMakerConfigPanel configPanel = new NecklaceMakerConfigPanel();
	/**
	 * The manager holds a back-reference to this maker and exists from construction, so
	 * populateManagerWithDefaultValues can add configurations to it at once.
	 */
	private final NecklaceMakerConfigManager configManager = new NecklaceMakerConfigManager(this);
	
	public String getName()
		{
		return "Necklace";
		}
	
	/**
	 * Returns this instance, so getConfigFactory and getMaker hand out the same object.
	 */
	public NecklaceMaker getConfigFactory()
		{
		return this;
		}
	
	public NecklaceMakerConfigManager getConfigManager()
		{
		return configManager;
		}
	
	public NecklaceMakerConfigPanel getConfigGui()
		{
		return configPanel;
		}
	
	public MakerEngine createEngine()
		{
		return new NecklaceMakerEngine(this);
		}
	
	public NecklaceMaker getMaker()
		{
		return this;
		}
	
	public NecklaceMakerConfig newConfig()
		{
		// The same generated id goes into both the identifier and the file name. For an id "abc",
		// these are "ncls.config.necklace.abc" and "necklace_abc.conf", and the latter matches the
		// "necklace_" prefix scanned at startup.
		String smallId = MiscUtil.createId();
		NecklaceMakerConfigImpl config = new NecklaceMakerConfigImpl(this, "ncls.config.necklace." + smallId, "necklace_" + smallId + ".conf", false);
		// Gives a fresh configuration a starting shaper, since nothing has been read into it.
		config.setDefaultShaper();
		return config;
		}
	
	public NecklaceMakerConfig readConfig(InputStream in, String fileName) throws IOException
		{
		// ObjectInputStream reads a stream header when it is built, so the input must come from an
		// ObjectOutputStream such as the one writeConfig creates.
		ObjectInputStream objectIn = new ObjectInputStream(in);
		
		// Checks the four-byte marker "ncls"; the || chain stops at the first byte that does not
		// match.
		if ((objectIn.readByte() != 'n') ||
			(objectIn.readByte() != 'c') ||
			(objectIn.readByte() != 'l') ||
			(objectIn.readByte() != 's'))
			{
			throw new IOException("Bad file format.");
			}
		
		String className = objectIn.readUTF();
		// Accepts only the exact implementation class name, compared against what writeConfig
		// wrote from config.getClass().getName().
		if (!className.equals(NecklaceMakerConfigImpl.class.getName()))
			{
			throw new IOException("Bad file format, class not found: " + className);
			}
		
		//format version, not checked
		objectIn.readInt();
		
		String id = objectIn.readUTF();
		String name = objectIn.readUTF();
		
		PraumUtil.logMessage("Reading config: " + name + " (" + id + ")");
		
		// The fourth argument is true for resource reads, where fileName is null, and for names
		// ending in "x" such as "necklace_pearls.confx". It is false for "necklace_abc.conf".
		NecklaceMakerConfigImpl config = new NecklaceMakerConfigImpl(this, id, fileName, fileName == null || fileName.endsWith("x"));
		
		config.setName(name);
		
		config.setStrokeWidth(objectIn.readFloat());
		
		ShaperList shaperList = config.getShaper();
		// Clearing first leaves only the shapers named in the stream. Unknown identifiers are
		// logged and skipped, so the list may end up shorter than count.
		shaperList.clear();
		int count = objectIn.readInt();
		for (int i = 0; i < count; i++)
			{
			className = objectIn.readUTF();
			ShaperDescriptor descriptor = ShaperDescriptorManager.getDefault().get(className);
			if (descriptor != null)
				{
				shaperList.addShaper(descriptor.create());
				}
			else
				{
				PraumUtil.logError("config: " + name + " (" + id + "), Shaper not found: " + className);
				}
			}
		
		// The remaining fields are read in exactly the order writeConfig writes them, and any
		// change must be made on both sides.
		config.setShaperArranger(objectIn.readUTF());
		
		config.setShapeHorizontalAnchor(objectIn.readFloat());
		config.setShapeVerticalAnchor(objectIn.readFloat());
		
		config.setSizeModifierName(objectIn.readUTF());
		config.setSizeModifierStrength(objectIn.readFloat());
		
		config.setHeightScale(objectIn.readFloat());
		
		config.setRotationSource(objectIn.readUTF());
		config.setRotationDelta(objectIn.readFloat());
		
		config.setStepProvider(objectIn.readUTF());
		config.setStepRadiusFactor(objectIn.readFloat());
		
		config.setGeometryResult(objectIn.readUTF());
		
		config.setPointerPathDrew(objectIn.readBoolean());
		config.setLastPointIgnored(objectIn.readBoolean());
		
		return config;
		}
	
	public void writeConfig(OutputStream out, MakerConfig config) throws IOException
		{
		// A locked configuration is refused before anything is written, so the stream gets no
		// partial record.
		if (config.isLocked())
			{
			throw new IllegalArgumentException("Locked configuration : " + config.getName());
			}
		
		if (!(config instanceof NecklaceMakerConfigImpl))
			{
			throw new IllegalArgumentException("config is not a NecklaceMakerConfig: " + (config != null ? config.getClass().getName() : "null"));
			}
		
		NecklaceMakerConfigImpl necklaceConfig = (NecklaceMakerConfigImpl)config;
		
		ObjectOutputStream objectOut = new ObjectOutputStream(out);
		
		objectOut.writeByte('n');
		objectOut.writeByte('c');
		objectOut.writeByte('l');
		objectOut.writeByte('s');
		
		objectOut.writeUTF(config.getClass().getName());
		
		// The version is written, but readConfig reads it and discards it.
		int version = 1;
		objectOut.writeInt(version);
		
		objectOut.writeUTF(config.getIdentifier());
		objectOut.writeUTF(config.getName());
		
		objectOut.writeFloat(necklaceConfig.getStrokeWidth());
		
		ShaperList shaperList = necklaceConfig.getShaper();
		// The count comes before the identifiers so readConfig knows how many to read. Each
		// identifier is later looked up through ShaperDescriptorManager.
		objectOut.writeInt(shaperList.getShaperCount());
		for (int i = 0; i < shaperList.getShaperCount(); i++)
			{
			objectOut.writeUTF(shaperList.getShaper(i).getDescriptor().getIdentifier());
			}

		objectOut.writeUTF(necklaceConfig.getShaperArranger());
		
		objectOut.writeFloat(necklaceConfig.getShapeHorizontalAnchor());
		objectOut.writeFloat(necklaceConfig.getShapeVerticalAnchor());
		
		objectOut.writeUTF(necklaceConfig.getSizeModifierName());
		objectOut.writeFloat(necklaceConfig.getSizeModifierStrength());

		objectOut.writeFloat(necklaceConfig.getHeightScale());

		objectOut.writeUTF(necklaceConfig.getRotationSource());
		objectOut.writeFloat(necklaceConfig.getRotationDelta());

		objectOut.writeUTF(necklaceConfig.getStepProvider());
		objectOut.writeFloat(necklaceConfig.getStepRadiusFactor());

		objectOut.writeUTF(necklaceConfig.getGeometryResult());

		objectOut.writeBoolean(necklaceConfig.isPointerPathDrew());
		objectOut.writeBoolean(necklaceConfig.isLastPointIgnored());
		
		// Flushes but does not close, so the caller keeps ownership of out.
		objectOut.flush();
		}
	
	public static void populateManagerWithDefaultValues(NecklaceMaker maker)
		{
		NecklaceMakerConfigManager manager = maker.getConfigManager();
		
		// Bundled configurations load first. Each failure is logged inside readResourceConfig, so
		// one bad resource does not stop the others.
		readResourceConfig("necklace_pearls.confx", maker);
		readResourceConfig("necklace_draw.confx", maker);
		readResourceConfig("necklace_rake.confx", maker);
		
		// A missing directory is logged and ends the method, keeping the resource configurations
		// already added.
		if (!EusUtil.CONFIGURATIONS_DIRECTORY.isDirectory())
			{
			String text = "Configuration directory not founds : " + EusUtil.CONFIGURATIONS_DIRECTORY.getAbsolutePath();
			PraumUtil.logError(text);
			return;
			}
		
		File[] array = EusUtil.CONFIGURATIONS_DIRECTORY.listFiles();
		for (int i = 0; i < array.length; i++)
			{
			String fileName = array[i].getName();
			// Only names with the "necklace_" prefix are read, which includes the file names
			// newConfig generates.
			if (!fileName.startsWith("necklace_"))
				{
				continue ;
				}
			
			File file = new File(EusUtil.CONFIGURATIONS_DIRECTORY, fileName);
			try
				{
				InputStream in = new FileInputStream(file);
				try
					{
					NecklaceMakerConfig config = maker.readConfig(in, fileName);
					manager.add(config);
					PraumUtil.logMessage("NeckLace configuration read : " + config.getName() + " : " + file.getAbsolutePath());
					}
				finally
					{
					// Closing in finally runs even when readConfig throws. The exception is then
					// logged by the catch below, and the loop moves on to the next file.
					in.close();
					}
				}
			catch (Exception ex)
				{
				PraumUtil.logError("Loading config : " + file.getAbsolutePath(), ex);
				}
			}
		}
	
	private static void readResourceConfig(String fileName, NecklaceMaker maker)
		{
		try
			{
			InputStream in = CynaraUtil.RESOURCES.getResourceAsStream("configurations/" + fileName);
			try
				{
				// Passing a null file name makes readConfig pass true as its fourth constructor
				// argument.
				NecklaceMakerConfig config = maker.readConfig(in, null);
				maker.getConfigManager().add(config);
				PraumUtil.logMessage("NeckLace configuration read : " + config.getName() + " : resources");
				}
			finally
				{
				in.close();
				}
			}
		catch (Exception ex)
			{
			PraumUtil.logError("Loading resources config : " + fileName, ex);
			}
		}
	}
