package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;

/**
 * Draws the elements for arrows.
 */
public class ArrowDrawer {
/*
 * Static functions
 */
/**
 * Draws a standard down arrow
 */
public static void drawBasicDownArrow(Graphics arrowGraphics,
   Color mainColor, int pixelHeight, int xPix, int yPix) {

   // Move to where drawing starts
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawDownTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}

/**
 * Centers a pixelHeight-sized box in the button: a 20-wide button with height 6 gives xPix
 * (20-6)/2 = 7.
 */
public static void drawBasicDownArrow(
   Graphics arrowGraphics, AbstractButton button,
   Color mainColor, int pixelHeight) {

   // Align Paint
   int xPix =                             0;
   int yPix =                             0;

   // Calculate location
   xPix =                                 (button.getWidth()   -  pixelHeight)/2;
   yPix =                                 (button.getHeight()  -  pixelHeight)/2;

   // Move to where drawing starts
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawDownTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}



/**
 * Draws a standard left arrow
 */
public static void drawBasicLeftArrow(Graphics arrowGraphics,
   Color mainColor, int pixelHeight, int xPix, int yPix) {

   // Move to where drawing starts
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawLeftTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}

/**
 * Unlike the other sizes, this anchors at the button's center, because the left triangle grows
 * toward negative x from its tip.
 */
public static void drawBasicLeftArrow(
   Graphics arrowGraphics, AbstractButton button,
   Color mainColor, int pixelHeight) {

   // Align Paint
   int xPix =                             0;
   int yPix =                             0;

   // Calculate location
   xPix =                                 button.getWidth()/2;
   yPix =                                 button.getHeight()/2 - 1;

   // Move to where drawing starts
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawLeftTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}



/**
 * Draws a standard right arrow
 */
public static void drawBasicRightArrow(Graphics arrowGraphics,
   Color mainColor, int pixelHeight, int xPix, int yPix) {

   // Move to where drawing starts
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawRightTriangle(arrowGraphics, mainColor,pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}



public static void drawBasicRightArrow(
   Graphics arrowGraphics, AbstractButton button,
   Color mainColor, int pixelHeight) {

   // Align Paint
   int xPix =                             0;
   int yPix =                             0;

   // Calculate location
   xPix =                                 (button.getWidth()   -  pixelHeight)/2;
   // The vertical anchor sits one pixel above the middle, matching the triangle's center row of
   // pixelHeight/2-1.
   yPix =                                 button.getHeight()/2 - 1;

   // Move to where drawing starts
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawRightTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}



/**
 * Draws a standard up arrow
 */
public static void drawBasicUpArrow(Graphics arrowGraphics,
   Color mainColor, int pixelHeight, int xPix, int yPix) {

   // Move to center, top
   arrowGraphics.translate(
      xPix, yPix + pixelHeight/2);
   drawUpTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -(yPix + pixelHeight/2));
}

public static void drawBasicUpArrow(
   Graphics arrowGraphics, AbstractButton button,
   Color mainColor, int pixelHeight) {

   // Align Paint
   int xPix =                             0;
   int yPix =                             0;
   
   // Calculate location
   xPix =                                 (button.getWidth()   -  pixelHeight)/2;
   yPix =                                 (button.getHeight()  -  pixelHeight)/2 + pixelHeight - 1;

   // Move to center, top
   arrowGraphics.translate(xPix, yPix);

   // Draw
   drawUpTriangle(arrowGraphics, mainColor, pixelHeight);

   // Move back
   arrowGraphics.translate(-xPix, -yPix);
}



/**
 * Draws a down triangle that is pixelHeight pixels in height
 */
protected static void drawDownTriangle(Graphics arrowGraphics, Color mainColor, int pixelHeight) {
   // Align
   int x =                                (pixelHeight/2) -1;
   int y =                                0;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   // Draws pixelHeight rows, widest first: with height 6, x=2 and the rows run from half-width 5
   // down to 0, giving 11, 9, ... 1 pixels, so the shape is 11 wide.
   for(int i = pixelHeight-1; i>=0; i--) {
      // Draw line 2*i+1 pixels wide
      arrowGraphics.drawLine(x-i, y, x+i, y);
      y+=1;
   }
}



/**
 * Draws a two-colored down triangle outline sized from pixelHeight
 */
protected static void drawDownTricolorTriangle(Graphics arrowGraphics,
   Color mainColor,
   Color secondColor, int pixelHeight) {

   // Align
   int x =                                (pixelHeight/2) -1;
   int y =                                0;
   // The outline spans twice pixelHeight in depth, unlike the filled triangle, which is only
   // pixelHeight rows deep.
   int twoTimesHeight =                   2*pixelHeight;
   int leftSide =                         x - pixelHeight - 1;
   int rightSide =                        x + pixelHeight - 1;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   // Draw top line
   arrowGraphics.drawLine(leftSide, y,    rightSide,  y);
   arrowGraphics.drawLine(leftSide, y+1,  rightSide,  y+1);

   // Draw left edge
   arrowGraphics.drawLine(leftSide,    y,
                         x,    twoTimesHeight);
   arrowGraphics.drawLine(leftSide+1,  y+1,
                         x,    twoTimesHeight-1);

   // Draw right edge
   arrowGraphics.setColor(                secondColor);

   arrowGraphics.drawLine(x,  twoTimesHeight - 1,
                         rightSide-1,   y+1);
   arrowGraphics.drawLine(x,  twoTimesHeight,
                         rightSide,     y+1);
}



/**
 * Draws a filled down triangle with a two-colored outline, sized from pixelHeight
 */
protected static void drawDownTricolorTriangle(Graphics arrowGraphics,
   Color mainColor,
   Color topLineColor, Color rightEdgeColor,
   int pixelHeight) {

   // Align
   int x =                                (pixelHeight/2) -1;
   int leftSide =                         0;
   int rightSide =                        0;
   int y =                                0;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   // Each half-width is drawn as two rows, so the body is 2*(pixelHeight-1) rows deep; i stops at
   // 1, so there is no single-pixel tip.
   for(int i = pixelHeight-1; i>=1; i--) {
      // Draw top of two line
      leftSide =                          x - i;
      rightSide =                         x + i;
      arrowGraphics.drawLine(leftSide,    y,  rightSide, y);

      // Draw bottom of two line
      y +=                                 1;
      arrowGraphics.drawLine(leftSide,    y,  rightSide, y);
      y +=                                 1;
   }

   // Align
   y +=                                   2;
   leftSide =                             x - pixelHeight - 1;
   rightSide =                            x + pixelHeight - 1;

   // Draw top line
   arrowGraphics.setColor(                topLineColor);
   arrowGraphics.drawLine(leftSide, 0,    rightSide,  0);
   arrowGraphics.drawLine(leftSide, 1,    rightSide,  1);

   // Draw left edge
   arrowGraphics.drawLine(leftSide,  0,   x,   y);
   arrowGraphics.drawLine(leftSide+1,1,   x,   y-1);

   // Draw right edge
   arrowGraphics.setColor(                rightEdgeColor);
   arrowGraphics.drawLine(x,  y-1,        rightSide-1, 1);
   arrowGraphics.drawLine(x,  y,          rightSide,   1);
}



/**
 * Draws a left triangle that is pixelHeight pixels in width
 */
protected static void drawLeftTriangle(Graphics arrowGraphics, Color mainColor, int pixelHeight) {
   // Align
   int x =                                0;
   // Columns grow leftward from x=0 toward negative x, centered on row pixelHeight/2-1.
   int y =                                (pixelHeight/2) -1;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   for(int i = pixelHeight-1; i>=0; i--) {
      // Draw line 2*i+1 pixels tall
      arrowGraphics.drawLine(x, y-i, x, y+i);
      x -=                                   1;
   }
}



/**
 * Draws a two-colored left triangle outline sized from pixelHeight
 */
protected static void drawLeftTricolorTriangle(Graphics arrowGraphics,
   Color mainColor,
   Color topColor, int pixelHeight) {

   // Align
   int y =                                (pixelHeight/2)+1;
   // The apex lies to the left, at x = -2*pixelHeight, with the base at x=0 and x=-1.
   int twoTimesHeight =                   -2*pixelHeight;
   int topSide =                          y - pixelHeight - 1;
   int bottomSide =                       y + pixelHeight - 1;

   // Draw top
   arrowGraphics.setColor(                mainColor);

   arrowGraphics.drawLine(0,  topSide,
                         twoTimesHeight,    y);
   arrowGraphics.drawLine(0,  topSide+1,
                         twoTimesHeight+1,  y);

   // Draw base
   arrowGraphics.setColor(                topColor);
   arrowGraphics.drawLine(0,  topSide+1,
                         0,    bottomSide);
   arrowGraphics.drawLine(-1, topSide+2,
                         -1,   bottomSide);

   // Draw bottom
   arrowGraphics.drawLine(0,  bottomSide,
                         twoTimesHeight,    y);
   arrowGraphics.drawLine(0,  bottomSide-1,
                         twoTimesHeight+1,  y);
}



/**
 * Draws a filled left triangle with a two-colored outline, sized from pixelHeight
 */
protected static void drawLeftTricolorTriangle(Graphics arrowGraphics,
   Color mainColor, Color topLineColor, Color leftEdgeColor, int pixelHeight) {

   // Align
   int x =                                0;
   int top =                              0;
   int bottom =                           0;
   int y =                                (pixelHeight/2)+1;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   for(int i = pixelHeight-1; i>=1; i--) {
      // Draw left side of two line
      top =                               y - i;
      bottom =                            y + i;

      arrowGraphics.drawLine(x,  top,     x,  bottom);

      // Draw right side of two line
      x -=                                  1;

      arrowGraphics.drawLine(x,  top,     x,  bottom);
      x -=                                  1;
   }

   // Align
   x -=                                   2;
   top =                                  y - pixelHeight - 1;
   bottom =                               y + pixelHeight - 1;

   // Draw top
   arrowGraphics.setColor(                topLineColor);

   arrowGraphics.drawLine(0,  top,        x,  y);
   arrowGraphics.drawLine(0,  top+1,      x+1,y);

   // Draw base
   arrowGraphics.setColor(                leftEdgeColor);      

   arrowGraphics.drawLine(0,  top+1,      0,   bottom);
   arrowGraphics.drawLine(-1, top+2,      -1,  bottom);

   // Draw bottom
   arrowGraphics.drawLine(0,  bottom,     x,  y);
   arrowGraphics.drawLine(0,  bottom-1,   x+1,y);
}



/**
 * Draws a right triangle that is pixelHeight pixels in width
 */
protected static void drawRightTriangle(Graphics arrowGraphics, Color mainColor, int pixelHeight) {
   // Align
   int x =                                0;
   int y =                                (pixelHeight/2) -1;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   // Columns grow rightward from x=0, so the tip ends at x = pixelHeight-1.
   for(int i = pixelHeight-1; i>=0; i--) {
      // Draw line 2*i+1 pixels tall
      arrowGraphics.drawLine(x, y-i, x, y+i);
      x+=1;
   }
}



/**
 * Draws a two-colored right triangle outline sized from pixelHeight
 */
protected static void drawRightTricolorTriangle(Graphics arrowGraphics, Color mainColor, Color topColor, int pixelHeight) {
   // Align
   int y =                                (pixelHeight/2)+1;
   int twoTimesHeight =                   2*pixelHeight;
   int topSide =                          y - pixelHeight;
   int bottomSide =                       y + pixelHeight - 1;

   // Draw bottom edge
   arrowGraphics.setColor(                topColor);
   arrowGraphics.drawLine(2,  bottomSide-1,
                          twoTimesHeight-1,   y);
   arrowGraphics.drawLine(1,  bottomSide,
                          twoTimesHeight,     y);

   // Draw top edge
   arrowGraphics.setColor(                mainColor);
   arrowGraphics.drawLine(0,  topSide,
                         twoTimesHeight-1,    y-1);
   arrowGraphics.drawLine(0,  topSide+1,
                         twoTimesHeight-2,    y-1);

   // Draw base
   arrowGraphics.drawLine(0,  topSide+1,  0,   bottomSide);
   arrowGraphics.drawLine(1,  topSide+2,  1,   bottomSide-1);
}



/**
 * Draws a filled right triangle with a two-colored outline, sized from pixelHeight
 */
protected static void drawRightTricolorTriangle(Graphics arrowGraphics, Color mainColor, Color topLineColor, Color rightEdgeColor, int pixelHeight) {
   // Align
   int x =                                0;
   int top =                              0;
   int y =                                (pixelHeight/2)+1;
   int bottom =                           0;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   for(int i = pixelHeight-1; i>=1; i--) {
      // Draw left side of two line
      top =                               y - i;
      bottom =                            y + i;

      arrowGraphics.drawLine(x,  top,     x,  bottom);

      // Draw right side of two line
      x +=                                  1;
      arrowGraphics.drawLine(x,  top,     x,  bottom);
      x +=                                  1;
   }

   // Align
   x +=                                   2;
   top =                                  y - pixelHeight;
   bottom =                               y + pixelHeight - 1;

   // Draw bottom edge
   arrowGraphics.setColor(                rightEdgeColor);
   arrowGraphics.drawLine(2,   bottom-1,  x-1,    y);
   arrowGraphics.drawLine(1,   bottom,    x  ,    y);

   // Draw top edge
   arrowGraphics.setColor(                topLineColor);
   arrowGraphics.drawLine(0,   top,       x-1,    y-1);
   arrowGraphics.drawLine(0,   top+1,     x-2,    y-1);

   // Draw base
   arrowGraphics.drawLine(0,   top+1,     0,    bottom);
   arrowGraphics.drawLine(1,   top+2,     1,    bottom-1);
}



/**
 * Draws an up triangle that is pixelHeight pixels in height
 */
protected static void drawUpTriangle(Graphics arrowGraphics, Color mainColor, int pixelHeight) {
   // Align
   int x =                                (pixelHeight/2) -1;
   int y =                                0;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   // Rows go upward into negative y, so callers must translate down first to keep the arrow in
   // view.
   for(int i = pixelHeight-1; i>=0; i--) {
      // Draw line 2*i+1 pixels wide
      arrowGraphics.drawLine(x-i, y, x+i, y);
      y-=1;
   }
}



/**
 * Draws a two-colored up triangle outline sized from pixelHeight
 */
protected static void drawUpTricolorTriangle(Graphics arrowGraphics,
   Color mainColor,
   Color topColor,
   int pixelHeight) {

   // Align
   int x =                                (pixelHeight/2) -1;
   int leftSide =                         x - pixelHeight - 1;
   int rightSide =                        x + pixelHeight - 1;
   int negativeTwoTimesHeight =           -(2*pixelHeight);

   // Draw left edge
   arrowGraphics.setColor(                mainColor);

   arrowGraphics.drawLine(leftSide,       0,
                          x-1,            negativeTwoTimesHeight);
   arrowGraphics.drawLine(leftSide+1,     -1,
                          x,              negativeTwoTimesHeight-1);

   // Draw bottom and right edge
   arrowGraphics.setColor(                topColor);

   arrowGraphics.drawLine(leftSide+1,     0,
                           rightSide,     0);

   arrowGraphics.drawLine(leftSide+2,     -1,
                          rightSide-1,    -1);

   arrowGraphics.drawLine(x,              negativeTwoTimesHeight-1,
                          rightSide-1,    -1);
   arrowGraphics.drawLine(x,              negativeTwoTimesHeight,
                          rightSide,      -1);
}

protected static void drawUpTricolorTriangle(Graphics arrowGraphics,
   Color mainColor, Color topLineColor, Color rightEdgeColor,
   int pixelHeight) {

   // Align
   int bottom =                           0;
   int leftSide =                         0;
   int rightSide =                        0;
   int top =                              0;
   int x =                                (pixelHeight/2) -1;
   int y =                                0;

   // Draw body
   arrowGraphics.setColor(                mainColor);

   for(int i = pixelHeight-1; i>=1; i--) {
      // Draw left side of two line
      leftSide =                          x - i;
      rightSide =                         x + i;
      arrowGraphics.drawLine(leftSide,    y,  rightSide, y);

      // Draw right side of two line
      y -=                                  1;

      arrowGraphics.drawLine(leftSide,    y,  rightSide, y);
      y -=                                  1;
   }

   // Align
   y -=                                   2;
   leftSide =                             x - pixelHeight - 1;
   rightSide =                            x + pixelHeight - 1;

   // Draw left edge
   arrowGraphics.setColor(                topLineColor);
   arrowGraphics.drawLine(leftSide, 0,    x-1,    y);
   arrowGraphics.drawLine(leftSide+1,-1,  x,      y-1);

   // Draw bottom and right edge
   arrowGraphics.setColor(                rightEdgeColor);
   arrowGraphics.drawLine(leftSide+1,     0,
                          rightSide,      0);

   arrowGraphics.drawLine(leftSide+2,     -1,  
                          rightSide-1,    -1);

   arrowGraphics.drawLine(x,  y-1,        rightSide-1, -1);
   arrowGraphics.drawLine(x,  y,          rightSide,   -1);

}



}
