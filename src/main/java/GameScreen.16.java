import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements ConfigTables
{
   
	
	   public    Effect[] sprites2;
	  public  static int stage;
	      public   Sprite2[] actors = new Sprite2[11];
	   public int  horizontalPose;
	     public int  ballIndex;
	      public     static int difficulty2 = 0 ;
	 public static int batterIndex=0;
	     /**
	      * Rows are picked by batterIndex, so batterIndex must stay below 15.
	      */
	     public int[][] counters = new int[15][counterColumns];
	     public static int[][] table;
	     public static int[] buffer;
	     public static int[] clipboardLabels;
	     public static byte[] flags;
	     public static int extrasB;
	     public static int lastDismissedIndex;
	    public int batsmanY = 120 ;
	     public int bowlerY = 260 ;
	    public int[][] board;
	     public int[][] actorStates = new int[11][12];
	    public int activeCount = 9;
	    public int[][] enemies = new int[5][3];
	    public static int offsetX;
	    public static int offsetY;
	    private byte activeSide = 0;
	    public int cameraX;
	    public int cameraY = 0;
	    private byte animState = 0;
	    public int aimCounter = 0;
	    public int count = 0;
	    public int bobPhase;
	    public int ballSpeed = 30720;
	   public int ballSpeedMax = 38400;
	     private int deltaX = 0;
	     private int deltaY = 0;
	
	 
	 public static int difficulty = 0 ;
	
	static { 

         GameScreen.table = new int[15][3];
         GameScreen.buffer = new int[8];
          GameScreen.clipboardLabels = new int[11];
          GameScreen.flags = new byte[3];
          GameScreen.extrasB = 0;
          // A value of -1 means no zone yet. It stays -1 until updateSection sees an aim above
          // [3][0].
          GameScreen.lastDismissedIndex = -1;
         GameScreen.offsetX = 0;
         GameScreen.offsetY = 0;
	}
	
	/*=====================Power bar and progress bar=====================*/
     public void drawPowerBar(Graphics g)
     {
        
    	 // The bar width is 20% of the batter's column-3 counter, so 100 gives 20 pixels. Layouts
    	 // 2 and 3 use 19% and a different position.
    	 int mhSpeed = counters[batterIndex][3] * 20 / 100;
    	 if (this.board[3][3] == 2 || this.board[3][3] == 3)mhSpeed = counters[batterIndex][3] * 19 / 100;
    	 
    	  int runSpeed=0;
    	  runSpeed = speedTier();
    	  if(runSpeed==0)
    	  {
      		g.setColor(65280);
    	  }
    	  else if(runSpeed==1)
    	  {
      		g.setColor(255);
    	  }    	  
    	  
    	  else
    	  {
    		  g.setColor(16711680);
    	  }
    	  g.setColor(65280);
    	 if (this.board[3][3] != 2 && this.board[3][3] != 3) g.fillRect(18, 284, mhSpeed, 4);
    	 else g.fillRect(27, 267, mhSpeed, 5);
     }
     public void drawRadarRing(Graphics g)
     {		
 		g.setColor(255, 255, 255);
         // Halving width and height centres the ring on (320, 180), shifted by the camera.
         g.drawArc(320 - (this.deltaX >> 1) - this.cameraX, 180 - (this.deltaY >> 1) - this.cameraY, this.deltaX, this.deltaY, 0, 360);
         for (int i = 0; i < 360; ++i)
         {
             g.setColor(255, 255, 255);
             g.fillRect(280 + this.sinScaled(640, i) - this.cameraX, 200 + this.cosScaled(640, i) - this.cameraY, 2, 2);
         }		
 	}
	public void drawMarkers(Graphics g)
	{		
		this.sprites2[21].drawFrame(g, 24, 20, 174, 0);
		this.sprites2[21].drawFrame(g, 23, 20, 174, 0);
		g.setColor(0, 255, 0);
		g.fillRect(20, 110 + batsmanY/3, 3, 3);
		g.setColor(0, 255, 0);
		g.fillRect(17, 110 + bowlerY/3, 3, 3);
	}
	
	
	public void drawEntities(Graphics g)
	{
		// activeCount is reset to 9 on every call and raised to 11 only when activeSide is not -1.
		// It must never exceed 11, the length of actors and actorStates.
		if (this.animState != 0) return;
		if (this.activeCount != 9)
		{
			this.activeCount = 9;
		}

		if (this.activeSide != -1)
		{
			this.activeCount = 11;
		}
		for (int j = 0; j < this.activeCount; ++j)
		{
			// Positions are stored with 12 fractional bits; >> 12 turns them into pixels before
			// the scroll offset is subtracted.
			if (this.rectContains((this.actorStates[j][0] >> 12) - offsetX, (this.actorStates[j][1] >> 12) - offsetY, -100, -100, 680, 520))
			{
				final int animMode = this.actorStates[j][2];
				final int nFrame = this.actorStates[j][3];
				final int nTimer = this.actorStates[j][4];
				// In mode 4 the stored position advances on every draw call, so drawing is also
				// what moves these actors.
				if (animMode == 4)
				{
					final int[] array = this.actorStates[j];
					final int n = 0;
					array[n] += this.actors[j].getDeltaX();
					final int[] array2 = this.actorStates[j];
					final int n2 = 1;
					array2[n2] += this.actors[j].getDeltaY();
				}
				this.actors[j].setX((this.actorStates[j][0] >> 12) - offsetX);
				this.actors[j].setY((this.actorStates[j][1] >> 12) - offsetY);
				this.actors[j].paint(g);
			}
		}
	}

	public void drawMap(Graphics g)
	{
		  
		  g.setColor(0);
		  g.fillRect(0,0,640,360);	
		  this.sprites2[4].drawFrame(g, 0, 320,180,0);
		  g.setColor(16777215);
	      // The values hold 8 fractional bits: 30720 >> 8 places the dot at x 120 and 38400 >> 8
	      // at y 150.
	      g.fillRect((ballSpeed >> 8),ballSpeedMax >> 8, 2 ,2);   
		
	      
	      for (int i = 0 ; i < 4; i++)
	    	  {
	          g.setColor(65280);
	          // These are four squares centred on (320, 180) with half-sizes 25, 50, 75 and 100.
	          // The largest spans (220, 80) to (420, 280).
	          g.drawRect(320- 25*(i+1) , 180 - 25*(i+1), 25*(i+1)*2, 25*(i+1)*2);	          
	    	  }
	      
		 
	      
	      
	      for (int i = 0; i < enemies.length; i++) {
				for (int j = 0; j < enemies[i].length; j++) {
			          g.setColor(65535);
			          g.fillRect((enemies[i][0] >> 8),(enemies[i][1] >> 8), 3, 3);	   
				}
			}
	      
	      for (int i = 0; i < enemies.length; i++) {
				for (int j = 0; j < enemies[i].length; j++) {
			          g.setColor(65535);
			          // Subtracting 5120 (20 pixels after the shift by 8) centres the 40x40 box on
			          // the 3x3 dot drawn above.
			          g.drawRect(((enemies[i][0] - 5120)  >> 8),((enemies[i][1] -5120)  >> 8), 40, 40);	   
				}
			}
		
	     
		  for (int i = 0; i <= 13; i++) 
		  {
			g.setColor(0);
	        g.drawLine(30720, 38400, 30720 + sinScaled(100 , 80 +  (i * 28)), 38400 +  cosScaled(100 ,80+ (i *  28)));
		  }
		 
	}
	public void drawScale(Graphics g)
	{

		g.setColor(0);
		g.drawRect(260, 36, 120, 10);
		g.setColor(65280);
		// The outline spans x 260 to 380, so a fill wider than 119 draws past it.
		g.fillRect(261, 38, this.aimCounter, 6);
		g.setColor(16776960);
		g.fillRect(516, 38, 5, 5);
	       
	      	g.setColor(16777215);
	        g.fillRect(ConfigTables.emptyPairBuffer[0][0] , 40, 2, 2);
	                
	        g.setColor(16711680);
		    g.fillRect(ConfigTables.emptyPairBuffer[1][0] , 40, 2, 2);
	              
	        g.setColor(16711680);
		    g.fillRect(ConfigTables.emptyPairBuffer[1][1] , 40, 2, 2);
		            
		    g.setColor(255);
		    g.fillRect(ConfigTables.emptyPairBuffer[2][0] , 40, 2, 2);
	             
		    g.setColor(255);
		    g.fillRect(ConfigTables.emptyPairBuffer[2][1] , 40, 2, 2);
		            
		    g.setColor(65535);
		    g.fillRect(ConfigTables.emptyPairBuffer[3][0] , 40, 2, 2);
		    
		    g.setColor(65535);
		    g.fillRect(ConfigTables.emptyPairBuffer[3][1] , 40, 2, 2);
		
	}	 
	    
	    // Counts the steps a local copy of the aim position needs to reach the window around the marker
	    private void  countSlots()
	    {
	    	// The step and centre are the same as in updateSection. nVal is the right end of the
	    	// aim fill drawn by drawScale, since that fill starts at x 261.
	    	int nDirCode = ConfigTables.levelThresholds[this.difficulty2][0] + this.bobPhase;
	        int aim = this.aimCounter;
	        int nVal = 261 + aim;
	        int ix = 313 - ConfigTables.countTable[this.stage] * nDirCode;
	        int left = ix - nDirCode * 2;
	        int right = ix + nDirCode * 2;
	       
	        this.count = 0;
	        // The step must be positive: if it is zero or negative while nVal is at or below left,
	        // this loop never ends. Worked example: step 4, countTable value 2, aim 0 gives a
	        // centre of 305 and a window of (297, 313]. nVal 261 needs 10 steps to pass 297, so
	        // count ends at 10.
	        while (nVal <= left || nVal > right)
	        {
	        	if (nVal > right)
	            {
	                break;
	            }
	            ++this.count;
	            aim += ConfigTables.levelThresholds[this.difficulty2][0] + this.bobPhase;
	            nVal = 261 + aim;
	            ix = 313 - ConfigTables.countTable[this.stage] * nDirCode;
	            left = ix - nDirCode * 2;
	            right = ix + nDirCode * 2;
	        }
	    }
	    
	    public void updateSection()
	    {
	        final int nDirCode = ConfigTables.levelThresholds[this.difficulty2][0] + this.bobPhase;
	        final int n1 = 261 + this.aimCounter;
	        // Slot [0][0] is the centre and rows 1 to 3 hold the pairs one, two and three steps
	        // either side. drawScale plots these as markers.
	        ConfigTables.emptyPairBuffer[0][0] = 313 - ConfigTables.countTable[this.stage] * nDirCode;
	        ConfigTables.emptyPairBuffer[1][0] = ConfigTables.emptyPairBuffer[0][0] - nDirCode;
	        ConfigTables.emptyPairBuffer[1][1] = ConfigTables.emptyPairBuffer[0][0] + nDirCode;
	        ConfigTables.emptyPairBuffer[2][0] = ConfigTables.emptyPairBuffer[0][0] - nDirCode * 2;
	        ConfigTables.emptyPairBuffer[2][1] = ConfigTables.emptyPairBuffer[0][0] + nDirCode * 2;
	        ConfigTables.emptyPairBuffer[3][0] = ConfigTables.emptyPairBuffer[0][0] - nDirCode * 3;
	        ConfigTables.emptyPairBuffer[3][1] = ConfigTables.emptyPairBuffer[0][0] + nDirCode * 3;

	        // Zones run outward from the centre, each one step wide. With step 4 and centre 305,
	        // values in (293, 297] give 0, (297, 301] give 1, (301, 309] give 2, (309, 313] give 3
	        // and anything above 313 gives 4. A value of 293 or less assigns nothing and keeps the
	        // previous index.
	        if (n1 > ConfigTables.emptyPairBuffer[3][0] && n1 <= ConfigTables.emptyPairBuffer[2][0])
	        {
	        	this.lastDismissedIndex = 0;
	        }
	      
	        else if (n1 > ConfigTables.emptyPairBuffer[2][0] && n1 <= ConfigTables.emptyPairBuffer[1][0])
	        {
	        	this.lastDismissedIndex = 1;
	        }
	    
	        else if (n1 > ConfigTables.emptyPairBuffer[1][0] && n1 <= ConfigTables.emptyPairBuffer[1][1])
	        {
	        	this.lastDismissedIndex = 2;
	        }
	     
	        else if (n1 > ConfigTables.emptyPairBuffer[1][1] && n1 <= ConfigTables.emptyPairBuffer[2][1])
	        {
	        	this.lastDismissedIndex = 3;
	        }
	    
	        else if (n1 > ConfigTables.emptyPairBuffer[2][0] && n1 <= ConfigTables.emptyPairBuffer[3][1])
	        {
	        	this.lastDismissedIndex = 4;
	        }
	    
	        else if (n1 > ConfigTables.emptyPairBuffer[3][1]){this.lastDismissedIndex = 4;}
	    }

	    public int selectSectionIndex()
	    {
	        int index = 0;        
	        // Each difficulty maps to its own band of indices: 0 gives 0 to 2, 2 gives 3 to 5, 1
	        // gives 6 to 8. Any other difficulty, or a pose that is not listed for it, returns 0.
	        switch (this.difficulty)
	        {
	           case 1:
	            {
	            	if (this.horizontalPose == 8  && (this.ballIndex == 6 || this.ballIndex == 8))
	                {
	                    if (flags[2] == 1 || flags[2] == 0) {
	                        // With extrasB 1 either ball gives 6. With 0 only ball 6 does, and
	                        // with 2 only ball 8 does.
	                        if (extrasB == 1) index = 6; 
	                        else if (extrasB == 0 && this.ballIndex == 6) index = 6;
	      
	                        else if (extrasB == 2 && this.ballIndex == 8) index = 6; 
	                        
	                        else index = 7; 
	                        
	                    }else                               index = 7;
	                }else if (this.horizontalPose == 8) {index = 7;}

	                    if (this.horizontalPose == 7)
	                    {
	                    	if (flags[2] == 1) index = 6;  
	                        else index = 7; 
	                    } 
	                
	                     
	                    if (this.horizontalPose == 6)   index = 8;   
	             
	                        break;
	             } 
	         
	           
             case 2:
	            {
	            	if (this.horizontalPose == 5 && (this.ballIndex == 3 || this.ballIndex == 5))
	                {
	                    if (flags[2] == 1 || flags[2] == 0){
	                        if      (extrasB == 1)       index = 3; 
	                       
	                        else if (extrasB == 0 && this.ballIndex == 3)  index = 3;
	                        
	                        else if (extrasB == 2 && this.ballIndex == 5)  index = 3; 
	                         
	                        else                                 index = 4;
	                                                              
	                    }else                                   index = 4;
	                }
	                else if (this.horizontalPose == 5){index = 4;}
	            
	                    if (this.horizontalPose == 4)
	                    {
	                    	if (flags[2] == 1) index = 3;  
	                        else index = 4;
	                    }               
	                
	                       
	                    if (this.horizontalPose == 3)
	                    {
	                    	if (flags[2] == 1){ index = 4;}  
	                        else {index = 5;}
	                    }
	                 
	               break;
	             }  
	         
	            case 0:
	            {
	            	if (this.horizontalPose == 2)
	                {
	                    if (flags[2] == 1 || flags[2] == 0)       index = 0;
	                   
	                    else                                      index = 1;
	                    
	                    
	                }

	                    if (this.horizontalPose == 1)
	                    {
	                    	if (flags[2] == 1)                         index = 0;
	                    	
	                        else if  (flags[2] == 0)                 index = 1;
	                    
	                        else                                      index = 2;
	                    }
	                
	                      if (this.horizontalPose == 0)
	                    {
	                    	if (flags[2] == 0 || flags[2] == 1)       index = 1;
	                    	
	                    	else                                      index = 2;
	                    }
	                      
	                 
	            }
      
	        }       
	        return index;
	    }                                                      
	}
