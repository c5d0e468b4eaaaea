/*
 * Builds the settings panel for a necklace maker: a stroke-width slider sits above four tabs
 * (shapes, size and rotation modifiers, steps, geometry), and their widgets edit a single
 * NecklaceMakerConfigImpl. One inner listener carries edits in both directions. Widget action and
 * change events call the config's setters, and the config's parameter events push values back into
 * the widgets. setMakerConfig moves that listener from the old config to the new one, then
 * refreshes every widget through updateAllValues. The shape list is edited through a popup menu
 * and a chooser dialog, and the chooser exists only between startUsage and stopUsage.
 */
package ncls.fidelinka.cynara.necklace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ncls.fidelinka.eus.gui.ConfigValueComponent;
import ncls.fidelinka.eus.gui.FactorConfigValueModel;
import ncls.fidelinka.eus.gui.FloatConfigValueModel;
import ncls.fidelinka.eus.gui.MakerConfigPanel;
import ncls.fidelinka.eus.gui.MakerPanel;
import ncls.fidelinka.eus.gui.ShaperDescriptorChooser;
import ncls.fidelinka.eus.gui.ShaperListPanel;
import ncls.fidelinka.eus.gui.ShaperListRenderer;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.eus.shaper.ShaperList;
import ncls.fidelinka.praum.event.ParameterEvent;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.gui.SimpleFormLayout;
import ncls.fidelinka.praum.gui.samples.SamplesSelectionModel;
import ncls.fidelinka.praum.util.MathUtil;

