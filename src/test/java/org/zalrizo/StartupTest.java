/*
 * Checks the start sequence in two ways. The first test runs main in this JVM with System.out
 * captured. It waits for the licence dialog and the main frame, checks the licence text and that
 * OK follows the accept checkbox, then accepts and dismisses the update notice. The second test
 * starts CancelRun in a child JVM, so the program's own exit cannot end the test run, and checks
 * that pressing Cancel ends it with status 0.
 */
package org.zalrizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrizo.AppDriver.button;
import static org.zalrizo.AppDriver.click;
import static org.zalrizo.AppDriver.find;
import static org.zalrizo.AppDriver.waitForWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;
import org.zalrizo.ui.LicenseDialog;

/** Job 1: the start, the licence dialog and the notice that follows it. */
class StartupTest {

    @Test
    void acceptingTheLicenceLeadsToTheMainWindow() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The captured stream lets the test see the acceptance message at the end; the finally
        // block restores the original even when an assertion fails.
        System.setOut(new PrintStream(out, true));
        try {
            long started = System.currentTimeMillis();
            ZalriZo.main(new String[0]);
            LicenseDialog licence = waitForWindow(LicenseDialog.class, "License");
            JFrame frame = waitForWindow(JFrame.class, "ZalriZo");
            // Timed from just before main until the frame is found, so the frame must take at
            // least 2.9 s to appear.
            assertTrue(System.currentTimeMillis() - started >= 2900, "window shown after about three seconds");

            String text = find(licence, JTextPane.class, p -> true).getText();
            assertTrue(text.contains("ZalriZo") && text.contains("0.19.0") && text.contains("22.11.2020")
                    && text.contains("------------"), text);
            assertFalse(text.contains("<"), "placeholders filled in: " + text);

            AbstractButton ok = button(licence, "OK");
            JCheckBox accept = find(licence, JCheckBox.class, b -> true);
            // OK starts disabled and must follow each change of the checkbox; the box is ticked a
            // third time so that OK can be pressed.
            assertFalse(ok.isEnabled());
            click(accept);
            assertTrue(ok.isEnabled());
            click(accept);
            assertFalse(ok.isEnabled());
            click(accept);
            click(ok);

            JDialog notice = waitForWindow(JDialog.class, "Check for New Software Version");
            assertTrue(find(notice, JTextPane.class, p -> true).getText().contains("old software revision"));
            // Read only after OK, from everything printed since the redirect.
            assertTrue(out.toString().contains("License accepted!"));
            click(button(notice, "OK"));
            assertFalse(notice.isShowing());
            assertTrue(frame.isShowing());
        } finally {
            System.setOut(console);
        }
    }

    @Test
    void cancelEndsTheProgramWithStatusZero() throws Exception {
        // Runs the java launcher of the current runtime with the same class path, with error
        // output merged so the failure messages show all the child printed.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
                + "java", "-cp", System.getProperty("java.class.path"), CancelRun.class.getName())
                .redirectErrorStream(true).start();
        // If the child still runs after 60 s, waitFor returns false and the test fails.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), "program ended");
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Status 0 must come from the program itself, because CancelRun exits with 3 if it
        // outlives its sleep.
        assertEquals(0, p.exitValue(), output);
        assertTrue(output.contains("licence shown") && !output.contains("License accepted!"), output);
    }

    /** Started in its own JVM: declines the licence the way a user does. */
    static final class CancelRun {
        public static void main(String[] args) throws Exception {
            ZalriZo.main(args);
            LicenseDialog licence = waitForWindow(LicenseDialog.class, "License");
            System.out.println("licence shown");
            click(button(licence, "Cancel"));
            // Gives the program 30 s to end by itself after Cancel; reaching the exit below yields
            // status 3, which the parent test rejects.
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
