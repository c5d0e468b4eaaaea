/*
 * Dialog titled "Shapes" for picking from a ShaperDescriptorGroupManagerPanel. OK stays disabled
 * until the group panel's selection model reports a non-empty selection, and turns off again when
 * the selection is emptied. A double left click on the group panel with exactly one element
 * selected closes the dialog through closeDialog(true), without pressing OK.
 */
package ncls.fidelinka.eus.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

import ncls.fidelinka.eus.shaper.ShaperDescriptorGroupManager;
import ncls.fidelinka.praum.gui.ApproveDialog;
import ncls.fidelinka.praum.gui.buttons.ButtonType;
import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelEvent;
import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelListener;

public class ShaperDescriptorChooser extends ApproveDialog {
	private static final long serialVersionUID = 1L;
	private final ListenerImpl listenerImpl = new ListenerImpl();
	private final JButton okButton;
	
	public ShaperDescriptorChooser(Component owner, ShaperDescriptorGroupManager manager) {
		super(owner, "Shapes");
		setMainComponent(new ShaperDescriptorGroupManagerPanel(manager));
		getGroupPanel().getSelectionModel().addSamplesSelectionModelListener(listenerImpl);
		getGroupPanel().addMouseListener(listenerImpl);
		okButton = buttonsPanel.getButton(ButtonType.OK);
		okButton.setEnabled(false);
	}
	
	@Override
	public ShaperDescriptorGroupManagerPanel getMainComponent() {
		// The constructor passes a ShaperDescriptorGroupManagerPanel to setMainComponent, which
		// this cast and the one in getGroupPanel rely on.
		return (ShaperDescriptorGroupManagerPanel)mainComponent;
	}
	
	public ShaperDescriptorGroupPanel getGroupPanel() {
		return ((ShaperDescriptorGroupManagerPanel)mainComponent).getGroupPanel();
	}
	
	private class ListenerImpl implements MouseListener, SamplesSelectionModelListener {
		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

		@Override
		public void mouseClicked(MouseEvent event) {
			// Any click count above one qualifies, so a triple click also closes; with more than
			// one element selected the dialog stays open.
			if (event.getClickCount() > 1) {
				if (event.getButton() == MouseEvent.BUTTON1) {
					if (getGroupPanel().getSelectionModel().getElementCount() == 1) {
						closeDialog(true);
					}
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
		}

		@Override
		public void selectionChanged(SamplesSelectionModelEvent event) {
			okButton.setEnabled(!event.getSource().isEmpty());
		}
	}
}
