/*
 * Connects a necklace maker to the drawing canvas. A first-button press starts a maker engine
 * through an engine thread, using the working config of a dialog's maker panel, and drags feed it
 * pointer points until the release stops it. The engine reports temporary and final shapes back to
 * the single listener object, which adds them to the canvas's createShapes list and redraws, then
 * commits them when the engine stops. A tool bar sub-section holds a config combo, a stroke width
 * slider and a toggle for the config dialog, and the listener keeps these in step with the panel
 * and the config manager. setup must run before the selection and mouse callbacks, which use the
 * dialog it builds.
 */
package org.elrelix.ncls;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ncls.fidelinka.cynara.necklace.NecklaceMaker;
import ncls.fidelinka.cynara.necklace.NecklaceMakerConfig;
import ncls.fidelinka.cynara.necklace.NecklaceMakerConfigImpl;
import ncls.fidelinka.eus.gui.MakerDialog;
import ncls.fidelinka.eus.gui.MakerPanel;
import ncls.fidelinka.eus.gui.PreviewCanvas;
import ncls.fidelinka.eus.gui.preview.MakerPreviewRenderer;
import ncls.fidelinka.eus.maker.EdtMakerEngineThread;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerConfigManager;
import ncls.fidelinka.eus.maker.MakerEngine;
import ncls.fidelinka.eus.maker.MakerEngineHandler;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.eus.pointer.PointerType;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.eus.shaper.ShaperDescriptorManager;
import ncls.fidelinka.eus.util.EusUtil;
import ncls.fidelinka.praum.event.ParameterEvent;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.gui.GuiUtil;
import ncls.fidelinka.praum.gui.LongProcessDialog;
import ncls.fidelinka.praum.manager.event.ManagerEvent;
import ncls.fidelinka.praum.manager.event.ManagerListener;
import ncls.fidelinka.praum.nameable.gui.NameableComboBox;
import ncls.fidelinka.praum.util.LongProcessObserver;
import ncls.fidelinka.praum.util.PraumUtil;

import org.elrelix.core.AlcModule;
import org.elrelix.core.AlcShape;
import org.elrelix.core.AlcSubSeparator;
import org.elrelix.core.AlcSubSlider;
import org.elrelix.core.AlcSubToggleButton;
import org.elrelix.core.AlcToolBarSubSection;
import org.elrelix.core.Alchemy;

public class NecklaceCreateModule extends AlcModule {

    /**
     * The toggle's label alternates between these two texts in showConfig and hideConfig.
     */
    private static final String SHOW_CONFIG_TEXT = "Show config";
    private static final String HIDE_CONFIG_TEXT = "Hide config";

    /**
     * Supplies the engine, the config manager and the dialog's maker panel, so all three share its
     * configs.
     */
    private final NecklaceMaker maker = new NecklaceMaker();

    /**
     * The maker panel's working config, set in setup; parameterModified checks it for null because
     * events can arrive before then.
     */
    private NecklaceMakerConfigImpl config = null;

    private MakerDialog configDialog;
    private MakerPanel makerPanel;

    private LongProcessDialog longProcessDialog;

    /**
     * True only between a first-button press that started the engine and the matching release or a
     * clear, so drags and releases outside a stroke are ignored.
     */
    private boolean drawingIsInitialized = false;

    /**
     * Created per stroke on press and dropped on release; createPoint reads it, so points may only
     * be fed while it is set.
     */
    private PointerGeometry geometry;

    private final ListenerImpl listenerImpl = new ListenerImpl();

    private AlcToolBarSubSection subToolBarSection;

    private NameableComboBox configComboBox;
    private AlcSubSlider strokeWidthSlider;

    private final AlcSubToggleButton configDialogButton = new AlcSubToggleButton(SHOW_CONFIG_TEXT, null);

    private boolean isConfigDialogShowing = false;

    /**
     * Field initializers run in order, so listenerImpl is already set when it is passed here as
     * the engine handler.
     */
    private final EdtMakerEngineThread engineThread = new EdtMakerEngineThread(maker.createEngine(), listenerImpl);

    /**
     * Loads the shapes; configurations wait for it, since they name their shapes by id.
     */
    private static final Thread shapesLoader;

    static {
        // Runs once per class load, before the shape loader starts.
        System.setProperty("ncls.fidelinka.log.file.name", "ncls_alchemy-necklace_log.txt");
        // Sets the look-and-feel default for every slider created afterwards, not only this
        // module's.
        UIManager.put("Slider.paintValue", Boolean.FALSE);
        shapesLoader = new Thread() {

            @Override
            public void run() {
                EusUtil.populateManagerWithDefaultValues(ShaperDescriptorManager.getDefault(),
                        ShaperDescriptorGroupManager.getDefault());
            }
        };
        // Started at class load, so it may still be running when setup begins.
        shapesLoader.start();
    }

