package org.zalrizo.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.zalrizo.control.ScopeController;
import org.zalrizo.data.SampleBuffer;
import org.zalrizo.model.DeviceState;
import org.zalrizo.model.EncoderSettings;
import org.zalrizo.model.TraceChannel;
import org.zalrizo.resources.SiNumbers;

/**
 * Displays the complete scope screen: display area, channel information tabs, and trigger
 * information tabs.
 */
public final class ScopeDisplay extends JPanel
{
    private static final Color BLACK = new Color(0, 0, 0);

    private static final Color GRID_COLOR = new Color(96, 96, 96);

    // light gray used for the menu and the menu texts
    private static final Color LIGHT_GRAY = new Color(238, 238, 238);
    // light green for currently selected item
    private static final Color LIGHT_GREEN = new Color(128, 255, 128);
    // default text color
    private static final Color TEXT_COLOR = LIGHT_GRAY;

    // trigger color
    private static final Color ORANGE = new Color(255, 192, 0);

    // run state color when stopped
    private static final Color RED = new Color(255, 0, 0);

    // run state color when not stopped
    private static final Color GREEN = new Color(0, 255, 0);

    // cursor color
    private static final Color WHITE = new Color(255, 255, 255);

    /**
     * Represents the current oscilloscope device state.
     */
    private DeviceState scope;

    /**
     * Constructs a new scope display panel.
     * 
     * @param controller the scope controller
     */
    public ScopeDisplay(final ScopeController controller)
    {
        scope = controller.getModel();
    }

    /**
     * Returns the preferred size of the panel.
     * 
     * @return the preferred size
     */
    @Override
    public final Dimension getPreferredSize()
    {
        // Matches the fixed 532x333 off-screen image painted in paintComponent. Changing one
        // without the other clips the drawing or leaves an unpainted border.
        return new Dimension(532, 333);
    }

    /**
     * Returns the minimum size of the panel.
     * 
     * @return the minimum size
     */
    @Override
    public final Dimension getMinimumSize()
    {
        // Minimum equals preferred, so layouts never shrink the panel below the fixed-size image.
        return getPreferredSize();
    }

    /**
     * Draws a centered string.
     * 
     * @param g the graphics
     * @param text the text to be drawn
     * @param x the horizontal center position
     * @param y the vertical center position
     * @param f the font
     */
    private static void drawCenteredText(final Graphics g, final String text, final int x,
      final int y, final Font f)
    {
        // center the text horizontally and vertically on the given position

        final FontMetrics m = g.getFontMetrics(f);
        g.setFont(f);
        // Baseline = y - height/2 + ascent. For example, height 16, ascent 12 and y=10 give
        // baseline 14, so the glyphs straddle y.
        g.drawString(text, x - (m.stringWidth(text) / 2), y - (m.getHeight() / 2)
          + m.getAscent());
    }

    /**
     * Draws a menu item.
     * 
     * @param g the graphics used to draw the menu item
     * @param index the menu item index (0 for the first item in the menu)
     * @param text1 the first menu item text
     * @param text2 the second menu item text
     */
    private void drawMenuItem(final Graphics2D g, final int index, final String text1,
      final String text2)
    {
        drawHighlightedMenuItem(g, index, text1, text2, false);
    }

    /**
     * Draws a menu item. If the item is highlighted, its header is drawn in green instead of
     * light gray.
     * 
     * @param g the graphics used to draw the menu item
     * @param index the menu item index (0 for the first item in the menu)
     * @param text1 the first menu item text
     * @param text2 the second menu item text
     * @param highlighted <code>true</code> if the item is highlighted, <code>false</code> if
     * not
     */
    private void drawHighlightedMenuItem(final Graphics2D g, final int index,
      final String text1, final String text2, final boolean highlighted)
    {
        // The menu is positioned on the right side of the display area.

        // menu item is 64x44 pixels, items are stacked with a spacing of 49 pixels
        // a menu item contain two values, e.g. "Coupling" and "DC"
        // both texts are drawn centered at x=497

        int y = 22 + index * 49;
        Font f = g.getFont();
        // outer area
        if (highlighted)
            g.setColor(LIGHT_GREEN);
        else
            g.setColor(LIGHT_GRAY);
        // Item index 5 spans y 267 to 311. The cursor menu uses indices 0 to 5, so a seventh item
        // would run past the 333-pixel image.
        g.fillRect(465, 22 + index * 49, 64, 44);
        // inner area black
        g.setColor(BLACK);
        // Leaves a 1-pixel frame left, right and at the bottom. The top 16 rows stay in the header
        // color behind text1.
        g.fillRect(466, 22 + index * 49 + 16, 62, 27);
        // text 1 black on the outer area
        drawCenteredText(g, text1, 497, y + 8, f);
        // text 2 always gray
        g.setColor(LIGHT_GRAY);
        // Centered at y+29, the middle of the 27-pixel inner box that starts at y+16.
        drawCenteredText(g, text2, 497, y + 16 + 13, f);
    }

