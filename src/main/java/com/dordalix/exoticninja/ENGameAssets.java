/*
 * Loads every font, image and sound the game uses, once, in the constructor, and keeps them in
 * package fields that other game code reads. Images load in a fixed order of groups, and
 * `position` records the last group that finished so an out-of-memory report can name it. An
 * exception while loading fonts or images ends the whole load and leaves every later field null.
 * Each of the four sounds sits in its own try, so one failed sound leaves only its own player slot
 * null.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/* i use this class to load the game assetts both images and sound files
 */
class ENGameAssets {

   /**
    * The order of this list sets the index into img_animfruit, and its length sizes img_bgsplash
    * and img_dotssplash. The constructor fills slots 0 to 5 by hand, so a seventh entry leaves
    * slot 6 of both splash arrays null. Removing an entry makes the write to index 5 throw, which
    * stops loading.
    */
   String[] fruit_images = new String[] {
         "/melon_all.png",
         "/orange_all.png",
         "/coconut_all.png",
         "/banana_all.png",
         "/pineapple_all.png",
         "/bomb_all.png",
   };

    /**
     * Field initializers run in text order, so fruit_images must stay declared above these two
     * arrays or their length could not be read.
     */
    public Image[] img_bgsplash = new Image[fruit_images.length];
    public Image[] img_dotssplash = new Image[fruit_images.length];
    public Image img_shadow,img_pausegame, img_endgame,img_continuegame,img_restartgame;
    public Image img_graybg;
    public Image[] img_animfruit;
    /**
     * Two frames cut from the heart strip; both stay null if the strip has none of the sizes
     * checked in the constructor.
     */
    public Image[] imgLives = new Image[2];
    public Image[] imgScrollBars = new Image[2];

    ExoticNinjaMidlet app;
    
    /**
     * Slot numbers into game_sounds; the array below must have one more slot than the highest of
     * them.
     */
    int SWORD_CUT=0, FRUIT_SMASH=1, POISON_SPILL=2, BUZZER_SOUND=3;
    Player[] game_sounds = new Player[4]; // init should contain no of sounds
    
    int ctrl_hl_color = 0xff0000,ctrl_normal_color =0;
    int text_color = 0xffffff, prompt_color = 0xc000;
    int menu_hl_color = 0xff1c24, menu_normal_color = 0xffffff;
    Font textFont,controlFont,promptFont;

    /**
     * Holds the label of the last image group that finished loading, and starts as BEGIN until the
     * first group is done.
     */
    String position = "BEGIN";
    