    protected void setup() {
        // Defaults load in the background, after the shapes, and the manager is read below without
        // waiting; configs added later reach the combo through managerContentModified.
        new Thread() {

            @Override
            public void run() {
                // If interrupted while waiting, the default configs are never loaded.
                try {
                    shapesLoader.join();
                } catch (InterruptedException exc) {
                    return;
                }
                NecklaceMaker.populateManagerWithDefaultValues(maker);
            }
        }.start();

        // Returned from startLongProcess so that long engine work is reported in a dialog owned by
        // the canvas window.
        longProcessDialog = new LongProcessDialog(GuiUtil.getWindowAncestor(canvas));

        // Lets mouseClicked react to clicks on the tool bar.
        toolBar.addMouseListener(listenerImpl);

        subToolBarSection = new AlcToolBarSubSection(this);

        configComboBox = new NameableComboBox();
        configComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXX");
        // actionPerformed tests this command to tell combo selections from other actions.
        configComboBox.setActionCommand("comboBox");
        configComboBox.addActionListener(listenerImpl);
        configComboBox.setFont(FONT_SMALL);

        if (Alchemy.OS == 2) {
            configComboBox.setPreferredSize(new Dimension(85, 23));
        } else {
            configComboBox.setPreferredSize(new Dimension(80, 16));
        }

        subToolBarSection.add(configComboBox);

        // 1 - 300
        strokeWidthSlider = new AlcSubSlider("Stroke width", 100, 30000, 2400);
        strokeWidthSlider.addChangeListener(listenerImpl);
        subToolBarSection.add(strokeWidthSlider);

        subToolBarSection.add(new AlcSubSeparator());

        configDialogButton.setToolTipText("Show/hide configuration parameters");
        configDialogButton.addItemListener(listenerImpl);
        subToolBarSection.add(configDialogButton);

        toolBar.addSubToolBarSection(subToolBarSection);

        //<editor-fold defaultstate="collapsed" desc="configDialog">
        configDialog = new MakerDialog(canvas, "Necklace");

        // The panel needs the maker before its working config is read further down.
        configDialog.getMakerPanel().setMaker(maker);

        // Closing the window goes through hideConfig so the toggle follows, and activation
        // refreshes the preview colours.
        configDialog.addWindowListener(listenerImpl);

        configDialog.pack();
        configDialog.setLocationRelativeTo(configDialog.getOwner());

        makerPanel = configDialog.getMakerPanel();
        // Keeps the combo's selection in step when the panel switches its current config.
        makerPanel.addPropertyChangeListener(listenerImpl);

        // The cast requires the panel's working config to be a NecklaceMakerConfigImpl.
        config = (NecklaceMakerConfigImpl) makerPanel.getWorkingConfig();
        config.addParameterListener(listenerImpl);
        // A width of 2.5 becomes 250, the slider's hundredths scale.
        strokeWidthSlider.setValue(Math.round(config.getStrokeWidth() * 100));

        MakerConfigManager manager = maker.getConfigManager();
        // Registered before the manager is read, so a config that the loading thread adds meanwhile
        // still reaches the combo.
        manager.addManagerListener(listenerImpl);
        MakerConfig[] configs = manager.toArray();

        // Each listed config gets the listener, so that renaming it updates its combo entry.
        for (int i = 0; i < configs.length; ++i) {
            configComboBox.getModel().add(configs[i]);
            configs[i].addParameterListener(listenerImpl);
        }

        configComboBox.setSelectedItem(makerPanel.getCurrentConfig());
        //</editor-fold>

        engineThread.start();
    }

    /**
     * Puts the sub-section back and reopens the dialog only if closeConfig found it open at the
     * last deselect.
     */
    protected void reselect() {
        toolBar.addSubToolBarSection(subToolBarSection);

        openConfig();
    }

    /**
     * Visibility is recorded before hiding, and any stroke in progress is stopped.
     */
    protected void deselect() {
        closeConfig();

        engineThread.stopEngine();
    }

    /**
     * Resetting the flag keeps a drag that continues after the clear from feeding a stopped
     * engine.
     */
    protected void cleared() {
        engineThread.stopEngine();
        drawingIsInitialized = false;
    }

