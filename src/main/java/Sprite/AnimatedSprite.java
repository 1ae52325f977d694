/*
 * Base sprite that keeps a position, a velocity and a frame index into a sheet of equal cells, and
 * confines movement to an area whose size comes from the constructor's width and height. update
 * first steps the animation through advanceFrame, then applies the velocity and one of four edge
 * rules; paint draws the current cell by clipping to the sprite box and shifting the whole sheet.
 * Subclasses read and write the protected frame fields directly.
 */
package Sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite {
  protected Image image;
  protected int frame;
  protected int frameStep;
  protected int frameDelay;
  /**
   * Ticks left before the next frame change, reloaded from frameDelay.
   */
  protected int frameCounter;
  protected int frameCount;
  public int x;
  public int y;
  public int width;
  public int height;
  protected int priority;
  protected int dx;
  protected int dy;
  protected int areaX;
  protected int areaY;
  protected int areaWidth;
  protected int areaHeight;
  protected int mode;
  protected boolean hidden = false;
  /**
   * update returns 1 without moving while this is 0 or less.
   */
  protected int active = 1;
  protected int frameRows;

  public AnimatedSprite() {
  }

  /**
   * A count below frameRows makes the cells per row zero, and the width division then throws
   * ArithmeticException.
   */
  public AnimatedSprite(Image image, int frame, int step, int delay, int count, int x, int y, int dx, int dy, int priority, int width, int height, int mode, int frameRows) {
    this.frameCount = count;
    this.image = image;
    this.setPosition(x, y);
    // Width is sheet width over cells per row, e.g. count 20, frameRows 2, 200-pixel sheet gives
    // 10 cells of 20 pixels.
    this.width = image.getWidth() / (this.frameCount / frameRows);
    this.height = image.getHeight() / frameRows;
    this.setVelocity(dx, dy);
    this.frame = frame;
    this.frameStep = step;
    this.frameCounter = delay;
    this.frameDelay = delay;
    this.priority = priority;
    this.areaX = 0;
    this.areaY = 0;
    this.areaWidth = width;
    this.areaHeight = height;
    this.mode = mode;
    this.frameRows = frameRows;
  }

  public final void setFrame(int frame) {
    this.frame = frame;
  }

  /**
   * A delay of 0 stops animation. With delay 3 the frame moves every third call; with count 4 and
   * step 1, frame 3 wraps to 0, and with step -1, frame 0 wraps to 3.
   */
  protected final void advanceFrame() {
    if(this.frameDelay > 0 && --this.frameCounter <= 0) {
      this.frameCounter = this.frameDelay;
      this.frame += this.frameStep;
      if(this.frame >= this.frameCount) {
        this.frame = 0;
      } else if(this.frame < 0) {
        this.frame = this.frameCount - 1;
      }
    }
  }

  public final void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public final int getPriority() {
    return this.priority;
  }

  public final int getDx() {
    return this.dx;
  }

  public final int getDy() {
    return this.dy;
  }

  public final void setVelocity(int dx, int dy) {
    this.dx = dx;
    this.dy = dy;
  }

  public final void show() {
    this.hidden = false;
  }

  public final void hide() {
    this.hidden = true;
  }

  /**
   * Moves the sprite according to its mode: 1 wraps around the area,
   * 2 bounces off the edges, 3 reports leaving the area, others clamp.
   * Returns 1 when the sprite is inactive or has left the area, else 0.
   */
  public int update() {
    if(this.active <= 0) {
      return 1;
    } else {
      this.advanceFrame();
      int x = this.x + this.dx;
      int y = this.y + this.dy;
      if(this.mode == 1) {
        // Mode 1 waits until the sprite is wholly past an edge, then puts it just beyond the
        // opposite one: with areaX 0, areaWidth 100 and width 20, x of -21 becomes 100.
        if(x + this.width < this.areaX) {
          x = this.areaX + this.areaWidth;
        } else if(x > this.areaX + this.areaWidth) {
          x = this.areaX - this.width;
        }

        if(y + this.height < this.areaY) {
          y = this.areaY + this.areaHeight;
        } else if(y > this.areaY + this.areaHeight) {
          y = this.areaY - this.height;
        }
      } else if(this.mode == 2) {
        // Bouncing pins the sprite to the edge and negates only the velocity component of the axis
        // that hit.
        boolean bounced = false;
        int dx = this.dx;
        int dy = this.dy;
        if(x < this.areaX) {
          bounced = true;
          x = this.areaX;
          dx = -dx;
        } else if(x + this.width > this.areaX + this.areaWidth) {
          bounced = true;
          x = this.areaX + this.areaWidth - this.width;
          dx = -dx;
        }

        if(y < this.areaY) {
          bounced = true;
          y = this.areaY;
          dy = -dy;
        } else if(y + this.height > this.areaY + this.areaHeight) {
          bounced = true;
          y = this.areaY + this.areaHeight - this.height;
          dy = -dy;
        }

        if(bounced) {
          this.setVelocity(dx, dy);
        }
      } else if(this.mode == 3) {
        // Right and bottom are checked against areaWidth and areaHeight without adding areaX or
        // areaY, which matches the far edges while those are 0, as the constructor sets them.
        // Returning here skips setPosition, so the sprite keeps its last position.
        if(x + this.width < this.areaX || x > this.areaWidth || y + this.height < this.areaY || y > this.areaHeight) {
          return 1;
        }
      } else {
        // Clamping on either axis stops both velocity components; with areaWidth 100 and width 20,
        // x of 90 becomes 80.
        if(x < this.areaX || x > this.areaX + this.areaWidth - this.width) {
          x = Math.max(this.areaX, Math.min(x, this.areaX + this.areaWidth - this.width));
          this.setVelocity(0, 0);
        }

        if(y < this.areaY || y > this.areaY + this.areaHeight - this.height) {
          y = Math.max(this.areaY, Math.min(y, this.areaY + this.areaHeight - this.height));
          this.setVelocity(0, 0);
        }
      }

      this.setPosition(x, y);
      return 0;
    }
  }

  public final void paint(Graphics g) {
    if(!this.hidden) {
      if(this.frameCount == 1) {
        g.setClip(this.x, this.y, this.width, this.height);
        // The clip keeps only one cell visible.
        g.drawImage(this.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
      } else { 
        // The clip stays set after painting, so later drawing on the same Graphics is limited to
        // this box.
        g.setClip(this.x, this.y, this.width, this.height);
        if(this.frameRows == 1) {
          g.drawImage(this.image, this.x - this.frame * this.width, this.y, Graphics.TOP | Graphics.LEFT);
        } else {
          // Frames past the first row use the bottom row: with count 20, two rows and 20-pixel
          // cells, frame 13 is column 3, so the sheet is drawn 60 pixels left and one cell height
          // up.
          if(this.frame >= this.frameCount / this.frameRows) {
            g.drawImage(this.image, this.x - this.frame % (this.frameCount / this.frameRows) * this.width, this.y - (this.frameRows - 1) * this.height, Graphics.TOP | Graphics.LEFT);
          } else {
            g.drawImage(this.image, this.x - this.frame * this.width, this.y, Graphics.TOP | Graphics.LEFT);
          } 
        }
      }
    }
  }
}
