package player;

import Sprite.AnimatedSprite;

/**
 * The type of MainMidlet's walk, idle, dead and win sprite fields.
 */
public class PlayerSprite extends AnimatedSprite {
}
