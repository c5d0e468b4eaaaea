/*
 * Builds the preview area: a PreviewCanvas inside a scroll pane, with a strip of buttons above it.
 * The canvas draws through a MakerPreviewRenderer made from the given progress observer and also
 * holds a MetaPreviewRenderer, which starts switched off; setMaker and setConfig go straight to
 * the first renderer. Outside debug mode the strip holds only the clear button. In debug mode it
 * also gets tool toggles, renderer toggles, stroke and fill color buttons, and a menu for canvas
 * size and a selection table. Every control sends its action command to one shared listener that
 * dispatches on the string, and the size, color and table dialogs are all built together on first
 * use.
 */
package ncls.fidelinka.eus.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import ncls.fidelinka.eus.gui.preview.DrawingPreviewTool;
import ncls.fidelinka.eus.gui.preview.MakerPreviewRenderer;
import ncls.fidelinka.eus.gui.preview.MetaPreviewRenderer;
import ncls.fidelinka.eus.gui.preview.PreviewDimensionDialog;
import ncls.fidelinka.eus.gui.preview.PreviewTool;
import ncls.fidelinka.eus.gui.preview.SelectPreviewTool;
import ncls.fidelinka.eus.maker.Maker;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.util.EusUtil;
import ncls.fidelinka.praum.gui.BigroupLayout;
import ncls.fidelinka.praum.gui.PanelMenuBar;
import ncls.fidelinka.praum.util.LongProcessObserver;
import ncls.fidelinka.praum.util.PraumUtil;

