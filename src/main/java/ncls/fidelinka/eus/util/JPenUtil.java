/*
 * Converts pen state from the JPen library into the application's pointer types.
 */
package ncls.fidelinka.eus.util;

import jpen.PKind;
import jpen.PLevel;
import jpen.Pen;

import ncls.fidelinka.eus.pointer.PointerPenInfo;
import ncls.fidelinka.eus.pointer.PointerType;

public final class JPenUtil {

	public static PointerType toPointerType( final PKind.Type type ){
		// Null stays null, and any kind not listed in the switch maps to UNKNOWN.
		if (type == null) return null;
		switch (type){
		case CURSOR:
			return PointerType.CURSOR;
		case STYLUS:
			return PointerType.STYLUS;
		case ERASER:
			return PointerType.ERASER;
		}//END switch
		return PointerType.UNKNOWN;
	}//END method

	public static PointerPenInfo toPenInfo( final Pen pen, long when ){
		if (pen == null) return null;
		// Reads position, pressure and both tilt levels from the pen at call time and pairs them
		// with the time the caller supplies; a null pen gives null.
		return new PointerPenInfo(
				JPenUtil.toPointerType( pen.getKind().getType() ),
				pen.getLevelValue(PLevel.Type.X),
				pen.getLevelValue(PLevel.Type.Y),
				when,
				pen.getLevelValue(PLevel.Type.PRESSURE),
				pen.getLevelValue(PLevel.Type.TILT_X),
				pen.getLevelValue(PLevel.Type.TILT_Y)
				);
	}//END method

	//---------------------------------------------------------
	//---------------------------------------------------------

	private JPenUtil(){
		super();
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

}//END class
