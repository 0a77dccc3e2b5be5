/*
 * Shows a square knob picture whose step images are loaded from numbered resources and scaled
 * once, at construction, to size pixels. The label holds the current step image. KnobWheelListener
 * steps index through images and swaps the icon. ForwardingMouseListener hands clicks on the label
 * up to this panel.
 */
package org.zalrizo.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalrizo.resources.ResourceLoader;

public final class KnobPanel extends JPanel
{
	int index = 0;
	ArrayList images;
	JLabel label = null;
	
	private int size;
	
	public KnobPanel(int size)
	{
		this.size = size;
		
		this.images = new ArrayList();
		
		String imageName = "/org/zalrizo/resource/image/knob/";
		
		int i = 0;
		
		// the first step image is always loaded, the rest while they exist
		while(ResourceLoader.resourceExists(imageName + knobImageName(i)) || i == 0)
		{
			BufferedImage base = ResourceLoader.loadImage(imageName + knobImageName(i));
			BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			
			AffineTransform transform = new AffineTransform();
			// The scale factors map the source image onto size by size pixels, so a 200-pixel
			// source with size 50 gives a factor of 0.25.
			transform.scale(((double)size / base.getWidth()), ((double)size / base.getHeight()));
			
			AffineTransformOp scaleOp = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
			scaled = scaleOp.filter(base, scaled);
			
			images.add(scaled);
			
			i++;
		}
		
		Random rand = new Random();
		// The first step shown is chosen at random, from 0 to images.size() - 1.
		index = rand.nextInt(images.size());
		
		ImageIcon icon = new ImageIcon((Image)images.get(index));
		
		label = new JLabel("", icon, JLabel.CENTER);
		
		this.setLayout(new BorderLayout());
		this.add(label, BorderLayout.CENTER);
		
		label.addMouseWheelListener(new KnobWheelListener(this));
		label.addMouseListener(new ForwardingMouseListener(this));
	}
	
	private static String knobImageName(int stepId)
	{
		// Step numbers are zero-padded to two digits, so step 7 gives RotaryEncoderKnob_07.png.
		return "RotaryEncoderKnob_<stepId>.png".replace("<stepId>", String.format("%02d", stepId));
	}
	
	public final void setToolTipText(String text)
	{
		label.setToolTipText(text);
	}
	
	@Override
	public final Dimension getPreferredSize()
	{
		return new Dimension(size, size);
	}
}
