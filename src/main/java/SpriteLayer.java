/*
 * Holds AnimatedSprites in a Vector and runs update and paint over them in append order; paint
 * skips any sprite whose rectangle lies wholly outside the area from 0,0 to the bounds' width and
 * height.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import Sprite.AnimatedSprite;
import Sprite.Bounds;

/**
 * Keeps the game's sprites in append order, which is also their drawing order.
 */
final class SpriteLayer
{
    Bounds bounds;
    Vector sprites = new Vector();

    public SpriteLayer(Bounds bounds)
    {
        this.bounds = bounds;
    }

    public final void append(AnimatedSprite sprite)
    {
        sprites.addElement(sprite);
    }

    public final void update()
    {
        for(int i = 0; i < sprites.size(); i++)
            ((AnimatedSprite)sprites.elementAt(i)).update();
    }

    public final void paint(Graphics g)
    {
        for(int i = 0; i < sprites.size(); i++)
        {
            AnimatedSprite sprite = (AnimatedSprite)sprites.elementAt(i);
            // Overlap check: with bounds 176 wide, a sprite at x -10 and width 16 is painted since
            // 6 > 0, while one at x 176 is not.
            if(sprite.x + sprite.width > 0 && sprite.y + sprite.height > 0 && sprite.x < bounds.width && sprite.y < bounds.height)
                sprite.paint(g);
        }
    }
}
