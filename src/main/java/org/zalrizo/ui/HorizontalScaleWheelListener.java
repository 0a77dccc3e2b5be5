package org.zalrizo.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.zalrizo.control.ScopeController;

/**
 * Listens for mouse wheel events (horizontal panel scale).
 */
final class HorizontalScaleWheelListener implements MouseWheelListener
{
    /**
     * The scope controller.
     */
    private ScopeController controller;

    /**
     * Constructs a new listener.
     * 
     * @param panel the horizontal panel
     * @param controller the scope controller
     */
    HorizontalScaleWheelListener(final HorizontalPanel panel,
      final ScopeController controller)
    {
        // Only the controller is kept; every wheel event is forwarded to it.
        this.controller = controller;
    }

    /**
     * Handles a mouse wheel event.
     * 
     * @param e the mouse wheel event
     */
    @Override
    public final void mouseWheelMoved(final MouseWheelEvent e)
    {
        // The whole event is handed on, so the controller reads the rotation amount and direction
        // itself.
        controller.adjustTimebase(e);
    }
}