    /**
     * Draws a marker at the left edge of the waveform area.
     * 
     * @param g the graphics
     * @param x the position where to draw the marker
     * @param y the position where to draw the marker
     * @param label the marker label, maximum two characters
     */
    private void drawLeftMarker(final Graphics2D g, final int x, final int y,
      final String label)
    {
        int labelY = y;

        // Columns run leftwards from x=16 to x=3. The point sits at the grid edge and widens to 11
        // pixels tall from the sixth column on, forming the body the label sits in.
        for (int i = 0; i < 14; i++)
        {
            int offset = Math.min(i, 5);
            g.drawLine(16 - i, y - offset, 16 - i, y + offset);
        }
        g.setColor(BLACK);
        // Black label at x=7 inside the body; the marker itself uses whatever color the caller
        // set.
        drawCenteredText(g, label, 7, labelY, g.getFont());
    }

    /**
     * Draws a marker at the right edge of the waveform area (towards the menu).
     * 
     * @param g the graphics
     * @param x the position where to draw the marker
     * @param y the position where to draw the marker
     * @param label the marker label, maximum two characters
     */
    private void drawRightMarker(final Graphics2D g, final int x, final int y,
      final String label)
    {
        int labelY = y;

        for (int i = 0; i < 14; i++)
        {
            int offset = Math.min(i, 5);
            // Mirror of the left marker: the tip is on the right grid edge x=448 and the body
            // reaches x=461, beside the menu.
            g.drawLine(i + 448, y - offset, i + 448, y + offset);
        }

        g.setColor(BLACK);
        drawCenteredText(g, label, 457, labelY, g.getFont());
    }

    /**
     * Draw markers indicating that the values are lying outside the displayed area in the
     * upper direction.
     * 
     * @param g the graphics
     * @param x the position where to draw the marker
     * @param y the position where to draw the marker
     * @param label the marker label, maximum two characters
     */
    private void drawTopMarker(final Graphics2D g, final int x, final int y,
      final String label)
    {
        int labelY = y + 4 + 5;
        int labelX = x;

        // Rows go downward from y. The tip is at y, reaching full 9-pixel width from the fifth
        // row, 15 rows in all. The label sits 9 pixels below the tip.
        for (int i = 0; i < 15; i++)
        {
            int offset = Math.min(i, 4);
            g.drawLine(x - offset, y + i, x + offset, y + i);
        }
        g.setColor(BLACK);
        drawCenteredText(g, label, labelX, labelY, g.getFont());
    }

    /**
     * Draw markers indicating that the values are lying outside the displayed area in the
     * bottom direction.
     * 
     * @param g the graphics
     * @param x the position where to draw the marker
     * @param y the position where to draw the marker
     * @param label the marker label, maximum two characters
     */
    private void drawBottomMarker(final Graphics2D g, final int x, final int y,
      final String label)
    {
        int labelY = y - 4 - 5;
        int labelX = x;

        // Same shape as the top marker, flipped: rows go upward so the tip is at y.
        for (int i = 0; i < 15; i++)
        {
            int offset = Math.min(i, 4);
            g.drawLine(x - offset, y - i, x + offset, y - i);
        }
        g.setColor(BLACK);
        drawCenteredText(g, label, labelX, labelY, g.getFont());
    }

