/*
 * Wraps one shared sprite sheet, loaded once by loadImage, in sprites whose cells sit in two rows,
 * and animates them by swapping each even frame with the odd frame after it. The overriding update
 * never calls advanceFrame or moves the sprite, so the position stays where it was set; it only
 * flips the frame and returns 1 once GameCanvas.gameOver is set, else 0. loadImage must run before
 * any sprite is built, because the base constructor reads the image size.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

import Sprite.AnimatedSprite;

final class AnimalSprite extends AnimatedSprite {
  protected static Image animalImage;

  public AnimalSprite() {
  }

  /**
   * The width and height arguments become the base class's movement area; the cell size comes from
   * the image instead.
   */
  public AnimalSprite(int x, int y, int width, int height, int frameCount, int priority) {
    // Delay 1 and step 1; the sheet layout depends on the frame count, in two rows of cells.
    super(animalImage, 0, 1, 1, frameCount, x, y, 0, 0, priority, width, height, 0, 2);
  }

  public static final void loadImage() throws IOException {
    animalImage = Image.createImage("/animal.png");
  }

  // Toggles between the two frames of each pair and reports game over.
  public final int update() {
    if (frame == 0) {
		  
		frame = 1;	  
		  
    } else if(frame == 1) { 
		frame = 0;
                
	} else if(frame == 2) {
			frame = 3;
            
		} else if(frame == 3) {
		frame = 2;	
                
		}else if(frame == 4) {
		frame = 5;	
                
		}else if(frame == 5) {
		frame = 4;	
                
		}else if(frame == 6) {
			frame = 7;
            
		} else if(frame == 7) {
		frame = 6;	
                
		}else if(frame == 8) {
		frame = 9;
                
	} else if(frame ==9) {
		frame = 8;
                
	} else if(frame ==10) {
		frame = 11;
                
	} else if(frame ==11) {
		frame = 10;
            
		}else if(frame == 12) {
		frame = 13;	
                
		}else if(frame == 13) {
		frame = 12;	
                
		}else if(frame == 14) {
		frame = 15;
                
	} else if(frame == 15) {
		frame = 14;	
                
		}else if(frame == 16) {
		frame = 17;	
                
		}else if(frame == 17) {
		frame = 16;	
                
		}else if(frame == 18) {
		frame = 19;	
                
		}else if(frame == 19) {
		frame = 18;	
                
		}
   	 int result = 0;

    if(GameCanvas.gameOver) {
      result = 1;
    }

    return result;
  }

}
