/*
 * Loads classpath resources relative to this class's package unless the path starts with a slash,
 * falling back on failure to a placeholder image or an error message instead of throwing.
 */
package org.zalrizo.resources;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public abstract class ResourceLoader {

    public static BufferedImage loadImage(String resource) {
        BufferedImage resourceImage = null;
        try (InputStream is = ResourceLoader.class.getResourceAsStream(resource)) {
            // A missing resource yields a null stream, which ImageIO.read rejects with an
            // exception, so it lands in the placeholder branch.
            resourceImage = ImageIO.read(is);
        } catch (Exception e) {
            Graphics2D g;
            resourceImage = new BufferedImage(15, 15, BufferedImage.TYPE_INT_RGB);
            g = resourceImage.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 15, 15);
            g.setColor(Color.BLACK);
            g.fillRect(1, 1, 13, 13);
            g.setColor(Color.WHITE);
            FontMetrics fm = g.getFontMetrics(g.getFont());
            // Centers the question mark on pixel 7 of the 15-pixel square: x subtracts half the
            // text width, the text box top is 7 minus half its height, and the baseline lies one
            // ascent below that top.
            g.drawString("?", 7 - fm.stringWidth("?") / 2, 7 - fm.getHeight() / 2 + fm.getAscent());
        }
        return resourceImage;
    }
    
    public static String loadText(String resource) {
        String str;

        try (InputStream is = ResourceLoader.class.getResourceAsStream(resource)) {
            // Bytes are decoded with the platform default charset.
            str = new String(SiNumbers.readAll(is));
        } catch (Exception e) {
            str = "ERROR: Could not read text!";
        }
        
        return str;
    }

    public static boolean resourceExists(String resource) {
        InputStream strm;
        
        strm = ResourceLoader.class.getResourceAsStream(resource);
        if (strm != null) {
            try {
                strm.close();
            } catch (IOException e) {
                // The stream was opened, so the resource exists.
            }
        }
            
        return strm != null;
    }
}