    /**
     * Draws a status tab in the top row (fixed at y=3 with a height of 15 pixels).
     * 
     * @param g the graphics
     * @param anchorX the horizontal tab anchor position
     * @param anchorY the vertical tab anchor position
     * @param tabWidth the width of the tab
     * @param tabHeight the height of the tab
     * @param labelWidth width of the tab label area
     * @param boxDistance distance between colored background edge and inner black edge
     * @param label the name of the information displayed in the tab
     * @param text the content of the information displayed in the tab
     * @param color the color used to draw the tab
     */
    private void drawStatusTab(final Graphics2D g, final int anchorX, final int anchorY,
      final int tabWidth, final int tabHeight, final int labelWidth,
      final int boxDistance, final String label, final String text, final Color color)
    {
        g.setColor(color);
        // The tab row is fixed at y 3 to 17. The black box leaves the label column and a 1-pixel
        // frame in the tab color.
        g.fillRect(anchorX, 3, tabWidth, 15);
        g.setColor(BLACK);
        g.fillRect(anchorX + labelWidth, 4, tabWidth - labelWidth - 1, 13);

        // A labelWidth of 1 (the run-state tab) leaves no label column, so no label is drawn.
        if (labelWidth > 1)
            drawCenteredText(g, label, anchorX + (labelWidth / 2), 10, g.getFont());
        g.setColor(color);
        // Centered in the black box. For example, anchorX 70, width 70 and label 13 give x = 70 +
        // 13 + 28 = 111.
        drawCenteredText(g, text, anchorX + labelWidth + ((tabWidth - labelWidth - 1) / 2),
          10, g.getFont());
    }

    /**
     * Converts a time value to an X coordinate in pixels.
     * 
     * @param time the time value to be converted
     * 
     * @return the X coordinate in pixels
     */
    private int timeToX(final double time)
    {
        // One division is 36 pixels and time 0 is at x=232, the grid centre, so 2 x timeDiv maps
        // to 304. The result is clamped to 16..448. A timeDiv of 0 yields Infinity or NaN, which
        // also ends at an edge (NaN rounds to 0, then clamps to 16).
        return (int) Math.max(
          Math.min(
            Math.round(232 + (time / scope.getHorizontal().getTimebase()) * 36), 448), 16);
    }

    /**
     * Converts a voltage value to an Y coordinate in pixels.
     * 
     * @param voltage the voltage value to be converted
     * @param scale the volts per division used for the voltage conversion
     * 
     * @return the Y coordinate in pixels
     */
    private static int voltageToY(final double voltage, final double scale)
    {
        // scale is the value per division: voltage = scale lands one division (36 pixels)
        // above the centre y=166, at 130. Clamped to 22..310, so callers read y at 22 or 310 as
        // off-screen.
        return (int) Math.max(Math.min(Math.round(166 - (voltage / scale) * 36), 310), 22);
    }

    /**
     * Converts a horizontal position defined in divisions to an X coordinate in pixels.
     * 
     * @param d the horizontal position to be converted
     * 
     * @return the X coordinate in pixels
     */
    private static int divisionsToX(final double d)
    {
        // Same mapping with d already in divisions. d=-6 and d=6 hit the edges 16 and 448.
        return (int) Math.max(Math.min(Math.round(232 + d * 36), 448), 16);
    }

    /**
     * Converts a vertical position defined in divisions to an Y coordinate in pixels.
     * 
     * @param d the vertical position to be converted
     * 
     * @return the Y coordinate in pixels
     */
    private static int divisionsToY(final double d)
    {
        // d=4 and d=-4 hit the top and bottom edges 22 and 310.
        return (int) Math.max(Math.min(Math.round(166 - d * 36), 310), 22);
    }

    /**
     * Converts a horizontal position in divisions to a time value.
     * 
     * @param d the horizontal position to be converted in divisions
     * 
     * @return the time value
     */
    private double toTime(final double d)
    {
        // Divisions from the grid centre to time, plus the time offset. For example, 2 divisions
        // at 1 ms/div with a 0.5 ms offset give 2.5 ms.
        return (d * scope.getHorizontal().getTimebase()) + scope.getHorizontal().getOffset();
    }

    /**
     * Converts a vertical position in divisions to a voltage, using the values of the given
     * channel.
     * 
     * @param v the value to be converted
     * @param channel the TraceChannel the value belongs to
     * 
     * @return the voltage value
     */
    private double channelVoltage(final double v, final int channel)
    {
        return (v * scope.getChannels().get(channel).getScale())
          - scope.getChannels().get(channel).getOffset();
    }

