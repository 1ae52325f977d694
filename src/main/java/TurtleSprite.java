/*
 * Moves a board marker by its velocity on each update and halts it once it lands exactly on a cell
 * of a board 8 tiles wide, centred horizontally, whose rows start at y 14. loadMarkerImage must
 * run before the sized constructor, which passes markerImage to the superclass.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

final class TurtleSprite extends Sprite.AnimatedSprite
{

    public TurtleSprite()
    {

    }

    public TurtleSprite(int x, int y, int width, int height, int frameCount, int priority)
    {
        super(markerImage, 0, 1, 1, frameCount, x, y, 0, 0, 10, width, height, 0, 1);
    }

    public static final void loadMarkerImage() throws IOException
    {
        markerImage = Image.createImage("/Marker.png");
    }

    /**
     * Returns 1 once the game is over and 0 otherwise; a marker with zero velocity is not moved.
     */
    public final int update()
    {
        if(GameCanvas.gameOver)
            return 1;
        if(this.dx == 0 && this.dy == 0)
            return 0;
        int oldX = x;
        int oldY = y;
        int newX = oldX + dx;
        int newY = oldY + dy;
        setPosition(newX, newY);
        // Stop once the marker lands exactly on a board cell
        if((newX - (MainMidlet.screenWidth / 2 - (MainMidlet.tileSize * 8) / 2)) % MainMidlet.tileSize == 0 && (newY - 14) % MainMidlet.tileSize == 0)
            setVelocity(0, 0);
        return 0;
    }

    protected static Image markerImage;
}
