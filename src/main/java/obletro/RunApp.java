/*
 * A wizard window that installs the game by copying resources bundled with it into a folder the
 * user picks. A render thread repaints a 550x360 off-screen image every 12 ms, choosing the page
 * from `fase` (0 to 4 are the steps, 19 is the error page and 20 is the stopped page), then copies
 * the image onto the window. Button actions move `fase` forward or back. Advancing to page 2 runs
 * the Java and OS checks that pages 2 and 4 later read. Advancing to page 3 starts an installer
 * thread that creates folders, copies every entry of `files`, and on Windows runs a shortcut
 * script. That thread either increments `fase` to 4 or sets `interrupted` and fills `error`, which
 * the render loop turns into page 19.
 */
package obletro;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class RunApp extends JFrame implements Runnable{
	/**
	 * Graphics of `buffer`; all page drawing goes through it before the finished frame is copied
	 * to the window.
	 */
	Graphics rd;
	FontMetrics ftm;
	Thread runner;
	BufferedImage buffer;
	Image sideimg;
	
	/**
	 * Header texts indexed by `fase`; only pages 0 to 4 have one, and pages 19 and 20 set their
	 * own header text in `run`.
	 */
	String[] titles = {
	"Nfm2-DSmod installation wizard",
	"License Agreement",
	"Installation Settings",
	"Installing Nfm2-DSmod",
	"DSmod Installation Completed",
	};
	
    /**
     * Volatile because button actions, the installer thread and the render thread all read or
     * write these flags.
     */
    volatile int fase;
    volatile boolean running, sunny, winos, interrupted;
    Button btn;
    Header head;
    ProgressBar bar;
    Notification notif;
    
    Button btnexit;
    Button btncancel;
    Button btnback;
    Button btnreadFully;
    Button btnnext;
    Button btnchoose;
    Button btnfinish;
	
	/**
	 * Parent folder chosen by the user, defaulting to the home folder; the game always goes into a
	 * fixed subfolder beneath it.
	 */
	File insRoot;
	Thread insthread;
	/**
	 * Desktop folder name used for the shortcut target; `ostyp` may replace it.
	 */
	String desk = "Desktop";
	/**
	 * Relative paths read from "/files/" on the classpath and written to the same relative path
	 * under the install folder. The array length is the progress bar maximum, and entry 1 is the
	 * shortcut target.
	 */
	String[] files = {
	"Nfm2-DSmod.jar", "Nfm2-DSmod.exe", "Nfm2-DSmod.ini",
	"data/images.radq", "data/models.radq", "data/ico_16.png", "data/ico_24.png",
	"data/ico_32.png", "data/ico_48.png","data/ico_64.png", "data/DSmod.ico",
	"music/cars.radq", "music/stage1.radq", "music/stage2.radq", "music/stage3.radq", "music/stage4.radq",
	"music/stage5.radq", "music/stage6.radq", "music/stage7.radq", "music/stage8.radq", "music/stage9.radq",
	"music/stage10.radq", "music/stage11.radq", "music/stage12.radq", "music/stage13.radq", "music/stage14.radq",
	"music/stage15.radq", "music/stage16.radq", "music/stage17.radq", "music/stages.radq",
	"sounds/pitch.wav", "sounds/JavaNew/00.au", "sounds/JavaNew/01.au", "sounds/JavaNew/02.au",
	"sounds/JavaNew/03.au", "sounds/JavaNew/04.au", "sounds/JavaNew/10.au", "sounds/JavaNew/11.au",
	"sounds/JavaNew/12.au", "sounds/JavaNew/13.au", "sounds/JavaNew/14.au", "sounds/JavaNew/20.au",
	"sounds/JavaNew/21.au", "sounds/JavaNew/22.au", "sounds/JavaNew/23.au", "sounds/JavaNew/24.au",
	"sounds/JavaNew/30.au", "sounds/JavaNew/31.au", "sounds/JavaNew/32.au", "sounds/JavaNew/33.au",
	"sounds/JavaNew/34.au", "sounds/JavaNew/40.au", "sounds/JavaNew/41.au", "sounds/JavaNew/42.au",
	"sounds/JavaNew/43.au", "sounds/JavaNew/44.au", 
	"sounds/JavaNew/air0.au", "sounds/JavaNew/air1.au", "sounds/JavaNew/air2.au", "sounds/JavaNew/air3.au",
	"sounds/JavaNew/air4.au", "sounds/JavaNew/air5.au", "sounds/JavaNew/carfixed.wav", "sounds/JavaNew/checkpoint.wav",
	"sounds/JavaNew/crash1.wav", "sounds/JavaNew/crash2.wav", "sounds/JavaNew/crash3.wav", "sounds/JavaNew/dustskid1.wav",
	"sounds/JavaNew/dustskid2.wav", "sounds/JavaNew/dustskid3.wav", "sounds/JavaNew/firewasted.wav", "sounds/JavaNew/go.wav",
	"sounds/JavaNew/lowcrash1.wav", "sounds/JavaNew/lowcrash2.wav", "sounds/JavaNew/lowcrash3.wav", "sounds/JavaNew/one.wav",
	"sounds/JavaNew/powerup.wav", "sounds/JavaNew/skid1.wav", "sounds/JavaNew/skid2.wav", "sounds/JavaNew/skid3.wav",
	"sounds/JavaNew/three.wav", "sounds/JavaNew/tires.wav", "sounds/JavaNew/two.wav", "sounds/JavaNew/wasted.wav",
	"tracks/1.txt", "tracks/2.txt", "tracks/3.txt", "tracks/4.txt", "tracks/5.txt", "tracks/6.txt", "tracks/7.txt",
	"tracks/8.txt", "tracks/9.txt", "tracks/10.txt", "tracks/11.txt", "tracks/12.txt", "tracks/13.txt", "tracks/14.txt",
	"tracks/15.txt", "tracks/16.txt", "tracks/17.txt"};
	
	/**
	 * Made before any file is copied. The "sounds/JavaNew" entry also creates "sounds", and every
	 * file path above has its parent folder covered by these entries.
	 */
	String[] dirs = {"data", "sounds/JavaNew", "tracks", "music"};
	/**
	 * Filled by the installer thread on failure: [0] is the notification title, [1] its sub
	 * message and [2] the body line on the error page.
	 */
	String[] error = new String[3];
	
	public RunApp() {
		// Sizes and centres the frame before the images and buffer are made.
		init();
		ArrayList<Image> icons = new ArrayList<Image>();
		int[] resols = new int[] {16, 24, 32, 48, 64, 128, 256};
		// A relative resource name, so the icons are looked up next to this class's package,
		// unlike the absolute "/sideimg.png".
		for(int i : resols) icons.add(Toolkit.getDefaultToolkit().createImage(RunApp.class.getResource("icons/ico_" + i + ".png")));
		setIconImages(icons);
		
		interrupted = false;
		// Waits until the side image is fully loaded so the first frames draw it whole; an
		// interrupt just ends the wait early.
		MediaTracker tracker = new MediaTracker(rootPane);
        sideimg = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/sideimg.png"));
        tracker.addImage(sideimg, 0);
        try {tracker.waitForAll();}
        catch(InterruptedException ex) {}
        
        insRoot = new File(System.getProperty("user.home"));
		// Matches the 550x360 content area set in `init`, so one copy of the buffer fills the
		// window.
		buffer = new BufferedImage(550, 360, BufferedImage.TYPE_INT_RGB);
		rd = buffer.getGraphics();
		ftm = rd.getFontMetrics();
		fase = 0;
		head = new Header(this, titles[fase]);
		buttons();
		bar = new ProgressBar(this, 155, 120);
		bar.setSize(370, 30);
		
		// Must be true before `runner` starts or the render loop would exit at once.
		running = true;
		runner = new Thread(this, "Main Thread");
		notif = new Notification(this, "Empty", Notification.PLAIN_MESSAGE);
		// Placeholder; the Next action builds and starts a new installer thread when page 3 is
		// reached.
		insthread = new Thread(insproc, "Installer Thread");
		runner.start();
		setVisible(true);
	}
	public static void main(String[] args) {
		try {
			// A failure here is only printed, and the wizard still opens with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception ex) {
			System.out.println("Could not setup System Look&Feel: " + ex.toString());
		}
		new RunApp();
	}
	
	//Method to initialize the window parameters
	private void init() {
		setTitle("Nfm2-DSmod Installation - Nightfall Studio");
		// The close button does nothing by itself; `askforexit` decides.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
		@Override
			public void windowClosing(WindowEvent evt) {
				askforexit();
			}
		});
		setResizable(false);
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// A fixed 550x360 gap sets the content size, and `pack` then sizes the frame around it.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 550, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 360, Short.MAX_VALUE));
		pack();
		setLocationRelativeTo(null);
	}
	
	private void buttons() {
		// Each button overrides `action()` with what it does. Exit and Finish stop the render loop
		// and then end the JVM.
		btnexit = new Button(this, 476, 320, "Exit") {void action() {running = false; System.exit(0);}}; btnexit.paramfase = 20; loadbutton(btnexit);
		btnfinish = new Button(this, 467, 320, "Finish") {void action() {running = false; System.exit(0);}}; btnfinish.paramfase = 4; loadbutton(btnfinish);
		// Entering page 2 runs the checks pages 2 and 4 depend on. Entering page 3 creates the
		// installer thread at the moment it starts, since a Thread can be started only once.
		btnnext = new Button(this, 471, 320, "Next") {void action() {
			fase++;
			if(fase==2) {sunnytyp(); ostyp();}
			if(fase==3) {
				insthread = new Thread(insproc, "Installer Thread");
				insthread.start();
			}
		}}; btnnext.paramfase = 1; loadbutton(btnnext);
		btnreadFully = new Button(this, 389, 320, "Read") {
		void action() {
			String licURL = "http://nightfall.example/software/default_lic.php";
			// Tries the desktop browser first and returns on success; any failure falls through to
			// running the OS opener command from `urlopen` with the address.
			if (Desktop.isDesktopSupported()) {try{Desktop.getDesktop().browse(new URI(licURL)); return;} catch (Exception e) {}
		}try {Runtime.getRuntime().exec(urlopen() + " " + licURL);} catch (Exception e) {}}}; btnreadFully.paramfase = 1; loadbutton(btnreadFully);
		btnback = new Button(this, 391, 320, "Back") {void action() {fase--;}}; btnback.paramfase = 1; loadbutton(btnback);
		btncancel = new Button(this, 137, 320, "Cancel") {void action() {askforexit();}}; btncancel.paramfase = 1; loadbutton(btncancel);
		// Only folders can be picked; cancelling the dialog keeps the previous `insRoot`.
		btnchoose = new Button(this, 454, 150, "Change") {void action() {
			JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(insRoot);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int option = chooser.showOpenDialog(main);
			if(option == JFileChooser.APPROVE_OPTION) insRoot = chooser.getSelectedFile();
		}}; btnchoose.paramfase = 2; loadbutton(btnchoose);
	}
	
	//Method to initialize button listeners
	private void loadbutton(Button btn) {
		// Listeners go on the root pane, so every button receives all mouse events of the window.
		rootPane.addMouseMotionListener(btn.getMouseMotionEvent());
		rootPane.addMouseListener(btn.getMouseEvent());
	}
	
	//Method to ask for cancel the game installation
	private void askforexit() {
		// Only offered before installing starts; from page 3 on, closing the window or pressing
		// Cancel does nothing.
		if(fase < 3) {
			int option = JOptionPane.showConfirmDialog(null, "Do you want to cancel the instalation?", "Please confirm", JOptionPane.YES_NO_OPTION);
			// Page 20 is the "stopped" page, which offers only Exit.
			if(option == JOptionPane.YES_OPTION) {interrupted = false; fase=20;}
		}
	}
	
	//Method to check Java Runtime is updated to play the game
	private void sunnytyp() {
		sunny = true;
		// Only a version string starting with "1.5", such as "1.5.0_22", clears `sunny`;
		// "1.8.0_301" or "17" keep it true.
		if(System.getProperty("java.version").startsWith("1.5")) sunny = false;
	}
	
	//Method to check if the OS is Windows, so the Nfm2-DSmod.exe file will work
	private void ostyp() {
		// Any OS name containing "Windows" counts. A Spanish Windows XP also switches the desktop
		// folder name.
		if(System.getProperty("os.name").indexOf("Windows")!=-1) {
			if(System.getProperty("os.name").indexOf("XP")!=-1) if(System.getProperty("user.language").indexOf("es")!=-1) desk = "Escritorio";
			winos = true;
		}
		else winos = false;
	}
	
	@Override
	public void run() {
		((Graphics2D)rd).setRenderingHint(
		RenderingHints.KEY_TEXT_ANTIALIASING,
		RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Each pass repaints the whole frame from scratch, then sleeps about 12 ms.
		while(running) {
			rd.setColor(new Color(62, 62, 62));
			rd.fillRect(0, 0, 550, 360);
			head.draw();
			// Checked every frame, so a failure on the installer thread overrides whatever page
			// was showing.
			if(interrupted) fase = 19;
			if(fase < 5) head.text = titles[fase];
			if(fase==1) btnreadFully.draw();
			if(fase<3) {
				// Next and Back share one position across pages, so their `paramfase` is refreshed
				// to the current page before each draw.
				btnnext.paramfase=fase;
				btnnext.draw(); if(fase>=2) {btnback.paramfase = fase; btnback.draw();}
			}
			if(fase>0 && fase<3) {btncancel.paramfase = fase; btncancel.draw();}
			if(fase==19 || fase==20) btnexit.paramfase = fase;
			rd.setFont(new Font("Tahoma", Font.PLAIN, 14));
			if(fase==0) {
				rd.setColor(new Color(240, 240, 240));
				rd.drawString("Welcome to the Nfm2-DSmod Installation Wizard!", 155, 105);
				rd.drawString("Through this tool you can install your offline copy of", 155, 145);
				rd.drawString("'Nfm2-DSmod1: A Nfm2 modification', so you can play it on", 155, 165);
				rd.drawString("your computer whenever you want.", 155, 185);
				rd.drawString("Press Next to begin!", 155, 225);
			}
			if(fase==1) {
				rd.setColor(new Color(240, 240, 240));
				rd.drawString("This game and its contents have been published under tems", 155, 105);
				rd.drawString("of the Nightfall Studio Default License, so, you are allowed", 155, 125);
				rd.drawString("to:", 155, 145);
				rd.drawString("- Play this game freely", 155, 170);
				rd.drawString("- Redistribute this installer", 155, 190);
				rd.drawString("- Use some content featured here in other projects", 155, 210);
				rd.drawString("... as long as you accept the following:", 155, 235);
				rd.drawString("- You will give atributtions to us if you are going to use our", 155, 260);
				rd.drawString("   content.", 155, 280);
				rd.drawString("- Monetization of this game in an way is not allowed.", 155, 300);
			}
			if(fase==2) {
				int margin = 0;
				// With the warning shown, the text below is pushed down by 79 pixels and the
				// Change button is moved to y=229.
				if(!sunny) {notif.setTitle("Java Runtime Environment is not updated"); notif.setSubMessage("You will need JRE 6 or newer to play this game"); notif.setType(Notification.WARNING_MESSAGE); notif.draw(); margin = 79;btnchoose.y = 229;}
				rd.setColor(new Color(240, 240, 240));
				rd.drawString("Choose the path where to install:", 155, 105 + margin);
				// The same path the installer writes to.
				String path = insRoot.getAbsolutePath()+File.separator+"Nfm2-DSmod";
				int size = 15;
				// Shrinks the font one point at a time while the path is wider than 385 pixels.
				// Size stops at 9, so a long path is then drawn at 9 points even if still too
				// wide.
				while(rd.getFontMetrics().stringWidth(path) > 385 && size > 9) {
					size--;
					rd.setFont(new Font("Tahoma", Font.PLAIN, size));
				}
				rd.drawString(path, 155, 135 + margin);
				// Restores the page font after the path may have shrunk it.
				rd.setFont(new Font("Tahoma", Font.PLAIN, 14));
				btnchoose.draw();
			}
			if(fase==3) {
				rd.setColor(new Color(240, 240, 240));
				rd.drawString("The game files are being installed, please wait.", 155, 105);
				bar.draw();
			}
			if(fase==4) {
				int margin = 0;
				// Exactly one of three notifications shows: old Java, Windows ready, or
				// non-Windows advice. Each shifts the text by 79.
				if(!sunny) {notif.setTitle("Java Runtime Environment is not updated"); notif.setSubMessage("The game is installed, but you will need to update Java to play"); notif.setType(Notification.WARNING_MESSAGE); notif.draw(); margin = 79;btnchoose.y = 229;}
				else if(winos) {notif.setTitle("You're ready to unleash the Madness!"); notif.setSubMessage("Your Java version is " + System.getProperty("java.version") + ", and does support the game"); notif.setType(Notification.SUCCESS_MESSAGE); notif.draw(); margin = 79;btnchoose.y = 229;}
				else {notif.setTitle("Your OS is not Windows"); notif.setSubMessage(System.getProperty("os.name") + " may not support .exe files. Use the .jar file instead."); notif.setType(Notification.PLAIN_MESSAGE); notif.draw(); margin = 79;btnchoose.y = 229;}
				rd.setColor(new Color(240, 240, 240));
				rd.drawString("The game has been installed successfully!", 155, 105 + margin);
				rd.drawString("Press Finish to exit.", 155, 145 + margin);
				if(!winos) {
					rd.setFont(new Font("Tahoma", Font.PLAIN, 11));
					rd.drawString("(If you can't run the game through the launcher, use the .jar file instead.)", 155, 205 + margin);
				}
				btnfinish.draw();
			}
			if(fase==19) {
				head.text = "Error during installation";
				int margin = 0;
				// A new error notification is built every frame from `error[0]` and `error[1]`.
				if(interrupted) {
					notif = new Notification(this, error[0], Notification.ERROR_MESSAGE);
					notif.setSubMessage(error[1]);
					notif.draw();
					margin = 79;
				}
				rd.setColor(new Color(240, 240, 240));
				rd.drawString(error[2], 155, 105 + margin);
				rd.drawString("The installation process has been interrupted.", 155, 145 + margin);
				rd.drawString("Press Exit to close this window.", 155, 185 + margin);
				btnexit.draw();
			}
			else if(fase==20) {
				head.text = "DSmod installation stopped";
				rd.setColor(new Color(240, 240, 240));
				rd.drawString("The installation process has been stopped.", 155, 105);
				rd.drawString("Nothing has been modified in your system.", 155, 125);
				rd.drawString("Press Exit to close this window.", 155, 165);
				btnexit.draw();
			}
			if(fase>3) {
				rd.setColor(new Color(200, 200, 200));
				rd.setFont(new Font("Tahoma", Font.PLAIN, 10));
				rd.drawString("© 2020 Nightfall Studio. Visual theme by Adobe Corporation.", 145, 345);
			}
			// The side image is drawn after the page, so it stays on top of the left strip, with a
			// dividing line at x=125.
			rd.drawImage(sideimg, 0, 0, rootPane);
			rd.setColor(new Color(20, 20, 20));
			rd.drawLine(125, 0, 125, 360);
			rd.setColor(new Color(80, 80, 80, 200));
			// Highlights the current step in the side list. For example, `fase` 2 gives y=130 to
			// 150 around "Settings" at baseline 145; `fase` 19 gives y=555, below the 360 high
			// image, so nothing shows.
			if(fase!=20) rd.fillRect(5, 80 + 25*fase, 120, 20);
			rd.setColor(new Color(240, 240, 240));
			rd.setFont(new Font("Tahoma", Font.BOLD, 14));
			rd.drawString("Welcome", 10, 95);
			rd.drawString("Agreement", 10, 120);
			rd.drawString("Settings", 10, 145);
			rd.drawString("Installing", 10, 170);
			rd.drawString("Finish", 10, 195);
			// Copies the finished frame straight onto the root pane's graphics rather than going
			// through Swing's paint.
			rootPane.getGraphics().drawImage(buffer, 0, 0, null);
			try {Thread.sleep(12);} catch (InterruptedException ie) {}
		}
	}
	
	/**
	 * Body of the installer thread; it shares `interrupted`, `error` and `fase` with the render
	 * loop.
	 */
	Runnable insproc = new Runnable() {
		public void run() {
			// The bar is set to `d` before each copy, so it reaches `files.length - 1` on the last
			// file.
			bar.setMax(files.length);
			bar.setStringPainted(true);
			bar.setText("Preparing files and directories...");
			// A failed folder sets `interrupted`, and the next pass of this loop and the file loop
			// both stop on it.
			for(int d = 0; d < dirs.length; d++) {
				if(interrupted)  break;
				File dir = new File(insRoot.getAbsolutePath()+"/Nfm2-DSmod/"+dirs[d]);
				// The result of `mkdirs` is ignored because it is false for a folder that already
				// exists; `exists` is checked instead.
				dir.mkdirs();
				if(dir.exists() != true) {
					interrupted = true;
					error[0] = "Oops! Something went wrong";
					error[1] = "Unable to create folder: " + dirs[d];
					error[2] = "The installer couldn't create all the required folders.";
				}
			}
			try {Thread.sleep(250);} catch(InterruptedException ie) {}
			for(int d = 0; d < files.length; d++) {
				if(interrupted) break;
				// A missing resource gives a null stream, so `read` throws. The catch below then
				// reports the exception's class name.
				InputStream input = getClass().getResourceAsStream("/files/"+files[d]);
				File outfile = new File(insRoot.getAbsolutePath()+"/Nfm2-DSmod");
				FileOutputStream output = null;
				try {
					outfile = new File(insRoot.getAbsolutePath()+"/Nfm2-DSmod/"+files[d]);
					outfile.createNewFile();
					System.out.println("Output: "+outfile.getAbsolutePath());
					// Opened without append, so a file left by an earlier install is overwritten.
					output = new FileOutputStream(outfile, false);
					bar.setText(outfile.getName());
					bar.setValue(d);
					int value;
					while((value = input.read()) != -1) output.write(value);
					input.close();
					output.close();
					Thread.sleep(12);
				}
				catch(Exception ex) {
					ex.printStackTrace();
					interrupted = true;
					error[0] = ex.getClass().getName();
					error[1] = ex.getLocalizedMessage();
					error[2] = "The file " + outfile.getName() + " couldn't be extracted.";
					break;
				}
				finally {
					// Repeats the closes from the try block so that streams left open by an
					// exception are also closed; errors here are ignored.
					if(input != null) try {input.close();} catch(Exception ex) {}
					if(output != null) try {output.close();} catch(Exception ex) {}
				}
			}
			// The shortcut is made only on Windows and only if all files were copied.
			if(winos) {
				InputStream input = null;
				FileOutputStream output = null;
				File tempFile = null;
				if(interrupted != true) try {bar.setText("Creating shortcut...");
				input = getClass().getResourceAsStream("/files/createlnk.vbs");
				// The script is copied from the classpath to a temporary file so `cscript` can run
				// it by path.
				tempFile = File.createTempFile("shortcut", ".vbs");
				output = new FileOutputStream(tempFile, false);
				int value;
				while((value = input.read()) != -1) output.write(value);
				input.close();
				output.close();
				
				// Passes five quoted arguments: the name, the desktop folder with a trailing
				// backslash, the executable at `files[1]`, the icon and the install folder.
				String cmd =
				"cscript " +
				"\"" + tempFile.getAbsolutePath() + "\"" + " " +
				"\"Nfm2-DSmod\"" + " " +
				"\"" + System.getProperty("user.home") + "\\" + desk + "\\" + "\"" + " " +
				"\"" + insRoot.getAbsolutePath() + "\\Nfm2-DSmod\\" + files[1] + "\"" + " " +
				"\"" + insRoot.getAbsolutePath() + "\\Nfm2-DSmod\\data\\DSmod.ico" + "\"" + " " +
				"\"" + insRoot.getAbsolutePath() + "\\Nfm2-DSmod\\" + "\"";
				System.out.println(cmd);
				
				Process process = Runtime.getRuntime().exec(cmd);
				// Waits for the script; a nonzero exit code counts as a failure, though the copied
				// files stay in place.
				if(process.waitFor() != 0) {
					interrupted = true;
					error[0] = "Oops! Something went wrong";
					error[1] = "Unable to create the Desktop shortcut.";
					error[2] = "However, the game files should have been extracted.";
				}
				}
				catch(Exception ex) {
					ex.printStackTrace();
					interrupted = true;
					error[0] = ex.toString();
					error[1] = "Unable to create the Desktop shortcut.";
					error[2] = "However, the game files should have been extracted.";
				}
				finally {
					if(input != null) try {input.close();} catch(Exception ex) {}
					if(output != null) try {output.close();} catch(Exception ex) {}
					// The temporary script is deleted whether or not the shortcut was made.
					if(tempFile != null) tempFile.delete();
				}
			}
			try {Thread.sleep(250);} catch(InterruptedException ie) {}
			// On any failure `fase` stays at 3, and the render loop's `interrupted` check then
			// moves the window to page 19.
			if(interrupted) return;
			fase++;
		}
	};

	//Returns the command used to open a URL on the current OS
	 public static String urlopen() {
		String opener = "explorer";
		String osName = System.getProperty("os.name").toLowerCase();
		if(osName.contains("linux") || osName.contains("unix") || osName.equals("aix")) opener = "xdg-open";
		if(osName.contains("mac")) opener = "open";
		return opener;
	}
}
