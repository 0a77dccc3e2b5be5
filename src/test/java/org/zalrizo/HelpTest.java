/*
 * Drives the running application through its Help menu. One application instance is started before
 * all tests and shared by them. Each test goes through read, which picks a menu item, waits for
 * the modal text dialog with the given title, takes its text and closes it with OK. The test then
 * checks that text for fixed phrases.
 */
package org.zalrizo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.zalrizo.AppDriver.button;
import static org.zalrizo.AppDriver.click;
import static org.zalrizo.AppDriver.clickLater;
import static org.zalrizo.AppDriver.find;
import static org.zalrizo.AppDriver.menuItem;
import static org.zalrizo.AppDriver.waitForWindow;

import java.awt.Desktop;

import javax.swing.JTextPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalrizo.ui.TextDialog;

/** Jobs 13 to 15: the Help menu. */
class HelpTest {

    /**
     * Shared by every test in the class, so no test may leave a dialog open; read closes its
     * dialog before it returns.
     */
    static ZalriZo app;

    @BeforeAll
    static void start() throws Exception {
        app = AppDriver.start();
    }

    /** Picks the menu item, reads the modal dialog that it opens and closes it with OK. */
    static String read(String item, String title) throws Exception {
        // The item is picked with clickLater, while OK below uses click, because the dialog this
        // item opens is modal; the test thread then looks for the dialog by class and title.
        clickLater(menuItem(app.frame, item));
        TextDialog dialog = waitForWindow(TextDialog.class, title);
        assertTrue(dialog.isModal());
        // The predicate matches any JTextPane, so the dialog is expected to hold exactly one.
        String text = find(dialog, JTextPane.class, p -> true).getText();
        click(button(dialog, "OK"));
        // False here means OK disposed the dialog rather than only hiding it.
        assertFalse(dialog.isDisplayable());
        return text;
    }

    @Test
    void documentationSaysSoWhereNoBrowserOpens() throws Exception {
        // The test is skipped where the desktop can browse, since the fallback message checked
        // below is only expected when no browser can open.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE),
                "a browser would open");
        String text = read("Documentation", "Documentation");
        assertTrue(text.contains("Could not open web browser") && text.contains("www.oscillo-lab.example"), text);
    }

    @Test
    void licenseShowsTheLicenceText() throws Exception {
        String text = read("License", "License");
        assertTrue(text.contains("License Agreement") && text.contains("By ticking the box"), text);
    }

    @Test
    void aboutFillsInNameVersionAndDate() throws Exception {
        String text = read("About", "About");
        assertTrue(text.contains("ZalriZo") && text.contains("0.19.0") && text.contains("22.11.2020")
                && text.contains("------------"), text);
        // No '<' left means every angle-bracket placeholder in the text was filled in.
        assertFalse(text.contains("<"), text);
    }
}