    public void mousePressed(MouseEvent event) {
        // Presses while a stroke is still running are ignored, so one engine run spans one
        // press-drag-release.
        if (event.getButton() == MouseEvent.BUTTON1 && !engineThread.isEngineStarted()) {

            geometry = new PointerGeometry(12);

            // The press point is fed right after start, as the stroke's first point.
            engineThread.startEngine(configDialog.getMakerPanel().getWorkingConfig());
            engineThread.feedEngine(createPoint(event));

            drawingIsInitialized = true;
        }
    }

    public void mouseDragged(MouseEvent event) {
        // Drag events report no changed button, so the first button is tested through the extended
        // modifier mask.
        if (drawingIsInitialized && (event.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) != 0) {
            engineThread.feedEngine(createPoint(event));
        }
    }

    public void mouseReleased(MouseEvent event) {
        // Releasing another button leaves the stroke running.
        if (drawingIsInitialized && event.getButton() == MouseEvent.BUTTON1) {
            engineThread.stopEngine();
            geometry = null;
            drawingIsInitialized = false;
        }
    }

    /**
     * Builds the next point from the event and the canvas's pen state; pen types other than 1, 2
     * and 3 map to UNKNOWN.
     */
    private PointerPoint createPoint(MouseEvent event) {
        PointerType type;

        switch (canvas.getPenType()) {
            case 1:
                type = PointerType.STYLUS;
                break;

            case 2:
                type = PointerType.ERASER;
                break;

            case 3:
                type = PointerType.CURSOR;
                break;
            default:
                type = PointerType.UNKNOWN;
                break;
        }

        Point2D.Float tilt = canvas.getPenTilt();
        // Passes position, event time, the event's modifiers, pointer type, pressure and tilt x
        // and y to the current geometry.
        return geometry.addPoint(event.getX(), event.getY(), event.getWhen(), event.getModifiers(), type,
                canvas.getPenPressure(), tilt.x, tilt.y);
    }

    /**
     * The visibility check turns repeated calls, from the toggle, reselect or the window, into
     * no-ops.
     */
    private void showConfig() {
        if (configDialog.isVisible()) {
            return;
        }

        configDialogButton.setText(HIDE_CONFIG_TEXT);
        configDialogButton.setSelected(true);

        configDialog.setVisible(true);
        configDialog.requestFocusInWindow();
    }

    /**
     * Clearing the toggle here keeps it matched when the window is closed directly rather than
     * through the button.
     */
    private void hideConfig() {
        if (!configDialog.isVisible()) {
            return;
        }

        configDialogButton.setText(SHOW_CONFIG_TEXT);
        configDialogButton.setSelected(false);

        configDialog.setVisible(false);
    }

    private void openConfig() {
        if (isConfigDialogShowing) {
            showConfig();
        }
    }

    private void closeConfig() {
        // Must read visibility before hideConfig, which would otherwise always make it false.
        isConfigDialogShowing = configDialog.isVisible();
        hideConfig();
    }

