/*
 * Wraps one shared sprite sheet loaded by loadImage, with all cells in a single row, and replaces
 * the base update with a frame switch that ignores movement and returns 1 once GameCanvas.gameOver
 * is set.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

import Sprite.AnimatedSprite;

final class LukeSprite extends AnimatedSprite {
  protected static Image lukeImage;

  public LukeSprite() {
  }

  public LukeSprite(int x, int y, int width, int height, int frameCount, int priority) {
    super(lukeImage, 0, 1, 1, frameCount, x, y, 0, 0, priority, width, height, 0, 1);
  }

  public static final void loadImage() throws IOException {
    lukeImage = Image.createImage("/Luke.png");
  }

  // Advances the animation frame and reports game over.
  public final int update() {
    // Frames 0 to 7, and 11 and 12, alternate in pairs; 8 goes to 9, 9 to 10, and 10 stays 10, so
    // a sprite started at 8 shows 8, 9, then holds 10. Frames past 12 are left unchanged.
    if (frame == 0) {
		  
		  frame = 1;
	  
	  } else if(frame == 1) {
                   frame = 0;
          
           } else if (frame == 2) {
		   frame = 3;
	  
	  } else if(frame == 3) {
                   frame = 2;
          
           } else if (frame == 4) {
		   frame = 5;
	  
	  } else if(frame == 5) {
                   frame = 4;
          
           } else if (frame == 6) {
		   frame = 7;
	  
	  } else if(frame == 7) {
                   frame = 6;
          
           } else if (frame == 8) {
		   frame = 9;
	  
	  } else if(frame == 9) {
                   frame = 10;
          
           } else if (frame == 10) {
		   frame = 10;
	  
	  } else if(frame == 11) {
                   frame = 12;
          
           } else if (frame == 12) {
		   frame = 11;} 
          
          int result = 0;

    if(GameCanvas.gameOver) {
      result = 1;
    }

    return result;
  }

}
