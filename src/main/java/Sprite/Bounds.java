package Sprite;

/**
 * The area a sprite layer paints: sprites outside it are not drawn.
 */
public final class Bounds {
  /**
   * A sprite is drawn only if it overlaps the area from 0 to width and 0 to height.
   */
  public int width;
  public int height;

  public Bounds(int width, int height) {
    this.width = width;
    this.height = height;
  }

}
