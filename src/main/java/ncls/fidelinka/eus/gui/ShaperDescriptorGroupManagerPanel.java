package ncls.fidelinka.eus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.praum.gui.BigroupLayout;
import ncls.fidelinka.praum.gui.PanelMenuBar;
import ncls.fidelinka.praum.gui.samples.SamplesSelectionModel;
import ncls.fidelinka.praum.manager.event.ManagerEvent;
import ncls.fidelinka.praum.manager.event.ManagerListener;
import ncls.fidelinka.praum.nameable.Nameable;
import ncls.fidelinka.praum.nameable.gui.NameableComboBox;
import ncls.fidelinka.praum.nameable.gui.NameableListCellRenderer;

/**
 * Panel that lists the groups of a manager in a combo box and shows the selected group below it. A
 * menu switches fill mode and cell size, and can select all descriptors.
 */
public class ShaperDescriptorGroupManagerPanel extends JPanel{

	/** <code>serialVersionUID</code> field. */
	private static final long serialVersionUID = 1;


	// *****************************************************************************************************************
	// *************************************************** Fields ******************************************************
	// *****************************************************************************************************************


	/** "manager". */
	public static final String MANAGER_PROPERTY = "manager";


	/** The graphical component that displays one group of {@link #manager}. */
	private final ShaperDescriptorGroupPanel groupPanel;
	/** The renderer of the shaper descriptors. */
	private final ShaperDescriptorGroupRenderer groupRenderer;
	/** The graphical component that lets the user select the displayed group in {@link #manager}. */
	private final NameableComboBox comboBox;
	/** The object that listen the events & actions fired on its fields. */
	private final ListenerImpl listenerImpl = new ListenerImpl();


	/**
	 * The manager that manages the displayed groups.
	 *
	 * @see #getManager()
	 * @see #setManager(ShaperDescriptorGroupManager)
	 */
	private ShaperDescriptorGroupManager manager = null;


	// *****************************************************************************************************************
	// ************************************************ Constructors ***************************************************
	// *****************************************************************************************************************


	/**
	 * Constructor that initializes the graphical components of the panel.
	 */
	public ShaperDescriptorGroupManagerPanel(){
		this(null);
	}

