/*
 * Holds two integers, xp and yp, both zero until set.
 */
package com.dordalix.exoticninja;

class RectI 
    {
        int xp=0,yp=0;    
        RectI(){;}
    }
