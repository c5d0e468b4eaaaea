/*
 * Helpers for Swing tests. onEdt runs work on the event dispatch thread and hands back its result
 * or its exception to the caller. flush, waitFor and dialog poll that thread in 20 ms steps until
 * queued work has run, a condition holds, or a titled dialog shows. all, button and item search
 * component trees by type or text, and click presses a button found by its text.
 */
package ncls.fidelinka;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Runs code on the event thread and finds the windows and components that it shows.
 */
public final class GuiTestUtil {

    /**
     * invokeAndWait blocks the caller until the callable has run; the result and any exception
     * cross back through AtomicReferences because the lambda cannot assign local variables.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        // An Exception thrown by the callable is rethrown here, on the calling thread, as it was
        // thrown, not wrapped in the InvocationTargetException that invokeAndWait uses for what
        // escapes the task.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Unlike the Callable overload, anything the runnable throws arrives wrapped by invokeAndWait
     * in an InvocationTargetException.
     */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * Waits until the events queued so far, and those they queue, have run.
     */
    public static void flush() throws Exception {
        // Each empty task returns only after everything queued ahead of it has run; five rounds
        // let events queued by those events run too, and the sleeps give other threads time to
        // post theirs.
        for (int i = 0; i < 5; i++) {
            onEdt(() -> { });
            Thread.sleep(20);
        }
    }

    /** Waits until the condition, checked on the event thread, holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 tries of 20 ms give up after about ten seconds; the condition itself is evaluated on
        // the event thread.
        for (int i = 0; i < 500; i++) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out");
    }

    /** Waits for a showing dialog with the given title. */
    public static JDialog dialog(String title) throws Exception {
        // About five seconds of polling; Window.getWindows also lists hidden windows, hence the
        // isShowing check before the exact title match.
        for (int i = 0; i < 250; i++) {
            JDialog found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                        return (JDialog) window;
                    }
                }
                return null;
            });
            if (found != null) {
                // Flushing after the dialog appears lets the events queued while it opened run
                // before the test touches it.
                flush();
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("No dialog: " + title);
    }

    /**
     * Depth-first over the children and their descendants; a match that is also a container is
     * searched as well, and the container passed in is never part of the result.
     */
    public static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Returns the first match in the order all gives.
     */
    public static AbstractButton button(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button: " + text);
    }

    /** A menu item of the container's menus, or of a popup menu shown in it. */
    public static JMenuItem item(Container container, String text) {
        // The items of a JMenu sit in its popup menu rather than among its children, so each
        // menu's popup is searched as well; a JMenu is itself a JMenuItem and can match by its
        // text.
        List<JMenuItem> items = all(container, JMenuItem.class);
        for (JMenu menu : all(container, JMenu.class)) {
            items.addAll(all(menu.getPopupMenu(), JMenuItem.class));
        }
        for (JMenuItem item : items) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("No menu item: " + text);
    }

    public static void click(Container container, String text) throws Exception {
        // Both the lookup and the click run on the event thread, and the flush lets the work the
        // click queues finish before the test goes on.
        onEdt(() -> button(container, text).doClick());
        flush();
    }

    private GuiTestUtil() {
    }
}
