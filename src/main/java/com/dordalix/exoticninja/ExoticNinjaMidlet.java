/*
 * Runs the game's start-up and screen switching on the device, and keeps the player's saved
 * settings. The constructor builds the display, the alert, the settings store, the background, the
 * assets and the first screen; the first startApp shows that screen and then asks the settings
 * store to load. continueAfterLoad reads the loaded values into fields, filling defaults where
 * they are zero or absent, then starts StartupSequence, which moves from the first screen to the
 * splash and then to the main menu. loadRMSData and persistRMSData keep each store's data as one
 * string in record 1, and screens are switched through the goto methods.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobiledb.MobileHDBR;
import com.ixnelor.mobiledb.RMSMobileStore;
import com.ixnelor.mobiledb.RMSUsingApp;
import com.ixnelor.mobileutils.MobileUtils;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class ExoticNinjaMidlet extends MIDlet implements RMSUsingApp
   {
    Display myDisplay;    //The instance of Display for any MIDlet
    Alert alrtMessage;    //A general use alert dialog to be used for message
    
    ENPlayScreen playScreen;
    ENSplashScreen splashScreen;
    ENDordalixScreen dordalixScreen;
    ENLanguageMenu languageMenu;
    ENMainMenu mainMenu;
    ENGameText gameText;
    ENGameAssets gameAssets;
    ENTutorialScreen tutorialScreen;
    ENAboutScreen aboutScreen;
    ENShopScreen shopScreen;
    Image imggeneralbg;
    int app_width, app_height;
    

    /**
     * Stays empty until continueAfterLoad or setLanguage assigns it.
     */
    String GAME_LANGUAGE="";
    String APP_VERSION= "2.21", 
           APP_NAME= "EXOTIC NINJA";
    MobileHDBR hdbSettings;
    /**
     * Set true only when continueAfterLoad finds no stored language.
     */
    boolean firsttime = false;
    boolean soundon = true;
    boolean juststarted = true; //For one time only displays

    /**
     * These totals are read from the settings store in continueAfterLoad; the two colours are
     * plain RGB ints.
     */
    int
      highscore = 0,
      cumgold = 0,
      cumjewel = 0,
      hlcolor = 0x7be69b,
      yellowcolor = 0xfabb17;
    /**
     * The 3 is the default; continueAfterLoad overwrites it and turns a stored 0 back into 3.
     */
    int game_lives=3,sword_cut_level=0;
    /**
     * A loaded value of 0 is replaced by 1 in continueAfterLoad.
     */
    double jewels_level;

    /**
     * Any failure inside the try is shown in the alert; app_width and app_height then stay 0 if
     * the first screen was never built.
     */
    public ExoticNinjaMidlet()
         {
          myDisplay = Display.getDisplay(this);
          alrtMessage = new Alert("MESSAGE");
          try
            { 
             hdbSettings = new MobileHDBR(this, "SETTINGS");
             imggeneralbg = Image.createImage("/bg.jpg");
             gameAssets = new ENGameAssets(this);
             dordalixScreen = new ENDordalixScreen(this);
             // The app size is taken from the first screen's canvas and kept after that screen is
             // dropped.
             app_width = dordalixScreen.getWidth();
             app_height = dordalixScreen.getHeight();
             
            }
          catch(Exception e){showMessage("Error at FMN.init() "+e);}
          
          System.out.println("size of screen "+app_height+"   "+app_width);
         
         }
     
    
    /**
     * Nothing is saved here; the platform is told the MIDlet is finished whatever unconditional
     * is.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
        {
          notifyDestroyed();
        }

    protected void pauseApp(){}

    protected void startApp() throws MIDletStateChangeException 
      {
 try
       {
         // A resume after pauseApp keeps the screens as they are; the start-up runs once.
         if(!juststarted) return;
         juststarted = false;
         myDisplay.setCurrent(dordalixScreen);
        // Loading starts after the first screen is set current, so that screen is already shown
        // during the load.
        hdbSettings.load();
       }
 catch(Exception e){System.out.println("\nError at StartApp "+e);}
      } 

    /**
     * Startup timeline: 3 s on the dordalix screen, 3 s on the splash, then the main menu. Each
     * earlier screen is dropped once it has been replaced, so it can be collected.
     */
    static class StartupSequence extends Thread
      {
       final ExoticNinjaMidlet midlet;
        
        StartupSequence(ExoticNinjaMidlet midlet){this.midlet = midlet;}
       
        public void run()
          {
           try
             {
              Thread.sleep(3000); 
              midlet.gotoSplashScreen();
              midlet.dordalixScreen = null;
              Thread.sleep(3000);
              midlet.gotoMainMenu();
              midlet.splashScreen = null;
             }
           catch(Exception e){System.out.println("Error at startup sequence "+e);}
          }    
      }
 
     /**
      * The field changes before the store write, so if set or persistData throws, the new language
      * is in use but not saved; the error is only printed.
      */
     public void setLanguage(String lang)
      {
         try
           {
            GAME_LANGUAGE = lang;
            hdbSettings.set("GAME_LANGUAGE", lang);
            hdbSettings.persistData();
           }
         catch(Exception e){System.out.println("Error at ExoticNinjaMidlet.setLanguage() "+e);}
      }
