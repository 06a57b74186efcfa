/*
 * Checks the Button, ProgressBar and Notification rules against one wizard, started once before
 * all tests of the class and closed after the last. The button test calls the button's own mouse
 * listener directly, so its presses skip the event queue and take effect at once.
 */
package obletro;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The widgets' rules that the pages rest on. */
public class WidgetsTest {
   static RunApp app;

   @BeforeClass
   public static void startWizard() throws Exception {
      app = WizardTest.start();
   }

   @AfterClass
   public static void stopWizard() throws Exception {
      WizardTest.close(app);
   }

   @Test
   public void buttonActsOnlyOnPressAndReleaseInsideOnItsPage() {
      int[] acted = {0};
      // The anonymous subclass counts its action calls in a one-element array, since the class
      // body can only capture an effectively final local.
      Button button = new Button(app, 200, 200, "Test") {void action() {acted[0]++;}};
      button.draw();
      MouseListener mouse = button.getMouseEvent();
      // The button's left edge is at x 200, so pressing inside and releasing outside misses, and
      // so does the reverse. A click counts only when both ends fall inside.
      pressAndRelease(mouse, 210, 400);
      pressAndRelease(mouse, 400, 210);
      assertEquals(0, acted[0]);
      pressAndRelease(mouse, 210, 210);
      assertEquals(1, acted[0]);
      // Once its page number no longer matches the app's current fase, the button ignores even a
      // press and release that are both inside.
      button.paramfase = app.fase + 1;
      pressAndRelease(mouse, 210, 210);
      assertEquals(1, acted[0]);
   }

   @Test
   public void progressBarIgnoresValueAboveMax() {
      ProgressBar bar = new ProgressBar(app, 0, 0);
      bar.setMax(10);
      bar.setValue(10);
      // A value of 11 is above the max of 10, so it is rejected and the value stays at 10.
      bar.setValue(11);
      assertEquals(10, bar.getValue());
   }

   @Test
   public void notificationKeepsTextOnNull() {
      Notification notif = new Notification(app, "Title", Notification.PLAIN_MESSAGE);
      notif.setSubMessage("Message");
      // A null title or sub-message leaves the text set earlier unchanged.
      notif.setTitle(null);
      notif.setSubMessage(null);
      assertEquals("Title", notif.text);
      assertEquals("Message", notif.msg);
   }

   static void pressAndRelease(MouseListener mouse, int pressX, int releaseX) {
      // Both events are at y 210 with click count 1 and button 1; only x varies between the press
      // and the release.
      mouse.mousePressed(new MouseEvent(app.getRootPane(), MouseEvent.MOUSE_PRESSED, 0, 0, pressX, 210, 1, false, MouseEvent.BUTTON1));
      mouse.mouseReleased(new MouseEvent(app.getRootPane(), MouseEvent.MOUSE_RELEASED, 0, 0, releaseX, 210, 1, false, MouseEvent.BUTTON1));
   }
}
