/*
 * Callbacks that each shop screen state implements: setup, layout, touch and key input, going
 * back, and drawing.
 */
package com.dordalix.exoticninja;

import javax.microedition.lcdui.Graphics;

interface ENShopContext {
    
    public void init(ENShopScreen shp);
    
    public void resize(int w,int h);
    
    public void touch(int x,int y);
    
    public void keyPressed(int gameAction);
    
    public void backButton();
    
    public void paint(Graphics g);
    
}