//END setLanguage()
     
    public String getLanguage(){return GAME_LANGUAGE;}
    public String getAppName(){return APP_NAME;}
    /**
     * With a FOREVER timeout the alert waits for the user, and the display then goes back to
     * whatever was current before.
     */
    public void showMessage(String msg)
      {
       System.out.println(msg);     //DEBUG
       alrtMessage.setString(msg);
       alrtMessage.setType(AlertType.INFO);
       alrtMessage.setTimeout(Alert.FOREVER);
       myDisplay.setCurrent(alrtMessage);     
      }
//END showMessage()
    
    void gotoSplashScreen()
       {
               // Each goto method builds a new screen object on every call, so screen state starts
               // fresh and the field's earlier object is dropped.
               splashScreen=new ENSplashScreen(this);
               myDisplay.setCurrent(splashScreen);
       }
    
    
    void gotoMainMenu()
      {
       mainMenu=new ENMainMenu(this);
       myDisplay.setCurrent(mainMenu);
      }
    
    void gotoShopScreen()
      {
        shopScreen=new ENShopScreen(this);
       myDisplay.setCurrent(shopScreen);       
      }
    
    /**
     * The play screen also runs as a Runnable; every call starts one more thread, after the screen
     * is already current.
     */
    void gotoPlayScreen()
      {
       playScreen=new ENPlayScreen(this);
       myDisplay.setCurrent(playScreen);
       Thread t = new Thread(playScreen);
       t.start();
      }
    
    void gotoLanguageMenu()
      {
       languageMenu=new ENLanguageMenu(this);
       myDisplay.setCurrent(languageMenu);
      }
    
    void gotoTutorialScreen()
      {
       tutorialScreen=new ENTutorialScreen(this);
       myDisplay.setCurrent(tutorialScreen);
      }

    void gotoAboutScreen()
      {
       aboutScreen=new ENAboutScreen(this);
       myDisplay.setCurrent(aboutScreen);
      }
    void gotoShopListScreen(String sourceScreen,String contents[])
     {
       
     }
  /**
   * Opens the named store, creating it if absent, and passes the text of record 1 to the caller;
   * with no records the caller gets an empty string, for example on the very first run.
   */
  public void loadRMSData(String storename, RMSMobileStore callingObject)
   {
         RecordStore rsData=null;
         String rmsdata = "";
         try 
         {
          rsData = RecordStore.openRecordStore(storename, true);
          if (rsData.getNumRecords() >= 1)
          {
              // Bytes are decoded with the platform default encoding, matching getBytes in
              // persistRMSData.
              rmsdata = (new String(rsData.getRecord(1)));
              callingObject.RMSDataLoaded(rmsdata);
              rsData.closeRecordStore();
          }  //end if     

          else { rsData.closeRecordStore();callingObject.RMSDataLoaded(rmsdata);}
       }
        //end try
        catch(Exception e)
            {
              // On failure the callback is not made, so the caller gets no data at all.
              showMessage("Error at FarmNinjaMidlet.loadRMSData():openRecordStore "+e);
              try{if(rsData!=null)rsData.closeRecordStore();}
              catch(Exception e2){showMessage("Error at FarmNinjaMidlet.loadRMSData():closeRecordStore "+e2);}
             }
           //end catch()
   }
   //END loadRMSData() 


