/*
 * Ties the inherited MakerConfigManager to a NecklaceMaker; construction stays package-private.
 */
package ncls.fidelinka.cynara.necklace;

import ncls.fidelinka.eus.maker.MakerConfigManager;

public class NecklaceMakerConfigManager
	extends MakerConfigManager {

	NecklaceMakerConfigManager(NecklaceMaker maker) {
		super(maker);
	}
}
