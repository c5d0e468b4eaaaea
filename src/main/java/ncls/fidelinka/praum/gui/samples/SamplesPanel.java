/*
 * Shows the elements of a SamplesModel as a grid of square cells, cellsInWidth per row, each
 * painted by a pluggable SamplesRenderer and marked by a SamplesSelectionModel and an optional
 * SamplesFilter. Setters validate their value, store it, recompute the preferred size through
 * updateSize or repaint, and then fire a property change. One inner listener handles mouse
 * presses, border changes, model events and selection events. paintComponent records the grid's
 * offset inside the panel, and getIndexAt later uses that offset to map mouse coordinates to
 * cells. Samples rejected by the filter are still drawn, flagged as not accepted, but the panel's
 * methods and the mouse never select them.
 */
package ncls.fidelinka.praum.gui.samples;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import ncls.fidelinka.praum.gui.samples.event.SamplesModelEvent;
import ncls.fidelinka.praum.gui.samples.event.SamplesModelListener;
import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelEvent;
import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelListener;

public class SamplesPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Property names passed to firePropertyChange by the matching setters, so callers can listen
	 * for one property.
	 */
	public static final String MODEL_PROPERTY = "model";
	public static final String SELECTION_MODEL_PROPERTY = "selectionModel";
	public static final String RENDERER_PROPERTY = "renderer";
	public static final String FILTER_PROPERTY = "filter";
	public static final String CELL_SIZE_PROPERTY = "cellSize";
	public static final String CELL_GAP_PROPERTY = "cellGap";
	public static final String CELLS_IN_WIDTH_PROPERTY = "cellsInWidth";


	/**
	 * A single instance serves as the mouse, property, model and selection listener, so the same
	 * reference removed in setModel and setSelectionModel matches the one added.
	 */
	private final ListenersSamplesPanel listeners = new ListenersSamplesPanel();


	/** Cell size. **/
	private int cellSize;

	/** Gap between cells. **/
	private int cellGap;

	/** Cells in viewport width. **/
	private int cellsInWidth;


	/** {@code cellSize + cellGap}. **/
	private int cellSizeTotal;

	/** Horizontal difference between component's upper left corner and panel's 
		display area upper left corner. Is used to correct mouse event coordinates.
		@see {@link #getIndexAt(int, int)} **/
	private int displayDeltaX;

	/** Vertical difference between component's upper left corner and panel's 
		display area upper left corner. Is used to correct mouse event coordinates.
		@see {@link #getIndexAt(int, int)} **/
	private int displayDeltaY;


	/**
	 * May be null; painting, sizing and getIndexAt treat a null model like an empty one.
	 */
	protected SamplesModel dataModel = null;

	/**
	 * Non-null after construction, because setSelectionModel rejects null.
	 */
	private SamplesSelectionModel selectionModel = null;

	private SamplesRenderer renderer = null;

	/**
	 * Null means every sample is accepted.
	 */
	private SamplesFilter filter = null;


	public SamplesPanel(SamplesModel dataModel, SamplesRenderer renderer) {
		
		// No layout manager is used: the cells are painted directly and the panel holds no child
		// components.
		super(null);

		if (renderer == null) throw new NullPointerException("renderer");
		this.renderer = renderer;

		// Set default properties values.
		this.cellSize = 50;
		// The defaults must be set before setModel, because updateSize reads them; with 50, 3 and
		// 7 the grid is 7*53-3 = 368 pixels wide plus insets.
		this.cellGap = 3;
		this.cellsInWidth = 7;

		// Read in paintComponent to place the grid when the panel is larger than its preferred
		// size: centred horizontally and top-aligned vertically.
		this.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.setAlignmentY(Component.TOP_ALIGNMENT);

		this.addMouseListener(listeners);

		// Listen to border property's changes.
		this.addPropertyChangeListener(listeners);

		// Set provided data model.
		this.setModel(dataModel);

		// Create default selection model and listen to its changes.
		this.selectionModel = new DefaultSamplesSelectionModel();
		// Created after setModel, which is safe because with no previous model setModel never
		// reaches selectionModel.
		this.selectionModel.addSamplesSelectionModelListener(listeners);

	}


	public void setModel(SamplesModel model) {

		// An equal model, or null replacing null, is a no-op and fires no event.
		if (model != null ? model.equals(dataModel) : dataModel == null) return;
		
		SamplesModel old = dataModel;
		
		// Unregister previous listeners.
		if (old != null) {
			
			// The old model's selection is meaningless for the new one, so it is cleared after
			// unregistering.
			old.removeSamplesModelListener(listeners);
			
			// Clear current selection.
			selectionModel.clearSelection();
				
		}

		// Set new data model.
		dataModel = model;

		// Listen to model's changes.
		if (model != null) {
			model.addSamplesModelListener(listeners);
		}

		// Compute new size.
		updateSize();

		firePropertyChange(MODEL_PROPERTY, old, model);

	}


	public SamplesModel getModel() {
		return dataModel;
	}


	/**
	 * Both the old and the new selection models are cleared, so the new one always starts empty.
	 */
	public void setSelectionModel(SamplesSelectionModel selectionModel) {
		
		if (selectionModel == null) throw new NullPointerException("selectionModel");
		
		if (selectionModel.equals(this.selectionModel)) {
			return;
		}

		SamplesSelectionModel old = this.selectionModel;
		
		// Unregister previous listeners.
		old.removeSamplesSelectionModelListener(listeners);
		old.clearSelection();
		
		this.selectionModel = selectionModel;
		selectionModel.clearSelection();
		selectionModel.addSamplesSelectionModelListener(listeners);
		repaint();

		firePropertyChange(SELECTION_MODEL_PROPERTY, old, selectionModel);

	}


	public SamplesSelectionModel getSelectionModel() {
		return selectionModel;
	}


	public void setRenderer(SamplesRenderer renderer) {
		
		if (renderer == null) throw new NullPointerException("renderer");
		
		if (renderer.equals(this.renderer)) {
			return;
		}
		
		SamplesRenderer old = this.renderer;
		this.renderer = renderer;
		repaint();

		firePropertyChange(RENDERER_PROPERTY, old, renderer);

	}


	public SamplesRenderer getRenderer() {
		return renderer;
	}


	public void setFilter(SamplesFilter filter) {

		// An equal filter, or null replacing null, returns without deselecting, repainting or
		// firing.
		if (filter != null ? filter.equals(this.filter) : this.filter == null) return;
		
		SamplesFilter old = this.filter;

		this.filter = filter;

		// Unselect elements that not accepted by filter.
		if (filter != null && !selectionModel.isEmpty()) {

			// Iterates over a snapshot array, so removing from the selection inside the loop
			// cannot disturb the iteration; setting a null filter keeps the whole selection.
			Object[] samples = selectionModel.toArray();

			for (int i = 0; i < samples.length; i++) {

				if (!filter.accept(samples[i])) {
					selectionModel.removeFromSelection(samples[i]);
				}

			}

		}

		repaint();

		firePropertyChange(FILTER_PROPERTY, old, filter);

	}


	public SamplesFilter getFilter() {
		return filter;
	}


	/**
	 * Clears first and then adds every accepted element in model order, so the result is exactly
	 * the set of visible, accepted samples.
	 */
	public void selectAll() {

		// Unselect anything.
		selectionModel.clearSelection();

		// Select all accepted.
		for (int i = 0; i < dataModel.getElementCount(); i++) {

			Object sample = dataModel.getValue(i);

			if (filter == null || filter.accept(sample)) {
				selectionModel.addToSelection(sample);
			}

		}

	}


	public void clearSelection() {
		selectionModel.clearSelection();
	}


	public void setSelection(Object sample) {
		// A rejected sample is ignored silently, and the previous selection stays as it was.
		if (filter == null || filter.accept(sample)) selectionModel.setSelection(sample);
	}


	public void addToSelection(Object sample) {
		if (filter == null || filter.accept(sample)) selectionModel.addToSelection(sample);
	}


	public void removeFromSelection(Object sample) {
		// Not filtered, so samples that are currently rejected can still be removed.
		selectionModel.removeFromSelection(sample);
	}



	public int getCellSize() {
		return cellSize;
	}

	public void setCellSize(int cellSize) {

		// Validation comes before the equality check, so an invalid value always throws, even when
		// it matches nothing.
		if (cellSize < 10) {
			throw new IllegalArgumentException("cellSize: " + cellSize);
		}
		
		if (cellSize == this.cellSize) return;
		
		int old = this.cellSize;
		this.cellSize = cellSize;
		updateSize();

		firePropertyChange(CELL_SIZE_PROPERTY, old, cellSize);

	}


	public int getCellGap() {
		return cellGap;
	}

	public void setCellGap(int cellGap) {
		
		// Zero is allowed and makes the cells touch each other.
		if (cellGap < 0) {
			throw new IllegalArgumentException("cellGap: " + cellGap);
		}
		
		if (cellGap == this.cellGap) return;
		
		int old = this.cellGap;
		this.cellGap = cellGap;
		updateSize();

		firePropertyChange(CELL_GAP_PROPERTY, old, cellGap);

	}


	/**
	 * Returns number of cells displayed in viewport width.
	 *
	 * @return	Number of cells.
	 */
	public int getCellsInWidth() {
		return cellsInWidth;
	}

	/**
	 * <p>Sets number of cells displayed in viewport width.
	 *
	 * @param	cellsInWidth	Number of cells (greater than <code>0</code>).
	 */
	public void setCellsInWidth(int cellsInWidth) {

		if (cellsInWidth < 1) {
			throw new IllegalArgumentException("cellsInWidth: " + cellsInWidth);
		}
		
		if (cellsInWidth == this.cellsInWidth) return;
		
		int old = this.cellsInWidth;
		this.cellsInWidth = cellsInWidth;
		updateSize();

		firePropertyChange(CELLS_IN_WIDTH_PROPERTY, old, cellsInWidth);

	}


	/**
	 * Returns null outside the cells, past the last element, or when the filter rejects the hit
	 * sample.
	 */
	public Object getSampleAt(int x, int y) {

		Object sample;

		int index = getIndexAt(x, y);
		if (index > -1) {
			sample = dataModel.getValue(index);
			if (filter != null && !filter.accept(sample)) {
				sample = null;
			}
		} else {
			sample = null;
		}

		return sample;

	}


	/**
	 * Relies on displayDeltaX and displayDeltaY from the last paint; both are 0 before the first
	 * paint.
	 */
	protected int getIndexAt(int x, int y) {

		if (dataModel == null || dataModel.isEmpty()) return -1;

		x = x - displayDeltaX;
		y = y - displayDeltaY;

		// Check if cursor is out of panel's display area.
		if (x < 0 || y < 0 || x > cellSizeTotal * cellsInWidth - cellGap) return -1;

		// Points left of or above the grid, or right of its last column, already returned -1.
		// Adding half the gap splits each gap between its two neighbouring cells. With total 53
		// and gap 3, x=51 gives 52/53 = column 0, and x=52 gives 53/53 = column 1.
		x += cellGap / 2;
		y += cellGap / 2;

		// Row-major index: for example y=110 becomes 111, which is row 2, so with column 1 and 7
		// cells per row the index is 2*7+1 = 15.
		int index = (y / cellSizeTotal) * cellsInWidth + x / cellSizeTotal;

		// No lower bound is checked for y; points below the last row are caught here because their
		// index exceeds the element count.
		return index < dataModel.getElementCount() ? index : -1;

	}


	@Override
	protected void paintComponent(Graphics g) {

		int index = 0;
		int sampleX = 0;
		int sampleY = 0;

		super.paintComponent(g);

		// The offsets are reset so that getIndexAt does not use stale values; it returns -1 for an
		// empty model anyway.
		if (dataModel == null || dataModel.isEmpty()) {
			displayDeltaX = 0;
			displayDeltaY = 0;
			return;
		}

		// A copy, so the hint and translation below do not reach the border painted afterwards.
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Move delta of the difference between preferred size and actual display area.
		Dimension dim = getPreferredSize();
		Insets insets = getInsets();
		// For example, a panel 500 wide with preferred width 368 and zero insets gives
		// (500-368)*0.5 = 66; the vertical offset is just insets.top because the vertical
		// alignment is 0.
		displayDeltaX = insets.left + (int)((getWidth() - dim.width) * getAlignmentX());
		displayDeltaY = insets.top + (int)((getHeight() - dim.height) * getAlignmentY());
		g2d.translate(displayDeltaX, displayDeltaY);

		// The renderer is bracketed per paint: init once, then draw for each cell, then dispose.
		renderer.init(this);

		while (index < dataModel.getElementCount()) {

			int cellIndex = 0;

			while (cellIndex < cellsInWidth && index < dataModel.getElementCount()) {

				Object sample = dataModel.getValue(index);

				// The child graphics is translated to the cell corner and clipped to cellSize, so
				// the renderer draws from 0,0 and cannot spill into neighbouring cells.
				Graphics2D gTmp = (Graphics2D)g2d.create(sampleX, sampleY, cellSize, cellSize);
				renderer.draw(
					gTmp,
					cellSize, cellSize,
					sample,
					filter == null || filter.accept(sample),
					selectionModel.contains(sample));
				gTmp.dispose();

				sampleX += cellSizeTotal;
				index++;
				cellIndex++;

			}

			// After cellsInWidth cells, or after the last element, the drawing moves to the start
			// of the next row.
			sampleX = 0;
			sampleY += cellSizeTotal;

		}

		renderer.dispose();
		g2d.dispose();

	}


	@Override
	public void updateUI() {
	
		super.updateUI();
		// JPanel's constructor calls updateUI before this class assigns renderer, so the null
		// check is needed.
		if (renderer != null) renderer.updateUI();
	
	}
	
	
	/**
	 * Recomputes cellSizeTotal, which getIndexAt and paintComponent depend on. For example, 10
	 * elements at 7 per row give ceil(10/7) = 2 rows, raised to the minimum of 3, so the height is
	 * 3*53-3 = 156 plus the insets.
	 */
	private void updateSize() {
	
		// Base panel size.
		cellSizeTotal = cellSize + cellGap;
		int width = cellsInWidth * cellSizeTotal - cellGap;
		int height = 0;
		if (dataModel != null && !dataModel.isEmpty()) {
			// Float division is used so that a partial last row counts as a whole row after
			// Math.ceil.
			float fHeight = (float)dataModel.getElementCount() / (float)cellsInWidth;
			height = (int)(Math.ceil(fHeight));
		}

		// Minimal height of three rows.
		if (height < 3) height = 3;
		height *= cellSizeTotal;
		height -= cellGap;

		// Minimal panel size.
		Insets borderInsets = getInsets();
		Dimension dim = new Dimension(width + borderInsets.left + borderInsets.right,
									  height + borderInsets.top + borderInsets.bottom);

		// Preferred and minimum sizes are set to the same value, so a layout should not shrink the
		// grid below its computed extent.
		setPreferredSize(dim);
		setMinimumSize(dim);

		// Repaint to simulate immediate layout dimensions update.
		invalidate();
		// revalidate makes the parent layout pick up the new preferred size, for example inside a
		// scroll pane.
		revalidate();
		repaint();

	}


	private class ListenersSamplesPanel implements MouseListener, PropertyChangeListener,
		SamplesModelListener, SamplesSelectionModelListener {

		/**
		 * A Ctrl press toggles the hit sample. A plain press on an unselected sample makes it the
		 * only selection, while a plain press on an already selected one leaves a multi-selection
		 * intact. A plain press on empty space or on a rejected sample clears the selection.
		 */
		@Override
		public void mousePressed(MouseEvent event) {

			Object object = getSampleAt(event.getX(), event.getY());
			int modifiersEx = event.getModifiersEx();
			if ((modifiersEx & InputEvent.CTRL_DOWN_MASK) != 0) {
	
				// Toggle selection of the clicked sample.
				if (object != null) {
					
					if (selectionModel.contains(object)) {
						selectionModel.removeFromSelection(object);
					} else {
						selectionModel.addToSelection(object);
					}
					
				}
				
			} else {

				if (object != null) {
					
					if (!selectionModel.contains(object)) {
						selectionModel.setSelection(object);
					}
					
				} else {
					selectionModel.clearSelection();
				}
				
			}

		
		}

		@Override
		public void mouseReleased(MouseEvent event) {}

		@Override
		public void mouseClicked(MouseEvent event) {}

		@Override
		public void mouseEntered(MouseEvent event) {}

		@Override
		public void mouseExited(MouseEvent event) {}

		@Override
		public void propertyChange(PropertyChangeEvent event) {
		
			// A new border changes the insets, and therefore the preferred size.
			if ("border".equals(event.getPropertyName())) {
		
				updateSize();
		
			}
		
		}

		@Override
		public void sampleAdded(SamplesModelEvent event) {
			updateSize();
		}

		@Override
		public void sampleUpdated(SamplesModelEvent event) {
			// An update leaves the element count unchanged, so a repaint is enough.
			repaint();
		}

		@Override
		public void sampleRemoved(SamplesModelEvent event) {
			// The removed sample is deselected first, so the selection never holds elements that
			// are no longer in the model.
			selectionModel.removeFromSelection(event.getSample());
			updateSize();
		}

		@Override
		public void samplesCleared(SamplesModelEvent event) {
			selectionModel.clearSelection();
			updateSize();
		}

		@Override
		public void samplesReplaced(SamplesModelEvent event) {
			selectionModel.clearSelection();
			updateSize();
		}

		@Override
		public void selectionChanged(SamplesSelectionModelEvent event) {
			// Every selection change, including each single add made during selectAll, requests a
			// repaint.
			repaint();
		}
	}

}
