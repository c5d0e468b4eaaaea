/*
 * Stand-in for the host drawing program, and the start: a window with the toolbar and the canvas,
 * and the Necklace module loaded in it as a host loads its modules.
 */
package org.elrelix.core;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.elrelix.ncls.NecklaceCreateModule;

public class Alchemy {

    /** 2 on a Mac, 1 elsewhere. */
    public static final int OS = System.getProperty("os.name", "").startsWith("Mac") ? 2 : 1;

    final JFrame frame = new JFrame("Alchemy");
    final AlcCanvas canvas = new AlcCanvas();
    final AlcToolBar toolBar = new AlcToolBar();
    final AlcModule module = new NecklaceCreateModule();
    final JToggleButton moduleButton = new JToggleButton("Necklace", true);
    final JButton clearButton = new JButton("Clear");

    Alchemy() {
        toolBar.add(moduleButton);
        toolBar.add(clearButton);
        toolBar.add(toolBar.sections);
        frame.add(toolBar, BorderLayout.NORTH);
        frame.add(canvas, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        module.canvas = canvas;
        module.toolBar = toolBar;
        module.setup();

        clearButton.addActionListener(e -> {
            canvas.clear();
            module.cleared();
        });
        // Picking another tool deselects the module and takes its section off the toolbar.
        moduleButton.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                module.reselect();
            } else {
                toolBar.sections.removeAll();
                toolBar.sections.repaint();
                module.deselect();
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                if (moduleButton.isSelected()) {
                    module.mousePressed(event);
                }
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                if (moduleButton.isSelected()) {
                    module.mouseDragged(event);
                }
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                if (moduleButton.isSelected()) {
                    module.mouseReleased(event);
                }
            }
        };
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);

        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(Alchemy::new);
    }
}
