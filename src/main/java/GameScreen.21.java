public class GameScreen extends BaseCanvas implements ConfigTables {
    /**
     * executeCommand reads indexes 16 to 20, so this array needs at least 21 entries.
     */
    public Effect[]         sprites2;
    /** 子角色数据, [0] = x, [1] = y (均左移 12 位存储), [3] = 随机值 */
    public int[][]          allPlayerData = new int[72][12];

    /** 每组下一个写入 allPlayerData 的行号 */
    private byte[] dirOffsets = new byte[8];

    public RenderSurface   renderer;

    public int              cursorX2 = 0;

    public int              cursorY3 = 0;

    public int              anchorX = 0;

    public int              anchorY = 0;

    public int              viewX = 0;

    public int              viewY = 0;

    public int              cursorX3 = 0;

    public int              cursorY4 = 0;

    private int originX = 0;
    private int originY = 0;
    private int savedX = 0;
    private int savedY = 0;
    public int              focusX = 0;
    public int              focusY = 0;

    public int              homeX = 0;

    public int              homeY = 0;
    
        /**
         * Draws one sprite frame at (x, y), or stores (x, y) in a position field, depending on the
         * opcode. Every draw passes 0 as the last argument. sprites2 and renderer must be set
         * before any drawing opcode runs. Opcodes with no case, such as 22, 23, 27, 49, 50, 83,
         * 84, 86, 87 or anything above 91, reach the default and do nothing.
         */
        public void executeCommand(int opcode, int x, int y) {
        switch(opcode) {
        case 0:
            renderer.draw(sprites2[19].getImage(4), x, y, 0);
            break;
        case 1:
            renderer.draw(
                    sprites2[19].getImage(2), x, y, 0);
            break;
        case 2:
            renderer.draw(
                    sprites2[19].getImage(3), x, y, 0);
            break;
        case 3:
            renderer.draw(
                    sprites2[19].getImage(0), x, y, 0);
            break;
        case 4:
            renderer.draw(
                    sprites2[19].getImage(1), x, y, 0);
            break;
        case 5:
             renderer.draw(sprites2[19].getImage(5), x, y, 0);
             break;
        case 6:
        // Opcodes in the 60s and 70s that share a case with 6 to 11 draw the same frame of
        // sprites2[17].
        case 66:
            renderer.draw(sprites2[17].getImage(3), x, y, 0);
            break;
        case 7:
        case 67:
            renderer.draw(sprites2[17].getImage(4), x, y, 0);
            break;
        case 8:
        case 68:
            renderer.draw(sprites2[17].getImage(5), x, y, 0);
            break;
        case 9:
        case 69:
            renderer.draw(sprites2[17].getImage(6), x, y, 0);
            break;
        case 10:
        case 70:
            renderer.draw(sprites2[17].getImage(0), x, y, 0);
            break;
        case 11:
        case 71:
            renderer.draw(sprites2[17].getImage(1), x, y, 0);
            break;
        case 12:
            renderer.draw(sprites2[18].getImage(6), x, y, 0);
            break;
        case 13:
            renderer.draw(sprites2[18].getImage(4), x, y, 0);
            break;
        case 14:
            renderer.draw(sprites2[18].getImage(1), x, y, 0);
            break;
        case 15:
            renderer.draw(sprites2[18].getImage(0), x, y, 0);
            break;
        case 16:
            renderer.draw(sprites2[18].getImage(3), x, y, 0);
            break;
        case 17:
            renderer.draw(sprites2[18].getImage(7), x, y, 0);
            break;
        case 18:
            renderer.draw(sprites2[18].getImage(5), x, y, 0);
            break;
        case 19:
            renderer.draw(sprites2[18].getImage(2), x, y, 0);
            break;
        case 20:
            renderer.draw(sprites2[18].getImage(8), x, y, 0);
            break;
        case 21:
            renderer.draw(sprites2[18].getImage(9), x, y, 0);
            break;
            
        // Sets the anchor and cursorX3/cursorY4 to the same point together. They are equal right
        // after this opcode.
        case 24:
            anchorX = x;
            anchorY = y;
            cursorX3 = anchorX;
            cursorY4 = anchorY;
            break;
        case 25:
        // 45 shares this frame with 25, and 46 shares its frame with 36 further down.
        case 45:
            renderer.draw(sprites2[16].getImage(1), x, y, 0);
            break;
        case 26:
            renderer.draw(sprites2[16].getImage(2), x, y, 0);
            break;
        case 28:
            renderer.draw(sprites2[16].getImage(8), x, y, 0);
            break;
        case 29:
            renderer.draw(sprites2[16].getImage(4), x, y, 0);
            break;
        case 30:
            renderer.draw(sprites2[16].getImage(6), x, y, 0);
            break;
        case 31:
            renderer.draw(sprites2[16].getImage(10), x, y, 0);
            break;
        case 32:
            renderer.draw(sprites2[16].getImage(14), x, y, 0);
            break;
        case 33:
            renderer.draw(sprites2[16].getImage(16), x, y, 0);
            break;
        case 34:
            renderer.draw(sprites2[16].getImage(12), x, y, 0);
            break;
        case 35:
            renderer.draw(sprites2[16].getImage(18), x, y, 0);
            break;
        case 36:
        case 46:
            renderer.draw(sprites2[16].getImage(3), x, y, 0);
            break;
        case 37:
            renderer.draw(sprites2[16].getImage(20), x, y, 0);
            break;
        case 38:
            renderer.draw(sprites2[16].getImage(17), x, y, 0);
            break;
        case 39:
            renderer.draw(sprites2[16].getImage(15), x, y, 0);
            break;
        case 40:
            renderer.draw(sprites2[16].getImage(11), x, y, 0);
            break;
        case 41:
            renderer.draw(sprites2[16].getImage(21), x, y, 0);
            break;
        case 42:
            renderer.draw(sprites2[16].getImage(19), x, y, 0);
            break;
        case 43:
            renderer.draw(sprites2[16].getImage(13), x, y, 0);
            break;
        case 44:
            renderer.draw(sprites2[16].getImage(5), x, y, 0);
            break;
        case 47:
            renderer.draw(sprites2[16].getImage(9), x, y, 0);
            break;
        case 48:
            renderer.draw(sprites2[16].getImage(7), x, y, 0);
            break;
        case 51:
            renderer.draw(sprites2[16].getImage(0), x, y, 0);
            break;
            
        // 81 and 82 draw the same sprites2[20] frames as 52 and 53. 88 to 91 cover frames 0 to 3
        // of that entry.
        case 52:
        case 81:
            renderer.draw(sprites2[20].getImage(4), x, y, 0);
            break;
        case 53:
        case 82:
            renderer.draw(sprites2[20].getImage(5), x, y, 0);
            break;
        // Only stores the point. Nothing in this method reads savedX/savedY.
        case 54:
            savedX = x;
            savedY = y;
            break;
        // 55–62: 在第 (opcode - 55) 组追加一条数据
        case 55:
            // The result of this first nextRandom(4) call is not stored. Only the later
            // nextRandom(16) value is kept, in column 3.
            nextRandom(4);
            // Coordinates are stored shifted left by 12 bits, so x = 5 becomes 20480. The value is
            // only valid for |x| below 2^19. Larger inputs overflow int and wrap.
            this.allPlayerData[dirOffsets[0]][0] = x << 12;
            this.allPlayerData[dirOffsets[0]][1] = y << 12;
            this.allPlayerData[dirOffsets[0]][3] = nextRandom(16);
            // Nothing checks the row index. dirOffsets[n] must stay below 72, or the writes above
            // throw ArrayIndexOutOfBoundsException. It is a byte, so past 127 it wraps to -128.
            // All eight groups index the same 72-row array.
            dirOffsets[0]++ ;
            break;
        case 56:
            nextRandom(4);
            this.allPlayerData[dirOffsets[1]][0] = x << 12;
            this.allPlayerData[dirOffsets[1]][1] = y << 12;
            this.allPlayerData[dirOffsets[1]][3] = nextRandom(16);
            dirOffsets[1]++ ;
            break;
        case 57:
            nextRandom(4);
            this.allPlayerData[dirOffsets[2]][0] = x << 12;
            this.allPlayerData[dirOffsets[2]][1] = y << 12;
            this.allPlayerData[dirOffsets[2]][3] = nextRandom(16);
            dirOffsets[2]++ ;
            break;
        case 58:
            nextRandom(4);
            this.allPlayerData[dirOffsets[3]][0] = x << 12;
            this.allPlayerData[dirOffsets[3]][1] = y << 12;
            this.allPlayerData[dirOffsets[3]][3] = nextRandom(16);
            dirOffsets[3]++ ;
            break;
        case 59:
            nextRandom(4);
            this.allPlayerData[dirOffsets[4]][0] = x << 12;
            this.allPlayerData[dirOffsets[4]][1] = y << 12;
            this.allPlayerData[dirOffsets[4]][3] = nextRandom(16);
            dirOffsets[4]++ ;
            break;
        case 60:
            nextRandom(4);
            this.allPlayerData[dirOffsets[5]][0] = x << 12;
            this.allPlayerData[dirOffsets[5]][1] = y << 12;
            this.allPlayerData[dirOffsets[5]][3] = nextRandom(16);
            dirOffsets[5]++ ;
            break;
        case 61:
            nextRandom(4);
            this.allPlayerData[dirOffsets[6]][0] = x << 12;
            this.allPlayerData[dirOffsets[6]][1] = y << 12;
            this.allPlayerData[dirOffsets[6]][3] = nextRandom(16);
            dirOffsets[6]++ ;
            break;
        case 62:
            nextRandom(4);
            this.allPlayerData[dirOffsets[7]][0] = x << 12;
            this.allPlayerData[dirOffsets[7]][1] = y << 12;
            this.allPlayerData[dirOffsets[7]][3] = nextRandom(16);
            dirOffsets[7]++ ;
            break;
        case 63:
            viewX = x;
            viewY = y;
            break;
        // Sets focus and home together. Later code can move focus and still find the starting
        // point in homeX/homeY.
        case 64:
            focusX = x;
            focusY = y;
            homeX = x;
            homeY = y;
            break;
        case 65:
            cursorX2 = x;
            cursorY3 = y;
            break;
        case 72:
            renderer.draw(sprites2[17].getImage(2), x, y, 0);
            break;
        case 73:
            renderer.draw(sprites2[17].getImage(14), x, y, 0);
            break;
        case 74:
            renderer.draw(sprites2[17].getImage(13), x, y, 0);
            break;
        case 75:
            renderer.draw(sprites2[17].getImage(8), x, y, 0);
            break;
        case 76:
            renderer.draw(sprites2[17].getImage(7), x, y, 0);
            break;
        case 77:
            renderer.draw(sprites2[17].getImage(10), x, y, 0);
            break;
        case 78:
            renderer.draw(sprites2[17].getImage(9), x, y, 0);
            break;
        case 79:
            renderer.draw(sprites2[17].getImage(12), x, y, 0);
            break;
        case 80:
            renderer.draw(sprites2[17].getImage(11), x, y, 0);
            break;
        // Only stores the point. originX/originY are written nowhere else in this method.
        case 85:
            originX = x;
            originY = y;
            break;
        case 88:
            renderer.draw(sprites2[20].getImage(2), x, y, 0);
            break; 
        case 89:
            renderer.draw(sprites2[20].getImage(0), x, y, 0);
            break;
        case 90:
            renderer.draw(sprites2[20].getImage(3), x, y, 0);
            break;
        case 91:
            renderer.draw(sprites2[20].getImage(1), x, y, 0);
            break;
        default:
            break;
        }
    }

}