public class PreviewPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Each control sets one of these nine strings as its action command and ListenerImpl matches
	 * them with equals, so each must stay distinct from the others.
	 */
	private static final String CLEAR_CANVAS_ACTION = "clearCanvas";
	private static final String SET_SELECTION_TOOL_ACTION = "setSelectionTool";
	private static final String SET_DRAWING_TOOL_ACTION = "setDrawingTool";
	private static final String USE_DEFAULT_RENDERER_ACTION = "useDefaultRenderer";
	private static final String USE_META_RENDERER_ACTION = "useMetaRenderer";
	private static final String SHOW_TABLE_DIALOG_ACTION = "showTableDialog";
	private static final String SIZE_ACTION = "size";
	private static final String STROCK_COLOR_ACTION = "strockColor";
	private static final String FILL_COLOR_ACTION = "fillColor";
	
	private final ListenerImpl listenerImpl = new ListenerImpl();
	private final PreviewCanvas previewCanvas;
	/**
	 * Both tools live as long as the panel and are swapped on the canvas with setCurrentTool; the
	 * toggles compare them with equals against the canvas's current tool to pick their starting
	 * state.
	 */
	private final PreviewTool selectTool = new SelectPreviewTool();
	private final PreviewTool drawingTool = new DrawingPreviewTool();
	private final MakerPreviewRenderer renderer;
	private final MetaPreviewRenderer metaRenderer = new MetaPreviewRenderer();
	/**
	 * These three dialog fields stay null until constructDialogs fills all of them at once, on the
	 * first table, size or color action.
	 */
	private JDialog tableDialog = null;
	private PreviewDimensionDialog dimensionDialog;
	private ColorChooser colorChooser = null;
	
	public PreviewPanel(LongProcessObserver processObserver) {
		super(new BorderLayout(0, 3));
		// The renderer must exist before the canvas, which takes it in its constructor.
		renderer = new MakerPreviewRenderer(processObserver);
		// Canvas
		previewCanvas = new PreviewCanvas(renderer);
		previewCanvas.setMetaRenderer(metaRenderer);
		// The outline renderer is attached but off, so only the main drawing shows at first;
		// drawingTool is made current, so the pen toggle starts selected.
		previewCanvas.setMetaRendererUsed(false);
		previewCanvas.setCurrentTool(drawingTool);
		// Debug mode gets a larger starting canvas, 800 by 600 instead of 500 by 500.
		if (PraumUtil.DEBUG) {
			previewCanvas.setCanvasSize(800, 600);
		}
		else {
			previewCanvas.setCanvasSize(500, 500);
		}
		add(new JScrollPane(previewCanvas), BorderLayout.CENTER);
		// Top buttons panel
		JPanel buttonsPanel = new JPanel(new BigroupLayout(BigroupLayout.HORIZONTAL_AXIS, 0));
		add(buttonsPanel, BorderLayout.NORTH);
		if (PraumUtil.DEBUG) {
			// Tool buttons
			ButtonGroup buttonGroup = new ButtonGroup();
			JToggleButton toggleButton = new JToggleButton(EusUtil.RESOURCES.getIcon("arrow16.png"));
			toggleButton.setToolTipText("Selection tool");
			toggleButton.setSelected(selectTool.equals(previewCanvas.getCurrentTool()));
			toggleButton.setActionCommand(SET_SELECTION_TOOL_ACTION);
			toggleButton.addActionListener(listenerImpl);
			toggleButton.setMargin(new Insets(0, 0, 0, 0));
			toggleButton.setFocusPainted(false);
			// The ButtonGroup makes the selection and drawing toggles mutually exclusive, matching
			// the single current tool on the canvas.
			buttonGroup.add(toggleButton);
			buttonsPanel.add(toggleButton);
			toggleButton = new JToggleButton(EusUtil.RESOURCES.getIcon("pen16.png"));
			toggleButton.setSelected(drawingTool.equals(previewCanvas.getCurrentTool()));
			toggleButton.setToolTipText("Drawing tool");
			toggleButton.setActionCommand(SET_DRAWING_TOOL_ACTION);
			toggleButton.addActionListener(listenerImpl);
			toggleButton.setMargin(new Insets(0, 0, 0, 0));
			toggleButton.setFocusPainted(false);
			buttonGroup.add(toggleButton);
			buttonsPanel.add(toggleButton);
			buttonsPanel.add(new JSeparator(JSeparator.VERTICAL));
			// Renderer buttons
			toggleButton = new JToggleButton(EusUtil.RESOURCES.getIcon("drawing16.png"));
			// The two renderer toggles are not in a ButtonGroup, so drawing and outline can be
			// shown together or both hidden; each starts from the canvas's current flag.
			toggleButton.setSelected(previewCanvas.isRendererUsed());
			toggleButton.setToolTipText("Show drawing");
			toggleButton.setActionCommand(USE_DEFAULT_RENDERER_ACTION);
			toggleButton.addActionListener(listenerImpl);
			toggleButton.setMargin(new Insets(0, 0, 0, 0));
			toggleButton.setFocusPainted(false);
			buttonsPanel.add(toggleButton);
			// Meta-renderer button
			toggleButton = new JToggleButton(EusUtil.RESOURCES.getIcon("outline16.png"));
			toggleButton.setSelected(previewCanvas.isMetaRendererUsed());
			toggleButton.setToolTipText("Show outline");
			toggleButton.setActionCommand(USE_META_RENDERER_ACTION);
			toggleButton.addActionListener(listenerImpl);
			toggleButton.setMargin(new Insets(0, 0, 0, 0));
			toggleButton.setFocusPainted(false);
			buttonsPanel.add(toggleButton);
			buttonsPanel.add(new JSeparator(JSeparator.VERTICAL));
			// Strock color button
			JButton button = new JButton("S");
			button.setToolTipText("Strock color");
			button.setActionCommand(STROCK_COLOR_ACTION);
			button.addActionListener(listenerImpl);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setFocusPainted(false);
			buttonsPanel.add(button);
			// Fill color button
			button = new JButton("F");
			button.setToolTipText("Fill color");
			button.setActionCommand(FILL_COLOR_ACTION);
			button.addActionListener(listenerImpl);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setFocusPainted(false);
			buttonsPanel.add(button);
			buttonsPanel.add(new JSeparator(JSeparator.VERTICAL));
		}
		// Clear button
		JButton button = new JButton(EusUtil.RESOURCES.getIcon("trash16.png"));
		// The clear button is added in both modes, so its minimum height is the one used below as
		// the strip's minimum height.
		button.setToolTipText("Clear the canvas");
		button.setActionCommand(CLEAR_CANVAS_ACTION);
		button.addActionListener(listenerImpl);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFocusPainted(false);
		buttonsPanel.add(button);
		// Keep the panel at least as tall as a button
		Dimension dimension = button.getMinimumSize();
		((BigroupLayout)buttonsPanel.getLayout()).setHeightMin(dimension.height);
		if (PraumUtil.DEBUG) {
			// Canvas size and Show table can be reached only from this debug-only menu.
			PanelMenuBar menuBar = new PanelMenuBar(PanelMenuBar.LINE_END_ALIGNMENT);
			buttonsPanel.add(menuBar, BigroupLayout.GROUP_B);
			JMenu menu = menuBar.getDefaultMenu();
			JMenuItem item = new JMenuItem("Canvas size");
			item.setActionCommand(SIZE_ACTION);
			item.addActionListener(listenerImpl);
			menu.add(item);
			item = new JMenuItem("Show table");
			item.setActionCommand(SHOW_TABLE_DIALOG_ACTION);
			item.addActionListener(listenerImpl);
			menu.add(item);
		}
	}
	
	public PreviewCanvas getCanvas() {
		return previewCanvas;
	}
	
	public void setMaker(Maker maker, MakerConfig config) {
		renderer.setMaker(maker, config);
	}
	
	public void setConfig(MakerConfig config) {
		renderer.setConfig(config);
	}
	
	/**
	 * The owner is the window holding this panel at call time, which is why the dialogs are built
	 * lazily rather than in the constructor; getWindowAncestor returns null if the panel is not
	 * yet in a window. All three dialogs are created in one go, so checking any one field for null
	 * is enough.
	 */
	private void constructDialogs() {
		Window owner = SwingUtilities.getWindowAncestor(this);
		dimensionDialog = new PreviewDimensionDialog(owner);
		colorChooser = new ColorChooser(owner);
		// Selection table
		JTable table = new PreviewSelectionTable(previewCanvas);
		tableDialog = new JDialog(owner, "Setection table", Dialog.ModalityType.MODELESS);
		tableDialog.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		tableDialog.setSize(640, 320);
		tableDialog.setLocationRelativeTo(tableDialog.getOwner());
	}
	
	/**
	 * One listener serves every button and menu item; an action command that matches no branch
	 * does nothing.
	 */
	private class ListenerImpl implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String actionCommand = event.getActionCommand();
			if (CLEAR_CANVAS_ACTION.equals(actionCommand)) {
				previewCanvas.clear();
				// Focus goes back to the canvas after the action so the clicked button does not
				// keep it.
				previewCanvas.requestFocusInWindow();
			}
			else if (SET_SELECTION_TOOL_ACTION.equals(actionCommand)) {
				previewCanvas.setCurrentTool(selectTool);
				previewCanvas.requestFocusInWindow();
			}
			else if (SET_DRAWING_TOOL_ACTION.equals(actionCommand)) {
				previewCanvas.setCurrentTool(drawingTool);
				previewCanvas.requestFocusInWindow();
			}
			else if (USE_DEFAULT_RENDERER_ACTION.equals(actionCommand)) {
				// The new flag is read from the toggle that fired, so this command must come from
				// a JToggleButton; the repaint shows the change at once.
				previewCanvas.setRendererUsed(((JToggleButton)event.getSource()).isSelected());
				previewCanvas.requestFocusInWindow();
				previewCanvas.repaint();
			}
			else if (USE_META_RENDERER_ACTION.equals(actionCommand)) {
				previewCanvas.setMetaRendererUsed(((JToggleButton)event.getSource()).isSelected());
				previewCanvas.requestFocusInWindow();
				previewCanvas.repaint();
			}
			else if (SHOW_TABLE_DIALOG_ACTION.equals(actionCommand)) {
				if (tableDialog == null) {
					constructDialogs();
				}
				// The table dialog is modeless, so the canvas stays usable while it is open.
				tableDialog.setVisible(true);
			}
			else if (SIZE_ACTION.equals(actionCommand)) {
				if (dimensionDialog == null) {
					constructDialogs();
				}
				// The dialog is seeded with the current size, and the canvas changes only if
				// showDialog returns true: a 500 by 500 canvas edited to 640 by 480 is resized,
				// while a false return leaves it at 500 by 500.
				dimensionDialog.setWidthValue(previewCanvas.getCanvasWidth());
				dimensionDialog.setHeightValue(previewCanvas.getCanvasHeight());
				if (dimensionDialog.showDialog()) {
					previewCanvas.setCanvasSize(dimensionDialog.getWidthValue(), dimensionDialog.getHeightValue());
					// revalidate lets the enclosing scroll pane lay out again for the new size
					// before the repaint.
					previewCanvas.revalidate();
					previewCanvas.repaint();
				}
			}
			else if (STROCK_COLOR_ACTION.equals(actionCommand)) {
				if (colorChooser == null) {
					constructDialogs();
				}
				// One chooser is shared by stroke and fill, so its title and starting color are
				// reset before each showing.
				colorChooser.setTitle("Strock color");
				colorChooser.setColor(renderer.getStrockColor());
				if (colorChooser.showDialog()) {
					renderer.setStrockColor(colorChooser.getColor());
					previewCanvas.repaint();
				}
			}
			else if (FILL_COLOR_ACTION.equals(actionCommand)) {
				if (colorChooser == null) {
					constructDialogs();
				}
				colorChooser.setTitle("Fill color");
				colorChooser.setColor(renderer.getFillColor());
				if (colorChooser.showDialog()) {
					renderer.setFillColor(colorChooser.getColor());
					previewCanvas.repaint();
				}
			}
		}
	}
}
