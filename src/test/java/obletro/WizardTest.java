/*
 * Each test starts the wizard through RunApp.main, finds its frame, and drives it by posting mouse
 * events at its buttons through the system event queue. The tests then poll the app's fase, header
 * text or back-buffer pixels until they match or 20 seconds pass. Modal dialogs are found by
 * scanning the showing windows for their pane. The static helpers are shared with InstallTest and
 * WidgetsTest, and close stops the render thread and disposes every window so the next test starts
 * clean.
 */
package obletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The wizard's pages, started as RunApp.main starts them and driven through their own buttons
 * (mouse events on the root pane) and dialogs.
 */
public class WizardTest {
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   RunApp app;

   @After
   public void stop() throws Exception {
      close(app);
   }

   @Test
   public void startShowsWelcomePage() throws Exception {
      app = start();
      assertTrue(app.isShowing());
      assertEquals("Nfm2-DSmod Installation - Nightfall Studio", app.getTitle());
      assertEquals(new Dimension(550, 360), app.getContentPane().getSize());
      assertEquals(7, app.getIconImages().size());
      assertEquals(0, app.fase);
      assertEquals(app.titles[0], app.head.text);
      // The top row of the Next button's gradient, drawn by the render loop.
      waitFor(() -> rgb(app, app.btnnext.x + 5, app.btnnext.y + 2) == 0x606060);
   }

   @Test
   public void nextAndBackFollowThePages() throws Exception {
      app = start();
      waitFor(() -> lit(app, 0));
      go(app, app.btnnext, 1);
      waitFor(() -> app.titles[1].equals(app.head.text) && lit(app, 1));
      go(app, app.btnnext, 2);
      waitFor(() -> app.titles[2].equals(app.head.text) && lit(app, 2));
      go(app, app.btnback, 1);
      waitFor(() -> app.titles[1].equals(app.head.text) && lit(app, 1));
   }

   @Test
   public void readHandsLicenceToOpener() throws Exception {
      // The log is deleted first, so the wait below can pass only on a log written during this
      // test.
      File log = new File("/tmp/xdg-open.log");
      log.delete();
      app = start();
      go(app, app.btnnext, 1);
      click(app, app.btnreadFully);
      waitFor(() -> log.exists() && new String(Files.readAllBytes(log.toPath())).contains("http://nightfall.example/software/default_lic.php"));
      String os = System.getProperty("os.name");
      try {
         // RunApp.urlopen reads os.name each time it is called, so setting the property changes
         // which opener it returns. Each assert's message is the OS name being tried.
         String[][] openers = {{"Linux", "xdg-open"}, {"Mac OS X", "open"}, {"Windows 10", "explorer"}, {"AIX", "xdg-open"}};
         for (String[] opener : openers) {
            System.setProperty("os.name", opener[0]);
            assertEquals(opener[0], opener[1], RunApp.urlopen());
         }
      } finally {
         // The real OS name is restored even on failure, so later tests and the wizard see it.
         System.setProperty("os.name", os);
      }
   }

   @Test
   public void changeChoosesInstallFolder() throws Exception {
      app = start();
      go(app, app.btnnext, 1);
      go(app, app.btnnext, 2);
      // The home folder is taken before the click, because the chooser must open at the current
      // install folder.
      File home = app.insRoot, folder = tmp.newFolder();
      click(app, app.btnchoose);
      JFileChooser chooser = dialogPart(JFileChooser.class);
      assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
      assertEquals(home.getAbsolutePath(), chooser.getCurrentDirectory().getAbsolutePath());
      EventQueue.invokeAndWait(() -> {chooser.setSelectedFile(folder); chooser.approveSelection();});
      waitFor(() -> folder.equals(app.insRoot));
      click(app, app.btnchoose);
      JFileChooser again = dialogPart(JFileChooser.class);
      assertEquals(folder.getAbsolutePath(), again.getCurrentDirectory().getAbsolutePath());
      // Cancelling and then draining the queue must leave insRoot at the folder chosen before.
      EventQueue.invokeAndWait(again::cancelSelection);
      EventQueue.invokeAndWait(() -> {});
      assertEquals(folder, app.insRoot);
   }

   @Test
   public void settingsPageChecksJavaAndOs() throws Exception {
      app = start();
      // Java 1.5 clears sunny, Windows XP sets winos, and the Spanish language gives the desktop
      // folder name checked below.
      String[] keys = {"java.version", "os.name", "user.language"}, values = {"1.5.0_22", "Windows XP", "es"};
      String[] saved = new String[keys.length];
      try {
         // setProperty returns the earlier value, which is kept so the finally block can put it
         // back.
         for (int i = 0; i < keys.length; i++) saved[i] = System.setProperty(keys[i], values[i]);
         go(app, app.btnnext, 1);
         go(app, app.btnnext, 2);
         waitFor(() -> !app.sunny && app.winos && "Escritorio".equals(app.desk));
      } finally {
         for (int i = 0; i < keys.length; i++) System.setProperty(keys[i], saved[i]);
      }
      // The orange warning band below the header.
      waitFor(() -> rgb(app, 300, 80) == 0xf89531);
   }

