/*
 * Loads the connector artwork once and scales it with bilinear filtering to a fixed width, keeping
 * its aspect ratio. It shows the result in a centered label. getPreferredSize reports the scaled
 * size, so the enclosing layouts size the panel to the image.
 */
package org.zalrizo.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.zalrizo.resources.ResourceLoader;

@SuppressWarnings("serial")
public final class ConnectorPanel extends JPanel {
  
  private int width = 0;
  private int height = 0;
  private JLabel label = null;
  
  public ConnectorPanel(int width) {
    // the connector artwork is always shown 44 pixels wide, whatever width is passed
    this.width = 44;
    final BufferedImage in = ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/BNC_Connector.png");
    // keep the aspect ratio of the artwork when scaling it to the panel width
    this.height = (int) Math.round(((double) this.width / (double) in.getWidth()) * in.getHeight());
    final BufferedImage out = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);    
    final AffineTransform transform = new AffineTransform();
    // The y factor uses the rounded height rather than reusing the x factor, so the output image
    // is filled exactly; for a 100 by 250 artwork, height is round(0.44 * 250) = 110 and both
    // factors come out as 0.44.
    transform.scale((double) this.width / in.getWidth(), (double)this.height / in.getHeight());
    final AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
    op.filter(in, out); 
    final ImageIcon icon = new ImageIcon(out);
    this.label = new JLabel("", icon, SwingConstants.CENTER);
    this.setLayout(new BorderLayout());
    this.add(this.label, BorderLayout.CENTER);
  }
  
  @Override
  public final Dimension getPreferredSize() {
    return new Dimension(this.width, this.height); 
  }
  
}
