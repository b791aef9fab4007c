/*
 * Mutable pair of integer coordinates, xp and yp, both starting at zero.
 */
package com.dordalix.exoticninja;

class PointI 
    {
        int xp=0,yp=0;
        PointI(){;}
    }