    ENGameAssets(ExoticNinjaMidlet app)
    {
        this.app = app;
        
        // One stream variable serves all four sounds, so after a failure it holds the most recent
        // stream, which the outer catch prints.
        InputStream is = null;
        try
        {   
                   // load text fonts...
                   textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                   controlFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                   promptFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

                   // get background splash...

                   img_bgsplash[0] = Image.createImage("/splash_4_green.png");

                   img_bgsplash[1] = Image.createImage("/splash_5_orange.png");

                   img_bgsplash[2] = Image.createImage("/splash_1_white.png");

                   img_bgsplash[3] = Image.createImage("/splash_1_yellow.png");

                   img_bgsplash[4] = Image.createImage("/splash_3_pink.png");

                   img_bgsplash[5] = Image.createImage("/splash_2_yellow.png");

                   position = "SPLASHES";

                   // get dot splashes
                   
                   img_dotssplash[0] = Image.createImage("/particle_green.png");

                   img_dotssplash[1] = Image.createImage("/particle_orange.png");

                   img_dotssplash[2] = Image.createImage("/particle_white.png");

                   img_dotssplash[3] = Image.createImage("/particle_yellow.png");

                   img_dotssplash[4] = Image.createImage("/particle_pink.png");

                   img_dotssplash[5] = Image.createImage("/particle_yellow.png");

                   position = "DOT SPLASHES";

                   // pause/play
                   img_pausegame = Image.createImage("/break.png");

                   // shadows
                   img_shadow = Image.createImage("/shadow.png");
                   position = "SHADOW";

                   // Built with the same length as fruit_images so that fruit i and its strip
                   // share an index.
                   img_animfruit = new Image[fruit_images.length];
                   for (int i=0;i<img_animfruit.length;i++)
                   {
                      img_animfruit[i] = Image.createImage(fruit_images[i]);
                   }
                   
                   position = "FRUITS";
                   
                   imgScrollBars[0] = MobileUtils.getImage("/arrow_up.png");
                   imgScrollBars[1] = MobileUtils.getImage("/arrow_down.png");
                   position = "SCROLL BARS";

                   // hearts: the strip holds two frames side by side, cut them by known strip sizes
                   final Image imgLivesPic = Image.createImage("/heart.png");
                   // Each supported strip holds two equal frames with a one-pixel gap between
                   // them. For a 44x20 strip, frame 0 is x 0..20 and frame 1 is x 22..42, each
                   // 21x20. A strip of any other size leaves both frames null.
                   int herzwid = imgLivesPic.getWidth();
                   int herzheight =  imgLivesPic.getHeight();
                   if (herzwid == 44 && herzheight == 20)
                   {
                      imgLives[0] = Image.createImage(imgLivesPic, 0, 0,
                           21, 20, 0);
                      imgLives[1]= Image.createImage(imgLivesPic, 22, 0,
                           21, 20, 0);
                   }

                   if (herzwid == 60 && herzheight == 27)
                   {
                      imgLives[0] = Image.createImage(imgLivesPic, 0, 0,
                           29, 27, 0);
                      imgLives[1]= Image.createImage(imgLivesPic, 30, 0,
                           29, 27, 0);
                   }

                   if (herzwid == 70 && herzheight == 32)
                   {
                      imgLives[0] = Image.createImage(imgLivesPic, 0, 0,
                           34, 32, 0);
                      imgLives[1]= Image.createImage(imgLivesPic, 35, 0,
                           34, 32, 0);
                   }

                   if (herzwid == 100 && herzheight == 45)
                   {
                      imgLives[0] = Image.createImage(imgLivesPic, 0, 0,
                           49, 45, 0);
                      imgLives[1]= Image.createImage(imgLivesPic, 50, 0,
                           49, 45, 0);
                   }

                   if (herzwid == 140 && herzheight == 63)
                   {
                      imgLives[0] = Image.createImage(imgLivesPic, 0, 0,
                           69, 63, 0);
                      imgLives[1]= Image.createImage(imgLivesPic, 70, 0,
                           69, 63, 0);
                   }

                   position = "HEARTS";


                   //init the sounds here..
                   try
                   {
                      is = getClass().getResourceAsStream("/sword_1.mp3");
                      // Each sound has its own try, so a missing or unsupported file leaves only
                      // its own slot null and loading goes on with the next sound. realize() moves
                      // the player to REALIZED here, during loading. A stream that no player took
                      // is closed.
                      game_sounds[this.SWORD_CUT] = Manager.createPlayer(is, "audio/mpeg");
                      game_sounds[this.SWORD_CUT].realize();
                   } catch (Exception exx) { try { if(game_sounds[this.SWORD_CUT] == null && is != null) is.close(); } catch (Exception e) { } }

                   try
                   {
                      is = getClass().getResourceAsStream("/fruit_smash.mp3");
                      game_sounds[this.FRUIT_SMASH] = Manager.createPlayer(is, "audio/mpeg");
                      game_sounds[this.FRUIT_SMASH].realize();
                   } catch (Exception exx) { try { if(game_sounds[this.FRUIT_SMASH] == null && is != null) is.close(); } catch (Exception e) { } }

                   try
                   {
                      is = getClass().getResourceAsStream("/poison_spill.mp3");
                      game_sounds[this.POISON_SPILL] = Manager.createPlayer(is, "audio/mpeg");
                      game_sounds[this.POISON_SPILL].realize();
                   } catch (Exception exx) { try { if(game_sounds[this.POISON_SPILL] == null && is != null) is.close(); } catch (Exception e) { } }

                   try
                   {
                      is = getClass().getResourceAsStream("/buzzer_sound.mp3");
                      game_sounds[this.BUZZER_SOUND] = Manager.createPlayer(is, "audio/mpeg");
                      game_sounds[this.BUZZER_SOUND].realize();
                   } catch (Exception exx) { try { if(game_sounds[this.BUZZER_SOUND] == null && is != null) is.close(); } catch (Exception e) { } }

                   
        } catch (OutOfMemoryError omex)
        {
              // OutOfMemoryError is an Error and not an Exception, so it needs its own catch. In
              // both catches the constructor returns normally, and the caller gets an object that
              // is only partly loaded.
              System.out.println("Error at GameAssets.init() "+omex+" loaded up to "+position);
        } catch (Exception ex)
        {
           System.out.println("Error at GameAssets.init() "+ex+" Stream "+is);
        }
    }
}
