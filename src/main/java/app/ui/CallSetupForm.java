/*
 * Form that reads a delay of 1 to 99 minutes and a caller, then hands off to a watcher thread that
 * shows an IncomingCallCanvas once the delay has passed. commandAction, on the UI side, writes
 * delayMinutes, elapsedMinutes and selectedCaller, and run, on the watcher thread, reads them each
 * minute. Exit ends the app through MainMidlet.exit.
 */
package app.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import calrarel.FakeDisplay;
import calrarel.CalraRel;

public class CallSetupForm extends Form implements CommandListener, Runnable { static {CalraRel.classLoaded("c.a");}
    private boolean running;
    private Thread watcher;
    private Alert errorAlert;
    private int selectedCaller;
    private int elapsedMinutes;
    private int delayMinutes;
    private StringItem backgroundNotice;
    private Ticker ticker;
    private TextField minutesField = null;
    private ChoiceGroup callerChoice = null;
    /**
     * Index 0 means random: IncomingCallCanvas draws a caller at random for 0 and otherwise
     * subtracts one, because its own list has no Random entry, so Daddy is 1 here and 0 there.
     */
    private String[] callerNames = {"Random", "Daddy", "Andrea", "Erika", "Tomas", "Xavi", "Marie Ann"};

    public CallSetupForm() {
    	super("Call Cheater Manager");
        // Set before the watcher starts so its loop keeps going until the delay is met.
        this.running = true;

        try {
            buildUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildUi() throws Exception {
        this.errorAlert = new Alert("Error");
        this.errorAlert.setString("The allowed interval is between 1 and 99 minutes. Introduce a correct value.");
        this.errorAlert.setType(AlertType.ERROR);
        // FOREVER keeps the alert up until the user dismisses it.
        this.errorAlert.setTimeout(Alert.FOREVER);

        // At most two numeric characters, which caps the value at 99; the lower bound is checked
        // in commandAction.
        this.minutesField = new TextField("Introduce the minutes to start the call [1-99]", "", 2, TextField.NUMERIC);
        this.callerChoice = new ChoiceGroup("Call from...", Choice.EXCLUSIVE, callerNames, null);
        this.backgroundNotice = new StringItem("", "The program should be executed in background, if you can read this text your mobile does not support multitask.");

        this.ticker = new Ticker("Visit http://www.fakecall.example");

        append(this.minutesField);
        append(this.callerChoice);

        setTicker(this.ticker);

        setCommandListener(this);
        addCommand(new Command("Exit", Command.EXIT, 1));
        addCommand(new Command("Next", Command.OK, 1));
    }

    public void commandAction(Command c, Displayable displayable) {
        // When this returns true the command counts as handled and nothing below runs.
        if (CalraRel.previewCommandAction(this, c, displayable)) {
			return;
        }

        if (c.getCommandType() == Command.OK) {
            // The field must be non-empty before it is parsed; empty input shows the error alert.
            if ((this.minutesField.size() >= 1)) {

                this.delayMinutes = Integer.parseInt(this.minutesField.getString());

                // Values below 1, such as 0, also show the error alert.
                if (this.delayMinutes >= 1) {
                    // Reset the elapsed time
                    this.elapsedMinutes = 0;

                    // Get the caller
                    this.selectedCaller = this.callerChoice.getSelectedIndex();
                    
                    // Remove the caller choice, and append a message that clarifies the application must be run in background
                    delete(1);
                    // delete(1) removed the second item, the caller choice, so the notice takes
                    // its place.
                    append(this.backgroundNotice);
                    
                    // Start the thread for watching the time, once: a later Next restarts its count
                    if (this.watcher == null) {
                        this.watcher = new Thread(this);
                        this.watcher.setPriority(Thread.MAX_PRIORITY);
                        this.watcher.start();
                    }

                    FakeDisplay.getDisplay(MainMidlet.instance).setCurrent(null);
                } else {
                    // Passing this form as the next screen returns to it once the alert is
                    // dismissed.
                    FakeDisplay.getDisplay(MainMidlet.instance).setCurrent(this.errorAlert, this);
                }
            } else {
                FakeDisplay.getDisplay(MainMidlet.instance).setCurrent(this.errorAlert, this);
            }
        }

        if (c.getCommandType() == Command.EXIT) {
            MainMidlet.exit();
        }
    }

    public void run() {
        // Counts whole minutes of sleep, so a delay of 5 brings up the call after the fifth
        // wakeup; clearing running ends the loop after the call screen is shown.
        while (this.running) {
            try {
            	// Sleep one minute
				Thread.sleep(60000);
			} catch (Exception e) {
                // An interrupted sleep still falls through and is counted as a minute.
                e.printStackTrace();
			}
			
        	// Increase the time
        	this.elapsedMinutes++;
        	
        	// Has the delay elapsed?
        	if(this.delayMinutes == this.elapsedMinutes) {
        		// Stop this thread
        		this.running = false;
        		
        		// Start a new incoming call screen and show it
        		IncomingCallCanvas incCallCanvas = new IncomingCallCanvas(this.selectedCaller);
        		FakeDisplay.getDisplay(MainMidlet.instance).setCurrent(incCallCanvas);
        	}
        }
    }

	public static void staticClinitSuperClone() {
		// Makes the same call as the class's static initializer.
		CalraRel.classLoaded("c.a");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
