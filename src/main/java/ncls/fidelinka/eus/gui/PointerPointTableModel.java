/*
 * Read-only table model that shows one row per point of a PointerGeometry, with nine columns of
 * that point's attributes. setGeometry copies the geometry's linked points into an array indexed
 * by each point's own index, so row i holds the point with index i, and then refreshes the table.
 * getValueAt reads straight from that array; direction and angle are passed through
 * MathUtil.toDegrees, and the pointer type is shown as text. No cell can be edited.
 */
package ncls.fidelinka.eus.gui;

import javax.swing.table.AbstractTableModel;

import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.praum.util.MathUtil;

public class PointerPointTableModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    private static final int INDEX_COLUMN = 0;
    private static final int X_COLUMN = 1;
    private static final int Y_COLUMN = 2;
    private static final int DURATION_COLUMN = 3;
    private static final int LENGTH_COLUMN = 4;
    private static final int DIRECTION_COLUMN = 5;
    private static final int ANGLE_COLUMN = 6;
    private static final int POINTER_TYPE_COLUMN = 7;
    private static final int PEN_PRESSURE_COLUMN = 8;
    private static final int COLUMN_COUNT = 9;
    /**
     * Null exactly when geometry is null; otherwise its length is the geometry's point count.
     */
    private PointerPoint[] points = null;
    private PointerGeometry geometry;

    public void setGeometry(PointerGeometry geometry) {
        // Setting an equal geometry, or null twice, returns without firing a table event.
        if(geometry != null) {
            if(geometry.equals(this.geometry))
                return;
            // Points are found by walking getNext from the first point and are stored by getIndex,
            // not by visiting order. Example: a count of 3 with indices 0, 1, 2 fills rows 0 to 2.
            points = new PointerPoint[geometry.getPointsCount()];
            for(PointerPoint point = geometry.getFirstPoint(); point != null;
                    point = point.getNext())
                points[point.getIndex()] = point;
        }else {
            if(this.geometry == null)
                return;
            points = null;
        }
        this.geometry = geometry;
        fireTableDataChanged();
    }
    
    public PointerGeometry getGeometry() {
        return geometry;
    }
    
    public PointerPoint getPoint(int index) {
        // Gives null with no geometry or for a negative index such as -1.
        return ((geometry == null) || (index < 0)) ? null : points[index];
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public int getRowCount() {
        // The table shows no rows while no geometry is set.
        return (points != null) ? points.length : 0;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // JTable uses these classes to pick renderers: Integer for index and duration, String for
        // pointer type, and Float for the rest.
        switch(columnIndex) {
            case INDEX_COLUMN:
                return Integer.class;
            case X_COLUMN:
                return Float.class;
            case Y_COLUMN:
                return Float.class;
            case DURATION_COLUMN:
                return Integer.class;
            case LENGTH_COLUMN:
                return Float.class;
            case DIRECTION_COLUMN:
                return Float.class;
            case ANGLE_COLUMN:
                return Float.class;
            case POINTER_TYPE_COLUMN:
                return String.class;
            case PEN_PRESSURE_COLUMN:
                return Float.class;
        }
        // Any column outside 0 to 8 throws here, and the same holds in the two methods below.
        throw new IndexOutOfBoundsException("index: " + columnIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch(columnIndex) {
            case INDEX_COLUMN:
                return "Index";
            case X_COLUMN:
                return "X";
            case Y_COLUMN:
                return "Y";
            case DURATION_COLUMN:
                return "Duration";
            case LENGTH_COLUMN:
                return "Length";
            case DIRECTION_COLUMN:
                return "Direction";
            case ANGLE_COLUMN:
                return "Angle";
            case POINTER_TYPE_COLUMN:
                return "Pointer Type";
            case PEN_PRESSURE_COLUMN:
                return "Pen Pressure";
        }
        throw new IndexOutOfBoundsException("index: " + columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch(columnIndex) {
            case INDEX_COLUMN:
                return points[rowIndex].getIndex();
            case X_COLUMN:
                return points[rowIndex].getX();
            case Y_COLUMN:
                return points[rowIndex].getY();
            case DURATION_COLUMN:
                return points[rowIndex].getDuration();
            case LENGTH_COLUMN:
                return points[rowIndex].getLength();
            case DIRECTION_COLUMN:
                return MathUtil.toDegrees(
                    points[rowIndex].getDirection());
            case ANGLE_COLUMN:
                return MathUtil.toDegrees(
                    points[rowIndex].getAngle());
            case POINTER_TYPE_COLUMN:
                // Returned as text, to match the String class declared for this column.
                return points[rowIndex].getPointerType().toString();
            case PEN_PRESSURE_COLUMN:
                return points[rowIndex].getPenPressure();
        }
        throw new IndexOutOfBoundsException("index: " + columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only, so JTable never routes an edit to setValueAt.
        return false;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        assert false;
    }
    
}
