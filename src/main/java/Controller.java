// Tile-map layer: the map's cells in a TiledLayer plus the effect frames stamped onto it, painted at a view.
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class Controller {
    private int viewW;
    private int viewH;
    private int viewX;
    private int viewY;
    private Image sheet;
    private int cellW = 16;
    private int cellH = 16;
    private int tileCount = 1;
    private int cols;
    private int rows;
    /** Cell values as set, flag bits above 0x7ff included. */
    private int[] cells = new int[0];
    private TiledLayer layer;
    /** Stamped frames, and their x, y and anchor, in map pixels. */
    private final Vector stampFrames = new Vector();
    private final Vector stampPlaces = new Vector();
    /**
     * No limit until start sets one.
     */
    private int maxStamps = Integer.MAX_VALUE;

    /**
     * A map shown through a view of w x h pixels.
     */
    public static Controller create(int w, int h) {
        Controller c = new Controller();
        c.viewW = w;
        c.viewH = h;
        return c;
    }

    /**
     * Takes the tile sheet, cut into cellW x cellH tiles, and makes the map w x h pixels to begin
     * with; setTile makes it larger when a cell lies beyond it.
     */
    public void init(int w, int h, Image tiles, int cellW, int cellH) {
        if (cellW > 0) {
            this.cellW = cellW;
        }
        if (cellH > 0) {
            this.cellH = cellH;
        }
        // TiledLayer takes a sheet of whole cells only: a part cell at the edge is cut off, and a
        // sheet smaller than one cell is replaced by one blank cell.
        int across = tiles == null ? 0 : tiles.getWidth() / this.cellW;
        int down = tiles == null ? 0 : tiles.getHeight() / this.cellH;
        if (across == 0 || down == 0) {
            sheet = Image.createImage(this.cellW, this.cellH);
            across = down = 1;
        } else if (across * this.cellW != tiles.getWidth() || down * this.cellH != tiles.getHeight()) {
            // For example, a 40 x 40 sheet with 16 px cells keeps 2 x 2 tiles and is cropped to 32
            // x 32.
            sheet = Image.createImage(tiles, 0, 0, across * this.cellW, down * this.cellH, 0);
        } else {
            sheet = tiles;
        }
        // tileIndex folds cell values into these tiles.
        tileCount = across * down;
        cols = rows = 0;
        cells = new int[0];
        // Rounds up to whole cells: 100 px of 16 px cells gives 7 columns. A size of 0 still gives
        // one cell.
        resize((w + this.cellW - 1) / this.cellW, (h + this.cellH - 1) / this.cellH);
    }

    /**
     * Starts a map: at most maxStamps frames may be stamped onto it. Unless keep is set, the cells
     * and stamps from before are cleared and the view goes back to (0, 0).
     */
    public void start(int maxStamps, boolean keep) {
        // Stamps beyond the limit are dropped without error; a limit of 0 or less drops them all.
        this.maxStamps = maxStamps;
        if (!keep) {
            stampFrames.removeAllElements();
            stampPlaces.removeAllElements();
            for (int i = 0; i < cells.length; i++) {
                cells[i] = 0;
            }
            if (layer != null) {
                // 0 is the empty cell in a TiledLayer.
                layer.fillCells(0, 0, cols, rows, 0);
            }
            viewX = viewY = 0;
        }
    }

    public void setTile(int col, int row, int tile) {
        if (col < 0 || row < 0) {
            return;
        }
        // init must have run first, since resize builds the layer from the sheet. The map at least
        // doubles, so setting cells one by one grows it only a few times: 10 columns and col 12
        // give 20.
        if (col >= cols || row >= rows) {
            resize(Math.max(col + 1, cols * 2), Math.max(row + 1, rows * 2));
        }
        cells[row * cols + col] = tile;
        layer.setCell(col, row, tileIndex(tile));
    }

    /**
     * The value set at (col, row), or 0 outside the map.
     */
    public int getCell(int col, int row) {
        if (col < 0 || row < 0 || col >= cols || row >= rows) {
            return 0;
        }
        return cells[row * cols + col];
    }

    /**
     * Stamps frame onto the map at (x, y) in map pixels.
     */
    public void draw(Sprite frame, int x, int y, int anchor) {
        if (frame == null || stampFrames.size() >= maxStamps) {
            return;
        }
        stampFrames.addElement(frame);
        stampPlaces.addElement(new int[] {x, y, anchor});
    }

    /**
     * Paints the part of the map under the view, tiles first and then the stamps.
     */
    public void draw(Graphics g) {
        if (layer != null) {
            layer.setPosition(-viewX, -viewY);
            layer.paint(g);
        }
        for (int i = 0; i < stampFrames.size(); i++) {
            Sprite frame = (Sprite) stampFrames.elementAt(i);
            int[] place = (int[]) stampPlaces.elementAt(i);
            int x = place[0] - viewX;
            int y = place[1] - viewY;
            // Skips frames wholly outside the view, measuring from (x, y) as their top left corner
            // and by frame 0's size.
            if (x < viewW && y < viewH && x + frame.getWidth(0) > 0 && y + frame.getHeight(0) > 0) {
                frame.paint(g, x, y, place[2]);
            }
        }
    }

    /**
     * Puts the map pixel (x, y) at the top left of the view.
     */
    public void setView(int x, int y) {
        viewX = x;
        viewY = y;
    }

    /**
     * The sheet tile drawn for a cell value: the low 11 bits, folded into the sheet's tiles when the
     * sheet has fewer; 0 is an empty cell.
     */
    private int tileIndex(int tile) {
        int t = tile & 0x7ff;
        // Bits above 0x7ff are ignored. With 4 tiles, value 6 draws tile (5 % 4) + 1 = 2.
        return t == 0 ? 0 : (t - 1) % tileCount + 1;
    }

    /**
     * Makes the map newCols x newRows cells, keeping the cells set so far.
     */
    private void resize(int newCols, int newRows) {
        // TiledLayer needs at least one column and one row.
        newCols = Math.max(newCols, 1);
        newRows = Math.max(newRows, 1);
        int[] grown = new int[newCols * newRows];
        TiledLayer grownLayer = new TiledLayer(newCols, newRows, sheet, cellW, cellH);
        // Copies each old cell to the same col and row; callers only grow the map, so every old
        // cell fits.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int v = cells[r * cols + c];
                grown[r * newCols + c] = v;
                grownLayer.setCell(c, r, tileIndex(v));
            }
        }
        cells = grown;
        cols = newCols;
        rows = newRows;
        layer = grownLayer;
    }
}
