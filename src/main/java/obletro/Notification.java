package obletro;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Implementa una notificación / aviso
 * 
 */
public class Notification {
   
   RunApp main;
   Graphics graphics;
   /**
    * msg starts empty, and draw treats an empty msg as "no submessage".
    */
   String text, msg = "";
   int type;
   static final int ERROR_MESSAGE       = 0;
   static final int PLAIN_MESSAGE       = 1;
   static final int ALERT_MESSAGE       = 2;
   static final int QUESTION_MESSAGE    = 3;
   static final int SUCCESS_MESSAGE     = 4;
   static final int WARNING_MESSAGE     = 5;
   
   /**
    * Crea una nueva notificación
    * 
    * @param frame Referencia al RunApp (Menu principal).
    * @param text Texto de la notificación/aviso.
    */
   public Notification (RunApp frame, String text, int type) {
      main = frame;
      // Draws into the owner's buffer, so the buffer must exist first.
      graphics = frame.buffer.getGraphics();
      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      this.text = text;
      this.type = type;
   }
   
   /**
    * Cambia el titulo del notificador.
    * 
    * @param title El nuevo titulo.
    */
   public void setTitle (String title) {
      // A null title or submessage is ignored, so the previous text stays.
      if (title != null) {
         text = title;
      }
   }
   
   /**
    * Cambia el mensaje secundario del notificador.
    * 
    * @param submessage El nuevo mensaje secundario.
    */
   public void setSubMessage (String submessage) {
      if (submessage != null) {
         msg = submessage;
      }
   }
   
   /**
    * Cambia el tipo de notificador.
    * 
    * @param type Los tipos de notificadores disponibles son: ERROR_MESSAGE, PLAIN_MESSAGE, ALERT_MESSAGE, QUESTION_MESSAGE, SUCCESS_MESSAGE y WARNING_MESSAGE
    */
   public void setType (int type) {
      // Any int is accepted; values outside the six constants are drawn as the plain grey band.
      this.type = type;
   }
   
   /**
    * Dibuja la notificación/aviso en el búfer.
    */
   public void draw () {
      graphics.setColor(new Color(30,30,30));
      graphics.drawLine(0, 77, main.buffer.getWidth(), 77);
      graphics.drawLine(0, 156, main.buffer.getWidth(), 156);
      // The 78-row colour band runs from row 78 to 155, between the border lines at 77 and 156;
      // the coloured types fade as i grows, for example ERROR red goes from 250 to 173.
      for (int i = 0; i < 78; i++) {
         switch (type) {
            case PLAIN_MESSAGE: graphics.setColor(new Color(50,50,50));
            break;
            case QUESTION_MESSAGE: graphics.setColor(new Color(100-i/2, 150-i/2, 250-i));
            break;
            case WARNING_MESSAGE: graphics.setColor(new Color(250-i, 150-i/2, 50-i/2));
            break;
            case SUCCESS_MESSAGE: graphics.setColor(new Color(100-i/2, 200-i, 50-i/2));
            break;
            case ERROR_MESSAGE: graphics.setColor(new Color(250-i, 50-i/2, 50-i/2));
            break;
            // The ALERT band is bright yellow; its red stays at 250 for every row.
            case ALERT_MESSAGE: graphics.setColor(new Color(250-i*0, 250-i, 50-i/2));
            break;
            default: graphics.setColor(new Color(50,50,50));
         }
         graphics.drawLine(0, 78+i, main.buffer.getWidth(), 78+i);
      }
      int margin = 0;
      // Without a submessage, the title moves 15 pixels down so it sits centred in the band.
      if (msg.equals(""))
         margin = 15;
      else {
         graphics.setFont(new Font("Tahoma", Font.PLAIN, 13));
         // The yellow ALERT band needs dark text, so the colours of the text and its shadow are
         // swapped for that type.
         if (type != ALERT_MESSAGE) {
            graphics.setColor(new Color(240,240,240));
         } else {
            graphics.setColor(new Color(20,20,20));
         }
         graphics.drawString(msg, 155, 135);
      }
      graphics.setFont(new Font("Tahoma", Font.PLAIN, 18));
      if (type != ALERT_MESSAGE) {
         graphics.setColor(new Color(20,20,20));
      } else {
         graphics.setColor(new Color(240,220,180));
      }
      // Shadow copy one pixel below the title text.
      graphics.drawString(text, 155, 111+margin);
      if (type != ALERT_MESSAGE) {
         graphics.setColor(new Color(240,240,240));
      } else {
         graphics.setColor(new Color(20,20,20));
      }
      graphics.drawString(text, 155, 110+margin);
   }
}
