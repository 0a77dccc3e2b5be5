/*
 * Entry point and shared hub of the simulator. main queues StartupTask on the event thread, and
 * that task constructs this object. The constructor links a device model, a controller over that
 * model and the main panel, builds menus whose actions get this instance and read its
 * package-private fields, and schedules the repaint and waveform tasks. As a SignalConsumer, it
 * clears accepted signals and their direct children from every channel.
 */
package org.zalrizo;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.zalrizo.control.ScopeController;
import org.zalrizo.control.WaveformRunner;
import org.zalrizo.data.Signal;
import org.zalrizo.data.SignalConsumer;
import org.zalrizo.model.DeviceState;
import org.zalrizo.resources.ResourceLoader;
import org.zalrizo.ui.MainPanel;
import org.zalrizo.ui.TextDialog;

/**
 * ZalriZo - Virtual Oscilloscope Simulator
 */

@SuppressWarnings({"unchecked", "rawtypes"})
public
class ZalriZo implements SignalConsumer{ 
	
	// These fields are package-private so the menu actions can reach the frame, model, controller
	// and info dialog directly.
	JFrame frame;
    DeviceState model = new DeviceState();
    // The initializers run in order, so model exists before the controller is built over it, and
    // the controller exists before the panel.
    ScopeController simulator = new ScopeController(model);
    MainPanel panel = new MainPanel(simulator);
    // Stays null until ShowSignalsAction first opens a results window.
    TextDialog infoDialog = null;

	
	
    public static void main(String[] args) { 
    	
    	// Startup runs on the event dispatch thread, where Swing components are meant to be
    	// created.
    	EventQueue.invokeLater(new StartupTask());
    	
    }

    
    
    public ZalriZo() {
    	this.frame = new JFrame();
        this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
        this.frame.setTitle("ZalriZo");
        this.frame.getContentPane().add(this.panel);
        this.frame.pack();
        this.frame.setIconImages(this.getIconImages());
        JMenuBar menubar = new JMenuBar();
        this.frame.setJMenuBar(menubar);
        JMenu exercises = new JMenu("Exercises");
        menubar.add(exercises);
        JMenu basicFunctions = new JMenu("Basic Functions");  
        exercises.add(basicFunctions);
        JMenuItem createRandomSignals = new JMenuItem("Create Random Signals");
        createRandomSignals.addActionListener(new RandomSignalsAction(this));
        basicFunctions.add(createRandomSignals);
        JMenuItem showSignals = new JMenuItem("Show Signals");  
        showSignals.addActionListener(new ShowSignalsAction(this));      
        basicFunctions.add(showSignals);
        JMenuItem capacitor = new JMenuItem("Charge/Discharge Capacitor");  
        capacitor.addActionListener(new ChargeCapacitorAction(this));      
        exercises.add(capacitor);
        JMenuItem waveform = new JMenuItem("Waveform Generator");  
        waveform.addActionListener(new WaveformGeneratorAction(this));      
        exercises.addSeparator();
        exercises.add(waveform);
        JMenu help = new JMenu("Help");
        menubar.add(help);
        JMenuItem documentation = new JMenuItem("Documentation");  
        documentation.addActionListener(new DocumentationAction(this));      
        help.add(documentation);
        JMenuItem license = new JMenuItem("License");  
        license.addActionListener(new LicenseAction(this));      
        help.add(license);
        JMenuItem about = new JMenuItem("About");  
        about.addActionListener(new AboutAction(this));      
        help.add(about);
        // The two threads let repainting and the waveform runner proceed side by side. Repainting
        // starts after 200 ms and repeats every 50 ms, which is 20 times a second. The runner is
        // scheduled once, also after 200 ms.
        ScheduledExecutorService timer = Executors.newScheduledThreadPool(2);
        timer.scheduleAtFixedRate(new RepaintTask(this), 200, 50, TimeUnit.MILLISECONDS);
        timer.schedule(new WaveformRunner(this.simulator), 200, TimeUnit.MILLISECONDS);
    }
    
    
    
    // Each call loads all seven icon resources again into a new raw list; the frame and every
    // dialog pass this list to setIconImages.
    public static ArrayList getIconImages() {

		ArrayList icons = new ArrayList();
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconScreen_16.png"));
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconScreen_24.png"));
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconScreen_32.png"));
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconFull_48.png"));
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconFull_64.png"));
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconFull_128.png"));
		icons.add(ResourceLoader.loadImage("/org/zalrizo/resource/image/artwork/IconFull_256.png"));
		return icons;

	}
	
	
	
	/*
	 * Replaces the given signal by an empty signal in every channel that holds it,
	 * and resets the signal.
	 */
	
	private void clearComponent(Signal component) {
		
		// seek for the component in all channels
		// and delete it, if present
		for(int ch = 0; ch < this.model.getChannels().size(); ch++){
			// The check uses identity, so only this exact object is cleared and an equal but
			// distinct signal stays. The signal is reset once for each channel that held it.
			if( this.model.getSlots().getSlot(ch) == component ) {
				this.model.getSlots().setSlot(ch, new org.zalrizo.data.NoSignal());
				component.reset();
			}
		}

	}
    
	
	
	/*
	 * Called through the SignalConsumer interface. Removes the signal and its direct
	 * subordinate signals from all channels; each freed channel gets an empty signal.
	 */
	
	@Override
	public final void accept(Signal component) {
		
		// check if it is a complex (composed) component
		// and delete its subordinate components
		if(component.getChildren() != null){

			for(Signal item : (ArrayList<Signal>) component.getChildren()){
				this.clearComponent(item);
			}
		}

		// Children are cleared before the parent. For the capacitor set up in slots 0 and 1, its
		// child in slot 1 is emptied first, then the capacitor in slot 0.
		this.clearComponent(component);
		
	}
	
	
	
}