	/**
	 * Constructor that initializes the graphical components of the panel.
	 *
	 * @param manager -
	 */
	public ShaperDescriptorGroupManagerPanel(ShaperDescriptorGroupManager manager){
		super(new BorderLayout(7, 7));

		JPanel topPannel = new JPanel(new BigroupLayout());

		topPannel.add(new JLabel("Group:"));

		comboBox = new NameableComboBox();
		// This command string must match the one tested in ListenerImpl.actionPerformed. The
		// combo's action is the only path that changes the group shown in groupPanel.
		comboBox.setActionCommand("comboBox");
		comboBox.addActionListener(listenerImpl);
		// The preferred width comes from this twelve-character prototype rather than from the
		// group names, so longer names may be cut off.
		comboBox.setPrototypeDisplayValue("OOOOOOOOOOOO");
		comboBox.setRenderer(new NameableListCellRenderer());
		topPannel.add(comboBox);

		groupPanel = new ShaperDescriptorGroupPanel();
		// This cast holds because the ShaperDescriptorGroupPanel constructor installs a
		// ShaperDescriptorGroupRenderer.
		groupRenderer = (ShaperDescriptorGroupRenderer)groupPanel.getRenderer();

		JScrollPane scrollPane = new JScrollPane(groupPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		add(scrollPane, BorderLayout.CENTER);

		PanelMenuBar menuBar = new PanelMenuBar();
		topPannel.add(menuBar, BigroupLayout.GROUP_B);
		JMenu menu = menuBar.getDefaultMenu();

		// The check box starts from the renderer's current fill state so the menu and the drawing
		// agree.
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem("Filled", groupRenderer.isFilled());
		menuItem.setActionCommand("menuFilled");
		menuItem.addActionListener(listenerImpl);
		menu.add(menuItem);

		menu.addSeparator();
		// The button group keeps the two size items exclusive. The listener still checks
		// isSelected, so only a selected item changes the size.
		ButtonGroup radioGroup = new ButtonGroup();

		// Selecting the item in its constructor fires no action, so this line does not set the
		// panel's cell size to 50.
		JRadioButtonMenuItem radioItem = new JRadioButtonMenuItem("Item size 50", true);
		radioItem.setActionCommand("menuSize50");
		radioItem.addActionListener(listenerImpl);
		menu.add(radioItem);
		radioGroup.add(radioItem);
		radioItem = new JRadioButtonMenuItem("Item size 100");
		radioItem.setActionCommand("menuSize100");
		radioItem.addActionListener(listenerImpl);
		menu.add(radioItem);
		radioGroup.add(radioItem);

		menu.addSeparator();

		JMenuItem item = new JMenuItem("Select all");
		item.setActionCommand("menuSelectAll");
		item.addActionListener(listenerImpl);
		menu.add(item);

		add(topPannel, BorderLayout.NORTH);
		// This is called last, once every component and listener exists. The field starts as null,
		// so a null argument returns early and fires no event.
		setManager(manager);
	}


	// *****************************************************************************************************************
	// *********************************************** Getters & setters ***********************************************
	// *****************************************************************************************************************


	/**
	 * Remove all items contained in {@link #comboBox}, and add to it all group contained in <code>manager</code>
	 * parameter.<br>
	 * Remove all descriptors contained in {@link #groupPanel}, and associate it to the new selected group (= first group
	 * in <code>manager</code>).
	 * 
	 * @param manager the new manager to be displayed.
	 */
	public void setManager(ShaperDescriptorGroupManager manager){

		// The manager is compared with equals, not identity. The same or an equal manager, or null
		// twice, changes nothing and fires no property change.
		if (manager != null ? manager.equals(this.manager) : this.manager == null)
			return;

		ShaperDescriptorGroupManager oldValue = this.manager;

		// Detach from the old manager first so its later events no longer edit the combo. Then
		// empty the combo and the displayed group.
		if (this.manager != null){
			this.manager.removeManagerListener(listenerImpl);
			comboBox.getModel().clear();
			groupPanel.setGroup(null);
		}

		this.manager = manager;

		if (this.manager != null){
			// With an empty manager the combo stays empty and no group is shown.
			this.manager.addManagerListener(listenerImpl);
			if ( ! this.manager.isEmpty()){
				ShaperDescriptorGroup[] groups = this.manager.toArray();
				for (int i = 0; i < groups.length; i++)
					comboBox.getModel().add(groups[i]);
				// Selecting index 0 relies on the combo's action event to make ListenerImpl show
				// the first group.
				comboBox.setSelectedIndex(0);
			}
		}

		// Fired after the field is updated, with the previous manager as the old value.
		firePropertyChange(MANAGER_PROPERTY, oldValue, this.manager);

	}

	/**
	 * Return the manager managed by this component.
	 * <div><em>(AccessType : immutable)</em></div>
	 * 
	 * @return A handle on the manager of <i>shaper descriptor groups</i>.
	 * @see #setManager(ShaperDescriptorGroupManager)
	 */
	public ShaperDescriptorGroupManager getManager(){
		return manager;
	}

	/**
	 * Return the graphical component that displays one group contained in {@link #manager}.
	 * <div><em>(AccessType : immutable)</em></div>
	 * 
	 * @return A handle on {@link #groupPanel}.
	 */
	public ShaperDescriptorGroupPanel getGroupPanel(){
		return groupPanel;
	}

	/**
	 * Get the selected descriptors in {@link #groupPanel}.
	 * 
	 * @return An array that containing the selected descriptors.
	 */
	public ShaperDescriptor[] getSelectedItems(){

		if (groupPanel != null){
			SamplesSelectionModel selectionModel = groupPanel.getSelectionModel();
			// The array is sized to the selection count so toArray can fill it without
			// reallocating.
			return selectionModel.toArray(new ShaperDescriptor[selectionModel.getElementCount()]);
		}

		return null;

	}

	/**
	 * Set the selected descriptors in {@link #groupPanel}.<br>
	 * For automatic data synchronisation with {@link #groupPanel} and {@link #comboBox}, this method use the first
	 * <var>descriptors</var> argument to find the item's group in manager. Then it set this group as the selected item
	 * in {@link #comboBox}, before to select all items in <var>descriptors</var> that are returned by this group.
	 * 
	 * @param descriptors the selected descriptors to be highlighted by groupPanel.
	 */
	public void setSelectedItems(ShaperDescriptor[] descriptors){

		// A null or empty array clears the selection. In that case manager is not consulted, so it
		// may be null here.
		if (descriptors == null || descriptors.length == 0){
			groupPanel.getSelectionModel().clearSelection();
			return;
		}

		// get group that contains these items :
		ShaperDescriptorGroup psg = manager.getOwnerOf(descriptors[0].getIdentifier());

		// The owner group is looked up from the first descriptor only. If it has no owner, the
		// selection is cleared; otherwise manager must be set.
		if (psg == null){
			groupPanel.getSelectionModel().clearSelection();
			return;
		}

		// Switching the combo makes the listener load this group into groupPanel. Descriptors that
		// belong to other groups are then skipped.
		comboBox.setSelectedItem(psg); // all is done by listener.
		for (int i = 0; i < descriptors.length; i++)
			if (psg.contains(descriptors[i].getIdentifier()))
				groupPanel.addToSelection(descriptors[i]);

	}

	/**
	 * Set the selected item in {@link #groupPanel}.<br>
	 * For automatic data synchronisation with {@link #groupPanel} and {@link #comboBox}, this method use the
	 * <var>ps</var> argument to find the item's group in manager. Then it set this group as the selected item
	 * in {@link #comboBox}, before to select <var>ps</var>.
	 * 
	 * @param ps the selected descriptor to be highlighted by groupPanel.
	 * @throws IllegalArgumentException if <var>ps</var> was not found in {@link #manager}.
	 */
	public void setSelectedItem(ShaperDescriptor ps){

		// Unlike setSelectedItems, an unknown descriptor throws here instead of clearing the
		// selection.
		if (ps == null){
			groupPanel.getSelectionModel().clearSelection();
			return;
		}

		// get group that contains this item :
		ShaperDescriptorGroup psg = manager.getOwnerOf(ps.getIdentifier());

		if (psg == null){
			throw new IllegalArgumentException("descriptor not found in managerGroup : " + ps.getIdentifier());
		}

		comboBox.setSelectedItem(psg); // all is done by listener.
		groupPanel.addToSelection(ps);

	}


	// *****************************************************************************************************************
	// ************************************************ Inner classes **************************************************
	// *****************************************************************************************************************


	/**
	 * Class that listen the events & actions fired by the fields of this [<code>ShaperDescriptorGroupManagerPanel</code>],
	 * and reacts to them.
	 * <p>
	 * <code>
	<title>List of action commands :</title>
	<ul>
	<li>"comboBox" : combo box selection modified.</li>
	</ul>
	 * </code>
	 * </p>
	 */
	private class ListenerImpl implements ActionListener, ManagerListener{

		/**
		 * Dispatches on the command strings set in the constructor. An unknown command is ignored.
		 */
		@Override
		public void actionPerformed(ActionEvent e){

			String action = e.getActionCommand();

			if ("comboBox".equals(action))
				groupPanel.setGroup((ShaperDescriptorGroup)comboBox.getModel().getSelectedItem());
			else if ("menuFilled".equals(action)){
				// The renderer is changed directly, so the panel is repainted here to show the new
				// fill mode.
				groupRenderer.setFilled(((JCheckBoxMenuItem)e.getSource()).isSelected());
				groupPanel.repaint();
			} else if ("menuSize50".equals(action)){
				if ( ((JRadioButtonMenuItem)e.getSource()).isSelected() )
					groupPanel.setCellSize(50);
			} else if ("menuSize100".equals(action)){
				if ( ((JRadioButtonMenuItem)e.getSource()).isSelected() )
					groupPanel.setCellSize(100);
			} else if ("menuSelectAll".equals(action)){
				groupPanel.selectAll();
			}

		}

		/**
		 * Keeps the combo in step with the manager's groups.
		 */
		@Override
		public void managerContentModified(ManagerEvent event){

			if (event.isElementAdded())
				comboBox.getModel().add((Nameable)event.getElement());
			else if (event.isElementRemoved()){

				Nameable elem = (Nameable)event.getElement(); // elem == elem removed
				// When the selected group is removed, first move to the next entry, or the
				// previous one if it was last. This lets the panel switch to a neighbour. With 3
				// entries, index 1 moves to 2 and index 2 moves to 1. A single entry is left
				// selected.
				if (elem != null && elem.equals(comboBox.getModel().getSelectedItem())){
					int selectedIndex = comboBox.getSelectedIndex(); // index =/= manager index
					if (selectedIndex < comboBox.getModel().getSize() - 1)
						comboBox.setSelectedIndex(selectedIndex + 1);
					else if (comboBox.getModel().getSize() > 1)
						comboBox.setSelectedIndex(selectedIndex - 1);
				}

				// Removed only after reselection, so the selected index still points at the
				// removed entry while choosing a neighbour.
				comboBox.getModel().remove(elem);

			} else if (event.isElementsCleared())
				comboBox.getModel().clear();

		}

	}

}
