import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables {

    public SoundPlayer canvas;
    public static int SCREEN=0;
    public static int charWidth;
    public static int cursorY;
    public static int labelHeight;
    public static boolean soundOn;
    public static int currentUnit = 0;
    private Sprite[] bankTilesB;
    private Sprite[] bullets;
    private Sprite[] items;
    private Sprite[] effects;
    private byte[][] mapData=new byte[5][];
    public Sprite2[][] sprites;
    public Effect[] sprites2;
    public Effect overlayBox;
    private boolean finished=false;
    public static int stage;
    public Sprite[] floorFrames;
    public Effect floorTexture;
    public Sprite2[] actors=new Sprite2[11];
    public int[] angles = new int[7];
    public int[][] offsets= new int[3][10];
    public static int difficulty = 0;
    public static int difficulty2 = 0;
    public static int batterIndex=0;
    public int[][] playerStats = new int[15][columnCount2];
    public int[][] counters = new int[15][columnCount3];
    public static byte gameMode = 0;
    public static int dotBalls = 0;
    public static int extrasB = 0;
    public static int lastDismissedIndex=-1;
    public boolean frozen = false;
    public boolean grounded = false;
    public static int shotMode = 0;
    public boolean ballDelivered;
    public int delivery = 0;
    public boolean active = false;
    public int pendingKind;
    public boolean attacking;
    public int dropFrames=0;
    public int[][] board;
    public int[][] actorStates = new int[11][12];
    public int activeCount = 9;
    public static Random rng = new Random();
    public byte currentLane = 0;
    public byte deaths = 0;
    public int phase2 = 0;
    public boolean endingSkipped = false;
    public static int lineHeight=20;
    public static int textWidth=10;

    public static int offsetX = 0;
    public static int offsetY = 0;

    public int speedFactor;
    public boolean busy;
    public boolean buttonB;
    public int angle=0;
    public int speed=26;
    public boolean canFire;
    public int hoverIndex=-1;
    public boolean canJump;
    public int aimX;
    public int tickCounter=0;
    public int cameraX;
    public int cameraY=0;
    public int floorY=100;
    public int ballX=regionBoxesA[difficulty][0];
    public int ballY=regionBoxesA[difficulty][1];
    public int cursorX=fieldWidth;
    public int cursorY2=fieldHeight;
    public int startX=fieldWidth;
    public int startY=fieldHeight;
    public int bounceCount=0;
    public int dialogIndex=0;
    public int rowIndex=0;
    public int aimCounter=0;
    public int bobPhase;
    public int bonus=0;

    // Returns the row (relative to start) under the pointer, or -1.
    private int pickMenuItem(int start, int end) {

        final int x = pointerX();
        final int y = pointerY();
        int posY=110;
        int subHeight=11;
            if (SCREEN == 22||SCREEN == 23||SCREEN == 24||SCREEN == 26) {
            posY=60;
            subHeight=1;
            }
        hoverIndex = -1;
        for (int i = start; i <= end; i++) {
            // Rows span the full 640 px width and are 30 px tall from y 110, so with start 0 row 1
            // begins at y 140. On screens 22, 23, 24 and 26 they are 20 px tall from y 60.
            if(rectContains(x,y,0,
                (posY+(i-start)*(19+subHeight)),
                640, 19+subHeight)
            )
            {
                hoverIndex = i-start;
                break;
            }

        }
        return hoverIndex;
    }

    public void updateFall()
    {
        int k,m,res;
        k=0;
        res=slope(regionBoxesA[difficulty][0],regionBoxesA[difficulty][1], startX, startY-repeatCounts[dotBalls]);
        // m is the y-intercept of that line (y = res*x/1000 + m). It is used below to turn a y
        // back into an x.
        m=((startY-repeatCounts[dotBalls])-((res * startX)/1000));
        if(ballY>startY&&!canFire)
        {
            ballY-=levelThresholds[difficulty][0]+bobPhase;
            if(res==0) ballX=regionBoxesA[difficulty][0];
        }
        else if(!canFire)
        {
            canFire=true;
            bounceCount=5;
            ballX=startX;
            ballY=startY;
            k=board[4][4];
            res=slope(pointPairsA[k][0], pointPairsA[k][1], startX, startY);
            m=(startY-((res * startX)/1000));
            if(res==0) aimX=ballX;
            else aimX = ((floorY-m) * 1000)/res;
        }
        else
        {
        k=0;
        if(isPointInTopZone())
        {
            board[1][3]=1;
            canvas.playSound(13);
            if (soundOn) forwardKey(750);
            setFrameIndex(3, 1, 2);
            if(!busy&&!buttonB) sprites[1][0].playAnim(7);
            delivery=indexTableA[13];
            setFrameAndReset(8,13, delivery);
            if(!busy&&!buttonB){
                canvas.playSound(8);
                phase2=2;
                endingSkipped=true;
                setFrame(10, 2, 2);
                sprites[23][0].playAnim(3);
                // The tallies run only once per shot, the first time board[3][3] is not yet 7, and
                // never while active.
                if(board[3][3]!=7 && !active)
                {
                    deaths+=1;
                    if(gameMode==1) bonus+=1;
                    playerStats[currentLane][15]=1;
                    playerStats[currentLane][17]=2;
                    counters[batterIndex][16]+=1;
                }
            }
            // Setting 7 here, even when nothing was counted, is what keeps the block above from
            // running twice for the same shot.
            board[3][3]=7;
            attacking=true;
        }
        else if(ballY>30&&k==0)
        {    if(bobPhase%2!=0) m= (bobPhase+1)/2; else m=bobPhase/2;
            ballY-=levelThresholds[difficulty2][2]+m;
        }
        k=5;
        // The target shifts left by 5*speedFactor, or right by 3*speedFactor in this case. With
        // speedFactor 4 that is -20 or +12.
        if(dotBalls==2&&extrasB==2) k=-3;
        m=floorY;
        // When cursorY2 lies 1..8 below the zone top, the target drops 15 px.
        if(dotBalls == 0 && cursorY2>pointTableA[0][1]&&cursorY2<(pointTableA[0][1]+9))
        m=floorY-15;
        res=slope(startX, startY,(aimX-(k*speedFactor)), m);
        m=startY-((res * startX)/1000);
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        if(!canFire)
        {
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        // This grows until it reaches 119 and can overshoot by one step.
        if(!frozen&&aimCounter<(249-130))
        {aimCounter+=levelThresholds[difficulty2][0]+bobPhase;
        }
    }
    public void updateSlide()
    {
        int k,m,res;
        k=0;
        res=slope(regionBoxesA[difficulty][0],regionBoxesA[difficulty][1], startX, startY-repeatCounts[dotBalls]);
        // Unlike updateFall, the repeatCounts offset is kept in the intercept only when dotBalls >
        // 0.
        if(dotBalls>0)
        m=(startY-repeatCounts[dotBalls]-((res * startX)/1000));
        else
        m=(startY-((res * startX)/1000));
        if(ballY>startY+levelThresholds[difficulty][0]&&!canJump)
        {k=levelThresholds[difficulty2][0]+bobPhase;
        ballY-=k;
        if(res==0) ballX=regionBoxesA[difficulty][0];
        }
        else if(!canJump)
        {
            canJump=true;
            bounceCount=4;
            ballX=startX;
            ballY=startY;
            k=board[4][4];
            res=slope(pointPairsA[k][0], pointPairsA[k][1], startX, startY);
            m=(startY-((res * startX)/1000));
            if(res==0) aimX=ballX;
            else aimX = ((floorY-m) * 1000)/res;
        }
        else {
        k=0;
        if(isPointInTopZone())
        {
            board[1][3]=1;
            canvas.playSound(13);
            if (soundOn) forwardKey(750);
            if(bobPhase>=3) setFrameIndex(3, 1, 1); else setFrameIndex(3, 1, 2);
            if(!busy&&!buttonB) sprites[1][0].playAnim(7);
            delivery=indexTableA[13];
            setFrameAndReset(8,13, delivery);
            if(!busy&&!buttonB){
                canvas.playSound(8);
                phase2=2;
                endingSkipped=true;
                setFrame(10, 2, 2);
                sprites[23][0].playAnim(3);
                if(board[3][3]!=7 && !active)
                {
                    deaths+=1;
                    if(gameMode==1) bonus+=1;
                    playerStats[currentLane][15]=1;
                    playerStats[currentLane][17]=2;
                    counters[batterIndex][16]+=1;
                }
            }
            attacking=true;
            board[3][3]=7;
        }
        else if(ballY>30&&k==0)
        {
         m=levelThresholds[difficulty2][2]+bobPhase;
        ballY-=m;
        }
        k=5;
        if(dotBalls==2&&extrasB==2) k=-3;
        m=floorY;
        // updateSlide drops the target 10 px here, where updateFall drops it 15.
        if(dotBalls == 0 && cursorY2>pointTableA[0][1]&&cursorY2<(pointTableA[0][1]+9))
        m=floorY-10;
        res=slope(startX, startY,(aimX-(k*speedFactor)), m);
        m=startY-((res * startX)/1000);
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        if(!canJump)
        {
        if(res==0) ballX=startX;
        else ballX = ((ballY-m) * 1000)/res;
        }
        if(!frozen&&aimCounter<(249-130))
        {aimCounter+=levelThresholds[difficulty2][0]+bobPhase;

        }
    }
    // Slowly decays the power of the shot that is currently in flight.
    public void tickCooldowns()
    {
            int k=0;
        // board[3][3] picks which angles entry decays: 12 decays angles[2], 15 decays angles[5]
        // and 16 decays angles[6]. Each drops by one every 10 calls and stops at 0.
        if(board[3][3]==12)
        {
            tickCounter++;
            // tickCounter is shared by every branch and reset on each tick, so a switch of branch
            // carries the partial count over.
            if (tickCounter % 10 == 0)
            {
                tickCounter=0;
                if(angles[2]>0) angles[2]--;
                if(angles[2]<0) angles[2]=0;
            }
        }
        else if(board[3][3]==15)
        {
            tickCounter++;
            if (tickCounter % 10 == 0)
            {
                tickCounter=0;
                if(angles[5]>0) angles[5]--;
                if(angles[5]<0) angles[5]=0;
            }
        }
        else if(board[3][3]==16)
        {
            tickCounter++;
            if (tickCounter % 10 == 0)
            {
                tickCounter=0;
                if(angles[6]>0) angles[6]--;
                if(angles[6]<0) angles[6]=0;
            }
        }
        else if(shotMode==0)
        {
                tickCounter++;
        k=22;
        // In stages 11 and 12 the decay period is 12 calls instead of 22.
        if(stage==12||stage==11)k=12;
                if (tickCounter % k == 0)
        {
            tickCounter=0;
            if((angles[0]>0))
            {
                if((angles[0]>0)&&(stage!=12&&stage!=11)){
                angles[0]--;}
                else angles[0]--;

            }

            if(angles[0]<0) angles[0]=0;
        }
                 // This is checked on every call, not only on a tick, so the round resets as soon
                 // as angles[0] is 3 or less.
                 if(angles[0]<=3&&(stage==12||stage==11))
                  resetRound();
        }
    }
public void moveAimed(int moveCount) {
        int k=getShotAngle();
        tickCooldowns();
        // The direction is read before the decay and the magnitude after it, so this step already
        // uses the decayed angles[0].
        ballX += sinScaled(angles[0],k);
        ballY += cosScaled(angles[0],k);
    }
public void moveByStep()
{
         ballX += sinScaled(speed, angle);
         ballY += cosScaled(speed, angle);
}
public void moveByBoost2()
{
        tickCooldowns();
      if(playerStats[currentLane][2]==0){
    // The second argument is 300 when stat 2 is 0 and 230 otherwise.
    int k=sinScaled(angles[2],300);
        ballX +=k;
     k=cosScaled(angles[2],300);
        ballY += k;
}else{
     int k=sinScaled(angles[2],230);
        ballX +=k;
         k=cosScaled(angles[2],230);
        ballY += k;
}
}
public void moveByBoost5()
{
        tickCooldowns();
     if(playerStats[currentLane][2]==0){
    int k=sinScaled(angles[5],300);
        ballX +=k;
     k=cosScaled(angles[5],300);
        ballY += k;
}else{
     int k=sinScaled(angles[5],230);
        ballX +=k;
     k=cosScaled(angles[5],230);
        ballY += k;
}
}
public void moveByBoost3()
{
        tickCooldowns();
        int k=getShotLength();
        ballX +=sinScaled(angles[3],k);
        ballY += cosScaled(angles[3],k);
    }
public void moveReverseBoost()
{
        int k=getShotAngle();
        tickCooldowns();
        // Turn the shot around by half a circle.
        if(k>180) k=k-180; else k=k+180;
        ballX +=sinScaled(angles[6],k);
        ballY += cosScaled(angles[6],k);
}
public int chooseShotType() {
        int k=0;
        switch (shotMode) {
        case 0:
            if (lastDismissedIndex==2 ) {
                       k=playerStats[currentLane][8];
                        // The first option gets less likely as the stat goes 0, 1, 2, because the
                        // cutoffs are 8, 6 and 4. Any other value keeps the stat-8 value.
                        if(playerStats[currentLane][1]==0)
                        {if(randomBetween(0,10)<8) k=34;
                            else k=22;
                        }
                        if(playerStats[currentLane][1]==1)
                        {if(randomBetween(0,10)<6) k=34;
                            else k=22;
                        }
                        if(playerStats[currentLane][1]==2)
                        {if(randomBetween(0,10)<4) k=34;
                            else k=22;
                        }
            }
            else if(lastDismissedIndex==1||lastDismissedIndex==3)
            {
               if(playerStats[currentLane][1]==0)
                {if(randomBetween(0,10)<8) k=17;
                    else k=14;
                }
                if(playerStats[currentLane][1]==1)
                {if(randomBetween(0,10)<6) k=17;
                    else k=14;
                }
                if(playerStats[currentLane][1]==2)
                {if(randomBetween(0,10)<4) k=17;
                    else k=14;
                }
            }
                // When lastDismissedIndex is not 1, 2 or 3, k stays 0.
                break;
        case 1:
            if (lastDismissedIndex==2 ) {
                       k=playerStats[currentLane][8];
                        if(playerStats[currentLane][1]==0)
                        {if(randomBetween(0,10)<8) k=rowLimitsA[0][0];
                            else k=rowLimitsA[1][0];
                        }
                        if(playerStats[currentLane][1]==1)
                        {if(randomBetween(0,10)<6) k=rowLimitsA[0][0];
                            else k=rowLimitsA[1][0];
                        }
                        if(playerStats[currentLane][1]==2)
                        {if(randomBetween(0,10)<4) k=rowLimitsA[0][0];
                            else k=rowLimitsA[1][0];
                        }
            }
            else if(lastDismissedIndex==1||lastDismissedIndex==3)
            {
                if(playerStats[currentLane][1]==0)
                {if(randomBetween(0,10)<8) k=rowLimitsA[2][0];
                    else k=rowLimitsA[3][0];
                }
                if(playerStats[currentLane][1]==1)
                {if(randomBetween(0,10)<6) k=rowLimitsA[2][0];
                    else k=rowLimitsA[3][0];
                }
                if(playerStats[currentLane][1]==2)
                {if(randomBetween(0,10)<4) k=rowLimitsA[2][0];
                    else k=rowLimitsA[3][0];
                }
            }
            break;
        default:
            break;
        }
        // Stages 11 and 12 always use kind 6, unless active.
        if(stage==12||stage==11) k=6;
        // While active, the kind chosen earlier is kept; storing it in pendingKind below is what
        // makes that hold.
        if(active) k=pendingKind;

        pendingKind = k;
        return k;
    }
    /**
     * Every difficulty gives 8.
     */
    public int getTileSize() {
        int tileSize;
        if (difficulty == 2) {
            tileSize = 8;
        } else {
            tileSize = 8;
        }
        return tileSize;
    }
    public long pointDistance(int x1, int y1, int x2, int y2)
    {
        // The squares are summed in int, so each coordinate difference must stay below about 32767
        // or the sum overflows.
        return squareRoot((y2-y1)*(y2-y1)+(x2-x1)*(x2-x1));
    }
    public long pointDistanceRounded(int x1, int y1, int x2, int y2)
    {
        return squareRoot((y2-y1)*(y2-y1)+(x2-x1)*(x2-x1));
    }
    public void updateSpawn()
    {
        if(gameMode==1)
        {
        }
        // Mode 1 does nothing here; a new target is drawn only in mode 0 while not active.
        if(gameMode==0 && !active)
        randomizeSpawnPosition();

    }
    // Picks a random target point inside the zone for the current difficulty.
    public void randomizeSpawnPosition()
            {
            if (playerStats[currentLane][2] == 1) {

                switch (difficulty2) {
                    case 0:
                        // The >>> 1 clears the sign bit, so % n always gives 0..n-1. Here x lands
                        // 21..62 and y lands 0..35 past the zone origin.
                        cursorX = pointTableA[0][0] + 21 + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 1:
                        cursorX = pointTableA[0][0] + 21 + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 2:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 63);
                        cursorY2 = pointTableA[0][1] + 18 + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 3:
                        cursorX = pointTableA[0][0] + 21 + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 4:
                        cursorX = pointTableA[0][0] + 21 + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 5:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 63);
                        cursorY2 = pointTableA[0][1] + 18 + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 6:
                        cursorX = pointTableA[0][0] + 21 + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 7:
                        cursorX = pointTableA[0][0] + 21 + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 8:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 63);
                        cursorY2 = pointTableA[0][1] + 18 + ((rng.nextInt() >>> 1) % 36);
                        break;
                }
            } else {
                // A difficulty2 outside 0..8 matches no case and leaves the cursor where it was.
                switch (difficulty2) {
                    case 0:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 1:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 54);
                        break;
                    case 2:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 63);
                        cursorY2 = pointTableA[0][1] + 18 + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 3:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 4:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 54);
                        break;
                    case 5:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 63);
                        cursorY2 = pointTableA[0][1] + 18 + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 6:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 36);
                        break;
                    case 7:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 42);
                        cursorY2 = pointTableA[0][1] + ((rng.nextInt() >>> 1) % 54);
                        break;
                    case 8:
                        cursorX = pointTableA[0][0] + ((rng.nextInt() >>> 1) % 63);
                        cursorY2 = pointTableA[0][1] + 18 + ((rng.nextInt() >>> 1) % 36);
                        break;
                }
            }
            if(playerStats[currentLane][2]==0||playerStats[currentLane][2]==1)
            {
            // The x bound is the origin plus 52; anything beyond it is pulled back 10.
            if(cursorX>pointTableA[0][0]+21+21+10) cursorX-=10;
            // This tests the x already shifted above. For example, offsets (60,40) become (50,40)
            // and then (40,31).
            if(cursorX>pointTableA[0][0]+21+21&&cursorY2>pointTableA[0][1]+18+18){ cursorX-=10;cursorY2-=9;}
            }
            if(playerStats[currentLane][2]==1)
            {if(cursorX<pointTableA[0][0]+10) cursorX+=10; }
  }
    // Slope of the line through both points, scaled by 1000; 0 for a vertical line.
    public int slope(int x1, int y1, int x2, int y2)
    {
       int temp=0;
        // Integer division truncates toward zero and the result is scaled by 1000, so (0,0)-(4,10)
        // gives 2500. A horizontal line also yields 0, and every caller that sees 0 places x
        // directly instead of dividing by it.
        if((x2!=x1))
        {temp = ((y2 - y1) * 1000) / (x2 - x1);
        }return(temp);
    }
    public void drawRadar(Graphics g)
    {
        g.setColor(255, 255, 255);
        sprites2[21].draw(g,25, 556, 236,0);
       g.setColor(0xffffff);
       // World positions are shrunk by 34 onto a map whose origin is (550,230). offsets needs
       // dotBalls in 0..2 and rowIndex in 0..9.
       g.fillRect(550+(((offsetX)+(ballX-cameraX))/34), 230+(((offsetY)+(ballY+offsets[dotBalls][rowIndex]-cameraY))/34), 2, 2);
      // Only the first 9 of the 11 actor slots are drawn.
      activeCount=9;
      for(int i=0;i<activeCount;i++)
        {
                // Actors with state 1 end up green; all others are red.
                if(actorStates[i][2]==1){g.setColor(0, 0, 255);
                g.setColor(0, 255, 0);
                }
                else g.setColor(255, 0, 0);
       // Actor positions carry 12 fractional bits, which are dropped before scaling.
       g.fillRect(550+((actorStates[i][0]>>12)/34), 230+((actorStates[i][1]>>12)/34), 2, 2);
       }
        g.setColor(255, 0, 0);
        g.fillRect(598, 275,2, 2);
       g.setColor(255, 0, 0);
        g.fillRect(598, 284,2, 2);
    }
    // Word-wraps str into lines of at most wrapWidth; '^' forces a line break and a leading '~' marks a title line.
    public void drawWrappedText(Graphics g, String str, int width, int wrapWidth, int lines, int baseY, int style, int bold, int align) {
        int t1, p2;
        char[] t;
            // Align 0 adds 5 px to the line height, and labelHeight is 2 px more again.
            cursorY = (align == 0)
              ? getFontHeight() + 5
              : getFontHeight();
        labelHeight=cursorY+2;
        int textAlignment=align;
        int i = -1, j, n;
        int w = wrapWidth;
        t = str.toCharArray();
        n = str.length();
        // a[k] holds the separator index before line k, with a[0] = -1 so the first line starts at
        // 0. b[k] is the pixel width of line k and i ends as the last line's index.
        int a[] = new int[(n * 7 / w) + 50], b[] = new int[a.length - 1];
        for (a[0] = -1, j = 0, t1 = 0; t1 < n; t1++) {
            charWidth = getCharWidth(t[t1]);
            if ((t[t1] != ' ' && t[t1] != '^')) j += ( charWidth);
            if ((t1 == n - 1 || t[t1] == ' ' || t[t1] == '^')) {
                // The word joins the current line only if it fits with 8 px to spare; the
                // separator's width is added along with it.
                if (i != -1 && b[i] + j + 8 <= w) b[i] += charWidth;
                else i++;
                b[i] += j;
                // At the end of the string, t1 + 1 keeps the last character inside
                // substring(a[k]+1, a[k+1]).
                a[i + 1] = t1 == n - 1 ? t1 + 1 : t1;
                j = 0;
                // The second i++ leaves the line after '^' empty-width, so the next word always
                // starts a fresh line.
                if (t[t1] == '^') {
                    t[t1] = ' ';
                    i++;
                }
            }
        }

        t = null;
        StringBuffer s = new StringBuffer(0);
        if (currentUnit < 0) {
            currentUnit = 0;
        }
        if (SCREEN != 16) {
            if (i >= lines) {
                // This clamp keeps the last page full: with 12 wrapped lines (i = 11) and lines =
                // 4, scrolling stops at 7.
                if (currentUnit >= i - lines) {
                    currentUnit = i - lines;
                }
            } else currentUnit = 0;
        }
        lineHeight=20;
        textWidth=width;
        // This draws lines + 1 rows, from currentUnit through currentUnit + lines.
        for (p2 = currentUnit; p2 <= currentUnit + lines; p2++)
        {
           if (style == -1) { bold = 1; lineHeight=20; }
                if (style == 17) {lineHeight=17;}
                if (style == 20) {lineHeight=20;}
            if (p2 < (i + 1) && p2 > -1) {
                s.setLength(0);
                s.insert(0, str.substring(a[p2] + 1, a[p2 + 1]));
                if (s.length() > 0) {
                    if (s.charAt(0) == '~') {
                        s = s.deleteCharAt(0);
                        textAlignment=8;
                        bold = 1;
                        lineHeight=17;
                    }else {
                        textAlignment = align;
                        bold = 0;
                    }


                // These run after the '~' branch on purpose, so style 17 or 20 overrides the 17 a
                // title line sets.
                if (style == 17) {
                    lineHeight=17;
                }
                if (style == 20) {
                    lineHeight=20;
                }
                    if (SCREEN == 10) {
                        int fromIndex = s.toString().indexOf('#');
                        if (fromIndex > -1) {
                            s = s.deleteCharAt(fromIndex);
                            // The version is appended at the end of the line, not at the position
                            // the '#' held.
                            s.append(midlet.getAppProperty("MIDlet-Version"));
                        }
                    }

                }
// Rows are 35 px apart for align 0 and 15 px otherwise, and 10 px below baseY.
drawLabelSprite(g, s.toString(), textWidth, baseY+ ((p2 - currentUnit) * ((textAlignment == 0) ? 35 : 15)) + 10, lineHeight, bold, textAlignment);
            }
        }
        // The arrows show only when there are more lines than fit: down while more remain below,
        // up once scrolled.
        if (i > lines && SCREEN != 16) {
            g.setClip(0, 0, 640, 360);
            g.setColor(0xffffff);
            if (currentUnit < (i - lines)) drawIcon(g, 3, 313 , 260);
            if (currentUnit > 0) drawIcon(g, 2, 313, 60);
        }
    }
    }
