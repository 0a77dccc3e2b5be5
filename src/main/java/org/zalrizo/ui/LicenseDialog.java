/*
 * Shows license text in a read-only scroll pane with an accept checkbox and OK and Cancel buttons;
 * callers read the outcome afterwards through isAccepted. The constructor builds the content area,
 * scales an artwork image to 500 pixels wide, and ends with pack so every size set earlier takes
 * effect. Closing goes through refresh and the static close, which hide and then dispose the
 * window.
 */
package org.zalrizo.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.zalrizo.resources.ResourceLoader;

/**
 * The license terms dialog.
 */
public final class LicenseDialog extends JDialog
{
    /**
     * The main dialog area.
     */
    private final JPanel contentPanel = new JPanel();

    /**
     * The license accept checkbox.
     */
    JCheckBox acceptCheckBox;

    /**
     * The OK button.
     */
    JButton okButton;

    /**
     * Constructs a new license dialog.
     * 
     * @param parent the parent frame
     * @param license the license text
     */
    public LicenseDialog(final JFrame parent, final String license)
    {
        setTitle("License");
        // Closing from the window frame disposes the dialog too, the same end state close reaches.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(parent);

        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 0));

        // scaled image
        final BufferedImage image = ResourceLoader
          .loadImage("/org/zalrizo/resource/image/artwork/150202_Hochschule_AA_rgb_Schutzzone.png");

        int scaleWidth = 500;
        // Height keeps the source aspect ratio: a 1000x400 image gives 500 / 1000 * 400 = 200. The
        // double casts stop integer division from truncating the ratio to zero.
        int scaleHeight = (int) Math.round(scaleWidth
          / (double) image.getWidth() * (double) image.getHeight());

        final BufferedImage scaledImage = new BufferedImage(scaleWidth, scaleHeight,
          BufferedImage.TYPE_INT_ARGB);

        final AffineTransform t = new AffineTransform();
        // Factors are target size over source size, so in the example both axes scale by 0.5;
        // bicubic interpolation smooths the reduction.
        t.scale(scaledImage.getWidth() / (double) image.getWidth(), scaledImage.getHeight()
          / (double) image.getHeight());
        final AffineTransformOp op = new AffineTransformOp(t,
          AffineTransformOp.TYPE_BICUBIC);

        // filter draws into the preallocated scaledImage, whose size fixes the output, and returns
        // that same destination.
        final BufferedImage scaledImg = op.filter(image, scaledImage);

        final JLabel label = new JLabel("", new ImageIcon(scaledImg), SwingConstants.LEFT);
        // Pinning preferred and minimum size to the image keeps the layout from shrinking the
        // label below the picture.
        label.setPreferredSize(new Dimension(scaledImg.getWidth(), scaledImg.getHeight()));
        label.setMinimumSize(label.getPreferredSize());
        acceptCheckBox = new JCheckBox(
          "I accept the terms of the license agreement.");
        acceptCheckBox.addActionListener(new ToggleEnabledListener(this));
        contentPanel.add(acceptCheckBox, BorderLayout.SOUTH);

        JScrollPane scrollPane = new JScrollPane();
        contentPanel.add(scrollPane, BorderLayout.CENTER);

        // license text
        final JTextPane textPane = new JTextPane();
        textPane.setEditable(false);
        // A fixed preferred size, independent of the license length, decides how much room pack
        // gives the scroll pane.
        textPane.setPreferredSize(new Dimension(200, 300));
        textPane.setFont(new Font("Courier New", Font.PLAIN, 13));
        textPane.setText(license);
        scrollPane.setViewportView(textPane);

        // invokeLater defers the task to the event dispatch thread instead of running it during
        // construction.
        SwingUtilities.invokeLater(new ScrollToTopTask(this, scrollPane));

        final JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        okButton = new JButton("OK");
        okButton.setActionCommand("OK");
        // OK starts disabled; the checkbox and button fields are package-visible, so helper
        // classes in this package that receive the dialog can reach them.
        okButton.setEnabled(false);
        okButton.addActionListener(new RefreshListener(this));
        buttonPane.add(okButton);
        // As default button, OK responds to Enter, but only while it is enabled.
        getRootPane().setDefaultButton(okButton);
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand("Cancel");
        cancelButton.addActionListener(new ResetListener(this));
        buttonPane.add(cancelButton);

        // Must stay last: pack sizes the window from the preferred sizes of everything added
        // above.
        pack();
    }

    /**
     * Checks whether the user accepted the license.
     * 
     * @return <code>true</code> if the user accepted the license, <code>false</code> if
     * not
     */
    public final boolean isAccepted()
    {
        // Reads the checkbox itself, so the answer is still available after close has disposed the
        // window.
        return acceptCheckBox.isSelected();
    }

    /**
     * Closes this dialog; called by the OK and Cancel listeners.
     */
    final void refresh()
    {
        close(this);
    }

    /**
     * Hides and disposes the given dialog.
     * 
     * @param dialog the dialog to be closed
     */
    static void close(final LicenseDialog dialog)
    {
        // Hide first; dispose then releases native window resources while the Java object,
        // including the checkbox, stays readable.
        dialog.setVisible(false);
        dialog.dispose();
    }
}