public class NecklaceMakerConfigPanel extends MakerConfigPanel
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * One instance is registered on every widget and on the current config, so it must be removed
	 * from a config before another config replaces it.
	 */
	private final ListenerImpl listenerImpl = new ListenerImpl();
	/**
	 * Stays null until setMakerConfig receives a config; while it is null, the listener drops
	 * widget edits instead of writing them.
	 */
	private NecklaceMakerConfigImpl config = null;
	
	private final ShaperListPanel shaperListPanel;
	private final JPopupMenu shaperListMenu;
	private final ShaperListRenderer shaperListRenderer;
	private final JComboBox shaperListArrangerComboBox;
	private final FloatConfigValueModel shapeVerticalAnchor;
	private final FloatConfigValueModel shapeHorizontalAnchor;
	
	private final JComboBox sizeModifierComboBox;
	private final FloatConfigValueModel sizeModifierStrength;
	
	private final JComboBox rotationSourceComboBox;
	private final FloatConfigValueModel rotationDelta;
	
	private final JComboBox stepProviderComboBox;
	
	private final JComboBox geomResultComboBox;
	private final FloatConfigValueModel strokeWidth;
	private final JCheckBox pointerPathDrewCheckBox;
	private final JCheckBox lastPointIgnoredCheckBox;
	
	private final FactorConfigValueModel stepRadiusFactor;
	private final FactorConfigValueModel heightScaleFactor;
	
	/**
	 * Created by startUsage and set back to null by stopUsage; addShapes dereferences it, so the
	 * chooser dialog works only while the panel is in use.
	 */
	private ShaperDescriptorChooser shaperChooser = null;
	
	public NecklaceMakerConfigPanel()
	{
		super(new BorderLayout(0, 7));
		JPanel currentPanel = new JPanel(new SimpleFormLayout());
		strokeWidth = new FloatConfigValueModel(1f, 300f, 24f, 1f);
		strokeWidth.addChangeListener(listenerImpl);
		ConfigValueComponent slider =
				new ConfigValueComponent(new JLabel("Stroke width:"), strokeWidth);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		// at layout all direction:
		add(currentPanel, BorderLayout.NORTH);
		JTabbedPane tabbedPane = new JTabbedPane();
		add(tabbedPane, BorderLayout.CENTER);
		
		// shapes:
		currentPanel = new JPanel(new SimpleFormLayout());
		currentPanel.setBorder(new EmptyBorder(7, 7, 7, 7)); // top-left-bottom-right
		tabbedPane.addTab("Shapes", currentPanel);
		shaperListPanel = new ShaperListPanel();
		shaperListPanel.addMouseListener(listenerImpl);
		shaperListPanel.setCellsInWidth(5);
		JScrollPane scrollPane = new JScrollPane(shaperListPanel,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Setting the preferred size explicitly freezes the value measured now, so later changes
		// in the list's content no longer change the size the layout gives the scroll pane, and
		// the minimum size keeps it from shrinking below that.
		Dimension dimension = scrollPane.getPreferredSize();
		scrollPane.setPreferredSize(dimension);
		scrollPane.setMinimumSize(dimension);
		currentPanel.add(scrollPane, SimpleFormLayout.BOTH);
		// The cast throws ClassCastException unless the panel's renderer is a ShaperListRenderer;
		// the renderer is kept to drive the Filled menu item.
		shaperListRenderer = (ShaperListRenderer)shaperListPanel.getRenderer();
		currentPanel.add(new JLabel("Iterator: "));
		// These strings go straight to config.setShaperArranger and are matched against
		// config.getShaperArranger. A non-editable JComboBox ignores setSelectedItem for a value
		// missing from its items, so a config value outside this list leaves the previous
		// selection showing.
		shaperListArrangerComboBox = new JComboBox(new Object[] {
				"Increasing", "Decreasing",
				"Increasing-Decreasing", "Random" });
		shaperListArrangerComboBox.setActionCommand("shaperListArrangerComboBox");
		shaperListArrangerComboBox.addActionListener(listenerImpl);
		currentPanel.add(shaperListArrangerComboBox);
		currentPanel.add(new JSeparator(), SimpleFormLayout.BOTH);
		shapeHorizontalAnchor = new FloatConfigValueModel(-1f, 1f, 0f, 0.1f);
		shapeHorizontalAnchor.addChangeListener(listenerImpl);
		slider =
				new ConfigValueComponent(new JLabel("Horizontal anchor:"), shapeHorizontalAnchor);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		shapeVerticalAnchor = new FloatConfigValueModel(-1f, 1f, 0f, 0.1f);
		shapeVerticalAnchor.addChangeListener(listenerImpl);
		slider =
				new ConfigValueComponent(new JLabel("Vertical anchor:"), shapeVerticalAnchor);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		// popup-menu:
		shaperListMenu = new JPopupMenu();
		JCheckBoxMenuItem checkBoxItem =
				new JCheckBoxMenuItem("Filled", shaperListRenderer.isFilled());
		checkBoxItem.setActionCommand("shaperListMenu.filled");
		checkBoxItem.addActionListener(listenerImpl);
		shaperListMenu.add(checkBoxItem);
		shaperListMenu.addSeparator();
		JMenuItem menuItem = new JMenuItem("Replace ...");
		menuItem.setActionCommand("shaperListMenu.replace");
		menuItem.addActionListener(listenerImpl);
		shaperListMenu.add(menuItem);
		menuItem = new JMenuItem("Add ...");
		menuItem.setActionCommand("shaperListMenu.add");
		menuItem.addActionListener(listenerImpl);
		shaperListMenu.add(menuItem);
		menuItem = new JMenuItem("Remove");
		menuItem.setActionCommand("shaperListMenu.remove");
		menuItem.addActionListener(listenerImpl);
		shaperListMenu.add(menuItem);
		menuItem = new JMenuItem("Remove all");
		menuItem.setActionCommand("shaperListMenu.removeAll");
		menuItem.addActionListener(listenerImpl);
		shaperListMenu.add(menuItem);
		
		// modifications:
		currentPanel = new JPanel(new SimpleFormLayout());
		currentPanel.setBorder(new EmptyBorder(7, 7, 7, 7)); // top-left-bottom-right
		tabbedPane.addTab("Modif.", currentPanel);
		currentPanel.add(new JLabel("Size modifier: "));
		sizeModifierComboBox = new JComboBox(new Object[] { "None", "Random",
				"Smooth random", "Pen pressure", "Pen tilt" });
		sizeModifierComboBox.setActionCommand("sizeModifierComboBox");
		sizeModifierComboBox.addActionListener(listenerImpl);
		currentPanel.add(sizeModifierComboBox);
		sizeModifierStrength = new FloatConfigValueModel(1f, 5f, 2f, 0.5f);
		sizeModifierStrength.addChangeListener(listenerImpl);
		slider =
				new ConfigValueComponent(new JLabel("Size modifier strength:"),
						sizeModifierStrength);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		currentPanel.add(new JSeparator(), SimpleFormLayout.BOTH);
		heightScaleFactor = new FactorConfigValueModel(0.1f, 10f, 1f);
		heightScaleFactor.addChangeListener(listenerImpl);
		slider = new ConfigValueComponent(new JLabel("Height scale:"), heightScaleFactor);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		currentPanel.add(new JSeparator(), SimpleFormLayout.BOTH);
		currentPanel.add(new JLabel("Rotation source: "));
		rotationSourceComboBox = new JComboBox(new Object[] { "None", "Angle",
				"Direction", "Pen tilt", "Pen orientation", "Pen tilt X", "Pen tilt Y",
				"Random" });
		rotationSourceComboBox.setActionCommand("rotationSourceComboBox");
		rotationSourceComboBox.addActionListener(listenerImpl);
		currentPanel.add(rotationSourceComboBox);
		rotationDelta = new FloatConfigValueModel(-180f, 180f, 0f, 1f);
		rotationDelta.addChangeListener(listenerImpl);
		slider =
				new ConfigValueComponent(new JLabel("Rotation delta:"), rotationDelta);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		
		// steps:
		currentPanel = new JPanel(new SimpleFormLayout());
		currentPanel.setBorder(new EmptyBorder(7, 7, 7, 7)); // top-left-bottom-right
		tabbedPane.addTab("Steps", currentPanel);
		currentPanel.add(new JLabel("Stepper: "));
		stepProviderComboBox =
				new JComboBox(new String[] { "None", "Constant", "Variable" });
		stepProviderComboBox.setActionCommand("stepProvider");
		stepProviderComboBox.addActionListener(listenerImpl);
		currentPanel.add(stepProviderComboBox);
		stepRadiusFactor = new FactorConfigValueModel(0.1f, 10f, 1f);
		stepRadiusFactor.addChangeListener(listenerImpl);
		slider = new ConfigValueComponent(new JLabel("Step size:"), stepRadiusFactor);
		currentPanel.add(slider, SimpleFormLayout.BOTH);
		
		// geometry:
		currentPanel = new JPanel(new SimpleFormLayout());
		currentPanel.setBorder(new EmptyBorder(7, 7, 7, 7)); // top-left-bottom-right
		tabbedPane.addTab("Geometry", currentPanel);
		currentPanel.add(new JLabel("Geom result: "));
		geomResultComboBox =
				new JComboBox(new String[] { "Several", "One" });
		geomResultComboBox.setActionCommand("geomResult");
		geomResultComboBox.addActionListener(listenerImpl);
		currentPanel.add(geomResultComboBox);
		currentPanel.add(new JLabel("Pointer path filled: "));
		pointerPathDrewCheckBox = new JCheckBox();
		pointerPathDrewCheckBox.addChangeListener(listenerImpl);
		currentPanel.add(pointerPathDrewCheckBox);
		currentPanel.add(new JLabel("Last point ignored: "));
		lastPointIgnoredCheckBox = new JCheckBox();
		lastPointIgnoredCheckBox.addChangeListener(listenerImpl);
		currentPanel.add(lastPointIgnoredCheckBox);
	}
	
	@Override
	public void setMakerConfig(MakerConfig configuration)
	{
		// An identical config, or one that equals the current one, is not adopted: the panel keeps
		// its existing instance and fires no property change.
		if(configuration == config)
			return;
		if(config != null && config.equals(configuration))
			return;
		NecklaceMakerConfig oldConfig = config;
		// Any MakerConfig that is not a NecklaceMakerConfigImpl throws ClassCastException here;
		// null passes the cast and detaches the panel.
		NecklaceMakerConfigImpl newConfig = (NecklaceMakerConfigImpl)configuration;
		// The listener moves from the old config to the new one, so only the current config's
		// parameter events reach the widgets.
		if(oldConfig != null)
			oldConfig.removeParameterListener(listenerImpl);
		config = newConfig;
		if(newConfig != null)
			newConfig.addParameterListener(listenerImpl);
		// This must run after the field is assigned, since updateAllValues reads config. JComboBox
		// fires an action event on every setSelectedItem, so each combo refresh also writes its
		// value back through the new config's setter.
		updateAllValues();
		// Fired last, so property listeners see widgets that already show the new config;
		// oldConfig is null on the first assignment.
		firePropertyChange(MAKER_CONFIG_PROPERTY, oldConfig, newConfig);
	}
	
	@Override
	public NecklaceMakerConfig getMakerConfig()
	{
		return config;
	}
	
	@Override
	protected void startUsage(MakerPanel owner)
	{
		shaperChooser = new ShaperDescriptorChooser(owner,
				ShaperDescriptorGroupManager.getDefault());
	}
	
	@Override
	protected void stopUsage()
	{
		shaperChooser = null;
	}
	
	/**
	 * A cancelled dialog or an empty selection leaves the list untouched, even in replace mode.
	 * Otherwise replace clears the list first, then one new shaper per descriptor is appended in
	 * selection order, so a list of 3 with 2 picked ends with 2. This needs both config and
	 * shaperChooser to be set.
	 */
	private void addShapes(boolean replace)
	{
		if(!shaperChooser.showDialog())
			return;
		ShaperDescriptor[] descriptors = shaperChooser.getMainComponent().getSelectedItems();
		if(descriptors.length <= 0)
			return;
		ShaperList list = config.getShaper();
		if(replace)
			list.clear();
		for(int i = 0; i < descriptors.length; i++)
		{
			list.addShaper(descriptors[i].create());
		}
	}
	
	/**
	 * Works from an array copied up front, so the loop does not depend on the selection model
	 * staying unchanged while shapers are removed from the config's list.
	 */
	private void removeShapes()
	{
		SamplesSelectionModel model = shaperListPanel.getSelectionModel();
		if(model.isEmpty())
			return;
		Object[] selected = model.toArray();
		ShaperList list = config.getShaper();
		for(int i = 0; i < selected.length; i++)
		{
			list.removeShaper((Shaper)selected[i]);
		}
	}
	
	/**
	 * With a config, every widget is loaded from its getter. With none, every widget is reset to a
	 * fixed value or the model's own default, and the shape list is detached with setList(null).
	 */
	private void updateAllValues()
	{
		if(config != null)
		{
			strokeWidth.setCurrentValue(config.getStrokeWidth());
			shaperListPanel.setList(config.getShaper());
			shaperListArrangerComboBox.setSelectedItem(config.getShaperArranger());
			shapeVerticalAnchor.setCurrentValue(config.getShapeVerticalAnchor());
			shapeHorizontalAnchor.setCurrentValue(config.getShapeHorizontalAnchor());
			sizeModifierComboBox.setSelectedItem(config.getSizeModifierName());
			sizeModifierStrength.setCurrentValue(config.getSizeModifierStrength());
			heightScaleFactor.setCurrentValue(config.getHeightScale());
			rotationSourceComboBox.setSelectedItem(config.getRotationSource());
			// The config holds the rotation in the unit MathUtil.toDegrees converts from, while
			// the slider's -180 to 180 range is shown in degrees; stateChanged applies the reverse
			// conversion.
			rotationDelta.setCurrentValue(MathUtil.toDegrees(config.getRotationDelta()));
			stepProviderComboBox.setSelectedItem(config.getStepProvider());
			stepRadiusFactor.setCurrentValue(config.getStepRadiusFactor());
			geomResultComboBox.setSelectedItem(config.getGeometryResult());
			pointerPathDrewCheckBox.setSelected(config.isPointerPathDrew());
			lastPointIgnoredCheckBox.setSelected(config.isLastPointIgnored());
		}
		else
		{
			strokeWidth.setCurrentValue(strokeWidth.getDefaultValue());
			shaperListPanel.setList(null);
			shaperListArrangerComboBox.setSelectedItem(NecklaceMakerConfig.IN_DECREASING_ARRANGER_VALUE);
			shapeVerticalAnchor.setCurrentValue(shapeVerticalAnchor.getDefaultValue());
			shapeHorizontalAnchor.setCurrentValue(shapeVerticalAnchor.getDefaultValue());
			sizeModifierComboBox.setSelectedItem(NecklaceMakerConfig.NONE_SIZE_MODIFIER_VALUE);
			sizeModifierStrength.setCurrentValue(2f);
			heightScaleFactor.setCurrentValue(heightScaleFactor.getDefaultValue());
			rotationSourceComboBox.setSelectedItem(NecklaceMakerConfig.ANGLE_ROTATION_SOURCE_VALUE);
			rotationDelta.setCurrentValue(rotationDelta.getDefaultValue());
			stepProviderComboBox.setSelectedItem(NecklaceMakerConfig.CONSTANT_STEP_PROVIDER_VALUE);
			stepRadiusFactor.setCurrentValue(stepRadiusFactor.getDefaultValue());
			geomResultComboBox.setSelectedItem(NecklaceMakerConfig.SEVERAL_GEOMETRIES_RESULT_VALUE);
			pointerPathDrewCheckBox.setSelected(false);
			lastPointIgnoredCheckBox.setSelected(false);
		}
	}
	
	/**
	 * With no config set, as after setMakerConfig(null), the widget events that would write into
	 * it are ignored; the fill setting belongs to the renderer and still applies.
	 */
	private class ListenerImpl implements ActionListener, ChangeListener, MouseListener, ParameterListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if(config == null && !"shaperListMenu.filled".equals(event.getActionCommand()))
				return;
			// Dispatch is by the action-command strings assigned in the constructor, so a renamed
			// command must be changed in both places.
			if("stepProvider".equals(event.getActionCommand()))
			{
				config.setStepProvider((String) stepProviderComboBox.getSelectedItem());
			}
			
			else if("shaperListArrangerComboBox".equals(event.getActionCommand()))
			{
				config.setShaperArranger((String) shaperListArrangerComboBox.getSelectedItem());
			}
			
			else if("shaperListMenu.filled".equals(event.getActionCommand()))
			{
				// Only the Filled check-box menu item carries this command, which makes the cast
				// hold. The repaint redraws the cells with the new fill setting.
				shaperListRenderer.setFilled(((JCheckBoxMenuItem)event.getSource()).isSelected());
				shaperListPanel.repaint();
			}
			else if("shaperListMenu.replace".equals(event.getActionCommand()))
			{
				addShapes(true);
			}
			else if("shaperListMenu.add".equals(event.getActionCommand()))
			{
				addShapes(false);
			}
			else if("shaperListMenu.remove".equals(event.getActionCommand()))
			{
				removeShapes();
			}
			else if("shaperListMenu.removeAll".equals(event.getActionCommand()))
			{
				// Clears the config's own shaper list in place, the same list the panel shows
				// through setList.
				config.getShaper().clear();
			}
			
			else if("rotationSourceComboBox".equals(event.getActionCommand()))
			{
				config.setRotationSource((String) rotationSourceComboBox.getSelectedItem());
			}
			
			else if("sizeModifierComboBox".equals(event.getActionCommand()))
			{
				config.setSizeModifierName((String) sizeModifierComboBox.getSelectedItem());
			}
			
			else if("geomResult".equals(event.getActionCommand()))
			{
				config.setGeometryResult((String) geomResultComboBox.getSelectedItem());
			}
		}

		@Override
		public void stateChanged(ChangeEvent event)
		{
			if(config == null)
				return;
			// Dispatch is by event source. Each float model's current value is cast to Float, so
			// the models must hold Float values.
			if(strokeWidth.equals(event.getSource()))
			{
				config.setStrokeWidth((Float) strokeWidth.getCurrentValue());
			}
			else if(heightScaleFactor.equals(event.getSource()))
			{
				config.setHeightScale((Float)heightScaleFactor.getCurrentValue());
			}
			else if(stepRadiusFactor.equals(event.getSource()))
			{
				config.setStepRadiusFactor((Float)stepRadiusFactor.getCurrentValue());
			}
			else if(pointerPathDrewCheckBox.equals(event.getSource()))
			{
				// A JCheckBox also fires change events on rollover and press, so this setter can
				// be called repeatedly with an unchanged value.
				config.setPointerPathDrew(pointerPathDrewCheckBox.isSelected());
			}
			else if(rotationDelta.equals(event.getSource()))
			{
				// For example, a slider value of 90 is stored as its radian equivalent, about
				// 1.5708.
				config.setRotationDelta(MathUtil.toRadians((Float)rotationDelta.getCurrentValue()));
			}
			else if(lastPointIgnoredCheckBox.equals(event.getSource()))
			{
				config.setLastPointIgnored(lastPointIgnoredCheckBox.isSelected());
			}
			else if(shapeHorizontalAnchor.equals(event.getSource()))
			{
				config.setShapeHorizontalAnchor((Float) shapeHorizontalAnchor.getCurrentValue());
			}
			else if(shapeVerticalAnchor.equals(event.getSource()))
			{
				config.setShapeVerticalAnchor((Float) shapeVerticalAnchor.getCurrentValue());
			}
			else if(sizeModifierStrength.equals(event.getSource()))
			{
				config.setSizeModifierStrength((Float) sizeModifierStrength.getCurrentValue());
			}
		}
		
		@Override
		public void mouseClicked(MouseEvent event)
		{
			// Every click event whose click count is above one opens the chooser in replace mode,
			// and unlike the menu path this happens without a config check.
			if(shaperListPanel.equals(event.getSource()) && event.getClickCount() > 1)
				addShapes(true);
		}

		@Override
		public void mousePressed(MouseEvent event)
		{
			// Platforms differ on whether the popup trigger arrives on press or on release, so
			// both handlers test isPopupTrigger.
			if(shaperListPanel.equals(event.getSource()) && event.isPopupTrigger())
				shaperListMenu.show(shaperListPanel, event.getX(), event.getY());
		}

		@Override
		public void mouseReleased(MouseEvent event)
		{
			// The isShowing check keeps a menu already opened on press from being shown a second
			// time on release.
			if(shaperListPanel.equals(event.getSource()) &&
					event.isPopupTrigger() && !shaperListMenu.isShowing())
				shaperListMenu.show(shaperListPanel, event.getX(), event.getY());
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {}
		@Override
		public void mouseExited(MouseEvent e) {}

		@Override
		public void parameterModified(ParameterEvent event)
		{
			// ALL_PROPERTIES refreshes every widget, and a stroke-width change refreshes only its
			// slider. Other parameter events update no widget here, while shape-list edits show
			// because the panel holds the config's list itself.
			if(MakerConfig.ALL_PROPERTIES.equals(event.getParameterName()))
			{
				updateAllValues();
			}
			else if(NecklaceMakerConfig.STROKE_WIDTH_PROPERTY.equals(event.getParameterName()))
			{
				strokeWidth.setCurrentValue(config.getStrokeWidth());
			}
		}
	}
}
