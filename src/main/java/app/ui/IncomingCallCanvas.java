package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import calrarel.FakeDisplay;
import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

public class IncomingCallCanvas extends Canvas implements CommandListener, Runnable, PublicKeys { static {CalraRel.classLoaded("c.d");}

    Player player = null;
    private final Random random = new Random();
    private CallTimeoutTask timeoutTask;
	private Timer timer;
	private Command answerCommand;
	private Command rejectCommand;
	private Command finalizeCommand;
	private Image callerImage;
	private int callerIndex;
	private int melodyIndex;
	private String[] callerNames = {"Daddy", "Andrea", "Erika", "Tomas", "Xavi", "Marie Ann", "Pichurri", "Private number", "Tico", "955 555 555", "123", "FakeCall"};
	private boolean ringing = true;
    private int width, height;
	private FakeDisplay display;

    public IncomingCallCanvas(int callerIndex) {
    	super();

    	answerCommand = new Command("Answer", Command.OK, 1);
    	rejectCommand = new Command("Reject", Command.EXIT, 1);

    	finalizeCommand = new Command("Finalize", Command.SCREEN, 1);

        display = FakeDisplay.getDisplay(MainMidlet.instance);

        this.callerIndex = callerIndex;

        try {
        	setUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commandAction(Command c, Displayable displayable) {
        if (CalraRel.previewCommandAction(this, c, displayable)) {
            return;
        }

        if (c.getCommandType() == Command.OK) {
        	// Stop the ringing
        	ringing = false;

        	repaint();

        	// Stop melody
        	try {
                if (player != null) player.stop();
            } catch (MediaException ex) {
            }

        	//Change commands for showing the finalize command
        	removeCommand(answerCommand);
        	removeCommand(rejectCommand);

        	addCommand(finalizeCommand);

        	// Cancel alarm
        	timer.cancel();
        	timer = null;
        }
        
        if (c.getCommandType() == Command.EXIT) {
        	ringing = false;

        	// Stop melody
        	try {
                if (player != null) player.stop();
            } catch (MediaException ex) {
            }

        	// Cancel alarm
        	timer.cancel();
        	timer = null;

            // Exit the application
        	MainMidlet.exit();
        }
        
        if (c.getCommandType() == Command.SCREEN) {
            // Exit the application
        	MainMidlet.exit();
        }
	}

    /**
     * Called by the constructor to set up. All high level objects are created here.
     */
    private void setUp() {
        try {
            this.callerImage = CalraRel.createImage("/res/llamada.png", "c.d");
        } catch (IOException e) {
        }

        // Check if a caller was selected or it should be random
        if(callerIndex == 0) {
        	callerIndex = random.nextInt(callerNames.length);
        }else {
        	callerIndex--;
        }
        
        melodyIndex = random.nextInt() & 7;

        setCommandListener(this);
        
        addCommand(answerCommand);
        addCommand(rejectCommand);
        
        // Start playing music
        startMelody();
        
        // Start the timer
        timer = new Timer();
        
        // Set the timeout handler
        timeoutTask = new CallTimeoutTask(this);
        
        // Schedule the timeout
        timer.scheduleAtFixedRate(timeoutTask, 47000, 47000);

        // Start the thread for vibrating the phone and flashing the screen backlight
        Thread t = new Thread(this);
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    protected void paint(Graphics g) {
        // Get the actual display width and height
        width = getWidth();
        height = getHeight();

    	// Draw background
        g.setColor(0, 204, 255);
        g.fillRect(0, 0, width, height);
        
        // Select bold monospace font
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        
        // Draw white tab
        g.setColor(0xff, 0xff, 0xff);
        g.fillRect(5, height - 70, width - 10, 60);
        
        // Draw line
        g.setColor(0, 0, 0);
        g.drawRect(5, height - 70, width - 10, 60);
        
        // Write caller name
        g.drawString(this.callerNames[this.callerIndex], 15, height - 70 + 10, Graphics.TOP | Graphics.LEFT);
        
        // Write another message
        if(ringing) {
            g.drawString("calling...", 15, height - 70 + 30, Graphics.TOP | Graphics.LEFT);
        }else {
            g.drawString("( ... )", 15, height - 70 + 30, Graphics.TOP | Graphics.LEFT);        	
        }
        
        // Draw the caller image
        g.drawImage(this.callerImage, width - 40, height - 70 + 15, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * Start playing a melody.
     */
    private void startMelody() {
    	String melodyFileName = "/res/" + this.melodyIndex + ".mid";
        try {
            InputStream is = CalraRel.getResourceAsStream(getClass(), melodyFileName, "c.d");
            player = Manager.createPlayer(is, "audio/midi");
            player.prefetch();
            
            // Loop forever
            player.setLoopCount(-1);
            
            ((VolumeControl) player.getControl("VolumeControl")).setLevel(100);
            player.start();
        } catch (Exception ex) {
        }
    }

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("c.d");
	}

	public void keyPressed(int keyCode) {
		CalraRel.globalKeyPressed(this, keyCode);
	}

	public void __keyPressed(int keyCode) {
        // Nothing to do here
	}

	public void keyRepeated(int keyCode) {
		CalraRel.globalKeyRepeated(this, keyCode);
	}

	public void __keyRepeated(int keyCode) {
        // Nothing to do here
	}

	public void keyReleased(int keyCode) {
		CalraRel.globalKeyReleased(this, keyCode);
	}

	public void __keyReleased(int keyCode) {
        // Nothing to do here
	}

	public static void staticSuperCleaningRoutine() {
	}

	public void run() {
		// Do the ringing stuff
		while(ringing) {
			// Vibrate the phone
			display.vibrate(300);
			
			// Flash the screen backlight
			display.flashBacklight(300);
			
			try {
				Thread.sleep(1200);
			} catch (Exception e) {
		        e.printStackTrace();
			}
		}
	}

	static class CallTimeoutTask extends TimerTask {
		static {
			CalraRel.classLoaded("c.d$a");
		}

		private final IncomingCallCanvas owner;

		CallTimeoutTask(IncomingCallCanvas owner) {
			this.owner = owner;
		}

		public void run() {
			// Cancel timeout
			this.owner.timer.cancel();
			this.owner.timer = null;
			
			if(this.owner.ringing) {
				// Stop the ringing thread's vibration and backlight
				this.owner.ringing = false;

				// Stop melody
				try {
					if (this.owner.player != null) this.owner.player.stop();
		        } catch (MediaException ex) {
		        }

				// Exit the application
				MainMidlet.exit();
			}
		}

		public static void staticClinitSuperClone() {
			CalraRel.classLoaded("c.d$a");
		}

		public static void staticSuperCleaningRoutine() {
		}
	}
}
