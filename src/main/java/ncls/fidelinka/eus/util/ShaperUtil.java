package ncls.fidelinka.eus.util;

import java.awt.Shape;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.shaper.prime.ShapePrimeShaperDescriptor;
import ncls.fidelinka.praum.util.PraumUtil;

public final class ShaperUtil {

	/**
	 * Creates a group of one shape descriptor per shape, not registered in any group manager. Each
	 * descriptor is added to the manager before the group, under the id groupId + "." + index, so
	 * saved configurations find the same shapes on the next run. A shape the descriptor refuses
	 * (zero width or height) is skipped.
	 */
	public static ShaperDescriptorGroup createGroup( final Shape[] shapes, final boolean automaticFit,
			final String groupId, final String groupName, final ShaperDescriptorManager manager ){
		
		ShaperDescriptorGroup group = new ShaperDescriptorGroup(groupId, groupName, manager);
		
		for (int i = 0; i < shapes.length; ++i){
			ShaperDescriptor descriptor;
			try{
				descriptor = new ShapePrimeShaperDescriptor(groupId + "." + i, groupName + " " + (i + 1),
						null, shapes[i], automaticFit);
			}catch(IllegalArgumentException ex){
				PraumUtil.logWarning("Shape skipped: " + groupId + "." + i, ex);
				continue;
			}//END try
			
			manager.add(descriptor);
			group.add(descriptor);
		}//END for
		
		return group;
	}//END method

	//---------------------------------------------------------
	//---------------------------------------------------------

	private ShaperUtil(){
		super();
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

}//END class
