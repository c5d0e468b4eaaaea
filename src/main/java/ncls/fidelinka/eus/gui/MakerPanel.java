/*
 * Swing panel for picking, creating, duplicating, renaming, saving, restoring and deleting the
 * configurations of one Maker. The combo box lists the configurations held by the maker's config
 * manager. Selecting one makes it the current config and copies its values into a working copy,
 * which the maker's own config panel displays and edits. Saving copies the working values back
 * into the current config and writes it as a file in the configurations directory through the
 * maker's config factory. One inner listener routes menu and combo actions to the private methods
 * and mirrors manager add and remove events into the combo. Every menu action does nothing until
 * setMaker has given the panel a maker.
 */
package ncls.fidelinka.eus.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ncls.fidelinka.eus.maker.Maker;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerConfigManager;
import ncls.fidelinka.eus.util.EusUtil;
import ncls.fidelinka.praum.gui.BigroupLayout;
import ncls.fidelinka.praum.gui.PanelMenuBar;
import ncls.fidelinka.praum.manager.event.ManagerEvent;
import ncls.fidelinka.praum.manager.event.ManagerListener;
import ncls.fidelinka.praum.nameable.Nameable;
import ncls.fidelinka.praum.nameable.gui.NameableComboBox;
import ncls.fidelinka.praum.util.PraumUtil;

