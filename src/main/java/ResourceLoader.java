// Resource loader: reads "/<id>.bin" from the jar (id = bank * 1024 + index); missing art comes back as blank placeholders.
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

public class ResourceLoader {
    /** Entries in a placeholder frame set: the game reads sets up to entry 447. */
    private static final int SET_SIZE = 512;
    /** Placeholder image sizes: id, width, height (1037 splash, 1042 background). */
    private static final int[][] IMAGE_SIZES = {{1037, 240, 120}, {1042, 640, 180}};
    /**
     * Placeholder frame sizes of sprite sets other than Sprite.SIZE: id, width, height, 1 for a
     * set whose boxes are centred on their point. 6145 is the wicketkeeper (spriteGroups[8]): a throw,
     * aimed at his point, is gathered when the ball is still in his box one 26 px step
     * (tickInterval) after it entered it, which a box standing on that point seldom holds (a flat
     * throw skims its bottom edge, enters late or misses it and flies on).
     */
    private static final int[][] SET_SIZES = {{6145, 96, 96, 1}};
    /** Size of any other placeholder image, such as a tile sheet: 16 x 16 cells of 16 px. */
    private static final int SHEET_SIZE = 256;
    /** The plain dark colour of a placeholder image, so that white text and lines show on it. */
    static final int PLACEHOLDER_COLOUR = 0x203020;

    /** Raw data kept by getResource until freeBuffers, keyed by id. */
    private static final Hashtable buffers = new Hashtable();

    /**
     * The image in the resource, or a blank image of PLACEHOLDER_COLOUR when the resource is
     * missing or is no image.
     */
    public static Image getImage(int id) {
        byte[] data = loadBytes(id);
        // loadBytes never returns null; an empty array means the resource is missing.
        if (data.length > 0) {
            try {
                // createImage throws IllegalArgumentException for data it cannot decode.
                return Image.createImage(data, 0, data.length);
            } catch (IllegalArgumentException e) {
                // Not an image: fall through to the placeholder.
            }
        }
        int w = SHEET_SIZE;
        int h = SHEET_SIZE;
        // Ids not in the table get a SHEET_SIZE square.
        for (int i = 0; i < IMAGE_SIZES.length; i++) {
            if (IMAGE_SIZES[i][0] == id) {
                w = IMAGE_SIZES[i][1];
                h = IMAGE_SIZES[i][2];
            }
        }
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = PLACEHOLDER_COLOUR;
        }
        // Without alpha the placeholder is opaque.
        return Image.createRGBImage(pixels, w, h, false);
    }

    /**
     * The bytes of the resource, or an empty array when it is missing.
     */
    public static byte[] loadBytes(int id) {
        // Example: id 1037, bank 1 and index 13, is read from "/1037.bin".
        InputStream in = ResourceLoader.class.getResourceAsStream(
                new StringBuffer("/").append(id).append(".bin").toString());
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read gives -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read that fails part-way gives an empty array, not the bytes read so far.
            return new byte[0];
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Placeholder art: the sprite sets are missing, so every set is SET_SIZE blank frames of the
     * default size (SET_SIZES for the few that differ).
     */
    public static Sprite[] loadSprites(int id) {
        int w = Sprite.SIZE;
        int h = Sprite.SIZE;
        boolean centred = false;
        for (int i = 0; i < SET_SIZES.length; i++) {
            if (SET_SIZES[i][0] == id) {
                w = SET_SIZES[i][1];
                h = SET_SIZES[i][2];
                centred = SET_SIZES[i][3] == 1;
            }
        }
        // One Sprite fills every entry, so a change to one entry, such as its centred flag, shows
        // in all of them.
        Sprite blank = new Sprite(1, w, h);
        blank.centred = centred;
        Sprite[] set = new Sprite[SET_SIZE];
        for (int i = 0; i < SET_SIZE; i++) {
            set[i] = blank;
        }
        return set;
    }

    /**
     * Placeholder art: the animation data is missing, so the effect has placeholder animations
     * and no frames until setFrames.
     */
    public static Effect loadEffect(int id) {
        return new Effect(id);
    }

    /**
     * The set spriteId recoloured with palette. Placeholder frames are blank and have no colours
     * to change, so this is the plain set.
     */
    public static Sprite[] loadSpritesFrom(int spriteId, byte[] palette) {
        return loadSprites(spriteId);
    }

    /**
     * The raw bytes of a resource such as a palette, read once and kept until freeBuffers.
     */
    public static byte[] getResource(int paletteId) {
        // Hashtable keys must be objects, hence the Integer.
        Integer key = new Integer(paletteId);
        byte[] data = (byte[]) buffers.get(key);
        if (data == null) {
            data = loadBytes(paletteId);
            buffers.put(key, data);
        }
        return data;
    }

    public static void freeBuffers() {
        buffers.clear();
    }
}
