package org.zalrizo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseWheelEvent;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.zalrizo.data.SampleBuffer;
import org.zalrizo.ui.LicenseDialog;

/**
 * Test helper: starts the program once per JVM as a user does (main, tick the licence box, OK,
 * close the notice) and drives its windows on the event dispatch thread.
 */
final class AppDriver {

    private static ZalriZo app;

    /** Starts the program through main and gets past the licence and the notice. */
    static synchronized ZalriZo start() throws Exception {
        if (app == null) {
            ZalriZo.main(new String[0]);
            LicenseDialog licence = waitForWindow(LicenseDialog.class, "License");
            click(find(licence, JCheckBox.class, b -> true));
            click(button(licence, "OK"));
            JDialog notice = waitForWindow(JDialog.class, "Check for New Software Version");
            click(button(notice, "OK"));
            app = instance(waitForWindow(JFrame.class, "ZalriZo"));
        }
        return app;
    }

    /** The program's own instance, as its menu actions hold it. */
    static ZalriZo instance(JFrame frame) throws Exception {
        Object action = menuItem(frame, "About").getActionListeners()[0];
        Field field = action.getClass().getDeclaredField("scope");
        field.setAccessible(true);
        return (ZalriZo) field.get(action);
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // the fence makes each round read the program's fields again, as other threads write them
        while (!fenced(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    private static boolean fenced(BooleanSupplier condition) {
        VarHandle.fullFence();
        return condition.getAsBoolean();
    }

    /** Waits for a showing window of the given type and title. */
    static <T extends Window> T waitForWindow(Class<T> type, String title) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame) w).getTitle()
                        : w instanceof JDialog ? ((JDialog) w).getTitle() : null;
                if (type.isInstance(w) && w.isShowing() && title.equals(t)) {
                    found.set(type.cast(w));
                    return true;
                }
            }
            return false;
        }, "window " + title);
        return found.get();
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T inner = find((Container) c, type, test);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Every component of the type under root, in the order of the component tree. */
    static <T extends Component> List<T> findAll(Container root, Class<T> type) {
        List<T> all = new ArrayList<>();
        find(root, type, c -> !all.add(c));
        return all;
    }

    static AbstractButton button(Container root, String text) {
        AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
        if (b == null) throw new AssertionError("no button " + text);
        return b;
    }

    static JMenuItem menuItem(JFrame frame, String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenuItem item = findItem(frame.getJMenuBar().getMenu(i), text);
            if (item != null) return item;
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem findItem(JMenuItem menu, String text) {
        if (text.equals(menu.getText())) return menu;
        if (menu instanceof javax.swing.JMenu) {
            for (Component c : ((javax.swing.JMenu) menu).getMenuComponents()) {
                JMenuItem item = c instanceof JMenuItem ? findItem((JMenuItem) c, text) : null;
                if (item != null) return item;
            }
        }
        return null;
    }

    static void click(AbstractButton b) throws Exception {
        onEdt(() -> {
            b.doClick(0);
            return null;
        });
    }

    /** Clicks without waiting, for buttons and menu items that open a modal dialog. */
    static void clickLater(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick(0));
    }

    /** The lowest and the highest sample of a trace. */
    static double[] minMax(SampleBuffer b) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i = 0; i < b.size(); i++) {
            min = Math.min(min, b.getSample(i));
            max = Math.max(max, b.getSample(i));
        }
        return new double[] { min, max };
    }

    /** Turns the mouse wheel over a component, with the given modifier keys held; negative is up. */
    static void wheel(Component c, int rotation, int modifiers) throws Exception {
        onEdt(() -> {
            c.dispatchEvent(new MouseWheelEvent(c, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(),
                    modifiers, 1, 1, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
            return null;
        });
    }
}