    /**
     * Draws a waveform.
     * 
     * @param g the graphics
     * @param buffer the sample buffer
     * @param polarity the polarity to be used to display the waveform
     * @param scale the scale of the channel
     * @param offset the offset of the channel
     */
    private void drawWaveform(final Graphics2D g, final SampleBuffer buffer, double polarity,
      final double scale, final double offset)
    {
        // Walks from the last sample back to the first. The last sample's time starts at
        // getEndTime(), and the time steps back by buffer.getTimeStep() per sample. Each
        // segment joins a sample to its later neighbour.
        double time = buffer.getEndTime();
        int x1 = timeToX(time - scope.getHorizontal().getOffset());
        // Same mapping as the channel's level line: polarity, then the offset shift, then scale per
        // division.
        int y1 = voltageToY(offset + (polarity * buffer.getSample(buffer.size() - 1)), scale);
        for (int i = buffer.size() - 2; i >= 0; i--)
        {
            time -= buffer.getTimeStep();
            int x2 = timeToX(time - scope.getHorizontal().getOffset());
            int y2 = voltageToY(offset + (polarity * buffer.getSample(i)), scale);
            // suppress draw for samples exceeding the display range, otherwise lines along
            // the edges are drawn, since the coordinates are clamped to the waveform area
            if ((x2 > 16) && (x1 < 448))
                g.drawLine(x2, y2, x1, y1);
            // The point is carried on even when its segment was skipped, so the next segment
            // starts from the right place.
            x1 = x2;
            y1 = y2;
        }
    }

    /**
     * Paints the scope display.
     * 
     * @param g the graphics used to paint the display
     */
    @Override
    public final void paintComponent(final Graphics g)
    {
        super.paintComponent(g);

        // whole area is 532x333 pixels, drawn into an image first
        Graphics2D g2;
        // All drawing goes to this opaque image, which starts black, and is copied in one call at
        // the end, so a repaint never shows a half-drawn screen.
        final BufferedImage image = new BufferedImage(532, 333, BufferedImage.TYPE_INT_RGB);
        g2 = image.createGraphics();

        // Waveform area is located between (16|22) and (448|310)
        // 12 horizontal and 8 vertical divisions of 36 pixels
        // each division has 5 minor ticks

        // draw waveform area scale
        g2.setColor(GRID_COLOR);
        // 13 vertical and 9 horizontal lines bound the 12 x 8 divisions.
        for (int i = 0; i <= 12; i++)
            g2.drawLine(16 + (i * 36), 22, 16 + (i * 36), 310);
        for (int i = 0; i <= 8; i++)
            g2.drawLine(448, 22 + (i * 36), 16, 22 + (i * 36));
        for (int i = 0; i < 12; i++)
            for (int j = 0; j < 5; j++)
            {
                // Integer division gives tick offsets 0, 7, 14, 21 and 28. Ticks are drawn at the
                // top edge, the bottom edge and around the centre line y=166.
                int x = 16 + (i * 36) + ((j * 36) / 5);
                g2.drawLine(x, 22, x, 24);
                g2.drawLine(x, 164, x, 168);
                g2.drawLine(x, 308, x, 310);
            }
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 5; j++)
            {
                // Same ticks vertically: left edge, right edge and around the centre column x=232.
                int y = 22 + (i * 36) + ((j * 36) / 5);
                g2.drawLine(16, y, 18, y);
                g2.drawLine(230, y, 234, y);
                g2.drawLine(446, y, 448, y);
            }

        // draw cursor
        if (scope.getCursor().isButtonSelected())
        {
            // Cursor A takes x from getAX and y from getAY, both in divisions from the
            // grid centre, and is drawn solid.
            int xa = divisionsToX(scope.getCursor().getAX());
            int ya = divisionsToY(scope.getCursor().getAY());
            g2.setColor(WHITE);
            g2.drawLine(xa, 22, xa, 310);
            g2.drawLine(16, ya, 448, ya);
        }