   @Test
   public void cancelAsksThenStopsAndExitEndsWithZero() throws Exception {
      app = start();
      go(app, app.btnnext, 1);
      click(app, app.btncancel);
      // Answering No keeps the wizard on page 1.
      answer(JOptionPane.NO_OPTION);
      assertEquals(1, app.fase);
      go(app, app.btnnext, 2);
      // Closing the window on page 2 asks too, and Yes takes the wizard to fase 20.
      EventQueue.invokeLater(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
      answer(JOptionPane.YES_OPTION);
      waitFor(() -> app.fase == 20);
      // Past the settings page, closing the window asks nothing.
      EventQueue.invokeLater(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
      EventQueue.invokeAndWait(() -> {});
      assertEquals(null, showing(JOptionPane.class));
      assertEquals(0, exitStatus(app, app.btnexit));
   }

   /** Starts the wizard as its users do and waits for its Next button to be drawn. */
   static RunApp start() throws Exception {
      RunApp.main(new String[0]);
      RunApp started = null;
      // Disposed frames from earlier tests still appear in getFrames, so only a displayable RunApp
      // is taken.
      for (Frame frame : Frame.getFrames()) if (frame instanceof RunApp && frame.isDisplayable()) started = (RunApp) frame;
      // The result is copied into an effectively final variable so the lambda below can use it.
      RunApp app = started;
      // fontMetrics is first non-null once the render loop has drawn the Next button.
      waitFor(() -> app.btnnext.fontMetrics != null);
      return app;
   }

   static void close(RunApp app) throws Exception {
      if (app == null) return;
      // Clearing running ends the render loop. The join waits up to 2 seconds for the thread
      // before every window, dialogs included, is disposed.
      app.running = false;
      app.runner.join(2000);
      for (Window window : Window.getWindows()) window.dispose();
   }

   static void waitFor(Callable<Boolean> condition) throws Exception {
      // Polls every 20 ms. If the condition is still false after 20 seconds, the assertion fails
      // with "timed out".
      long end = System.currentTimeMillis() + 20000;
      while (!condition.call()) {
         assertTrue("timed out", System.currentTimeMillis() < end);
         Thread.sleep(20);
      }
   }

   /** Presses and releases the mouse inside b through the system event queue, once b reacts. */
   static void click(RunApp app, Button b) throws Exception {
      // Waits until b has been drawn and the app is on b's page, since until then the button
      // ignores clicks.
      waitFor(() -> b.fontMetrics != null && app.fase == b.paramfase);
      // Press and release both land at 5 pixels in from b's corner, inside the button, and are
      // posted to the root pane as a real click would be.
      for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
         Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(app.getRootPane(), id, System.currentTimeMillis(), 0, b.x + 5, b.y + 5, 1, false, MouseEvent.BUTTON1));
   }

   static void go(RunApp app, Button b, int page) throws Exception {
      click(app, b);
      waitFor(() -> app.fase == page);
   }

   /** Clicks b with System.exit trapped, and returns the status the program ends with. */
   static int exitStatus(RunApp app, Button b) throws Exception {
      Integer[] status = {null};
      // Every permission is allowed except exit, which records the code and throws so the test JVM
      // keeps running.
      System.setSecurityManager(new SecurityManager() {
         @Override public void checkPermission(Permission permission) {}
         @Override public void checkExit(int code) {status[0] = code; throw new SecurityException("exit " + code);}
      });
      try {
         click(app, b);
         waitFor(() -> status[0] != null);
      } finally {
         // The manager is removed in all cases, so later exits and tests behave normally.
         System.setSecurityManager(null);
      }
      return status[0];
   }

   static int rgb(RunApp app, int x, int y) {
      // The mask drops the alpha byte so results compare with plain 0xRRGGBB values.
      return app.buffer.getRGB(x, y) & 0xffffff;
   }

   /** True while the side list highlights the step of page and neither of the other first three. */
   static boolean lit(RunApp app, int page) {
      // Steps 0, 1 and 2 sit at y 82, 107 and 132 in column 7. For page 1, the two other rows are
      // 82 + 25 * 2 = 132 and 82 + 25 * 0 = 82, which must match each other and differ from row
      // 107.
      int other = rgb(app, 7, 82 + 25 * ((page + 1) % 3));
      return other == rgb(app, 7, 82 + 25 * ((page + 2) % 3)) && other != rgb(app, 7, 82 + 25 * page);
   }

   static void answer(int option) throws Exception {
      JOptionPane pane = dialogPart(JOptionPane.class);
      // Setting the value answers the dialog as its button would. The empty call after it lets the
      // events this queues run before the caller checks the result.
      EventQueue.invokeAndWait(() -> pane.setValue(option));
      EventQueue.invokeAndWait(() -> {});
   }

   static <T> T dialogPart(Class<T> type) throws Exception {
      // Polls until the dialog is up, then looks it up again to return the pane.
      waitFor(() -> showing(type) != null);
      return showing(type);
   }

   /** The pane of the given type that a showing dialog holds, or null. */
   static <T> T showing(Class<T> type) {
      for (Window window : Window.getWindows()) {
         if (!(window instanceof JDialog) || !window.isShowing()) continue;
         // Only the first component of each dialog's content pane is checked against the type.
         Component pane = ((JDialog) window).getContentPane().getComponent(0);
         if (type.isInstance(pane)) return type.cast(pane);
      }
      return null;
   }
}
