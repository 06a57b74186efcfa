/*
 * Draws a bevelled, labelled button into the RunApp's shared off-screen buffer and tracks its
 * hover and press state from Swing mouse listeners. draw paints the button according to the
 * mouseover and mousedown flags. The listeners from getMouseMotionEvent and getMouseEvent update
 * those flags only while main.fase equals paramfase. A release inside the bounds, after a press
 * that also began inside, calls action. The button is the label's width plus 40 pixels wide and 30
 * high, and fontMetrics is set only by draw, so events that arrive before the first draw raise a
 * NullPointerException, which is caught and ignored.
 */
package obletro;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.JOptionPane;

/**
 * Implementa un botón
 * 
 */
public class Button {
   
   RunApp main;
   Graphics graphics;
   FontMetrics fontMetrics;
   boolean mouseover = false,
           mousedown = false;
   int x, y;
   String text;
   /**
    * Value of main.fase during which this button responds to the mouse; it defaults to 0.
    */
   int paramfase = 0;
   
   /**
    * Crea un nuevo botón
    *
    * @param frame Referencia al RunApp (Menu principal).
    * @param xPos Coordenada X donde aparecerá el botón.
    * @param yPos Coordenada Y donde aparecerá el botón.
    * @param caption Texto que aparecerá impreso en el botón.
    */
   public Button (RunApp frame, int xPos, int yPos, String caption) {
      main = frame;
      // The Graphics is taken once from the buffer, so every draw paints into the buffer rather
      // than onto the screen.
      graphics = frame.buffer.getGraphics();
      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      x = xPos;
      y = yPos;
      text = caption;
   }
   
   /**
    * Dibuja el botón en el búfer.
    */
   public void draw () {
      graphics.setColor(new Color(30,30,30));
      graphics.setFont(new Font("Tahoma", Font.PLAIN, 14));
      // Stored so that the listeners can use the same text width for hit-testing.
      fontMetrics = graphics.getFontMetrics();
      graphics.drawLine(x, y, x+fontMetrics.stringWidth(text)+40, y);
      graphics.drawLine(x, y+30, x+fontMetrics.stringWidth(text)+40, y+30);
      graphics.drawLine(x, y, x, y+30);
      graphics.drawLine(x+fontMetrics.stringWidth(text)+40, y, x+fontMetrics.stringWidth(text)+40, y+30);
      graphics.setColor(new Color(127, 127, 127));
      graphics.drawLine(x+1, y+1, x+fontMetrics.stringWidth(text)+39, y+1);
      graphics.setColor(new Color(87, 87, 87));
      graphics.drawLine(x+1, y+29, x+fontMetrics.stringWidth(text)+39, y+29);
      // The base shade is 100, or 110 on hover; pressed sets 50 and wins over hover because it is
      // checked last.
      int shade = 100;
      if (mouseover) {
         shade = 110;
      }
      if (mousedown) {
         shade = 50;
      }
      if (!mousedown) {
         // The unpressed gradient darkens downward: with shade 100, row 2 gets grey 96 and row 28
         // gets 70.
         for (int i = 2; i < 29; i++) {
            graphics.setColor(new Color(shade-i-2, shade-i-2, shade-i-2));
            graphics.drawLine(x+1, y+i, x+fontMetrics.stringWidth(text)+39, y+i);
         }
      } else {
         // The pressed gradient lightens downward: row 2 gets grey 50 and row 28 gets 63.
         for (int i = 2; i < 29; i++) {
            graphics.setColor(new Color(shade+(i-2)/2, shade+(i-2)/2, shade+(i-2)/2));
            graphics.drawLine(x+1, y+i, x+fontMetrics.stringWidth(text)+39, y+i);
         }
      }
      graphics.setColor(new Color(240,240,240));
      graphics.drawString(text, x+20, y+20);
   }
   
   MouseMotionListener getMouseMotionEvent() {
      return new MouseMotionAdapter()
      {
         @Override
         public void mouseMoved(MouseEvent evt)
         {
            try {
               if (main.fase == paramfase) {
                  if (evt.getX() >= x && evt.getX() <= x+fontMetrics.stringWidth(text)+40 && evt.getY() <= y+30 && evt.getY() >= y) {
                     mouseover = true;
                  } else {
                     mouseover = false;
                  }
               }
            } catch (NullPointerException e) {}
         }
         
      };
   }
   
   MouseListener getMouseEvent() {
      return new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent evt)
         {
            try {
               if (main.fase == paramfase) {
                  if (evt.getX() >= x && evt.getX() <= x+fontMetrics.stringWidth(text)+40 && evt.getY() <= y+30 && evt.getY() >= y) {
                     mousedown = true;
                  } else {
                     mousedown = false;
                  }
               }
            } catch (NullPointerException e) {}
         }
         
         @Override
         public void mouseReleased(MouseEvent evt)
         {
            try {
               if (main.fase == paramfase) {
                  // Requiring mousedown means a press outside followed by a release inside does
                  // not trigger the action.
                  if (evt.getX() >= x && evt.getX() <= x+fontMetrics.stringWidth(text)+40 && evt.getY() <= y+30 && evt.getY() >= y && mousedown) {
                     action();
                  }
                  // Cleared on every release in this phase, whether or not the action ran.
                  mousedown = false;
               }
            } catch (NullPointerException e) {}
         }
         
      };
   }
   
   /**
    * Shows a modal information dialog that names the button's caption.
    */
   void action () {
      JOptionPane.showMessageDialog (null, text+"'s Action Performed!", "Message", JOptionPane.INFORMATION_MESSAGE);
   }
}
