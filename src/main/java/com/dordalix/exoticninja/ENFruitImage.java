/*
 * Moves one sprite that is either a whole fruit or bomb flying on a projectile arc, or a cut half
 * that falls straight down. Each doMove call advances one step. A whole piece computes x and y
 * from velocity, angle, gravity and time, bounces off the side edges, and leaves once it drops
 * below the screen. A half first plays a short cut animation and then falls through doDrop.
 * setMotion fixes the origin and direction a whole piece flies from; splitFruit builds the two
 * halves, and removal goes through the shared playScreen.fruitList.
 */
package com.dordalix.exoticninja;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class ENFruitImage extends Sprite
{
    int xmov;
    int ymov;
    int width;
    int outx;
    int outy;
    int randnum;
    int height;
    int originx;
    int originy;

    /**
     * Counts the cut-line frames of a half; doMove plays five of them before the half starts
     * falling.
     */
    int linetime = 0;

    int imgnum;
    int framecount = 0;

    ExoticNinjaMidlet app;
    ENPlayScreen playScreen;
    
    /**
     * True for a whole piece flying on an arc, false for a cut half that only falls.
     */
    boolean full = false;
    boolean hasline = false;
    boolean isupper = false;
    private boolean isbomb = false;
    private boolean hasjewel = false;
    
    /**
     * Elapsed time fed to the motion formulas; doMove adds playScreen.fruit_fly_interval per step
     * and doDrop adds dropinterval.
     */
    float time = 0.0f;
    float totaltime;

    Image fruitImage;

	double angle = 0.0;
	double gravity = 4.5;
	
	double dropinterval;

    int velocity;
    int maxheight;
    
    /**
     * Subtracted from the computed height in every y position and in getOutY.
     */
    int ybias = 0;

    boolean rightwards = true;
    boolean upwards = true;

    int drorigx;
    int drorigy;
    int drendx;
    int drendy;

    int cutdx;
    int cutdy;
    
    int cutcount = 0;

	int armor;

    /**
     * Set only on the upper half, by splitFruit, from playScreen.cutPoints.
     */
    PointI[] cutPoints;

	ENFruitImage(Image fruitImage, int frameWidth, int frameHeight, ENPlayScreen playScreen, boolean full)
	{
		super(fruitImage, frameWidth, frameHeight);

		try
		{
			this.fruitImage = fruitImage;
			this.playScreen = playScreen;
			this.app = playScreen.app;
			this.full = full;
			width = frameWidth;
			height = frameHeight;

			if(full)
			{              
              	// A whole fruit cycles frames 0-7; halves get frames 8-15 or 16-23 from
              	// splitFruit.
              	int[] framesequence = {0, 1, 2, 3, 4, 5, 6, 7};
                
                setFrameSequence(framesequence);
			}

			
		}
		catch(Exception ex)
		{
			app.showMessage("error at FruitImage.init() " + ex);
		}
	}

    void setBomb(boolean isbomb)
    {
        this.isbomb = isbomb;
        
        Random numrandom = playScreen.globalRandom;
        
        // pos3 falls in 0-2 and pos5 in 3-7, so normal fruit take randnum from the first three
        // fruit_nums entries and bombs take it from entries 3 to 7.
        int pos3 = numrandom.nextInt(1000) % 3;
                        
        int pos5 = 3 + (numrandom.nextInt(1000)%5);

        if(isbomb == false)
			randnum = playScreen.fruit_nums[pos3];
        else
        	randnum = playScreen.fruit_nums[pos5];
    }

    boolean isBomb()
    {
        return isbomb;
    }

    boolean hasJewel()
    {
        return hasjewel;
    }

    void setJewel(boolean hasjew)
    {
        hasjewel = hasjew;
    }

	void setArmor(int armor)
	{
		this.armor = armor;
	}

	int getArmor()
	{
		return armor;
	}

	void reduceArmor()
	{
		armor--;
	}

	void setMotion(int origx, int origy, double angle, int velocity)
	{
		try
		{
			this.velocity = velocity;
			this.angle = angle;
			originy = origy;

			// With velocity 40, angle pi/4 and gravity 4.5, maxheight is 1600 * 0.707 * 1 / 9 =
			// 125, traveldistance is 1600 / 4.5 = 355, and totaltime is 40 / 4.5, about 8.9.
			maxheight = (int)((velocity*velocity*Math.sin(angle)*Math.sin(2*angle))/(gravity*2));

			int traveldistance = (int)((velocity*velocity*Math.sin(2*angle))/gravity);

			totaltime = (float)(velocity/gravity);

			originy = origy;

			// Starting right of centre makes the piece travel left. If origx minus the range still
			// lies beyond playScreen.width - 2 * width, originx becomes playScreen.width +
			// traveldistance - 2 * width.
			if(origx > (playScreen.width/2))
			{
				rightwards = false;

				if((origx - traveldistance) > (playScreen.width - (width * 2)))
				{
					originx = playScreen.width + traveldistance - (width * 2);
				}
				else
					originx = origx;
			}
			else
			{
				// Starting at or left of centre makes the piece travel right; originx is moved
				// only when origx + width + 10 is below -traveldistance / 3.
				rightwards = true;

				if((origx + width + 10) < (-(traveldistance/3)))
				{
					originx = (width + 10) - (traveldistance/3);
				}
				else
					originx = origx;
			}
        

	// set the starting position of the image
			setPosition(originx, originy);
		}
		catch(Exception ex)
		{
			app.showMessage("Error at FruitImage.setMotion() " + ex);
		}
	}

    int getRandNum()
    {
        // Halves report 0, so only whole pieces carry a fruit number.
        if(full)
			return randnum;

        return 0;
    }

    void setTime(float time)
    {
        this.time = time;
    }

    boolean isfull()
    {
        if(full)
			return full;
        return false;
    }

    int getOutX()
    {
        return getX() + width;
    }
    
    int getOutY()
    {
        // Bottom edge of the sprite, lifted by ybias like the drawn position.
        return getY() + height - ybias;
    }

    void doMove()
    {
        try
        {
            // A freshly cut half spends its first five steps only changing frames, staying in
            // place.
            if(hasline && linetime >= 0 && linetime < 5)
            {
                nextFrame();
                linetime++;

                if(linetime >= 5)
                {
                    hasline = false;
                }

                return;
            }

            if(!full)
            {
                // A half falls until its top, minus ybias, reaches the screen height, and then
                // leaves fruitList.
                if((getY() - ybias) < playScreen.getHeight())
                    doDrop();
                else
                	playScreen.fruitList.removeElement(this);

                return;
            }

            // Projectile position at the current time: with velocity 40, angle pi/4 and time 2,
            // xmov = (int)56.6 = 56 and ymov = (int)(56.6 - 9) = 47, so the piece sits 47 px above
            // originy.
            xmov = (int)(velocity * time * Math.cos(angle));

            ymov = (int)((velocity * time * Math.sin(angle)) - (gravity * 0.5 * time * time));                                                                                    
            
            int curposy = originy - (ymov + ybias);

			// Below the screen, a normal fruit goes to playScreen.loseFruit, while a bomb is only
			// removed from fruitList.
			if(curposy > playScreen.getHeight())
			{
			    if(isbomb == false)
			    {                        
			        playScreen.loseFruit(this);	
			        
			        return;
			    }			    
					                        
                playScreen.fruitList.removeElement(this);
			
				return;
			}

            // The side-edge checks return before time advances, so the next step replays the same
            // time in the new direction.
            if(rightwards == false && (originx - xmov) <= -5)
            {
                doBounce();

                return;
            }

            if(rightwards == true && (originx + xmov) >= (playScreen.width - getWidth()))
            {
                System.out.println(originx + " reached right end of screen " + xmov + "  " + (playScreen.getWidth() - 5) + "  width " + getWidth());

                doBounce();

                return;
            }
                                                                            
            if(rightwards)
				setPosition(originx + xmov, originy - (ymov + ybias));
            else
            	setPosition(originx - xmov, originy - (ymov + ybias));                    

			// Time advances only after a normal move, and the frame changes on every third step.
			time += playScreen.fruit_fly_interval;

			if(framecount == 2)
			{
			    nextFrame();
			    
			    framecount = 0;
			}
			else
				framecount++;

        }
        catch(Exception ex)
        {
            app.showMessage("Error at FMNFruitImage.doMove()");
        }
    }

    void doBounce()
    {
        // At the right edge, originx is set so that originx - xmov equals the edge position, which
        // pins the piece there as it turns left.
        if(rightwards)
        {
            rightwards = false;
            
            originx = (playScreen.width - getWidth()) + xmov;

            System.out.println(originx + " AFTER BOUNCE " + xmov + "  " + (playScreen.getWidth() - 5) + "  width " + getWidth());
                            
            System.out.println(originx + " AFTER MOVE " + xmov + "  " + (playScreen.getWidth() - 5) + "  width " + getWidth() + "\n\n");

            playScreen.repaint();
            
            return;
        }

        if(rightwards == false)
        {
            rightwards = true;
            
            // Negating originx mirrors the position about x = 0, so a piece at -7 continues from
            // 7.
            originx = 0 - originx;
            
            playScreen.repaint();
            
            return;
        }
    }

	void doDrop()
	{
		// Free fall from originy with x fixed. The upper half, stepping 0.6, reaches t = 3 after
		// five steps, giving ymov = 0.5 * 4.5 * 9 = 20.
		time += dropinterval;

		ymov = (int)(0.5 * gravity * time * time);

		setPosition(originx, originy + ymov);

		if(framecount == 2)
        {
            nextFrame();

            framecount = 0;
        }
        else
        	framecount++;
        
        
	}

    void initposition()
    {
        setPosition(originx, originy);
    }

    ENFruitImage[] splitFruit() throws Exception
    {
        // The halves start at rest with hasline set, 20 px left and 15 px right of the current X
        // at the same Y. The upper half steps time by 0.6 against 0.45, so it drops faster.
        ENFruitImage[] splits = new ENFruitImage[2];
		
		int[] framesequence1 = {8, 9, 10, 11, 12, 13, 14, 15};
        int[] framesequence2 = {16, 17, 18, 19, 20, 21, 22, 23};		
		
        try
        {            
            splits[0] = new ENFruitImage(fruitImage, width, height, playScreen, false);
            splits[1] = new ENFruitImage(fruitImage, width, height, playScreen, false);

			splits[0].setTime(0.0f);
			splits[0].setFrameSequence(framesequence1);
            splits[0].hasline = true;
            splits[0].isupper = true;
            splits[0].originx = getX() - 20;
            splits[0].originy = getY();
            splits[0].initposition();
            
			splits[0].cutPoints = playScreen.cutPoints;
            splits[0].dropinterval = 0.6;
                                                            			            			
            splits[1].originx = getX() + 15;
            splits[1].originy = getY();
            splits[1].initposition();
            
            splits[1].setTime(0.0f);
			splits[1].setFrameSequence(framesequence2);
            splits[1].hasline = true;
            splits[1].dropinterval = 0.45;                        			
        }        
        catch(Exception ex)
        {
        	app.showMessage("Error at FruitImage.split() " + ex);
        }
        
        return splits;
    }

}
