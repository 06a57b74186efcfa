package obletro;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Implementa una barra de progreso
 * 
 */
public class ProgressBar {
   
   RunApp main;
   Graphics graphics;
   FontMetrics fontMetrics;
   String text;
   boolean textenabled = false,
         indeterminated = false;
   /**
    * Width and height start at 0 until setSize is called; max defaults to 100.
    */
   int x, y, width, height, max = 100, value = 0;
   
   /**
    * Crea una nueva barra de progreso
    *
    * @param frame Referencia al RunApp (Menu principal).
    * @param xPos Coordenada X donde aparecerá la barra.
    * @param yPos Coordenada Y donde aparecerá la barra.
    */
   public ProgressBar (RunApp frame, int xPos, int yPos) {
      main = frame;
      // Draws into the owner's buffer, so the buffer must exist before the bar is built.
      graphics = frame.buffer.getGraphics();
      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      x = xPos;
      y = yPos;
   }
   
   /**
    * Dibuja la barra en el búfer.
    */
   public void draw () {
      // The bar has a two-pixel frame, an outer line in 77 grey and an inner line in 29 grey,
      // around a 43 grey trough.
      graphics.setColor(new Color(77, 77, 77));
      graphics.drawLine(x, y, x+width, y);
      graphics.drawLine(x, y+height, x+width, y+height);
      graphics.drawLine(x, y, x, y+height);
      graphics.drawLine(x+width, y, x+width, y+height);
      graphics.setColor(new Color(29, 29, 29));
      graphics.drawLine(x+1, y+1, x+width-1, y+1);
      graphics.drawLine(x+1, y+height-1, x+width-1, y+height-1);
      graphics.drawLine(x+1, y+1, x+1, y+height-1);
      graphics.drawLine(x+width-1, y+1, x+width-1, y+height-1);
      graphics.setColor(new Color(43, 43, 43));
      graphics.fillRect(x+2, y+2, width-3, height-3);
      // The fill is skipped when indeterminate or when the filled width is 3 pixels or less; with
      // max 0 the float division gives NaN or infinity rather than throwing.
      if (!indeterminated && (float)value/max*width > 3) {
         graphics.setColor(new Color(104, 161, 199));
         // The fill end is x+(width-2)*value/max; for example, width 202 with value 50 of 100 ends
         // at x+100.
         graphics.drawLine(x+2, y+2, x+(int)((width-2)*((float)value/max)), y+2);
         graphics.drawLine(x+2, y+height-2, x+(int)((width-2)*((float)value/max)), y+height-2);      
         graphics.drawLine(x+2, y+2, x+2, y+height-2);
         graphics.drawLine(x+(int)((width-2)*((float)value/max)), y+2, x+(int)((width-2)*((float)value/max)), y+height-2);
         for (int i = 3; i < height-2; i++) {
            // The vertical gradient darkens by up to 110: the top rows are near (115,184,236) and
            // the bottom near (5,74,126).
            int shade = (int)(110.0*((float)i/(height-3)));
            graphics.setColor(new Color(115-shade, 184-shade, 236-shade));            
            graphics.drawLine(x+3, y+i, x+(int)((width-2)*((float)value/max))-1, y+i);
         }
      }
      
      if (textenabled) {
         graphics.setColor(new Color(240,240,240));
         graphics.setFont(new Font("Tahoma", Font.PLAIN, 14));
         fontMetrics = graphics.getFontMetrics();
         // The text is centred horizontally on the bar, and lowered 5 pixels from the middle to
         // sit visually centred; text must be set before enabling it, or drawString gets null.
         graphics.drawString(text, (x+x+width)/2 - fontMetrics.stringWidth(text)/2, y + height / 2 + 5);
      }
   }
   
   /**
    * Cambia el tamaño de la barra de progreso.
    * 
    * @param width Ancho de la barra.
    * @param height Alto de la barra.
    */
   public void setSize (int width, int height) {
      this.width = width;
      this.height = height;
   }
   
   /**
    * Obtiene el ancho de la barra de progreso.
    */
   public int getWidth () {
      return width;
   }
   
   /**
    * Obtiene el alto de la barra de progreso.
    */
   public int getHeight () {
      return height;
   }
   
   /**
    * Establece un texto en el progresador.
    * 
    * @param text El nuevo texto.
    */
   public void setText (String text) {
      this.text = text;
   }
   
   /**
    * Obtiene el texto de la barra de progreso.
    */
   public String getText () {
      return text;
   }
   
   /**
    * Establece si el texto se dibuja sobre la barra.
    * Si se le asigna "true" se muestra el texto
    * 
    * @param flag Estado del texto.
    */
   public void setStringPainted (boolean flag) {
      textenabled = flag;
   }
   
   /**
    * Obtiene si el texto se dibuja sobre la barra.
    * 
    */
   public boolean isStringPainted () {
      return textenabled;
   }
   
   /**
    * Establece un nuevo estado para la barra de progreso
    * Si se le asigna "false" se muestra el progreso de forma normal
    * Si se le asigna "true" no se dibuja el progreso
    * 
    * @param flag Estado de la barra.
    */
   public void setIndeterminated (boolean flag) {
      indeterminated = flag;
   }
   
   /**
    * Obtiene si la barra de progreso es indeterminada.
    */
   public boolean isIndeterminated () {
      return indeterminated;
   }
   
 /**
    * Establece el progreso máximo
    * 
    * @param max El limite de la barra de progreso.
    */
   public void setMax (int max) {
      // Lowering max below the current value leaves value unchanged, so the fill can run past the
      // bar.
      this.max = max;
   }
   
   /**
    * Obtiene el progreso máximo.
    */
   public int getMax () {
      return max;
   }
   
   /**
    * Establece el progreso actual
    * 
    * @param value El progreso actual de la barra.
    */
   public void setValue (int value) {
      // Values above max are ignored silently rather than clamped; negative values are accepted.
      if (value <= max)
         this.value = value;
   }
   
   /**
    * Obtiene el progreso actual.
    */
   public int getValue () {
      return value;
   }
}