    /**
     * One object receives UI events, config and manager events, and the engine's shape callbacks.
     */
    private class ListenerImpl implements ActionListener, ChangeListener, ItemListener, MakerEngineHandler,
            ManagerListener, MouseListener, ParameterListener, PropertyChangeListener, WindowListener {

        public void actionPerformed(ActionEvent e) {
            if ("comboBox".equals(e.getActionCommand())) {
                // The panel then fires its current-config property, which propertyChange sets back
                // on the combo as the same item.
                makerPanel.setCurrentConfig((MakerConfig) configComboBox.getSelectedItem());
            }
        }

        public void stateChanged(ChangeEvent e) {
            // Converts hundredths back to a width, 250 to 2.5; parameterModified then writes
            // round(2.5 * 100) = 250 back to the slider.
            config.setStrokeWidth(strokeWidthSlider.getValue() / 100f);
        }

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                showConfig();
            } else {
                hideConfig();
            }
        }

        /**
         * The re-posted call takes the event-thread branch below.
         */
        public void managerContentModified(final ManagerEvent event) {
            // Events from the loading threads are handed on to the event thread, where the combo
            // lives.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        managerContentModified(event);
                    }
                });
                return;
            }

            MakerConfig config = (MakerConfig) event.getElement();

            // A config added while setup read the manager is listed already.
            if (event.isElementAdded() && configComboBox.getModel().getIndex(config) < 0) {
                configComboBox.getModel().add(config);
                config.addParameterListener(listenerImpl);
            } else if (event.isElementRemoved()) {
                // The listener is dropped before the entry leaves the combo.
                config.removeParameterListener(listenerImpl);
                configComboBox.getModel().remove(config);
            }
        }

        public void mouseClicked(MouseEvent event) {
            // A multi-click with the first button and Shift or Ctrl held on the tool bar prints
            // the parameters to standard output; any exception from printing is swallowed.
            if (event.getClickCount() > 1 && event.getButton() == MouseEvent.BUTTON1 &&
                    (event.getModifiersEx() & (MouseEvent.SHIFT_DOWN_MASK | MouseEvent.CTRL_DOWN_MASK)) != 0) {
                try {
                    PraumUtil.printParameters(System.out);
                    EusUtil.printParameters(System.out);
                } catch (Exception exc) {
                    // empty
                }
            }
        }

        public void mouseEntered(MouseEvent e) {
            // empty
        }

        public void mouseExited(MouseEvent e) {
            // empty
        }

        public void mousePressed(MouseEvent e) {
            // empty
        }

        public void mouseReleased(MouseEvent e) {
            // empty
        }

        public void engineStarted(MakerEngine engine) {
            // empty
        }

        /**
         * Shapes collected during the stroke are committed once the engine stops.
         */
        public void engineStoped(MakerEngine engine) {
            canvas.commitShapes();
        }

        /**
         * Shapes that are not a GeneralPath are wrapped in one, as AlcShape is built from a
         * GeneralPath.
         */
        public void temporaryShapeCreated(Shape shape) {
            if (shape instanceof GeneralPath) {
                canvas.createShapes.add(new AlcShape((GeneralPath) shape));
            } else {
                canvas.createShapes.add(new AlcShape(new GeneralPath(shape)));
            }

            canvas.redraw();
        }

        public void temporaryShapeUpdated(Shape shape) {
            canvas.redraw();
        }

        public void temporaryShapeDeleted(Shape shape) {
            // The temporary shape is expected to be the only pending shape, so the whole list is
            // cleared.
            assert canvas.createShapes.size() == 1 : "Size: " + canvas.createShapes.size();

            canvas.createShapes.clear();
        }

        public void shapeCreated(Shape shape) {
            if (shape instanceof GeneralPath) {
                canvas.createShapes.add(new AlcShape((GeneralPath) shape));
            } else {
                canvas.createShapes.add(new AlcShape(new GeneralPath(shape)));
            }

            canvas.redraw();
        }

        public LongProcessObserver startLongProcess() {
            return longProcessDialog;
        }

        /**
         * Changes to the working config refresh the slider on a stroke width or all-properties
         * change; other configs only refresh their combo entry, and only on a name change.
         */
        public void parameterModified(ParameterEvent event) {
            if (config != null && config.equals(event.getSource())) {
                if (MakerConfig.ALL_PROPERTIES.equals(event.getParameterName()) ||
                        NecklaceMakerConfig.STROKE_WIDTH_PROPERTY.equals(event.getParameterName())) {
                    strokeWidthSlider.setValue(Math.round(config.getStrokeWidth() * 100));
                }
            } else if (MakerConfig.NAME_PROPERTY.equals(event.getParameterName())) {
                configComboBox.getModel().update((MakerConfig) event.getSource());
            }
        }

        public void propertyChange(PropertyChangeEvent event) {
            // Selecting the same item the combo already holds leaves the panel unchanged, so there
            // is no loop with actionPerformed.
            if (MakerPanel.CURRENT_CONFIG_PROPERTY.equals(event.getPropertyName())) {
                configComboBox.setSelectedItem(event.getNewValue());
                configComboBox.repaint();
            }
        }

        public void windowOpened(WindowEvent e) {
            // empty
        }

        public void windowClosing(WindowEvent e) {
            hideConfig();
        }

        public void windowClosed(WindowEvent e) {
            // empty
        }

        public void windowIconified(WindowEvent e) {
            // empty
        }

        public void windowDeiconified(WindowEvent e) {
            // empty
        }

        /**
         * Each time the dialog gains focus, the preview renderer takes on the canvas's current
         * colour and style.
         */
        public void windowActivated(WindowEvent e) {
            PreviewCanvas previewCanvas = configDialog.getPreviewPanel().getCanvas();

            MakerPreviewRenderer renderer = (MakerPreviewRenderer) previewCanvas.getRenderer();

            // style 1: outline only, no fill
            if (canvas.getStyle() == 1) {
                renderer.setFillColor(null);
                renderer.setStrockColor(canvas.getColor());
                renderer.setStroke(canvas.getLineWidth());
            } else {
                // Filled style draws the preview with the canvas colour and no outline.
                renderer.setFillColor(canvas.getColor());
                renderer.setStrockColor(null);
            }

            previewCanvas.repaint();
        }

        public void windowDeactivated(WindowEvent e) {
            // empty
        }
    }
}