public void persistRMSData(String storename, String rmsdata)
  {
    // Writes the string as the store's single record: record 1 is overwritten when present,
    // otherwise the first record is added.
    RecordStore rsData=null;
       try
        {
            rsData = RecordStore.openRecordStore(storename, true);
            byte[] bdata = rmsdata.getBytes();

            if(rsData.getNumRecords() >= 1){rsData.setRecord(1, bdata, 0, bdata.length);} //Write/update specified record.
            else rsData.addRecord(bdata, 0, bdata.length);                                 //Add record
            rsData.closeRecordStore();
        }//END try
        catch(Exception e)
            {
             showMessage("\nError at FarmNinjaMidlet.saveRMSData():openRecordStore "+e);
             try{if(rsData!=null)rsData.closeRecordStore();}
             catch(Exception e2){showMessage("\nError at FarmNinjaMidlet.saveRMSData():closeRecordStore "+e2+"  \n"+rsData);}
            }//END catch
  }//END persistRMSData
    
    
/**
 * Reacts only to the SETTINGS locator; any other locator returns without reading anything.
 */
public void continueAfterLoad(String locatorstring)
  {
           try
               {
                System.out.println("\n\nContinuing after load "+locatorstring+"   "+hdbSettings);
                if(locatorstring.equals("SETTINGS") == false) return;
                // Concatenating with "" turns a missing value into the text "null" before parsing.
                highscore = MobileUtils.getNumberValue(""+hdbSettings.get("HIGH_SCORE"));
                cumgold = MobileUtils.getNumberValue(""+hdbSettings.get("CUM_GOLD"));
                cumjewel = MobileUtils.getNumberValue(""+hdbSettings.get("CUM_JEWEL"));
                sword_cut_level = MobileUtils.getNumberValue(""+hdbSettings.get("SWORD_LEVEL"));
                System.out.println("sword cut level"+hdbSettings.get("SWORD_LEVEL"));
                game_lives = MobileUtils.getNumberValue(""+hdbSettings.get("GAME_LIVES"));
                 if(game_lives == 0)game_lives = 3;
                jewels_level = MobileUtils.getFloatValue(""+hdbSettings.get("JEWELS_LEVEL"));
                if(jewels_level == 0) jewels_level = 1;

                // Because of the "" concatenation this is never null; a missing key gives "null",
                // so a first run falls back to ENG and sets firsttime.
                GAME_LANGUAGE = ""+hdbSettings.get("GAME_LANGUAGE");
                if(GAME_LANGUAGE == null || GAME_LANGUAGE.toUpperCase().equals("NULL"))
                  {GAME_LANGUAGE = "ENG"; firsttime = true;}
                // Built only once GAME_LANGUAGE has its final value.
                gameText = new ENGameText(this);  //Language texts
                // The screen timeline starts only after the settings have been read.
                new StartupSequence(this).start();
               }
            catch(Exception e){showMessage("Error at FarmNinjaMidlet.continueAfterLoad() "+e);}
  } //END continueAfterLoad()


   } //END ExoticNinjaMidlet Class
