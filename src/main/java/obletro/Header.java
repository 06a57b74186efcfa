package obletro;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Implementa un encabezado
 *
 */
public class Header
{
   RunApp main;
   Graphics graphics;
   String text;
   
   /**
    * Crea una nueva Cabecera
    *
    * @param frame Referencia al RunApp (Menu principal).
    * @param text Texto que aparecerá impreso en el header
    */
   public Header(RunApp frame, String text) {
      main = frame;
      // Draws into the owner's buffer, so the buffer must exist before the Header is built.
      graphics = frame.buffer.getGraphics();
      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      this.text = text;
   }
   
   /**
    * Dibuja el header en el búfer.
    */
   public void draw() {
      graphics.setColor(new Color(30,30,30));
      graphics.setFont(new Font("Tahoma", Font.PLAIN, 26));
      // The header spans the full buffer width: border lines at rows 0 and 77, a dark line at 78,
      // then a three-row gradient below it.
      graphics.drawLine(0, 0, main.buffer.getWidth(), 0);
      graphics.drawLine(0, 77, main.buffer.getWidth(), 77);
      graphics.setColor(new Color(24, 24, 24));
      graphics.drawLine(0, 78, main.buffer.getWidth(), 78);
      for (int i = 0; i < 3; i++) {
         // The rows below the header go 44, 53, 62, shading toward the background.
         graphics.setColor(new Color(44+9*i, 44+9*i, 44+9*i));
         graphics.drawLine(0, 79+i, main.buffer.getWidth(), 79+i);
      }
      graphics.setColor(new Color(77,77,77));
      // The fill covers rows 1 to 76, leaving the border lines drawn above intact.
      graphics.fillRect(0, 1, main.buffer.getWidth(), 76);
      graphics.setColor(new Color(20,20,20));
      // The title is drawn twice: a dark copy two pixels lower acts as a drop shadow under the
      // light text.
      graphics.drawString(this.text, 155, 48);
      graphics.setColor(new Color(240,240,240));
      graphics.drawString(this.text, 155, 46);
   }
}
