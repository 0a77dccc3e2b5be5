package org.zalrizo.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.zalrizo.control.ScopeController;

/**
 * Contains the complete scope display panel and the separate button panel.
 */
public final class ScopePanel extends JPanel
{
    /**
     * The scope display panel containing the waveforms and the menu panel.
     */
    private ScopeDisplay display;

    /**
     * Constructs a new scope panel.
     * 
     * @param controller the scope controller
     */
    public ScopePanel(final ScopeController controller)
    {
        setLayout(new BorderLayout());
        // Kept in a field so getDisplay returns the same instance added below.
        display = new ScopeDisplay(controller);
        add(display, BorderLayout.CENTER);
        // The button panel sits to the right; the display takes the centre.
        add(new ButtonPanel(controller), BorderLayout.EAST);
    }

    /**
     * Returns the scope display panel.
     * 
     * @return the scope display panel
     */
    public final ScopeDisplay getDisplay()
    {
        return display;
    }
}