        if (scope.getCursor().isButtonSelected())
        {
            // Cursor B takes x from getBX and y from getBY. It is drawn dashed on a
            // copy, so g2 keeps its solid stroke for everything drawn later.
            int xb = divisionsToX(scope.getCursor().getBX());
            int yb = divisionsToY(scope.getCursor().getBY());
            g2.setColor(WHITE);
            Graphics2D g3 = (Graphics2D) g2.create();
            g3.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
              0f, new float[] { 2, 1 }, 0));
            g3.drawLine(xb, 22, xb, 310);
            g3.drawLine(16, yb, 448, yb);
            g3.dispose();
        }

        // draw channel tabs at the bottom

        int channelTitleX = 16;
        // Only channels with isButtonSelected get a tab, and x advances by 84 only for those, so
        // tabs pack left without gaps.
        for (int selectedChannel = 0; selectedChannel < scope.getChannels().size(); selectedChannel++)
        {
            if (!scope.getChannels().get(selectedChannel).isButtonSelected())
                continue;

            // each tab is 80 pixels wide, 15 pixels high
            // 4 pixels gap followed by a tab
            // channel tabs are located at (16|315) and onwards
            g2.setColor(scope.getChannels().get(selectedChannel).getColor());
            g2.fillRect(channelTitleX, 315, 80, 15);
            g2.setColor(BLACK);
            // Leaves a 13-pixel column for the channel number and a 1-pixel frame.
            g2.fillRect(channelTitleX + 13, 316, 80 - 13 - 1, 15 - 1 - 1);
            drawCenteredText(g2, (selectedChannel + 1) + "", channelTitleX + 6, 322,
              g2.getFont());
            g2.setColor(scope.getChannels().get(selectedChannel).getColor());
            // Coupling letter matches the menu: 1 '=' (DC), 2 '~' (AC), any other 'G'.
            char l = 'G';
            if (scope.getChannels().get(selectedChannel).getCoupling() == 1)
                l = '=';
            if (scope.getChannels().get(selectedChannel).getCoupling() == 2)
                l = '~';
            drawCenteredText(g2, l + "  "
              + SiNumbers.format(
                scope.getChannels().get(selectedChannel).getScale(),
                scope.getChannels().get(selectedChannel).getUnit() == 0 ? "V" : "A"),
              channelTitleX + 13 + 33, 322, g2.getFont());

            channelTitleX = channelTitleX + 80 + 4;
        }

        // draw menu
        if (scope.getMenu().getMode() == 0)
        {
            // y counts menu slots, so each item lands in the next 49-pixel row.
            int y = 0;

            g2.setColor(LIGHT_GRAY);
            drawCenteredText(g2, "Channel " + (scope.getMenu().getChannel() + 1), 497,
              10, g2.getFont());

            TraceChannel ch = scope.getChannels().get(scope.getMenu().getChannel());
            drawMenuItem(g2, y++, "Coupling", ch.getCoupling() == 0 ? "GND"
              : (ch.getCoupling() == 1 ? "DC" : "AC"));
            drawMenuItem(g2, y++, "Probe", "1X");
            // The Invert flag also sets the polarity of the trace and of the trigger level.
            drawMenuItem(g2, y++, "Invert", ch.isInverted() ? "On" : "Off");
            drawMenuItem(g2, y++, "Unit", ch.getUnit() == 0 ? "V" : "A");
            drawMenuItem(g2, y++, "Position",
              SiNumbers.format(ch.getOffset(), ch.getUnit() == 0 ? "V" : "A"));
        }
        else if (scope.getMenu().getMode() == 1)
        {
            g2.setColor(LIGHT_GRAY);
            drawCenteredText(g2, "Trigger", 497, 10, g2.getFont());
            drawMenuItem(g2, 0, "Source", "CH" + (scope.getTrigger().getChannel() + 1));
            drawMenuItem(g2, 1, "Type", "Edge");

            // The slope refers to the displayed trace: with the source inverted, rising and
            // falling swap, and 'Both' (2) stays.
            int slope = scope.getTrigger().getSlope();
            if (scope.getChannels().get(scope.getTrigger().getChannel()).isInverted())
            {
                if (slope == 0)
                    slope = 1;
                else if (slope == 1)
                    slope = 0;
            }
            drawMenuItem(g2, 2, "Slope",
              slope == 0 ? "Rising" : (slope == 1 ? "Falling" : "Both"));
        }
        else if (scope.getMenu().getMode() == 2)
        {
            EncoderSettings e = scope.getCursor();
            int y = 0;

            g2.setColor(LIGHT_GRAY);
            drawCenteredText(g2, "Cursor", 497, 10, g2.getFont());

            drawMenuItem(g2, y++, "Source", "CH" + (e.getSource() + 1));
            // When isButtonSelected, getSelectedItem picks the highlighted item: 0 Axis, 1 cursor
            // A, 2 cursor B.
            drawHighlightedMenuItem(g2, y++, "Axis", e.getAxis() == 1 ? "Horizontal"
              : "Vertical", e.getSelectedItem() == 0 && e.isButtonSelected());

            // A getAxis of 1 means the horizontal axis, so A and B show times; otherwise they
            // show values of the channel at getSource. Values are rounded to 3 significant digits.
            if (scope.getCursor().getAxis() == 1)
            {
                drawHighlightedMenuItem(
                  g2,
                  y++,
                  "AX",
                  SiNumbers.format(SiNumbers.roundSignificant(toTime(e.getAX()), 3),
                    "s"), e.getSelectedItem() == 1 && e.isButtonSelected());
                drawHighlightedMenuItem(
                  g2,
                  y++,
                  "BX",
                  SiNumbers.format(SiNumbers.roundSignificant(toTime(e.getBX()), 3),
                    "s"), e.getSelectedItem() == 2 && e.isButtonSelected());
            }
            else
            {
                final String unit = scope.getChannels().get(e.getSource()).getUnit() == 0 ? "V"
                  : "A";
                drawHighlightedMenuItem(g2, y++, "AY", SiNumbers.format(
                  SiNumbers.roundSignificant(channelVoltage(e.getAY(), e.getSource()),
                    3), unit), e.getSelectedItem() == 1 && e.isButtonSelected());
                drawHighlightedMenuItem(g2, y++, "BY", SiNumbers.format(
                  SiNumbers.roundSignificant(channelVoltage(e.getBY(), e.getSource()),
                    3), unit), e.getSelectedItem() == 2 && e.isButtonSelected());
            }
            // Both differences are listed whichever axis is selected.
            drawMenuItem(g2, y++, "BX - AX", SiNumbers.format(
              SiNumbers.roundSignificant(toTime(e.getBX()) - toTime(e.getAX()),
                3), "s"));
            drawMenuItem(
              g2,
              y++,
              "BY - AY",
              SiNumbers.format(SiNumbers.roundSignificant(
                channelVoltage(e.getBY(), e.getSource())
                  - channelVoltage(e.getAY(), e.getSource()), 3),
                scope.getChannels().get(e.getSource()).getUnit() == 0 ? "V" : "A"));
        }

        // draw trigger voltage level
        if (scope.getChannels().get(scope.getTrigger().getChannel()).isButtonSelected())
        {
            // Uses the same polarity and mapping as the source trace so the level line meets the
            // trace on screen.
            double polarity = !scope.getChannels().get(scope.getTrigger().getChannel()).isInverted() ? 1
              : -1;

            TraceChannel c = scope.getChannels().get(scope.getTrigger().getChannel());
            int y = voltageToY(c.getOffset() + (polarity * scope.getTrigger().getLevel()),
              c.getScale());
            g2.setColor(ORANGE);
            // draw dotted level line
            Graphics2D g3;
            g3 = (Graphics2D) g2.create();
            g3.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
              0f, new float[] { 2, 1 }, 0));
            // The line is drawn even when clamped. Because voltageToY clamps, y at 22 or 310 means
            // the level is off-screen, and a top or bottom marker at x=455 replaces the side
            // marker.
            g3.drawLine(16, y, 448, y);
            g3.dispose();
            // draw right marker
            if (y <= 22)
                drawTopMarker(g2, 455, y, "T");
            else if (y >= 310)
                drawBottomMarker(g2, 455, y, "T");
            else
                drawRightMarker(g2, 448, y, "T");
        }

        // draw the waveform
        int top = 22;
        int bottom = 310;
        // getOrder is walked from last to first, so the channel listed first is painted last and
        // ends up on top.
        for (int j = scope.getItems().getOrder().size() - 1; j >= 0; j--)
        {
            // Every listed channel gets a level line and marker; the waveform is drawn only while
            // its buffer isFilled.
            int i = scope.getItems().getOrder().get(j);

            // draw channel level
            int y = voltageToY(scope.getChannels().get(i).getOffset(), scope.getChannels()
              .get(i).getScale());

            g2.setColor(scope.getChannels().get(i).getColor());
            // draw dotted level line
            Graphics2D g3;
            g3 = (Graphics2D) g2.create();
            g3.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
              0f, new float[] { 2, 1 }, 0));
            g3.drawLine(16, y, 448, y);
            g3.dispose();

            if (scope.getBuffers().getFront(i).isFilled())
            {
                double polarity = !scope.getChannels().get(i).isInverted() ? 1 : -1;

                // draw waveform
                drawWaveform(g2, scope.getBuffers().getFront(i), polarity,
                  scope.getChannels().get(i).getScale(), scope.getChannels().get(i)
                    .getOffset());
            }

            // draw left marker
            String label = (i + 1) + "";
            // Off-screen markers stack: each top marker moves the next one down 19 pixels
            // (4+11+4), and each bottom marker moves the next one up, so labels never overlap.
            if (y <= 22)
            {
                drawTopMarker(g2, 9, top, label);
                top = top + 4 + 11 + 4;
            }
            else if (y >= 310)
            {
                drawBottomMarker(g2, 9, bottom, label);
                bottom = bottom - 4 - 11 - 4;
            }
            else
            {
                drawLeftMarker(g2, 16, y, label);
            }
        }

        // Run states map as 0 STOP (red), 1 Wait, 2 T'D, 3 AUTO. Any other value shows '---'. Only
        // STOP is red.
        String runState = "---";
        Color c = GREEN;
        if (scope.getBuffers().getRunState() == 0)
        {
            runState = "STOP";
            c = RED;
        }
        else if (scope.getBuffers().getRunState() == 1)
            runState = "Wait";
        else if (scope.getBuffers().getRunState() == 3)
            runState = "AUTO";
        else if (scope.getBuffers().getRunState() == 2)
            runState = "T'D";
        // Top-row tabs are placed by hand with 4-pixel gaps: 16+50+4 = 70, 70+70+4 = 144, 144+80+4
        // = 228.
        drawStatusTab(g2, 16, 3, 50, 15, 1, 1, "", runState, c);

        // draw tab for timebase information
        drawStatusTab(g2, 70, 3, 70, 15, 13, 1, "H",
          SiNumbers.format(scope.getHorizontal().getTimebase(), "s"), TEXT_COLOR);
        drawStatusTab(g2, 144, 3, 80, 15, 13, 1, "D",
          SiNumbers.format(scope.getHorizontal().getOffset(), "s"), ORANGE);
        // Trigger position marker hangs from the grid top with its tip at y=36. Its x comes from
        // -offset, so it moves opposite the offset and clamps to the grid edges.
        drawBottomMarker(g2, timeToX(-scope.getHorizontal().getOffset()), 22 + 14, "T");

        // draw trigger information
        StringBuffer buf = new StringBuffer();
        // An unknown mode appends nothing, so the text then starts with "; CH".
        if (scope.getTrigger().getMode() == 0)
            buf.append("Auto");
        else if (scope.getTrigger().getMode() == 1)
            buf.append("Normal");
        else if (scope.getTrigger().getMode() == 2)
            buf.append("Single");
        buf.append("; CH");
        buf.append((scope.getTrigger().getChannel() + 1));
        int slope = scope.getTrigger().getSlope();
        double polarity = 1;
        // Same inversion as the trigger menu: an inverted source swaps rising and falling and
        // negates the shown level.
        if (scope.getChannels().get(scope.getTrigger().getChannel()).isInverted())
        {
            polarity = -1;
            if (slope == 0)
                slope = 1;
            else if (slope == 1)
                slope = 0;
        }
        // unicode symbols: up, down, up & down
        if (slope == 0)
            buf.append("; \u2191 Edge");
        else if (slope == 1)
            buf.append("; \u2193 Edge");
        else if (slope == 2)
            buf.append("; \u2191\u2193 Edges");
        buf.append("; ");
        buf.append(SiNumbers.format(polarity * scope.getTrigger().getLevel(), scope
          .getChannels().get(scope.getTrigger().getChannel()).getUnit() == 0 ? "V"
          : "A"));
        drawStatusTab(g2, 228, 3, 200, 15, 13, 1, "T", buf.toString(), TEXT_COLOR);

        g2.dispose();
        // draw result at once
        g.drawImage(image, 0, 0, null);
    }
}
