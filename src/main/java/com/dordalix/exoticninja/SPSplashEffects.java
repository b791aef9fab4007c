/*
 * Draws one piece of a splash trail that falls from its start point under a set gravity, then
 * disappears. Each doMove advances time by the play screen's fruit_fly_interval and moves the
 * sprite down by 0.5·gravity·time². Each ticktock adds 100 to a counter, and at 1800, after 18
 * calls, the sprite removes itself from the shared container that holds it. setPosition records
 * the position as the origin that later moves start from.
 */
package com.dordalix.exoticninja;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class SPSplashEffects extends Sprite  //Trails of fruit splash effects
{

     int tickcount = 0;
     int canvasheight, movesize, xmov, ymov, originx, originy;
     double gravity, time;
     Vector container;
    
    ENPlayScreen playscreen;

        SPSplashEffects(Image img, int width,int height, ENPlayScreen playscreen, Vector container)
          {
            super(img, width,height);
            this.playscreen = playscreen;
            canvasheight = playscreen.getHeight();
            this.container = container;
            time = 0;
          }
    //END Constructor        
        
        public void setPosition(int origx, int origy)
          {
            originx = origx;
            originy = origy;
            super.setPosition(origx,origy);
          }
        
        void ticktock()
          {
            // Counts 100 per call: 18 calls reach 1800.
            tickcount+=100;
            if(tickcount >= 1800)
              {
               container.removeElement(this);
              }
          }
        
        void setGravity(double grav){gravity = grav;}
        void doMove()
          {
            try
              {
                // Time grows by a fixed step per move, so with gravity 2 and step 1 the offsets
                // run 1, 4, 9.
                time+=playscreen.fruit_fly_interval;
                ymov = (int)(0.5 * gravity * time * time );

                // This goes through the override above, so originy also moves to the new y, and
                // the next offset is added from there.
                setPosition(originx, originy+ymov);
              }
            catch(Exception e){playscreen.app.showMessage("Error at SPSPlashEffects.doMove()");}
          }
              
    } //END SPSplashEffects
