package player;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * One sound resource played through MMAPI. While enabled is false play() does nothing, so the
 * menus' Sound Off switches every sound by toggling each player.
 */
public final class SoundPlayer {

    public boolean enabled = true;
    Player player;

    public SoundPlayer(String resource, String contentType) {
        // Without an audio device the player cannot be created; the sound then stays silent but
        // keeps its on/off state.
        try {
            InputStream in = getClass().getResourceAsStream(resource);
            player = Manager.createPlayer(in, contentType);
            player.realize();
            player.prefetch();
        } catch (Exception e) {
            // With a null player, play and setVolume do nothing, and toggle only flips enabled.
            player = null;
            System.out.println("sound not loaded " + resource + "\n" + e);
        }
    }

    public final void setVolume(int level) {
        if (player != null) {
            // The player may offer no VolumeControl, and the level then stays as it was.
            // VolumeControl levels run from 0 to 100.
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(level);
            }
        }
    }

    /* Plays the sound from its start loopCount times */
    public final void play(int loopCount) {
        if (enabled && player != null) {
            try {
                // Stopping and rewinding first makes every call start from the beginning rather
                // than resume or be ignored while playing.
                player.stop();
                player.setMediaTime(0);
                player.setLoopCount(loopCount);
                player.start();
            } catch (Exception e) {
                System.out.println("sound not played\n" + e);
            }
        }
    }

    public final void toggle() {
        enabled = !enabled;
        // Switching off also stops a sound already playing. Switching on does not restart it.
        if (!enabled && player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                System.out.println("sound not stopped\n" + e);
            }
        }
    }
}
