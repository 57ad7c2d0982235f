import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables
{
    public SoundPlayer canvas;
    private static SaveData saveData;
    public static int SCREEN = 0;    
    public static boolean soundOn;
    public static int ballCount = 0;
    public Sprite2 spriteSheets[][];
    public Effect sprites[];  
    public static int stage; 
    public int horizontalPose; 
    public static int difficulty =0;      
    public static int difficulty2 =0; 
    public static int batterIndex = 0;
    public static int excludedRow = -1;
    public static int flags2[] = new int[10];
    public int levelListMode = 0;
  	public int altLevel = 0;
  	public int[][] cellState = new int[15][8];
  	public int battersData[][] = new int[15][11];
  	public int[][] altTable = new int[15][11];
  	public int[][] playerStats = new int[15][columnCount2];
  	public int[][] counters = new int[15][columnCount3];
	public static byte   gameMode = 0;
	public static int    pendingAction = -1;
	public static int phase = 0;
    public static int maxPhase = 2;
	public static int[] levelRow = new int[15];
	public int[][] board;
	private int baseX = 0;
	public boolean hasExtra;
	public byte deaths = 0;
	public byte clockMode = 0;
	public static int offsetX = 0;
    public static int offsetY = 0;
	public boolean busy;
	public int cameraX;
	public int cameraY = 0;
	public int id = 0;   
    public int choice = 0;
    public int maxAngle = 360;
    public boolean ballVisible;
    public boolean hasBounce;    
    public byte icon = 0;
    public int cursorX3 = 0;
    public int cursorY4 = 0; 
    private byte animState = 0;	
	public int rollValue = 0;     
    private int centerX2 = 0;  
    private int centerY2 = 0;   
    
    
 	public void drawInfo(Graphics g, byte stepNumber)
    {
        switch(stepNumber)
        {
            case 0:
                hasBounce = false;
                ballVisible = false;
                maxAngle = 360;
                // Pick the arrow frame by difficulty
                if(difficulty == 2)
                    spriteSheets[1][0].setAnimation(0);
                else
                {
                    spriteSheets[1][0].setAnimation(1);
                }
                // Only game modes 0 and 1 choose the next screen here; any other mode leaves
                // SCREEN as it was.
                if(gameMode == 1 ){
                	if(counters[batterIndex][19]==0 && !busy  )
                		SCREEN = 26;
                		else SCREEN = 14;
            		}
                if(gameMode == 0 ){
               	// In mode 0, a first attempt (deaths == 0) always goes to screen 26; after a death
               	// it also needs counter 19 at zero and busy cleared.
               	if( (deaths > 0&& counters[batterIndex][19]==0   && !busy ) || (deaths == 0 && gameMode == 0)){              		
                		SCREEN = 26;
                    }            
                    else SCREEN = 14;
            	}
            	break;
            case 1:
                int startX = 150;
                int iconY = 180 - 18 ;
                int textY = 180 + 9;
                int temp = 0;
                int stepInY = 45;
                if(gameMode == 1){
                	// Mode 1 shows the entry picked by id, other modes the current batter, so
                	// every counters row read below uses temp.
                	temp = id;
    			  }else { temp = batterIndex;}
    			  
                drawBackground(g);
                drawTopHud(g);
                sprites[9].drawFrame(g, 56, 0, 180 - stepInY, 0 );
                //team Logo 
                icon = (byte) counters[temp][5];
                difficulty2 = counters[temp][1];
                // difficulty2 must be a valid row of levelThresholds; column 5 of that row becomes
                // the difficulty that drives rollOutcome and the arrow frame.
                difficulty  = levelThresholds[difficulty2][5];
                sprites[25].drawFrame(g,icon,  15, iconY,  0); 
                // Scales counter 3 to a bar at most 35 pixels wide for values up to 100, e.g. 60
                // gives 35*60/100 = 21. Multiplying first keeps the integer division from dropping
                // to zero.
                int lenght = (35*counters[temp][3]/100);
                g.setColor(0x9f,0x9f,0xff);
                g.fillRect(376,textY-8,lenght,6 );    	         
            	// labels and values
                for(int i = 0; i <4; i++)
                {
                    // Columns 0 and 1 show counters 6 and 7, column 2 shows counter 10, and column
                    // 3 shows counter 9 and counter 8 as a pair.
                    drawLabelSprite(g,getText(398+i), startX+i*34, textY+25, 17 ,  0 , 3);
                    if (!(i == 0 || i == 1)){
                    	if(i==3)
                    	drawLabelSprite(g,counters[temp][9] + " - " + counters[temp][8], startX+i*34, textY+45, 17,  0, 3);  
                    	else if(i==2)
                    	drawLabelSprite(g,  counters[temp][10] + "", startX+i*34, textY+45, 17,  0, 3);
                    }    
                    else
                        drawLabelSprite(g, counters[temp][6+i]+"", startX+i*34, textY+45, 17,  0 , 3);
                }                                   	         
                drawLabelSprite(g, getText(counters[temp][0]), 62, textY-9, 20, 0,  2 );
                if (difficulty ==1 )
                    drawLabelSprite(g,getText(414+difficulty), 249, textY-9, 20, 0,  3 );
                else
                    drawLabelSprite(g,getText(414+difficulty), 249, textY-9, 20, 0, 3 );
				// screen switch conditions             
                if(isKey27Held() || isKey8Held() )
                {   
            		if(gameMode == 1 ) {                 	
                        // Confirming in mode 1 makes the viewed entry the current batter. The
                        // difficulty and arrow frame are then rebuilt from that row, as in step 0.
                        batterIndex =  temp;
                        excludedRow = batterIndex;
                        difficulty2 = counters[batterIndex][1];
                        difficulty  = levelThresholds[difficulty2][5];
                        if (difficulty ==2 )
                            spriteSheets[1][0].setAnimation(0);
                        else
                        {
                            spriteSheets[1][0].setAnimation(1);
                        }      
                    }
					if(pendingAction==2){                    	
                    	serialize( (byte) 1, (byte)3);
                    }                            
                    if(pendingAction == 1){                    	
                    	loadOrSaveState( (byte) 1, (byte)1);
                    }   
                    // SCREEN is set before gotoScreen(15), so that call sees the chosen follow-up
                    // screen.
                    if(gameMode == 1&& clockMode >= 0 )
                        SCREEN = 40; 
                    else  SCREEN = 14;
                    gotoScreen(15);
                }
                else if(isKey29Held())
                {                                
                    if(gameMode == 1)
                    {
                        SCREEN = 26;
                    }                            
                    gotoScreen(111);
                }
                break;
            default:
                break;
        }

    }

	public void drawUpgrade(Graphics g)
    {
    	// Row index into the 15-row tables, so deaths must stay at 13 or below.
    	int c = 1 + deaths;
        int startX = 150;
        sprites[9].drawFrame(g, 57, 0, 225, 0 );
        //team Logo 
        icon = (byte) (gameMode == 0  ? battersData[c][5] : altTable[c][5]) ;
        sprites[25].drawFrame(g,icon,  15, 250,  0); 
        // Stat 1 of 0..3 gives a bar of 33, 22, 11 or 0 pixels. Values above 3 give a width of
        // zero or less, which MIDP fillRect does not draw.
        int m_iRespolosnost  = ((3 - cellState[c][1])* 11);		   	         
        g.setColor(0x9f,0x9f,0xff);
        g.fillRect(376,272,m_iRespolosnost,6);
		for(int i = 0; i <4; i++)
		{
		    drawLabelSprite(g,getText(393+i), startX+i*34, 300, 17 ,  0, 3  );
		    drawLabelSprite(g, playerStats[c][3+i]+"", startX+i*34, 325, 17,  0 , 3);
		}
        drawLabelSprite(g, getText(playerStats[c][0]), 62, 270, 20, 0,  2);    	                         
        drawLabelSprite(g, getText(418+ (playerStats[c][2]==0 ? 0 : 1 )), 310, 270, 20, 0,  3 );
		switch (animState) {
            case 1: 					
                boolean animDone1 = spriteSheets[0][0].advanceFrame(baseX); 
                // When stat 2 is 1 the sprite is drawn untransformed and moves against its frame
                // deltas, so both coordinates are subtracted.
                if (playerStats[c][2]== 1 ) {
 					spriteSheets[0][0].setTransform(0); 
	            	cursorX3 -= spriteSheets[0][0].getDeltaX();
	                cursorY4 -= spriteSheets[0][0].getDeltaY();
                }
                else {
	                cursorX3 += spriteSheets[0][0].getDeltaX();
	                cursorY4 += spriteSheets[0][0].getDeltaY ();
	            }
                spriteSheets [0][0].setX(cursorX3-offsetX);
                spriteSheets [0][0].setY(cursorY4-offsetY);	 					
                spriteSheets[0][0].paint(g); 
                // The state advances once advanceFrame returns false: 1 goes to 2, 2 goes to 3,
                // and 3 ends the sequence.
                if (!animDone1) {   	
                	spriteSheets[0][0].setAnimation(codeTableA[32][0]);
                	animState = 2;
                }
                break;
            case 2: 
                boolean animDone2 = spriteSheets[0][0].advanceFrame(baseX); 	                     
                if (playerStats[c][2]== 1) {
 					spriteSheets[0][0].setTransform(0);
               		cursorX3 -= spriteSheets[0][0].getDeltaX();
                 	cursorY4 -= spriteSheets[0][0].getDeltaY();
                }
                else {
	                cursorX3 += spriteSheets[0][0].getDeltaX();
                	cursorY4 += spriteSheets[0][0].getDeltaY ();
	            }
                spriteSheets [0][0].setX(cursorX3-offsetX);
                spriteSheets [0][0].setY(cursorY4-offsetY);	 					
                spriteSheets[0][0].paint(g);	                    
	            if (!animDone2) { 	
	            	spriteSheets[0][0].setAnimation(codeTableA[32][0]);
	            	animState = 3;    
	               	// The cursor jumps 960 pixels right of centerX2, which matches the offset that
	               	// resetView uses in state 3.
	               	cursorX3 = centerX2 + 320  + 640;
	               }
	               break; 
          	case 3: 
	                boolean animDone3 = spriteSheets[0][0].advanceFrame(baseX); 	                     
	                if (( playerStats[c][2]== 1)) {
	 					spriteSheets[0][0].setTransform(0);
	                 	cursorX3 -= spriteSheets[0][0].getDeltaX();
	                    cursorY4 -= spriteSheets[0][0].getDeltaY();
	                }
                    else {
		                cursorX3 += spriteSheets[0][0].getDeltaX();
	                    cursorY4 += spriteSheets[0][0].getDeltaY ();
		            }
	     			spriteSheets [0][0].setX(cursorX3-offsetX);
     				spriteSheets [0][0].setY(cursorY4-offsetY);	 					
                    spriteSheets[0][0].paint(g);
	               if (  !animDone3) { 	
	               		// The sound is stopped before beginUpgrade, which sets animState back to
	               		// 0, so state 0 draws no sprite.
	               		canvas.stop();	                     	
	                    beginUpgrade();
	                }
	                break; 
	             default:
                break;
        	}
    }

    public void beginUpgrade(){
    	int c = 1 + deaths;
		if ((playerStats[c][2]== 1))
			  stage = 34;
			else stage = 33;
        // stage is static and is also a row of codeTableA.
        spriteSheets[0][0].setAnimation(codeTableA[stage][0]);
        board[2][3] = 10;
        board[6][3] = 0;
        board[2][1] = 324;
        board[2][2] = 120;
        board[6][1] = 390;
        board[6][2] = 140 + 120;
        animState = 0;
        cameraX = 0;
        cameraY = 0;    
        // Same view reset as resetView state 0. Change both together.
        offsetX = centerX2-320;
		offsetY = centerY2-180;
        setMenuMode(0);
        ballVisible = true;             
       	if (hasExtra)
            choice = randomShort(0,4);
        else choice = randomShort(0,2);
    }
    
    public void resetView(){
    	switch (animState) {
	         case 1:
	                // States 1 and 2 follow the camera with a 100 pixel horizontal lead and no
	                // vertical lead. State 3 changes only offsetX.
	                offsetX = cameraX-100;
	                offsetY = cameraY;
	                break;
            case 0:	    
			   		cameraX = 0;
	                cameraY = 0;	    
                	offsetX = centerX2-320;
		       		offsetY = centerY2-180;	
                break; 
        		case 2:
			           offsetX = cameraX-100;
		                offsetY = cameraY;
	              break;
             case 3:
	                 offsetX = centerX2+320;
		           break;
                default: 	
                 break;
       }
    }

	public void rollOutcome()
    {
    	// Without counter 11, no roll is made or recorded and only choice is redrawn.
    	if (counters[batterIndex][11] > 0)
    	{
		switch (difficulty) {
			case 0:
	            // Difficulties 0 and 1 share the same ranges by pose 0..2. Any other pose falls
	            // back to the 125..135 range.
	            if (horizontalPose == 2)
	              rollValue = randomShort(140,147);
	              else if (horizontalPose == 1)
	              rollValue = randomShort(130,140);
	              else if(horizontalPose == 0)
	              rollValue = randomShort(120,130);
	               else
	               rollValue = randomShort(125,135);
	          break;	    
			case 1:
	            if (horizontalPose == 2)
	              rollValue = randomShort(140,147);
	              else if (horizontalPose == 1)
	              rollValue = randomShort(130,140);
	               else if(horizontalPose == 0)
	               rollValue = randomShort(120,130);
	               else
	               rollValue = randomShort(125,135);
	          break;
			case 2:
	            // Difficulty 2 uses poses 3..5 and falls back to the full 80..100 range.
	            if (horizontalPose == 5)
	              rollValue = randomShort(95,100);
	               else if (horizontalPose == 4)
	               rollValue = randomShort(87,95);
	               else if (horizontalPose == 3)
	               rollValue = randomShort(80,87);
	                else rollValue = randomShort(80,100);
		    break;
			   default:break;
		}
		// A count of zero or less is raised to 1 and stored, so index recordCount-1 is never
		// negative. The roll is written to column 6 of the last record. With any other difficulty,
		// the previous rollValue is written unchanged.
		if(saveData.recordCount<=0)
		saveData.recordCount = 1;
		saveData.records[saveData.recordCount-1][6] = rollValue;
        }
        else choice = randomShort(1,2);
	}
}
