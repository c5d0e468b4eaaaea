/*
 * Lists the points of the canvas selection's geometry as table rows and keeps the row selection
 * and the canvas's PreviewSelectionModel in step both ways. Picking a row replaces the canvas
 * selection with that row's point, and an empty row selection clears it. Canvas selection events
 * reload the table model when the geometry differs and copy the point's index into the row
 * selection. The updateSelection flag keeps row changes made on behalf of the canvas from being
 * sent back to it.
 */
package ncls.fidelinka.eus.gui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ncls.fidelinka.eus.gui.event.PreviewSelectionModelEvent;
import ncls.fidelinka.eus.gui.event.PreviewSelectionModelListener;
import ncls.fidelinka.eus.gui.preview.PreviewSelectionModel;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;

public class PreviewSelectionTable extends JTable {
	private static final long serialVersionUID = 1L;
	private PreviewCanvas canvas = null;
	private final ListenerImpl listenerImpl = new ListenerImpl();
	private boolean updateSelection = true;
	
	public PreviewSelectionTable(PreviewCanvas canvas) {
		super(new PointerPointTableModel());
		setPreviewCanvas(canvas);
		// With single selection, getMinSelectionIndex in valueChanged is the one chosen row.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(listenerImpl);
	}
	
	/**
	 * The listener moves from the old canvas's selection model to the new one, so only one canvas
	 * drives the table; passing null detaches it and gives the model a null geometry.
	 */
	public void setPreviewCanvas(PreviewCanvas canvas) {
		PreviewCanvas old = this.canvas;
		PointerGeometry geometry = null;
		if (old != null) {
			old.getSelectionModel().removePreviewCanvasSelectionModelListener(listenerImpl);
		}
		this.canvas = canvas;
		if (canvas != null) {
			PreviewSelectionModel model = canvas.getSelectionModel();
			model.addPreviewCanvasSelectionModelListener(listenerImpl);
			geometry = model.getGeometry();
		}
		((PointerPointTableModel)dataModel).setGeometry(geometry);
		firePropertyChange("previewCanvas", old, canvas);
	}
	
	public PreviewCanvas getPreviewCanvas() {
		return canvas;
	}
	
	private class ListenerImpl implements ListSelectionListener, PreviewSelectionModelListener {
		@Override
		public void valueChanged(ListSelectionEvent event) {
			// False while the table model is reloaded or the rows follow the canvas selection. Those
			// row changes are then not pushed back to the canvas selection.
			if (updateSelection) {
				// Adjusting events arrive while a selection is still being dragged; only the
				// settled selection is sent to the canvas.
				if (!event.getValueIsAdjusting()) {
					ListSelectionModel selectionModel = (ListSelectionModel)event.getSource();
					if (selectionModel.isSelectionEmpty()) {
						canvas.getSelectionModel().clear();
					}
					else {
						PointerPoint point = ((PointerPointTableModel)dataModel).getPoint(selectionModel.getMinSelectionIndex());
						if (point != null) {
							canvas.getSelectionModel().replaceBy(point);
						}
					}
				}
			}
		}

		@Override
		public void previewCanvasSelectionChanged(PreviewSelectionModelEvent event) {
			// The point's index is used directly as the row number, so rows follow the geometry's
			// point order; for a point with index 3, row 3 is added, removed or selected.
			switch (event.getEventKind()) {
				case ELEMENT_ADDED:
					if (!event.isSameGeometry()) {
						updateSelection = false;
						((PointerPointTableModel)dataModel).setGeometry(event.getGeometry());
						updateSelection = true;
					}
					updateSelection = false;
					getSelectionModel().addSelectionInterval(event.getPoint().getIndex(), event.getPoint().getIndex());
					updateSelection = true;
					break;
				case ELEMENT_REMOVED:
					updateSelection = false;
					getSelectionModel().removeSelectionInterval(event.getPoint().getIndex(), event.getPoint().getIndex());
					updateSelection = true;
					break;
				case ELEMENT_REPLACED:
					if (!event.isSameGeometry()) {
						updateSelection = false;
						((PointerPointTableModel)dataModel).setGeometry(event.getGeometry());
						updateSelection = true;
					}
					getSelectionModel().setSelectionInterval(event.getPoint().getIndex(), event.getPoint().getIndex());
					break;
				case ELEMENTS_CLEARED:
					((PointerPointTableModel)dataModel).setGeometry(null);
					break;
				default:
					assert (false);
			}
		}
	}
}
