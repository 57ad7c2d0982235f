// The game's sounds: sound id N plays resource /sN.mid through MMAPI while GameScreen.soundOn is set.
import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
    // Ids 0..14 are used. 0 is the title and intro-pan music and loops; the others play once.
    public static final int SOUND_COUNT = 15;
    public static final int MUSIC = 0;

    // A sound whose file is missing or will not play is marked missing and stays silent.
    private Player[] players = new Player[SOUND_COUNT];
    private boolean[] missing = new boolean[SOUND_COUNT];
    private Player current;
    // play() only queues; start() starts the last request once per frame.
    private int pending = -1;
    // The music that should be playing, restarted by updateAudio() after an interruption.
    private int music = -1;

    // The sound flags and volumes are GameScreen statics.
    public SoundPlayer(GameScreen game) {
    }

    // Loads every sound during the loading screen so that starting one later is quick.
    public void prepare() {
        for (int id = 0; id < SOUND_COUNT; id++) {
            load(id);
        }
    }

    public void play(int id) {
        if (GameScreen.soundOn && id >= 0 && id < SOUND_COUNT) {
            // A later request in the same frame replaces an earlier one, so only the last is
            // started. With sound off, the request is dropped rather than kept.
            pending = id;
        }
    }

    // Called every frame and on the title tap: starts the queued sound, or silences all once
    // sound has been switched off.
    public void start() {
        if (!GameScreen.soundOn) {
            // Stops only when something is playing or queued.
            if (current != null || pending >= 0) {
                stop();
            }
            return;
        }
        if (pending < 0) {
            return;
        }
        int id = pending;
        // Cleared first, so a sound that cannot load is dropped rather than tried every frame.
        pending = -1;
        Player p = load(id);
        if (p == null) {
            return;
        }
        // Only one sound plays at a time: a new effect cuts off the music, and the music cuts off
        // an effect.
        halt();
        try {
            // Players are reused, so each start rewinds to the beginning.
            p.setMediaTime(0);
            VolumeControl vc = (VolumeControl) p.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(id == MUSIC ? GameScreen.volumeMusic : GameScreen.volumeEffects);
            }
            p.start();
            current = p;
            // After an effect no music is remembered, so updateAudio restarts nothing until the
            // music is played again.
            music = id == MUSIC ? id : -1;
        } catch (Exception e) {
            missing[id] = true;
        }
    }

    public void stop() {
        pending = -1;
        music = -1;
        halt();
    }

    // Before each ball: stops everything and rewinds every loaded sound to its start.
    public void reset() {
        stop();
        for (int id = 0; id < SOUND_COUNT; id++) {
            if (players[id] != null) {
                // Failures are ignored so that one broken player does not stop the rest from being
                // rewound.
                try {
                    players[id].stop();
                    players[id].setMediaTime(0);
                } catch (Exception e) {
                }
            }
        }
    }

    // On show/resume: the music that was playing before the interruption starts again, unless
    // sound was switched off meanwhile.
    public void updateAudio() {
        if (!GameScreen.soundOn) {
            stop();
        } else if (music >= 0) {
            // This only queues the music. The next start() call plays it from the beginning.
            pending = music;
        }
    }

    private void halt() {
        if (current != null) {
            try {
                current.stop();
            } catch (Exception e) {
            }
            current = null;
        }
    }

    private Player load(int id) {
        // Each id is loaded at most once: a player is kept, and a missing resource or failed load
        // is not looked up again.
        if (players[id] == null && !missing[id]) {
            try {
                InputStream in = getClass().getResourceAsStream("/s" + id + ".mid");
                if (in == null) {
                    missing[id] = true;
                    return null;
                }
                Player p = Manager.createPlayer(in, "audio/midi");
                p.realize();
                p.prefetch();
                if (id == MUSIC) {
                    // A loop count of -1 repeats the music until it is stopped.
                    p.setLoopCount(-1);
                }
                players[id] = p;
            } catch (Exception e) {
                missing[id] = true;
            }
        }
        return players[id];
    }
}