public class MakerPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private static final String NEW_CONFIG_ACTION_COMMAND = "newConfig";
    private static final String SAVE_CONFIG_ACTION_COMMAND = "saveConfig";
    private static final String DUPLICATE_CONFIG_ACTION_COMMAND = "duplicateConfig";
    private static final String DELETE_CONFIG_ACTION_COMMAND = "deleteConfig";
    private static final String PROPERTIES_CONFIG_ACTION_COMMAND = "propertiesConfig";
    private static final String RESTORE_CONFIG_ACTION_COMMAND = "restoreConfig";
    public static final String MAKER_PROPERTY = "maker";
    public static final String CURRENT_CONFIG_PROPERTY = "currentConfig";
    private Maker maker = null;
    private MakerConfigManager manager = null;
    private MakerConfigPanel configPanel = null;
    /**
     * Copy edited through configPanel; its values reach currentConfig only on save, and are
     * overwritten from it on selection or restore.
     */
    private MakerConfig workingConfig = null;
    /**
     * Configuration selected in the combo; right after setMaker it is a fresh factory config that
     * the manager does not hold, until an entry is selected.
     */
    private MakerConfig currentConfig = null;
    private NameableComboBox comboBox;
    private final JMenu menu;
    /**
     * Created on first use and then shared by new, duplicate and properties.
     */
    private MakerConfigPropertiesDialog propertiesDialog = null;
    /**
     * One instance serves as the listener for the menu items, the combo and the manager, so
     * setMaker can unregister exactly the listener it registered.
     */
    private final ListenerImpl listenerImpl = new ListenerImpl();

    public MakerPanel() {
        super(new BorderLayout(0, 7));
        
        JPanel headerPanel = new JPanel(new BigroupLayout());
        add(headerPanel, BorderLayout.NORTH);
        
        JLabel label = new JLabel("Configuration:");
        headerPanel.add(label);
        
        comboBox = new NameableComboBox();
        // The prototype fixes the combo width whatever the configuration names are.
        comboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXX");
        // This command is what tells selection events apart from menu commands in ListenerImpl.
        comboBox.setActionCommand("comboBox");
        comboBox.addActionListener(listenerImpl);
        headerPanel.add(comboBox);
        
        PanelMenuBar menuBar = new PanelMenuBar();
        headerPanel.add(menuBar, BigroupLayout.GROUP_B);
        // The items below go into the bar's default menu, which getMenu also returns.
        menu = menuBar.getDefaultMenu();
            
        JMenuItem item = new JMenuItem("New configuration");
        item.setToolTipText("Create a new configuration");
        item.setActionCommand(NEW_CONFIG_ACTION_COMMAND);
        item.addActionListener(listenerImpl);
        menu.add(item);
        
        item = new JMenuItem("Save configuration");
        item.setToolTipText("Save the configuration");
        item.setActionCommand(SAVE_CONFIG_ACTION_COMMAND);
        item.addActionListener(listenerImpl);
        menu.add(item);
        
        item = new JMenuItem("Duplicate configuration");
        item.setToolTipText("Duplicate parameters in a new configuration");
        item.setActionCommand(DUPLICATE_CONFIG_ACTION_COMMAND);
        item.addActionListener(listenerImpl);
        menu.add(item);
        
        item = new JMenuItem("Restore configuration");
        item.setToolTipText("Restore old values");
        item.setActionCommand(RESTORE_CONFIG_ACTION_COMMAND);
        item.addActionListener(listenerImpl);
        menu.add(item);
        
        item = new JMenuItem("Delete configuration");
        item.setToolTipText("Delete the configuration");
        item.setActionCommand(DELETE_CONFIG_ACTION_COMMAND);
        item.addActionListener(listenerImpl);
        menu.add(item);
        
        item = new JMenuItem("Configuration properties");
        item.setToolTipText("Edit the configuration properties");
        item.setActionCommand(PROPERTIES_CONFIG_ACTION_COMMAND);
        item.addActionListener(listenerImpl);
        menu.add(item);
    }
    
    public void setMaker(Maker maker) {
        // An equal maker, or null when none is set, returns with no property change.
        if((maker != null) ? maker.equals(this.maker) : this.maker == null)
            return;
        Maker old = this.maker;
        
        // Teardown of the previous maker: its panel is stopped, both configs are dropped, and the
        // listener is removed before the manager reference is cleared, so the old manager stops
        // feeding the combo.
        if(this.maker != null) {
            remove(configPanel);
            configPanel.stopUsage();
            workingConfig = null;
            currentConfig = null;
            configPanel.setMakerConfig(null);
            configPanel = null;
            manager.removeManagerListener(listenerImpl);
            manager = null;
            comboBox.getModel().clear();
        }
        
        this.maker = maker;
        
        if(maker != null) {
            configPanel = maker.getConfigGui();
            add(configPanel, BorderLayout.CENTER);
            // The config panel is handed this panel when it starts being used.
            configPanel.startUsage(this);
            // Both configs start as fresh factory configs, so workingConfig is never null while a
            // maker is set, even with an empty manager.
            currentConfig = this.maker.getConfigFactory().newConfig();
            workingConfig = this.maker.getConfigFactory().newConfig();
            configPanel.setMakerConfig(workingConfig);
            manager = this.maker.getConfigManager();
            // Registered before the manager is read, so a configuration added meanwhile by a
            // loading thread still reaches the combo; managerContentModified skips one already
            // listed.
            manager.addManagerListener(listenerImpl);
            MakerConfig[] configs = manager.toArray();
            for(int i = 0; i < configs.length; i++)
                comboBox.getModel().add(configs[i]);
            // Selecting index 0 fires the combo action, which calls setCurrentConfig and loads
            // that config into workingConfig; with no entries, the fresh config stays current.
            if(comboBox.getModel().getSize() > 0)
                comboBox.setSelectedIndex(0);
        }
        
        firePropertyChange(MAKER_PROPERTY, old, this.maker);
    }
    
    public Maker getMaker() {
        return maker;
    }
    
    public JMenu getMenu() {
        return menu;
    }
    
    public MakerConfig getWorkingConfig() {
        return workingConfig;
    }
    
    public void setCurrentConfig(MakerConfig config) {
        if(config == null)
            throw new NullPointerException();
        // Reselecting the current config returns early; this also ends the nested call fired by
        // setSelectedItem below.
        if(config.equals(currentConfig))
            return;
        // Only configs already listed in the combo can become current.
        if(comboBox.getModel().getIndex(config) < 0)
            throw new IllegalArgumentException("The configuation in not used "
                    + "by this component, configuation name: "
                    + config.getName());
        MakerConfig old = currentConfig;
        // Assigned before setSelectedItem, so the combo action that call fires finds the config
        // already current and returns.
        currentConfig = config;
        // Any unsaved edits in workingConfig are overwritten here.
        workingConfig.setValues(config);
        comboBox.setSelectedItem(config);
        comboBox.repaint();
        firePropertyChange(CURRENT_CONFIG_PROPERTY, old, config);
    }
    
    public MakerConfig getCurrentConfig() {
        return currentConfig;
    }
    
    private void newConfig() {
        if(maker != null) {
            if(propertiesDialog == null)
                propertiesDialog = new MakerConfigPropertiesDialog(this);
            // The dialog opens with the name "No name", no identifier, an empty file name and the
            // unlocked state; cancelling creates nothing.
            propertiesDialog.setProperties("No name", null, "", false);
            if(!propertiesDialog.showDialog())
                return;
            MakerConfig config = maker.getConfigFactory().newConfig();
            config.setName(propertiesDialog.getNameProperty());
            maker.getConfigManager().add(config);
            // setCurrentConfig throws unless the config is already in the combo, and it only gets
            // there through managerContentModified reacting to the add above.
            setCurrentConfig(config);
            // Without the directory, the error is shown but the new config stays in the manager
            // and stays current, unsaved.
            if(EusUtil.CONFIGURATIONS_DIRECTORY.isDirectory())
                saveConfig();
            else
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Configuration can not be saved, the configuration directory not exists :<br/>"
                            + EusUtil.CONFIGURATIONS_DIRECTORY.getAbsolutePath() + "</html>",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void duplicateConfig() {
        if(maker != null) {
            if(propertiesDialog == null)
                propertiesDialog = new MakerConfigPropertiesDialog(this);
            // The suggested name is "Copy of " plus the current name.
            propertiesDialog.setProperties("Copy of " + currentConfig.getName(), null, "", false);
            if(!propertiesDialog.showDialog())
                return;
            // The copy is taken from workingConfig, so unsaved edits pass into the new config
            // while the original keeps its stored values.
            MakerConfig config = workingConfig.duplicate(false);
            config.setName(propertiesDialog.getNameProperty());
            maker.getConfigManager().add(config);
            setCurrentConfig(config);
            if(EusUtil.CONFIGURATIONS_DIRECTORY.isDirectory())
                saveConfig();
            else
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Configuration can not be saved, the configuration directory not exists :<br/>"
                            + EusUtil.CONFIGURATIONS_DIRECTORY.getAbsolutePath() + "</html>",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void saveConfig() {
        if(maker == null)
            return;
        // A locked config, or one with no file name, is refused with the same "locked" message in
        // both cases.
        if(currentConfig.isLocked() || currentConfig.getFileName() == null) {
            JOptionPane.showMessageDialog(
                    this,
                    currentConfig.getName() + " configuration can not be saved,"
                        + " it is locked.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if(!EusUtil.CONFIGURATIONS_DIRECTORY.isDirectory()) {
            JOptionPane.showMessageDialog(
                    this,
                    "<html>Configuration can not be saved, the configuration directory not exists :<br/>"
                        + EusUtil.CONFIGURATIONS_DIRECTORY.getAbsolutePath() + "</html>",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Working values are committed to the current config before it is written.
        currentConfig.setValues(workingConfig);
        // This adds the fresh config from setMaker when it is saved while the manager held no
        // entries.
        if(!manager.contains(currentConfig.getIdentifier()))
            manager.add(currentConfig);
        // The file is named by the config's file name inside the configurations directory; the
        // stream closes in finally even if writeConfig throws.
        try {
            FileOutputStream out = new FileOutputStream(
                    new File(EusUtil.CONFIGURATIONS_DIRECTORY,
                    currentConfig.getFileName()));
            try {
                maker.getConfigFactory().writeConfig(out, currentConfig);
            }
            finally {
                out.close();
            }
        }catch(IOException ex) {
            // Write failures are only logged: no dialog is shown, and currentConfig keeps the
            // committed values.
            PraumUtil.logError("save config : " + currentConfig.getName(), ex);
        }
    }
    
    private void deleteConfig() {
        if(maker == null)
            return;
        if(currentConfig.isLocked() || currentConfig.getFileName() == null) {
            JOptionPane.showMessageDialog(
                    this,
                    currentConfig.getName() + " configuration can not be deleted,"
                        + " it is locked.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        int result = JOptionPane.showConfirmDialog(
            this,
            "Delete the configuration " + currentConfig.getName() + " ?",
            "Delete",
            JOptionPane.OK_CANCEL_OPTION);
        if(result != JOptionPane.OK_OPTION)
            return;
        // Before removal the selection moves on. Example with combo [A, B, C]: deleting A or C
        // selects B. Deleting the only entry opens newConfig.
        MakerConfig old = currentConfig;
        int index = comboBox.getModel().getIndex(old);
        if(index < comboBox.getModel().getSize() - 1)
            setCurrentConfig((MakerConfig)comboBox.getModel().getElementAt(index + 1));
        else if(comboBox.getModel().getSize() > 1)
            setCurrentConfig((MakerConfig)comboBox.getModel().getElementAt(index - 1));
        else
            newConfig();
        // A cancelled new configuration leaves the old one current, and then nothing is deleted.
        if(currentConfig == old)
            return;
        // Removal from the manager also removes the entry from the combo, through
        // managerContentModified.
        maker.getConfigManager().remove(old.getIdentifier());
        if(EusUtil.CONFIGURATIONS_DIRECTORY.isDirectory()) {
            // The result of delete is ignored, and the file is left in place when the directory is
            // absent.
            File file = new File(EusUtil.CONFIGURATIONS_DIRECTORY,
                old.getFileName());
            file.delete();
        }
    }
    
    private void restoreParameters() {
        if(maker != null) {
            // Discards edits by copying the stored values back into the working copy.
            workingConfig.setValues(currentConfig);
        }
    }
    
    private void editProperties() {
        if(maker == null)
            return;
        if(propertiesDialog == null)
            propertiesDialog = new MakerConfigPropertiesDialog(this);
        // The dialog shows the name, identifier, file name and lock state, but only the name is
        // read back.
        propertiesDialog.setProperties(
                currentConfig.getName(),
                currentConfig.getIdentifier(),
                currentConfig.getFileName(),
                currentConfig.isLocked());
        // A locked config is never renamed, even when the dialog is confirmed.
        if(propertiesDialog.showDialog() && !currentConfig.isLocked()) {
            currentConfig.setName(propertiesDialog.getNameProperty());
            // Both copies are renamed, because saveConfig copies workingConfig into currentConfig
            // and would otherwise restore the old name.
            workingConfig.setName(propertiesDialog.getNameProperty());
            comboBox.getModel().update(currentConfig);
            // Saving here also commits any unsaved parameter edits from workingConfig.
            if(EusUtil.CONFIGURATIONS_DIRECTORY.isDirectory())
                saveConfig();
            else
                JOptionPane.showMessageDialog(
                        this,
                        "<html>Configuration can not be saved, the configuration directory not exists :<br/>"
                            + EusUtil.CONFIGURATIONS_DIRECTORY.getAbsolutePath() + "</html>",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private class ListenerImpl implements ActionListener, ManagerListener {
        
        @Override
        public void actionPerformed(ActionEvent event) {
            String actionCommand = event.getActionCommand();
            if(NEW_CONFIG_ACTION_COMMAND.equals(actionCommand))
                MakerPanel.this.newConfig();
            else if(SAVE_CONFIG_ACTION_COMMAND.equals(actionCommand))
                MakerPanel.this.saveConfig();
            else if(DUPLICATE_CONFIG_ACTION_COMMAND.equals(actionCommand))
                MakerPanel.this.duplicateConfig();
            else if(DELETE_CONFIG_ACTION_COMMAND.equals(actionCommand))
                MakerPanel.this.deleteConfig();
            else if(RESTORE_CONFIG_ACTION_COMMAND.equals(actionCommand))
                MakerPanel.this.restoreParameters();
            else if(PROPERTIES_CONFIG_ACTION_COMMAND.equals(actionCommand))
                MakerPanel.this.editProperties();
            else if("comboBox".equals(actionCommand))
                MakerPanel.this.setCurrentConfig(
                    (MakerConfig)MakerPanel.this.comboBox.getSelectedItem());
        }

        @Override
        public void managerContentModified(final ManagerEvent event) {
            // Events from loading threads are handed on to the event thread, where the combo lives.
            if(!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        managerContentModified(event);
                    }
                });
                return;
            }
            // The index check prevents a second entry for a config that setMaker already copied
            // from toArray.
            if(event.isElementAdded()
                    && MakerPanel.this.comboBox.getModel().getIndex((Nameable)event.getElement()) < 0) {
                MakerPanel.this.comboBox.getModel().add(
                    (Nameable)event.getElement());
                // The first entry added to a combo with no selection gets selected, which makes it
                // current through the combo action.
                if(MakerPanel.this.comboBox.getSelectedIndex() < 0)
                    MakerPanel.this.comboBox.setSelectedIndex(0);
            }
            else if(event.isElementRemoved())
                MakerPanel.this.comboBox.getModel().remove(
                    (Nameable)event.getElement());
        }
    }
}
