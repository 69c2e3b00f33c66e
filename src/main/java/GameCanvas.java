/*
 * Runs a nine-inning baseball game on a MIDP Canvas: a title screen, a menu with options,
 * team-record and credit screens, then play between the user's side and the computer. All game
 * state lives in static fields that two threads share. The platform's event thread calls
 * keyPressed, which draws and changes state and playState directly. GeneralThread loops for the
 * whole run, animating pitches, swings, batted balls, runners, throws and steals according to
 * playState. Game drawing goes into a 120x112 image patched from a clean background copy, which
 * paint centres inside a screen-sized buffer; progress and the win/loss record go to a four-record
 * RecordStore.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas {
  /**
   * Arrow and select keys are compared against these negative platform key codes. KEY_COMR has the
   * same value as KEY_FIRE, so any case on KEY_FIRE also catches it. KEY_COML (32) is a plain
   * character code.
   */
  static final int KEY_UP = -1;
  static final int KEY_DOWN = -2;
  static final int KEY_LEFT = -3;
  static final int KEY_RIGHT = -4;
  static final int KEY_FIRE = -5;
  static final int KEY_COMR = -5;
  static final int KEY_COML = 32;

  /**
   * These reuse the Canvas constants, which equal the character codes '0' to '9', '*' and '#'.
   * That is why other code can subtract '0' or KEY_NUM1 from a key to get a digit or a menu row.
   */
  static final int KEY_NUM0 = Canvas.KEY_NUM0;
  static final int KEY_NUM1 = Canvas.KEY_NUM1;
  static final int KEY_NUM2 = Canvas.KEY_NUM2;
  static final int KEY_NUM3 = Canvas.KEY_NUM3;
  static final int KEY_NUM4 = Canvas.KEY_NUM4;
  static final int KEY_NUM5 = Canvas.KEY_NUM5;
  static final int KEY_NUM6 = Canvas.KEY_NUM6;
  static final int KEY_NUM7 = Canvas.KEY_NUM7;
  static final int KEY_NUM8 = Canvas.KEY_NUM8;
  static final int KEY_NUM9 = Canvas.KEY_NUM9;
  static final int KEY_STAR = Canvas.KEY_STAR;
  static final int KEY_POUND = Canvas.KEY_POUND;
  static final int KEY_VOL_UP = -13;
  static final int KEY_VOL_DOWN = -14;

  /**
   * Top-level screen values held in state; show, paint and keyPressed each branch on them.
   */
  static final int INIT = 0;
  static final int MENU = 1;
  static final int OPTION = 2;
  static final int VIEW_TEAMINFO = 3;
  static final int VIEW_CREDIT = 4;
  static final int PLAYING = 5;
  static final int GAME_END = 6;

  /**
   * Side indexes. attacker holds one of them, and gameScore, hitScore, pitchingNb and the second
   * index of inningScore are all addressed by them.
   */
  static final int PLAYER = 0;
  static final int COMPUTER = 1;

  /**
   * Values of playState while state is PLAYING. GeneralThread.run animates the timed phases
   * (pitching, fielding, stealing, calling time), while keyPressed steps through the screens that
   * wait for a key.
   */
  static final int PITCHER_READY = 0;
  static final int PITCHING = 1;
  static final int PITCH_BALL = 2;
  static final int DEFENSE = 3;
  static final int VIEW_INFO = 4;
  static final int VIEW_DISPLAY = 5;
  static final int OPENING = 6;

  static final int CHANGE_PLAYER = 9;
  static final int STEAL = 10;
  static final int CALL_TIME = 11;

  /**
   * Values of curScreen, recording which background offImage2 currently holds, so
   * drawAttackScreen2 rebuilds the batting background only after the fielding view has replaced
   * it.
   */
  static final int ATTACK_SCREEN = 0;
  static final int DEFENSE_SCREEN = 1;

  /**
   * Builds each frame in fullImage, then blits it to the screen. First comes the full-screen
   * overlay that suits playState. Then, during play, the 120x112 game image offImage is copied on
   * top at (correctionX, correctionY). The bat overlays depend on currentBatterType, which
   * drawBatter sets.
   */
  public void paint(Graphics g) {
		if (state == PLAYING) {
  		if (playState == DEFENSE || playState == VIEW_DISPLAY || playState == OPENING) {
  			// The fielding overlay goes both straight to the screen and into fullImage; for
  			// VIEW_DISPLAY the scoreboard digits are then redrawn into both buffers by
  			// drawDisplay2.
  			g.drawImage(addedImgD, 0, 0, Graphics.TOP | Graphics.LEFT);
        Drawer.drawImage(fullGraphics, 0, 0, addedImgD);
  			if (playState == VIEW_DISPLAY) drawDisplay2();
  		} else {	//	drawgameScreen
        // Batting view: the attack overlay is the full-screen layer under the game image.
        Drawer.drawImage(fullGraphics, 0, 0, addedImgA);
  			// Type 1 is the first swing frame. The bat strip is stamped into offScreen and into
  			// fullGraphics at the matching centred spot.
  			if (currentBatterType == 1) {
          Drawer.drawClipImage(offScreen, batImg, 34, 89, 28, 13, 0, 0);
  			  Drawer.drawClipImage(fullGraphics, batImg, 34+correctionX, 89+correctionY, 28, 13, 0, 0);
        }
  			if (currentBatterType == 2) Drawer.drawImage(fullGraphics, 5, 84, leftBatImg);
  		}
		} else if (state == GAME_END) {
			g.drawImage(addedImgD, 0, 0, Graphics.TOP | Graphics.LEFT);
      Drawer.drawImage(fullGraphics, 0, 0, addedImgD);
  		drawDisplay2();
		}

		// helpImgOn keeps the pitch-choice or score panel present across repaints. drawHelpImg2
		// sets it and eraseHelpImg2 clears it.
		if (helpImgOn) drawHelpImg2();
		// Outside PLAYING (title, menus, team info) only fullImage is shown, so offImage is merged
		// in only during play.
		if (state == PLAYING) Drawer.drawImage(fullGraphics, correctionX, correctionY, offImage);
		Drawer.drawImage(g, 0, 0, fullImage);
	}

  // Menu
  static boolean helpImgOn = false;
  static final int MENU_REF_X = 28;
  static final int MENU_REF_Y = 40;
  // Font
  // Small font height
  static int FONT_HEIGHT = -1;
  /**
   * Every layout branch tests NOKIA_VERSION == 7650. With this value fullImage is created and the
   * full-screen drawing variants (names ending in 2 or 3) are the ones called.
   */
  static int NOKIA_VERSION = 7650;
  // Menu
  static final int ITEM_HEIGHT = 19;
  public static boolean backLight = false;
  public static boolean vibration = false;
  public static boolean isSoundOn = false;
  /**
   * gameEnd clears keyEnable while it draws the result and pauses, so key presses in that window
   * are dropped.
   */
  public static boolean keyEnable = true;
  public static boolean isSave;
  /**
   * Highlighted row in the menu or option list. show resets it to 0, and the up and down keys wrap
   * it within the item count.
   */
  static int menuIndex;
  public static int state = -1;
  
  /**
   * Item counts that keyPressed uses to bound number-key selection and to wrap menuIndex: four
   * rows on the main menu, three on the options screen.
   */
  private static final int CNT_MENUITEM = 4;
  private static final int CNT_OPTIONITEM = 3;

  // Image
  public static Image title;
  public static Image logo;
  public static Image backImg;
  public static Image pitcherImg;
  public static Image batterImg;
  public static Image batImg;
  public static Image plateLR;
  public static Image plateC;
  public static Image runnerImg;
  public static Image ballImg;
  public static Image fenceImg;
  public static Image fenceCImg;
  public static Image number1Img;
  public static Image groundImg;
  public static Image runStatImg;
  public static Image displayImg;
  public static Image decisionImg;
  public static Image resultImg;
  public static Image iconsImg;
  public static Image teamnameImg;

  public static Image addedImgA,addedImgD;
  public static Image scoreboardImg;
  public static Image leftBatImg;
  public static Image stuff_fastballImg;
  public static Image stuff_curveballImg;
  public static Image stuff_forkballImg;
  public static Image stuff_sliderImg;
  public static Image stuff_sinkerImg;
  public static Image inn_topImg;
  public static Image inn_bottomImg;
  public static Image inn_stImg;
  public static Image inn_ndImg;
  public static Image inn_rdImg;
  public static Image inn_thImg;

  public static Image menu_bgImg;
  public static Image menuImg;
  public static Image menu_selImg;
  public static Image optionOffImg;
  public static Image optionOff_selImg;
  public static Image optionOnImg;
  public static Image optionOn_selImg;

  /**
   * offImage is the 120x112 game frame. offImage2 holds the clean background (field or batting
   * view) that drawing code copies back to erase moving sprites. fullImage is the screen-sized
   * buffer that paint finally blits.
   */
  Image offImage, offImage2, fullImage; 
  Graphics offScreen, offScreen2, fullGraphics;
  public Font font;
  
  /**
   * One Random shared by keyPressed paths and GeneralThread for pitches, swings, hits, steals and
   * reliever choice.
   */
  public static Random ran;
  // Thread
  public static GeneralThread generalThread;
  /**
   * Holds four records: 1 is the save flag and win/loss totals, 2 the inning/game/hit scores, 3
   * the game position, 4 the strike and ball count. The code addresses them by the ids 1 to 4 that
   * a new store hands out.
   */
  public static RecordStore rs;
  public static Display display;
  public static StringBuffer strBuffer = new StringBuffer();
  public     byte[]   rsData;
  //screen
  public static int curScreen = -1;
  /**
   * Side now batting, PLAYER or COMPUTER. initialize starts with COMPUTER, and the score panel
   * shows the top of an inning while it is COMPUTER.
   */
  public static int attacker;
  public static int playState = -1;
  // Mound
  public static int pitcherPosX;
  public static int pitcherPosY;
  // Home plate
  public static int batterPosX;
  public static int batterPosY;
  /**
   * Batter frame last drawn by drawBatter: 0 is the resting frame, and 1 and 2 are drawn during a
   * swing. paint reads it to add the bat or left-bat overlay.
   */
  public static int currentBatterType;
  /**
   * Frame drawn before the current one. It is -1 right after a background redraw, so drawBatter
   * does not try to erase a bat that the redraw already removed.
   */
  public static int preBatterType;
  // Batter and pitcher number
  public static int curBatterNb, curComBatterNb;
  /**
   * The user's index selects from pitcherInfo and pitcherName; the computer's selects from
   * PITCHER_INFO and PITCHER_NAME.
   */
  public static int curPitcherNb, curComPitcherNb;
  // 0 : Normal, 1 : Special
  public static int pitcherType = 0;
  /**
   * In changeBatter and changePitcher, bits 0-7 hold the substitute now playing and bits 10-13
   * count the substitutions made, each adding 0x400. changeComPitcher is a bitmask of computer
   * pitchers already used, bit i for pitcher i.
   */
  public static int changeBatter, changePitcher, changeComPitcher;
  /**
   * Row count (candidates plus BACK) and cursor row of the substitution window that drawChangeWin
   * builds.
   */
  public static int changeNb, changeIndex;
  /**
   * Maps each candidate row of the substitution window to the pitcher or batter index it stands
   * for.
   */
  public static int[] changeItem = new int[2];
  /**
   * Lineup slot that a pinch hitter replaced, or -1 when there is none; nextBatter resumes the
   * order from it.
   */
  public static int oldBatterNb;
  /**
   * Pitches thrown by each side's current pitcher. It grows once per pitch and costs 5 speed for
   * every 20 pitches. Once the computer's count passes 40, changeAttacker lets the computer bring
   * in a reliever.
   */
  public static int[] pitchingNb = new int[2];
  // cur count of inning, 0 - 8
  public static int curInning;
  // if the user hits key, curPressKey is set
  public static int curPressKey = -100;
  public static int prePressKey = -100;
  // runner to steal
  public static int stealRunner = 0;
  // bit to specify who was the runner
  // ex) 011 => 1st & 2nd runner is alive
  public static int runnerInfo;
  // Player score is stored in element 0, computer in element 1
  public static int[] gameScore = new int[2];
  // These are hit score
  public static int[] hitScore = new int[2];
  // Inning score 1 - 9, indexed like gameScore in the second dimension
  public static int[][] inningScore = new int[9][2];
  public static final int ref_x = 10;
  // Team Infomation
  public static int teamVictory;
  public static int teamDefeat;
  // Pitcher name ( to be 3 character string )
  public static String pitcherName = "PCHKBWKDS";
  /**
   * Bits 0-11 hold the rate shown by drawDefenseRate and bit 20 is pitcherType. For example,
   * 1048870 is 1048576 + 294, which gives type 1 and rate 294, shown as 2.94.
   */
  public static int[] pitcherInfo = { 350, 1048870, 408 };
  // Batter name ( to be 3 character string )
  public static String batterName = "JSKLJBSJHYJHLSYMHYLBKPJHJJHJJHPJM";
  /**
   * Batting rate printed after a leading point, so 0x132 (306) shows as .306. Indexes 9 and 10 are
   * the bench batters that drawChangeWin offers.
   */
  public static int[]  batterInfo = { 0x132, 0x154, 0x158, 0x163, 0x114,
                                      0x148, 0x114, 0x148, 0x134, 0x11c, 0x111 };
  /**
   * Between events these stay at 0..2 strikes, 0..3 balls and 0..2 outs. Reaching the next value
   * triggers an out, a walk or a change of sides, which resets the count.
   */
  public static int ballCount, strikeCount, outCount;

  /**
   * Values of swingType, the zone distance between swing and pitch that hitProcess computes. Only
   * types 0 and 1 can make contact; every larger value falls to the default branches.
   */
  public static final int S_BOUND_SWING = 0;
  public static final int S_FLY_SWING   = 1;
  public static final int L_FLY_SWING   = 2;
  public static final int HIT1_SWING    = 3;
  public static final int HIT2_SWING    = 4;
  public static final int HOMERUN_SWING = 5;

  /**
   * Variable-length names located through PITCHER_INFO. In each entry, bits 15-19 give the start,
   * bits 10-14 the length, bits 0-9 the rate and bit 20 the type. For example, 4345 = 4 * 1024 +
   * 249 gives start 0, length 4 and rate 249, shown as 2.49.
   */
  public static final String  PITCHER_NAME    = "JOHNKURTJACK";
  public static final int []  PITCHER_INFO    = { 4345, 135466, 1315050 };
  /**
   * BATTER_INFO packs the same start, length and rate fields. For example, 135510 = 4 * 32768 + 4
   * * 1024 + 342 gives start 4, length 4 and rate .342.
   */
  public static final String  BATTER_NAME     = "GEROJIAMSOSABONSJONSTODDLUISSHWNIVAN";
  public static final int []  BATTER_INFO     = { 4403, 135510, 266568, 397640,
                                                  528714, 659781, 790864, 921900, 1052969 };

  /**
   * Home spots of the eight fielders, with x in bits 10-17 and y in bits 0-7. For example, 55364 =
   * 54 * 1024 + 68 unpacks to (54, 68). run copies them into defensePos at the start of each ball
   * in play.
   */
  public static final int []  DEFENSE_POS     = { 55364, 95296, 73772, 16448,
                                                  37932, 17435, 55314, 95259 };

  /**
   * Working fielder positions during a play. Entry defenseNb is the fielder playing the ball,
   * entry 2 or 4 covers second, and entry 0 may run to first or third.
   */
  public static int [][]      defensePos      = new int [8][2];

  /**
   * Entry k gives the sprite width in bits 0-7 and its x offset inside ballImg in bits 10-17. For
   * example, 6150 = 6 * 1024 + 6 makes size 2 a 6-pixel ball cut from x 6.
   */
  public static final int []  BALL_IMAGE_INFO = { 2, 2052, 6150, 12296 }; // width, x_top

  /**
   * Pitch path indexed [dropBreak][pitchBallType][moveBallCount / 2]. Bits 15-16 pick the ball
   * size and bits 0-7 the centre y; 32823 = 32768 + 55 gives size 1 at y 55. The dropBreak 1 rows
   * end at the same y but climb slower early and faster late.
   */
  public static final int [][][] PITCH_BALL_INFO
      = new int [][][]{
        {
          {    51,    53,    32823,    32826,    65597,    65600,    65603,    98374,    98377,    98381,    98385 },
          {    51,    54,    32825,    32829,    65601,    65605,    65611,    98383,    98388,    98393,    98399 },
          {    51,    54,    32826,    32831,    65604,    65610,    65616,    98390,    98397,    98404,    98412 }
        },
        {
          {    51,    51,    32820,    32821,    65590,    65591,    65595,    98368,    98374,    98380,    98385 },
          {    51,    52,    32821,    32822,    65593,    65597,    65602,    98376,    98383,    98391,    98399 },
          {    51,    53,    32823,    32825,    65596,    65601,    65607,    98383,    98393,    98403,    98412 }
        }
      };

  /**
   * Shadow path per pitch frame, in the same size-and-y packing as PITCH_BALL_INFO.
   */
  public static final int [] SHADOW_BALL_INFO =
      {    58,    61,    32833,    32837,    32841,    65614,    65619,    65625,    98399,    98407,    98412 };

  /**
   * Landing spots indexed [hitRs][hitBallDirection + 1][choice]. Bits 20 and up name the fielder
   * who plays the ball, bits 10-17 the landing x and bits 0-7 the landing y. For example, 3177549
   * unpacks to fielder 3 at (31, 77). Rows differ in length, so run draws its random choice from
   * each row's own length.
   */
  public static final int [][][] HIT_BALL_INFO1 =
       { {{   3177549,   3174466,   4236347 },
          {   4246584,     61509,   2168886 },
          {   2178106,   1140803,   1136715 }},

         {{     49232,   3179588 },
          {   4240443,     64577,   2180154 },
          {     86095,   1151035 }},

         {{   5257252,   5271591,   5272602 },
          {   6347801,   6352926,   6365205 },
          {   7437347,   7451674,   7453734 }},

         {{   5261359,   5271595 },
          {   6341664,   6362145 },
          {   7432234,   7448620 }},

         {{   5250104,   5244978 },
          {   6328334,   6377487 },
          {   7454778,   7457841 }},

         {{   5244937,   5259268 },
          {   6337541,   6354948,   6378500 },
          {   7442437,   7457800 }}
      };

  /**
   * For each hitRs, the ball-size index for every frame of the flight, two bits per frame starting
   * from the low end. The first 00 pair marks firstBound, the frame where the ball first touches
   * down. For example, 458729 (hex 6FFE9) first has 00 at pair 10.
   */
  public static final int [] HIT_BALL_INFO2 = { 84, 458729, 458725, 5780, 5681060, 1834980 };

  /**
   * Sprite corners for home, first, second, third and home again (0x37, 0x61 is (55, 97)). A
   * runner on leg s is interpolated between entries s and s + 1, so the repeated home entry serves
   * the third-to-home leg.
   */
  public static final int [][] RUNNER_POS = { {0x37, 0x61}, {0x5d, 0x44}, {0x37, 0x29}, {0x10, 0x44}, {0x37, 0x61} };


  /**
   * Frames the batted ball takes to reach its landing spot: 14 for hitRs 4, 5 for hitRs 0 and 10
   * otherwise.
   */
  private static int endAniCount;

  /**
   * Starts the animation thread the first time the canvas is shown and not on later calls while it
   * is alive, then redraws the current title or menu screen.
   */
  public void showNotify() {
      if (!generalThread.isAlive()) generalThread.start();
      show(); 
  }
  
  /**
   * WIDTH and HEIGHT are the fixed game area; correctionX and correctionY centre it on the
   * display. For example, a 176x208 screen gives (28, 48).
   */
  static int LCD_WIDTH, LCD_HEIGHT, WIDTH, HEIGHT, correctionX, correctionY;
  /**
   * Creates the buffers, loads every image, opens or creates the record store, and creates the
   * animation thread without starting it.
   */
  public GameCanvas() {
    LCD_WIDTH = getWidth();
    LCD_HEIGHT = getHeight();
    WIDTH = 120; HEIGHT = 112;
    correctionX = (LCD_WIDTH - WIDTH) / 2;
    correctionY = (LCD_HEIGHT - HEIGHT) / 2;
    pitcherPosX = 33;
    pitcherPosY = 23;
    batterPosX = 0;
    batterPosY = 50;
    
    // offScreen is an instance field that starts null, so the buffers, font height and Random are
    // set up once per canvas.
    if(offScreen == null){
      // offscreen image
    	  offImage = Image.createImage(120,112);
    	  offScreen = offImage.getGraphics();
      offImage2 = Image.createImage(120,112);
      offScreen2 = offImage2.getGraphics();
    	  // fullImage exists only on this branch, and paint, the menus and the *2 drawing methods
    	  // all depend on it.
    	  if (NOKIA_VERSION == 7650) {
    		  fullImage = Image.createImage(LCD_WIDTH, LCD_HEIGHT);
    		  fullGraphics = fullImage.getGraphics();
    	  }
      font = offScreen.getFont();
      FONT_HEIGHT = font.getHeight();
      ran = new Random(); 
    }
    
    // All image loads share one try, so the first missing resource leaves that image and every
    // later one null, and the exception is discarded.
    try { 
      groundImg = Image.createImage("/ground.png");
      System.out.println("Loaded [ground.png]");
      title = Image.createImage("/TITLE_3_0_0.png");
      System.out.println("Loaded [TITLE_3_0_0.png]");
      batterImg = Image.createImage("/batter.png");
      System.out.println("Loaded [batter.png]");
      backImg = Image.createImage("/back.png");
      System.out.println("Loaded [back.png]");
      ballImg = Image.createImage("/ball.png");
      System.out.println("Loaded [ball.png]");
      number1Img = Image.createImage("/number1.png");
      System.out.println("Loaded [number1.png]");
      decisionImg = Image.createImage("/decision.png");
      System.out.println("Loaded [decision.png]");
      displayImg = Image.createImage("/display.png");
      System.out.println("Loaded [display.png]");
      batImg = Image.createImage("/bat.png");
      System.out.println("Loaded [bat.png]");
      plateLR = Image.createImage("/plate_lr.png");
      System.out.println("Loaded [plate_lr.png]");
      plateC = Image.createImage("/plate_c.png");
      System.out.println("Loaded [plate_c.png]");
      iconsImg = Image.createImage("/icons.png");
      System.out.println("Loaded [icons.png]");
      runStatImg = Image.createImage("/run_stat.png");
      System.out.println("Loaded [run_stat.png]");
      pitcherImg = Image.createImage("/pitcher.png");
      System.out.println("Loaded [pitcher.png]");
      resultImg = Image.createImage("/result.png");
      System.out.println("Loaded [result.png]");
      logo = Image.createImage("/logo.png");
      System.out.println("Loaded [logo.png]");
      fenceCImg = Image.createImage("/fence_c.png");
      System.out.println("Loaded [fence_c.png]");
      teamnameImg = Image.createImage("/teamname.png");
      System.out.println("Loaded [teamname.png]");
      fenceImg = Image.createImage("/fence.png");
      System.out.println("Loaded [fence.png]");
      runnerImg = Image.createImage("/runner.png");
      System.out.println("Loaded [runner.png]");
      addedImgA = Image.createImage("/ADDED_ATTACK.png");
      System.out.println("Loaded [ADDED_ATTACK.png]");
      addedImgD = Image.createImage("/ADDED_DEFENSE.png");
      System.out.println("Loaded [ADDED_DEFENSE.png]");
      scoreboardImg = Image.createImage("/SCOREBOARD.png");
      System.out.println("Loaded [SCOREBOARD.png]");
      leftBatImg = Image.createImage("/LEFTBAT.png");
      System.out.println("Loaded [LEFTBAT.png]");
      stuff_fastballImg = Image.createImage("/STUFF_FASTBALL.png");
      System.out.println("Loaded [STUFF_FASTBALL.png]");
      stuff_curveballImg = Image.createImage("/STUFF_CURVEBALL.png");
      System.out.println("Loaded [STUFF_CURVEBALL.png]");
      stuff_forkballImg = Image.createImage("/STUFF_FORKBALL.png");
      System.out.println("Loaded [STUFF_FORKBALL.png]");
      stuff_sliderImg = Image.createImage("/STUFF_SLIDER.png");
      System.out.println("Loaded [STUFF_SLIDER.png]");
      stuff_sinkerImg = Image.createImage("/STUFF_SINKER.png");
      System.out.println("Loaded [STUFF_SINKER.png]");
      inn_topImg = Image.createImage("/INN_TOP.png");
      System.out.println("Loaded [INN_TOP.png]");
      inn_bottomImg = Image.createImage("/INN_BOTTOM.png");
      System.out.println("Loaded [INN_BOTTOM.png]");
      inn_stImg = Image.createImage("/INN_ST.png");
      System.out.println("Loaded [INN_ST.png]");
      inn_ndImg = Image.createImage("/INN_ND.png");
      System.out.println("Loaded [INN_ND.png]");
      inn_rdImg = Image.createImage("/INN_RD.png");
      System.out.println("Loaded [INN_RD.png]");
      inn_thImg = Image.createImage("/INN_TH.png");
      System.out.println("Loaded [INN_TH.png]");

      menu_bgImg = Image.createImage("/MENU_BG.png");
      System.out.println("Loaded [MENU_BG.png]");
      menuImg = Image.createImage("/MENU.png");
      System.out.println("Loaded [MENU.png]");
      menu_selImg = Image.createImage("/MENU_SEL.png");
      System.out.println("Loaded [MENU_SEL.png]");
      optionOffImg = Image.createImage("/OPTION_OFF.png");
      System.out.println("Loaded [OPTION_OFF.png]");
      optionOff_selImg = Image.createImage("/OPTION_OFF_SEL.png");
      System.out.println("Loaded [OPTION_OFF_SEL.png]");
      optionOnImg = Image.createImage("/OPTION_ON.png");
      System.out.println("Loaded [OPTION_ON.png]");
      optionOn_selImg = Image.createImage("/OPTION_ON_SEL.png");
      System.out.println("Loaded [OPTION_ON_SEL.png]");
    } catch(Exception e) { }
    try {
      // The second argument creates the store if it does not exist yet.
      rs = RecordStore.openRecordStore("gameinfo", true);

      // A new store gets four zero-filled records. Added in this order, they receive ids 1 to 4,
      // which save, saveCount, load, gameEnd and keyPressed address directly.
      if ( rs.getNumRecords() == 0 ) {
        //  1 : Is save   (1: Is exist, other: N/A)
        rsData = new byte[3];
        rs.addRecord(rsData, 0, 3);
        //  2 : Inning score, Game score, Hit score
        rsData = new byte[22];
        rs.addRecord(rsData, 0, 22);
        //  3 : Current state, backup data (for load)
        rsData = new byte[19];
        rs.addRecord(rsData, 0, 19);
        //  4 : Ball and strike count state
        rsData = new byte[2];
        rs.addRecord(rsData, 0, 2);
      }

      // Record 1 holds the save flag and the win/loss totals as signed bytes, so the totals read
      // back unchanged only up to 127.
      rsData = rs.getRecord(1);
      isSave      = ( rsData[0] == 1);
      teamVictory = rsData[1];
      teamDefeat  = rsData[2];

    } catch(Exception e) { }
    // The thread holds this canvas for drawing; showNotify starts it.
    generalThread = new GeneralThread(this);
    generalThread.setPriority(Thread.MAX_PRIORITY) ;
  }

  /**
   * Resets what a new game needs: innings, scores, hits, lineup and pitcher positions,
   * substitutions and pitch counts. The ball, strike and out counts and runnerInfo are reset
   * elsewhere, by the end-of-play and side-change code.
   */
  public void initialize() {
    // Initialize inning datas
    curInning = 0;
    pitcherPosX = 33;
    // The computer bats first, so changeAttacker advances curInning each time the computer comes
    // to bat again.
    attacker = COMPUTER;
    for (int i = 0; i < inningScore.length; i++)
      inningScore[i][COMPUTER] = inningScore[i][PLAYER] = 0;
    hitScore[COMPUTER] = hitScore[PLAYER] = gameScore[COMPUTER] = gameScore[PLAYER] = 0;
    curPitcherNb = curComPitcherNb = curBatterNb = curComBatterNb = 0;
    changeBatter = changePitcher = 0;
    // Bit 0 marks the computer's starting pitcher 0 as used, leaving relievers 1 and 2 for
    // changeAttacker.
    changeComPitcher = 0x01;
    pitchingNb[PLAYER] = pitchingNb[COMPUTER] = 0;
    // Bit 20 of the user's pitcher info picks which set of three pitch images drawHelpImg2 shows
    // and which side break the 0 key gives.
    pitcherType = ( pitcherInfo[curPitcherNb] >> 20 ) & 0x01;
    // -1 means no pinch hitter is waiting to hand the slot back.
    oldBatterNb  = -1;
  }
  
  /**
   * Draws the static screen for INIT, MENU or OPTION into the buffers; the play screens are drawn
   * by their own methods.
   */
  public void show() {
	  switch (state) {
      case INIT:
		  if (NOKIA_VERSION == 7650) {
			  Drawer.clearScreen(fullGraphics);
			// title
		      Drawer.drawImage(fullGraphics, 0, 0, title);
		  } else {
			  Drawer.clearScreen(offScreen); 
			  drawFence();
		      Drawer.drawImage(offScreen, 16, 14, title);
		      Drawer.drawClipImage(offScreen, pitcherImg, 8, 62, 103, 26, 5, 0);
		      Drawer.drawImage(offScreen, 17, 92, logo);
		  }
		  break;
      case MENU:
      case OPTION:
    	    if (NOKIA_VERSION == 7650) {
            drawFrame3();
            // Opening the menu or the options always puts the highlight back on the first row.
            menuIndex = 0;
            drawMenuItem3(menuIndex);
            repaint();
      	    } else {
    		        drawFrame();
                menuIndex = 0;
                drawMenuItem(menuIndex);
                repaint();
    	    }
    	    break;
      default:
          // no action required
	  }
  }    

  /**
   * The parameter shadows the static field, so the class name is needed to assign it.
   */
  public void setState(final int state) {
	  GameCanvas.state = state;	  
  }
  
  private void drawFrame() {}
  private void drawFrame2() {}
  
  /**
   * Draws the list background that matches the current state.
   */
  private void drawFrame3() {
	  if (state == MENU) {
		  Drawer.drawImage(fullGraphics, 0, 0, menuImg);
	  } else if (state == OPTION) {
		  Drawer.drawImage(fullGraphics, 0, 0, optionOffImg);
	  }
  }
  
  private void drawMenuItem(final int curIndex) {}
  
  private void drawMenuItem2(final int curIndex) {}
  
  /**
   * Redraws the list background, then overlays the selected row from the highlighted image. Rows
   * sit 21 pixels apart: y 31, 52, 73 and 94 on the menu, and 45, 66 and 87 on the options screen.
   * Source and destination rectangles match, so the overlay lines up pixel for pixel.
   */
  private void drawMenuItem3(final int curIndex) {
      if (state == MENU) {
    	  Drawer.drawImage(fullGraphics, 0, 0, menuImg); 
    	  switch (curIndex) {
    	  case 0:
    		  Drawer.drawClipImage(fullGraphics, menu_selImg, 9, 31, 160, 17, 9, 31);
    		  break;
    	  case 1:
    		  Drawer.drawClipImage(fullGraphics, menu_selImg, 9, 52, 160, 17, 9, 52);
    		  break;
    	  case 2:
    		  Drawer.drawClipImage(fullGraphics, menu_selImg, 9, 73, 160, 17, 9, 73);
    		  break;
    	  case 3:
    		  Drawer.drawClipImage(fullGraphics, menu_selImg, 9, 94, 160, 17, 9, 94);
    		  break;
    	  }
      } else if (state == OPTION) {
    	  Drawer.drawImage(fullGraphics, 0, 0, optionOffImg);
    	  // Options that are on come from the "on" image even when not selected; the selected row
    	  // then uses the selected image matching its on/off value.
    	  if (isSoundOn) Drawer.drawClipImage(fullGraphics, optionOnImg, 9, 45, 160, 17, 9, 45);
    	  if (vibration) Drawer.drawClipImage(fullGraphics, optionOnImg, 9, 66, 160, 17, 9, 66);
      	  switch (curIndex) {
      	  case 0:
      		Drawer.drawClipImage(fullGraphics, isSoundOn?optionOn_selImg:optionOff_selImg, 9, 45, 160, 17, 9, 45);
      		break;
      	  case 1:
      		Drawer.drawClipImage(fullGraphics, vibration?optionOn_selImg:optionOff_selImg, 9, 66, 160, 17, 9, 66);
     		break;
      	  case 2:
      		// Row 2 has no on/off value and always uses the selected-on image.
      		Drawer.drawClipImage(fullGraphics, optionOn_selImg, 9, 87, 160, 17, 9, 87);
     		break;
    	  }    	  
      }
  }
  
  // ************************************
  // Private methods
  // ************************************

  private void drawTeamInfo() {
    // Variant for the 120x112 layout drawn into offScreen; the win/loss line is centred on x 60
    // using the font's string width.
    drawFence();
    Drawer.drawString(offScreen, "TEAMINFO", 18, 16);
    strBuffer.setLength(0);
    strBuffer.append("WL : ").append(teamVictory).append("W ").
                                    append(teamDefeat  ).append("L");
    Drawer.drawString(offScreen, strBuffer.toString(), 60 - font.stringWidth(strBuffer.toString())/2, 37);
    Drawer.drawFillRect(offScreen, 5, 52, 110, 2, Drawer.BLACK);
    Drawer.drawString(offScreen, "AVG : .310", 12, 60);
    Drawer.drawString(offScreen, "ERA : 3.54", 12, 76);
  }

  private void drawTeamInfo2() {
  }

  /**
   * Full-screen team record. It saves the current font and colour, draws white bold text offset by
   * the centring values, then restores both so later fullGraphics drawing is unaffected.
   */
  private void drawTeamInfo3() {
	  Drawer.drawImage(fullGraphics, 0, 0, menu_bgImg);
	  Font font = fullGraphics.getFont();
      int strColor = fullGraphics.getColor();
      fullGraphics.setColor(0xffffff);
      fullGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	  Drawer.drawString(fullGraphics, "- TEAM INFO -", ref_x+3+correctionX, 14+correctionY);
      Drawer.drawString(fullGraphics, ("Wins  : " + teamVictory), ref_x + 7 + correctionX, 40+correctionY);
      Drawer.drawString(fullGraphics, ("Loses : " + teamDefeat), ref_x + 7 + correctionX, 56+correctionY);
      Drawer.drawString(fullGraphics, "Avg   : .310", ref_x + 7 + correctionX, 72+correctionY);
      Drawer.drawString(fullGraphics, "ERA   : 3.54", ref_x + 7 + correctionX, 88+correctionY);
      fullGraphics.setColor(strColor);
      fullGraphics.setFont(font);
  }
  
  /**
   * Centres three fixed lines on half the screen width, then restores the previous font and
   * colour.
   */
  private void drawCredit() {
	  Drawer.drawImage(fullGraphics, 0, 0, menu_bgImg);
	  Font font = fullGraphics.getFont();
      int strColor = fullGraphics.getColor();
      fullGraphics.setColor(0xffffff);
      fullGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	  Drawer.drawString(fullGraphics, "Examplesoft . Inc", LCD_WIDTH>>1, 48, Graphics.HCENTER);
      fullGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
      Drawer.drawString(fullGraphics, "All rights reserved", LCD_WIDTH>>1, 73, Graphics.HCENTER);
      fullGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_SMALL));
      Drawer.drawString(fullGraphics, "http://mobile.examplesoft.example/", LCD_WIDTH>>1, 98, Graphics.HCENTER);

      fullGraphics.setColor(strColor);
      fullGraphics.setFont(font);
}
  
  /**
   * Writes scores to record 2, the game position to record 3 and, through saveCount, the count to
   * record 4. Every value is cast to a byte, so each must stay within -128..127. The 22-byte
   * buffer is reused, and only its first 19 bytes go to record 3.
   */
  public void save() {
    byte[] tempArr = new byte[22];
    try {
        for ( int i = 0; i < 9; i++ ) {
            tempArr[i*2+0] = (byte)inningScore[i][0];
            tempArr[i*2+1] = (byte)inningScore[i][1];
        }
        // Bytes 18-21 follow the nine inning pairs: runs, then hits, with the player before the
        // computer in each pair.
        tempArr[19] = (byte)gameScore[1];
        tempArr[18] = (byte)gameScore[0];
        tempArr[21] = (byte)hitScore[1];
        tempArr[20] = (byte)hitScore[0];
        rs.setRecord(2, tempArr, 0, 22);

        tempArr[0]  = (byte)curInning;
        tempArr[1]  = (byte)attacker;
        tempArr[2]  = (byte)runnerInfo;
        tempArr[3]  = (byte)outCount;
        tempArr[4]  = (byte)curPitcherNb;
        tempArr[5]  = (byte)curComPitcherNb;
        tempArr[6]  = (byte)curBatterNb;
        tempArr[7]  = (byte)curComBatterNb;
        tempArr[8]  = (byte)pitcherType;
        // Each substitution word is cut into 7-bit pieces, so every stored byte is 0..127. That
        // way load can shift the signed bytes back without sign extension spoiling the higher
        // bits. Bits 0-20 survive, which covers the index and the count field.
        tempArr[9]  = (byte)((changeBatter  >>  0) & 0x7f);
        tempArr[10] = (byte)((changeBatter  >>  7) & 0x7f);
        tempArr[11] = (byte)((changeBatter  >> 14) & 0x7f);
        tempArr[12] = (byte)((changePitcher >>  0) & 0x7f);
        tempArr[13] = (byte)((changePitcher >>  7) & 0x7f);
        tempArr[14] = (byte)((changePitcher >> 14) & 0x7f);
        tempArr[15] = (byte)changeComPitcher;
        tempArr[16] = (byte)pitchingNb[0];
        tempArr[17] = (byte)pitchingNb[1];
        // -1 (no pinch hitter) round-trips because a byte is signed.
        tempArr[18] = (byte)oldBatterNb;
        rs.setRecord(3, tempArr, 0, 19);
    } catch (Exception e) {}
    saveCount();
  }
  /**
   * Stores strikes, then balls, in the order load reads them. It runs after every ball and strike,
   * so the count is kept even between full saves.
   */
  public void saveCount() {
      try {
          rs.setRecord(4, new byte[] { (byte)strikeCount, (byte)ballCount }, 0, 2);
      } catch (Exception e) {}
  }

  /**
   * Reverses save using the same byte offsets: record 3 for the position, record 2 for scores,
   * record 4 for the count. Any exception stops the rest silently, and fields not yet read keep
   * their previous values.
   */
  public void load() {
      try {
          rsData = rs.getRecord(3);
          curInning     = rsData[0];
          attacker      = rsData[1];
          runnerInfo    = rsData[2];
          outCount      = rsData[3];
          curPitcherNb  = rsData[4];
          curComPitcherNb = rsData[5];
          curBatterNb   = rsData[6];
          curComBatterNb= rsData[7];
          pitcherType   = rsData[8];
          // The three substitution fields are zeroed before the loop ORs the 7-bit pieces back in;
          // changeComPitcher is then taken whole from byte 15.
          changeComPitcher = 0;
          changePitcher = 0;
          changeBatter  = 0;
          for ( int i = 0; i < 3; i++ ) {
              changeBatter  |= rsData[9+i]  << (i * 7);
              changePitcher |= rsData[12+i] << (i * 7);
          }
          changeComPitcher  = rsData[15];
          pitchingNb[0] = rsData[16];
          pitchingNb[1] = rsData[17];
          oldBatterNb = rsData[18];

          rsData = rs.getRecord(2);
          for ( int i = 0; i < 9; i++ ) {
              inningScore[i][0] = rsData[i*2+0];
              inningScore[i][1] = rsData[i*2+1];
          }
          gameScore[1] = rsData[19];
          gameScore[0] = rsData[18];
          hitScore[1] = rsData[21];
          hitScore[0] = rsData[20];

          rsData = rs.getRecord(4);
          strikeCount = rsData[0];
          ballCount   = rsData[1];
      } catch (Exception e) {}
  }
  
  // *******************************************
  // Game methods
  // *******************************************

  private void drawRoundBox(int x, int y, int width, int height) {
    // Draws a bevelled panel: a light grey and a black ring, dark grey outer edges with the
    // corners cut, single dark corner dots, then a white fill 3 pixels in. A 58x29 box leaves a
    // 52x23 white area.
    Drawer.drawRect(offScreen, x + 2, y + 2, width - 4, height - 4, Drawer.LIGHT_GRAY);
    Drawer.drawRect(offScreen, x + 1, y + 1, width - 2, height - 2, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + 2, y + 2, x + 2, y + 2, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + width - 3, y + 2, x + width - 3, y + 2, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + 2, y + height - 3, x + 2, y + height - 3, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + width - 3, y + height - 3, x + width - 3, y + height - 3, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + 2, y + 0, x + width - 3, y + 0, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 0, y + 2, x + 0, y + height - 3, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 2, y + height - 1, x + width - 3, y + height - 1, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + width - 1, y + 2, x + width - 1, y + height - 3, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 1, y + 1, x + 1, y + 1, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + width - 2, y + 1, x + width - 2, y + 1, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 1, y + height - 2, x + 1, y + height - 2, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + width - 2, y + height - 2, x + width - 2, y + height - 2, Drawer.DARK_GRAY);
    Drawer.drawFillRect(offScreen, x + 3, y + 3, width - 6, height - 6, Drawer.WHITE);
  }

  /**
   * Same panel drawn twice: into offScreen at (x, y), and into fullGraphics shifted by the
   * centring offsets.
   */
  private void drawRoundBox2(int x, int y, int width, int height) {
    Drawer.drawRect(offScreen, x + 2, y + 2, width - 4, height - 4, Drawer.LIGHT_GRAY);
    Drawer.drawRect(offScreen, x + 1, y + 1, width - 2, height - 2, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + 2, y + 2, x + 2, y + 2, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + width - 3, y + 2, x + width - 3, y + 2, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + 2, y + height - 3, x + 2, y + height - 3, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + width - 3, y + height - 3, x + width - 3, y + height - 3, Drawer.BLACK);
    Drawer.drawLine(offScreen, x + 2, y + 0, x + width - 3, y + 0, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 0, y + 2, x + 0, y + height - 3, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 2, y + height - 1, x + width - 3, y + height - 1, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + width - 1, y + 2, x + width - 1, y + height - 3, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 1, y + 1, x + 1, y + 1, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + width - 2, y + 1, x + width - 2, y + 1, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + 1, y + height - 2, x + 1, y + height - 2, Drawer.DARK_GRAY);
    Drawer.drawLine(offScreen, x + width - 2, y + height - 2, x + width - 2, y + height - 2, Drawer.DARK_GRAY);
    Drawer.drawFillRect(offScreen, x + 3, y + 3, width - 6, height - 6, Drawer.WHITE);
    Drawer.drawRect(fullGraphics, x + 2 + correctionX, y + 2+ correctionY, width - 4, height - 4, Drawer.LIGHT_GRAY);
    Drawer.drawRect(fullGraphics, x + 1 + correctionX, y + 1+ correctionY, width - 2, height - 2, Drawer.BLACK);
    Drawer.drawLine(fullGraphics, x + 2 + correctionX, y + 2+ correctionY, x + 2 + correctionX, y + 2+ correctionY, Drawer.BLACK);
    Drawer.drawLine(fullGraphics, x + width - 3 + correctionX, y + 2+ correctionY, x + width - 3 + correctionX, y + 2+ correctionY, Drawer.BLACK);
    Drawer.drawLine(fullGraphics, x + 2 + correctionX, y + height - 3+ correctionY, x + 2 + correctionX, y + height - 3+ correctionY, Drawer.BLACK);
    Drawer.drawLine(fullGraphics, x + width - 3 + correctionX, y + height - 3+ correctionY, x + width - 3 + correctionX, y + height - 3+ correctionY, Drawer.BLACK);
    Drawer.drawLine(fullGraphics, x + 2 + correctionX, y + 0+ correctionY, x + width - 3 + correctionX, y + 0+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + 0 + correctionX, y + 2+ correctionY, x + 0 + correctionX, y + height - 3+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + 2 + correctionX, y + height - 1+ correctionY, x + width - 3 + correctionX, y + height - 1+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + width - 1 + correctionX, y + 2+ correctionY, x + width - 1 + correctionX, y + height - 3+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + 1 + correctionX, y + 1+ correctionY, x + 1 + correctionX, y + 1+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + width - 2 + correctionX, y + 1+ correctionY, x + width - 2 + correctionX, y + 1+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + 1 + correctionX, y + height - 2+ correctionY, x + 1 + correctionX, y + height - 2+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawLine(fullGraphics, x + width - 2 + correctionX, y + height - 2+ correctionY, x + width - 2 + correctionX, y + height - 2+ correctionY, Drawer.DARK_GRAY);
    Drawer.drawFillRect(fullGraphics, x + 3 + correctionX, y + 3+ correctionY, width - 6, height - 6, Drawer.WHITE);
  }

  /**
   * Starts a plate appearance: batting background, batter at rest, then the name panels (which
   * also save the game). VIEW_INFO makes the next key show the pitch help.
   */
  public void playStart() {
      drawAttackScreen2();
      drawBatter(0);
      drawPlayerInfo();
      repaint();
      playState = VIEW_INFO;
  }

  /**
   * Runs on whichever thread ends the game. It blocks keys while it draws the final scoreboard and
   * result, updates the win/loss record and pauses 800 ms.
   */
  public void gameEnd() {
      keyEnable = false;
      setState(GAME_END);
      if (NOKIA_VERSION == 7650) drawDisplay2();
      else drawDisplay();
      // A tie in runs is broken by hits; equal runs and equal hits count as a defeat.
      if (gameScore[PLAYER] > gameScore[COMPUTER] || ( gameScore[PLAYER] == gameScore[COMPUTER] && hitScore[PLAYER] > hitScore[COMPUTER])) {
      	Drawer.drawClipImage(offScreen, resultImg, 24, 17, 72, 16, 0, 0);
      	teamVictory++;
      } else {
          Drawer.drawClipImage(offScreen, resultImg, 31, 18, 57, 14, 0, 16);
          teamDefeat++;
      }
      try {
          // A first byte of 0 clears the save flag that OPENING set, so isSave is false on the
          // next launch.
          rs.setRecord(1, new byte[]{ 0, (byte)teamVictory, (byte)teamDefeat }, 0, 3);
      } catch(Exception e) {}
      pause(800);
      keyEnable = true;
  }

  /**
   * Two lamps at x 94 and 101: each strike already counted uses the lit icon at source x 47, and
   * the rest use the unlit one at 52. drawBall and drawOut use the same scheme on the rows below,
   * with three ball lamps.
   */
  public void drawStrike() {
      for ( int i = 0; i < 2 ; i++ ) {
          if ( strikeCount > i )
              Drawer.drawClipImage(offScreen, iconsImg, 94 + i * 7, 85, 5, 5, 47, 0);
          else
              Drawer.drawClipImage(offScreen, iconsImg, 94 + i * 7, 85, 5, 5, 52, 0);
      }
  }

  public void drawBall() {
      for ( int i = 0; i < 3 ; i++ ) {
          if ( ballCount > i )
  	Drawer.drawClipImage(offScreen, iconsImg, 94 + i * 7, 92, 5, 5, 47, 0);
          else
  	Drawer.drawClipImage(offScreen, iconsImg, 94 + i * 7, 92, 5, 5, 52, 0);
      }
  }

  public void drawOut() {
      for ( int i = 0; i < 2 ; i++ ) {
          if ( outCount > i )
              Drawer.drawClipImage(offScreen, iconsImg, 94 + i * 7, 99, 5, 5, 47, 0);
          else
              Drawer.drawClipImage(offScreen, iconsImg, 94 + i * 7, 99, 5, 5, 52, 0);
      }
  }

  /**
   * Batting view drawn from primitives into offImage2, only when the cached background is not
   * already the batting one; it is then copied into offScreen with the pitcher on top.
   */
  public void drawAttackScreen() {

    if ( curScreen != ATTACK_SCREEN ) {

      // Background
      Drawer.drawFillRect(offScreen2, 0, 0, 120, 90, Drawer.rgbPixel(146, 219, 171));
      Drawer.drawImage(offScreen2, 0, 0, backImg);
      Drawer.drawLine(offScreen2, 46, 31, 0, 39, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 46, 32, 0, 40, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 46, 33, 0, 41, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 47, 31, 119, 43, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 47, 32, 119, 44, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 47, 33, 119, 45, Drawer.WHITE);
      
      // Back net
      for ( int i = 0; i < 2; i++ ) {
          Drawer.drawLine(offScreen2, 39, 44 + i * 7, 55, 44 + i * 7, Drawer.rgbPixel(0, 182, 171));
          Drawer.drawLine(offScreen2, 33, 45 + i * 5, 62, 45 + i * 5, Drawer.rgbPixel(0, 182, 171));
          Drawer.drawLine(offScreen2, 30, 46 + i * 3, 64, 46 + i * 3, Drawer.rgbPixel(0, 182, 171));
          Drawer.drawLine(offScreen2, 29, 47 + i * 1, 65, 47 + i * 1, Drawer.rgbPixel(0, 182, 171));
      }
      
      // Batter box
      Drawer.drawLine(offScreen2, 24, 83, 70, 83, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 7, 84, 88, 84, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 0, 85, 99, 85, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 24, 84, 70, 84, Drawer.rgbPixel(219, 146, 0));
      Drawer.drawLine(offScreen2, 7, 85, 88, 85, Drawer.rgbPixel(219, 146, 0));
      Drawer.drawRect(offScreen2, 0, 86, 120, 26, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 0, 86, 99, 86, Drawer.rgbPixel(219, 146, 0));
      Drawer.drawFillRect(offScreen2, 1, 87, 118, 24, Drawer.rgbPixel(219, 146, 0));
      Drawer.drawLine(offScreen2, 0, 91, 25, 96, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 0, 92, 25, 97, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 0, 93, 25, 98, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 119, 86, 70, 96, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawLine(offScreen2, 119, 87, 70, 97, Drawer.WHITE);
      Drawer.drawLine(offScreen2, 119, 88, 70, 98, Drawer.rgbPixel(146, 73, 0));
      Drawer.drawClipImage(offScreen2, plateLR, 0, 97, 35, 15, 0, 0);
      Drawer.drawClipImage(offScreen2, plateLR, 60, 97, 44, 15, 39, 0);
      Drawer.drawImage(offScreen2, 37, 99, plateC);
      
      curScreen = ATTACK_SCREEN;
    } // if

    Drawer.drawImage(offScreen, 0, 0, offImage2);
    preBatterType = -1;
    drawPitcher(0);

  } // drawAttackScreen

  /**
   * Batting view built from the prepared overlay. offImage2 sits at screen position (correctionX,
   * correctionY), so the overlay is drawn at the negative offsets to cut out the part under the
   * game area.
   */
  public void drawAttackScreen2() {
    if ( curScreen != ATTACK_SCREEN ) {
       Drawer.drawImage(offScreen2, -correctionX, -correctionY, addedImgA);
       curScreen = ATTACK_SCREEN;
    } // if
    Drawer.drawImage(offScreen, 0, 0, offImage2);
    // The copy has wiped the batter, so preBatterType goes to -1 and drawPitcher puts the pitcher
    // back.
    preBatterType = -1;
    drawPitcher(0);
   } // drawAttackScreen2

  /**
   * Base panel: bit 0 of runnerInfo lights the right-hand square, bit 1 the top square and bit 2
   * the left square. For example, runnerInfo 0b011 lights right and top.
   */
  public void drawRunnerWin() {
      drawRoundBox(81, 49, 37, 29);
      Drawer.drawFillRect(offScreen, 84, 52, 31, 23, Drawer.rgbPixel(255, 255, 171));
      Drawer.drawImage(offScreen, 87, 53, runStatImg);
      if (( runnerInfo & 0x01 ) == 0x01 )
         Drawer.drawFillRect(offScreen, 104, 62, 5, 5, Drawer.rgbPixel(255, 146, 0));
      if (( runnerInfo >> 1 & 0x01 ) == 0x01 )
         Drawer.drawFillRect(offScreen, 97, 56, 5, 5, Drawer.rgbPixel(255, 146, 0));
      if (( runnerInfo >> 2 & 0x01 ) == 0x01 )
         Drawer.drawFillRect(offScreen, 90, 62, 5, 5, Drawer.rgbPixel(255, 146, 0));
  }

  /**
   * Count panel: a framed box with the three lamp rows drawn by drawStrike, drawBall and drawOut.
   */
  public void drawBallWin() {
      drawRoundBox(81, 80, 37, 29);
      Drawer.drawFillRect(offScreen, 84, 83, 31, 23, Drawer.rgbPixel(219, 255, 255));
      Drawer.drawClipImage(offScreen, iconsImg, 86, 85, 5, 19, 58, 0);
      drawStrike();
      drawBall();
      drawOut();
  }

  /**
   * Field background in offScreen: two strips of groundImg with the green fill left showing
   * between y 27 and 43.
   */
  public void drawDefenseScreen() {
      Drawer.drawFillRect(offScreen, 0, 25, 120, 50, Drawer.rgbPixel(146, 219, 171));
      Drawer.drawClipImage(offScreen, groundImg, 0, 0, 120, 27, 0, 0);
      Drawer.drawClipImage(offScreen, groundImg, 0, 44, 120, 68, 0, 27);
  }

  /**
   * Draws the resting fielders, skipping those that run animates separately. It skips the fielder
   * exceptNb who plays the ball, fielder 2 always, fielder 4 when fielder 2 plays it (4 then
   * covers second), and fielder 0 when fielder 1 or 3 plays it (0 then covers that base).
   */
  public void drawDefensePlayer(int exceptNb) {
      for ( int i = 0; i < defensePos.length; i++ ) {
          if ( i == exceptNb || i == 2 || (i == 4 && exceptNb == 2) ||
               (( exceptNb == 1 || exceptNb == 3 ) && i == 0 )) continue;
          Drawer.drawClipImage(offScreen, runnerImg, defensePos[i][0], defensePos[i][1], 11, 13, 0, 0);
      }
  }

  /**
   * Clears offScreen and frames it with fence corner pieces and five centre tiles along the top
   * and bottom edges.
   */
  public void drawFence() {
      Drawer.clearScreen(offScreen);
      // clip fence
      Drawer.drawClipImage(offScreen, fenceImg, 0, 0, 37, 16, 0, 0);
      Drawer.drawClipImage(offScreen, fenceImg, 82, 0, 38, 16, 37, 0);
      Drawer.drawClipImage(offScreen, fenceImg, 0, 96, 37, 16, 0, 16);
      Drawer.drawClipImage(offScreen, fenceImg, 82, 96, 38, 16, 37, 16);
      for ( int j = 0; j < 2; j++ )
          for ( int i = 0; i < 5; i++ )
              Drawer.drawImage(offScreen, 37 + 9 * i, 0 + 107 * j, fenceCImg);
  }

  /**
   * Puts the four quarters of fenceImg into the four screen corners of fullGraphics.
   */
  public void drawFence2() {
	  int w = fenceImg.getWidth() / 2;
	  int h = fenceImg.getHeight() / 2;
	  Drawer.clearScreen(fullGraphics);
	  // clip fence
	  Drawer.drawClipImage(fullGraphics, fenceImg, 0, 0, w, h, 0, 0);
	  Drawer.drawClipImage(fullGraphics, fenceImg, LCD_WIDTH-w-1, 0, w, h, w, 0);
      Drawer.drawClipImage(fullGraphics, fenceImg, 0, LCD_HEIGHT-h, w, h, 0, h);
      Drawer.drawClipImage(fullGraphics, fenceImg, LCD_WIDTH-w-1, LCD_HEIGHT-h, w, h, w, h);
  }
  
  /**
   * Variant that draws only into offScreen and labels the three pitches with letters instead of
   * pitch images.
   */
  public void drawHelpImg() {
      if ( attacker == COMPUTER ) {
          generalThread.setDirection(5);
          drawGlove();
          if ( pitcherPosX == 33 ) {
            Drawer.drawClipImage(offScreen, iconsImg, 20, 33, 11, 11, 0, 7);
            Drawer.drawClipImage(offScreen, iconsImg, 64, 33, 11, 11, 11, 7);
          }
          drawRoundBox(61, 1, 58, 32);
          Drawer.drawClipImage(offScreen, iconsImg,  67,5, 12, 11, 22, 7);
          Drawer.drawClipImage(offScreen, iconsImg,  84,5, 12, 11, 46, 7);
          Drawer.drawClipImage(offScreen, iconsImg, 101,5, 12, 11, 34, 7);
          if ( pitcherType == 0 ) {
            Drawer.drawString(offScreen, "S", 67, 16);
            Drawer.drawString(offScreen, "C", 84, 16);
            Drawer.drawString(offScreen, "F", 101, 17);
          } else {
            Drawer.drawString(offScreen, "S",  67, 16);
            Drawer.drawString(offScreen, "K",  84, 16);
            Drawer.drawString(offScreen, "P", 101, 16);
          }
      }
      else {
          Drawer.drawImage(offScreen, 33, 75, number1Img);
          drawScoreWin2();
      }
      drawBallWin();
      drawRunnerWin();
  }

  /**
   * Shows the before-pitch help and marks it active for paint. When the computer bats, it draws
   * the aim marker, the move arrows and the three pitch keys with their images. The arrows appear
   * only while the pitcher stands at 33, where both moves are allowed. When the user bats, the
   * score panel is shown instead, and both cases add the count and base panels.
   */
  public void drawHelpImg2() {
	  helpImgOn = true;
      if ( attacker == COMPUTER ) {
          drawGlove();
          if ( pitcherPosX == 33 ) {
            Drawer.drawClipImage(offScreen, iconsImg, 20, 33, 11, 11, 0, 7);
            Drawer.drawClipImage(offScreen, iconsImg, 64, 33, 11, 11, 11, 7);
          }
          // The panel starts at y -12, so its top edge lies outside the game area and is clipped.
          Drawer.drawFillRect(offScreen, 61, -12, 85, 45, Drawer.WHITE);
          drawRoundBox2(61, -12, 85, 45);
          Drawer.drawClipImage(offScreen, iconsImg,   66, -8, 12, 11, 22, 7);
          Drawer.drawClipImage(offScreen, iconsImg,   66,  4, 12, 11, 46, 7);
          Drawer.drawClipImage(offScreen, iconsImg,   66, 16, 12, 11, 34, 7);
          Drawer.drawClipImage(fullGraphics, iconsImg,   66+correctionX, -8+ correctionY, 12, 11, 22, 7);
          Drawer.drawClipImage(fullGraphics, iconsImg,   66+correctionX,  4+correctionY, 12, 11, 46, 7);
          Drawer.drawClipImage(fullGraphics, iconsImg,   66+correctionX, 16+correctionY, 12, 11, 34, 7);
          // pitcherType decides which of the two sets of three pitch images is shown; each image
          // is drawn in both buffers at the same centred spot.
          if ( pitcherType == 0 ) {
        	  Drawer.drawImage(offScreen, 80,    -8, stuff_fastballImg);
        	    Drawer.drawImage(fullGraphics, 80+correctionX, -8+correctionY, stuff_fastballImg);
        	    Drawer.drawImage(offScreen, 80,     4, stuff_curveballImg);
        	    Drawer.drawImage(fullGraphics, 80+correctionX, 4+correctionY, stuff_curveballImg);
        	    Drawer.drawImage(offScreen, 80,     16, stuff_forkballImg);
        	    Drawer.drawImage(fullGraphics, 80+correctionX, 16+correctionY, stuff_forkballImg);
          } else {
        	Drawer.drawImage(offScreen, 80,-8, stuff_fastballImg);
        	  Drawer.drawImage(fullGraphics, 80+correctionX, -8+correctionY, stuff_fastballImg);
        	  Drawer.drawImage(offScreen, 80, 4, stuff_sliderImg);
        	  Drawer.drawImage(fullGraphics, 80+correctionX, 4+correctionY, stuff_sliderImg);
        	  Drawer.drawImage(offScreen, 80, 16, stuff_sinkerImg);
        	  Drawer.drawImage(fullGraphics, 80+correctionX, 16+correctionY, stuff_sinkerImg);
          }
      } else {
          Drawer.drawImage(offScreen, 33, 75, number1Img);
          drawScoreWin2();
      }
      drawBallWin();
      drawRunnerWin();
  }

  /**
   * Restores the help-panel areas from the clean background, then redraws the batter and score
   * panel that those areas overlapped.
   */
  public void eraseHelpImg() {
      Drawer.drawClipImage(offScreen, offImage2, 33, 75, 37, 35, 33, 75);
      Drawer.drawClipImage(offScreen, offImage2, 20, 33, 11, 11, 20, 33);
      Drawer.drawClipImage(offScreen, offImage2, 64, 33, 11, 11, 64, 33);
      Drawer.drawClipImage(offScreen, offImage2, 61, 1, 58, 32, 61, 1);
      drawBatter(0); //  Redraw bat or batter
      drawScoreWin2();
  }

  /**
   * Same restore into both buffers, using the taller panel rectangle that starts at y -12, and
   * then clears helpImgOn so paint stops redrawing the panel.
   */
  public void eraseHelpImg2() {
      Drawer.drawClipImage(offScreen, offImage2, 33, 75, 37, 35, 33, 75);
      Drawer.drawClipImage(offScreen, offImage2, 20, 33, 11, 11, 20, 33);
      Drawer.drawClipImage(offScreen, offImage2, 64, 33, 11, 11, 64, 33);
      Drawer.drawClipImage(offScreen, offImage2, 61, -12, 85, 45, 61, -12);
      Drawer.drawClipImage(fullGraphics, offImage2, 33+correctionX, 75+correctionY, 37, 35, 33, 75);
      Drawer.drawClipImage(fullGraphics, offImage2, 20+correctionX, 33+correctionY, 11, 11, 20, 33);
      Drawer.drawClipImage(fullGraphics, offImage2, 64+correctionX, 33+correctionY, 11, 11, 64, 33);
      Drawer.drawClipImage(fullGraphics, offImage2, 61+correctionX, -12+correctionY, 85, 45, 61, -12);
      drawBatter(0); //  Redraw bat or batter
      drawScoreWin2();
      helpImgOn = false;
  }
  
  /**
   * Score panel variant that prints the inning number directly and marks top or bottom with
   * decision icons.
   */
  public void drawScoreWin() {
      drawRoundBox(61, 1, 58, 29);
      // Draw ball image
      drawBallImg(offScreen, 67, 6, 3);
      drawBallImg(offScreen, 105, 6, 3);
      // Draw current inning
      Drawer.drawString(offScreen, ((curInning + 1) + ""), 78, 4);
      Drawer.drawClipImage(offScreen, decisionImg, 86, 6, 7, 9, 112, 11);
      if ( attacker == COMPUTER )
          Drawer.drawClipImage(offScreen, decisionImg, 94, 6, 7, 9, 120, 11);
      else
          Drawer.drawClipImage(offScreen, decisionImg, 94, 6, 7, 9, 127, 11);
      Drawer.drawFillRect(offScreen, 66, 16, 9, 9, Drawer.LIGHT_GRAY);
      Drawer.drawFillRect(offScreen, 105, 16, 9, 9, Drawer.LIGHT_GRAY);
      Drawer.drawClipImage(offScreen, displayImg, 67, 17, 7, 7,  77, 5);
      Drawer.drawClipImage(offScreen, displayImg, 106, 17, 7, 7, 84, 5);
      Drawer.drawLine(offScreen, 88, 20, 91, 20, Drawer.BLACK);
      drawDisplayNb(gameScore[0], 75, 15);
      drawDisplayNb(gameScore[1], 92, 15);
  }

  /**
   * Score panel: a top or bottom marker from attacker and the inning number right-aligned at x 97
   * in the small font. An ordinal suffix image follows (1 st, 2 nd, 3 rd, otherwise th), then the
   * two run totals.
   */
  public void drawScoreWin2() {
      drawRoundBox(61, 1, 58, 29);
      // Draw ball image
      drawBallImg(offScreen, 65, 6, 3);
      drawBallImg(offScreen, 107, 6, 3);
      // Draw current inning
      if ( attacker == COMPUTER ) {
    	  Drawer.drawImage(offScreen, 74, 6, inn_topImg);
      }
      else {
    	  Drawer.drawImage(offScreen, 74, 6, inn_bottomImg);
      }
      // The font is switched for the inning number and restored, so other offScreen text keeps its
      // font.
      Font ft = offScreen.getFont();
      offScreen.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      String t = Integer.toString(curInning+1);
      offScreen.drawString(t, 97, 4, Graphics.TOP|Graphics.RIGHT);
      offScreen.setFont(ft);
      if(curInning+1 == 1) {
    	  Drawer.drawImage(offScreen, 98, 6, inn_stImg);
      } else if(curInning+1 == 2) {
    	  Drawer.drawImage(offScreen, 98, 6, inn_ndImg);
      } else if(curInning+1 == 3) {
    	  Drawer.drawImage(offScreen, 98, 6, inn_rdImg);
      } else {
    	  Drawer.drawImage(offScreen, 98, 6, inn_thImg);
      }
      Drawer.drawFillRect(offScreen, 66, 16, 9, 9, Drawer.LIGHT_GRAY);
      Drawer.drawFillRect(offScreen, 105, 16, 9, 9, Drawer.LIGHT_GRAY);
      Drawer.drawClipImage(offScreen, displayImg, 67, 17, 7, 7,  77, 5);
      Drawer.drawClipImage(offScreen, displayImg, 106, 17, 7, 7, 84, 5);
      Drawer.drawLine(offScreen, 88, 20, 91, 20, Drawer.BLACK);
      drawDisplayNb(gameScore[0], 75, 15);
      drawDisplayNb(gameScore[1], 92, 15);
  }

  /**
   * Builds the substitution list for the side in the field (pitchers) when the computer bats, or
   * at bat (batters) when the user bats. It returns false when no change is left. changeNb becomes
   * 3 minus the changes made, counting the BACK row: no changes gives two candidates plus BACK,
   * one change gives the candidate not in play plus BACK.
   */
  public boolean drawChangeWin() {
      // Substitution window; at most two substitutions per side
      if ( attacker == COMPUTER )
          changeNb = changePitcher >> 10 & 0x0f;
      else
          changeNb = changeBatter  >> 10 & 0x0f;
      if ( changeNb == 2 ) return false;

      changeNb = 2 - changeNb + 1;

      // The box grows 28 pixels per row beyond the first.
      drawRoundBox(32, 11, 59, 38 + 28 * (changeNb - 1));
      Drawer.drawRect(offScreen, 36, 15, 51, 30 + 28 * (changeNb - 1), Drawer.LIGHT_GRAY);

      Drawer.drawClipImage(offScreen, iconsImg, 40, 19, 43, 7, 0, 0);
      int y = 30;
      if ( attacker == COMPUTER ) {
          for ( int i = 1; i < 3; i++ ) {
              //  Pitcher is not current pitcher
              if ( i != ( changePitcher & 0xff)) {
                  Drawer.drawString(offScreen, pitcherName.substring(i * 3, (i+1) * 3), 46, y);
                  drawDefenseRate(47, y+14, pitcherInfo[i] & 0xfff);
                  // (y - 30) / 28 is the row number: 0 for the first candidate, 1 for the second.
                  changeItem[(y-30)/28] = i;
                  y += 28;
              }
          }
      } else {
          for ( int i = 9; i < 11; i++ ) {
              //  Batter is not current batter
              if ( i != ( changeBatter & 0xff)) {
                  Drawer.drawString(offScreen, batterName.substring(i * 3, (i+1) * 3), 46, y);
                  drawAttackRate(47, y+14, batterInfo[i]);
                  changeItem[(y-30)/28] = i;
                  y += 28;
              }
          }
      }
      Drawer.drawString(offScreen, "BACK", 46, y);
      // The cursor starts on BACK, the last row, so an immediate confirm closes the window without
      // a change.
      changeIndex = changeNb-1;
      Drawer.drawClipImage(offScreen, iconsImg, 40, 32+28*changeIndex, 4, 7, 43, 0);
      return true;
  }

  /**
   * Unpacks the size entry and clips a square of that width from row 0 of ballImg. For example,
   * size 3 is 12296 = 12 * 1024 + 8, an 8-pixel ball taken from x 12.
   */
  public void drawBallImg(Graphics g, int x, int y, int ballType) {
      int x_top  = ( ( BALL_IMAGE_INFO[ballType] >> 10 ) & 0xff );
      int width  =  ( BALL_IMAGE_INFO[ballType]        & 0xff );
      Drawer.drawClipImage(g, ballImg, x, y, width, width, x_top, 0);
  }

  /**
   * Same lookup, but taken from row 8 of ballImg, where the shadow sprites are.
   */
  public void drawShadowImg(Graphics g, int x, int y, int ballType) {
      int x_top  = ( ( BALL_IMAGE_INFO[ballType] >> 10 ) & 0xff );
      int width  =  ( BALL_IMAGE_INFO[ballType]        & 0xff );
      Drawer.drawClipImage(g, ballImg, x, y, width, width, x_top, 8);  // 8 : shadowY
  }

  /**
   * Scoreboard drawn from primitives into offScreen, with inning headers, team rows, runs and
   * hits.
   */
  public void drawDisplay() {
      // Scoreboard is drawn 4 pixels lower at game end
      int shiftY = 0;
      if ( state == GAME_END ) 
    	  shiftY = 4;
      drawDefenseScreen();

      Drawer.drawFillRect(offScreen, 1, 30 + shiftY, 118, 52, Drawer.WHITE);
      Drawer.drawRect(offScreen, 1, 30 + shiftY, 118, 52, Drawer.DARK_GRAY);
      Drawer.drawRect(offScreen, 2, 31 + shiftY, 116, 50, Drawer.BLACK);
      Drawer.drawRect(offScreen, 4, 33 + shiftY, 112, 38, Drawer.BLACK);
      Drawer.drawFillRect(offScreen, 5, 45 + shiftY, 110, 2, Drawer.BLACK);
      Drawer.drawFillRect(offScreen, 16, 34 + shiftY, 2, 36, Drawer.BLACK);
      Drawer.drawLine(offScreen, 5,  58 + shiftY, 114, 58 + shiftY, Drawer.BLACK);
      for ( int i = 0; i < 6; i++ )
          Drawer.drawLine(offScreen, 31 + 14 * i, 34 + shiftY, 31 + 14 * i, 69 + shiftY, Drawer.BLACK);
      // Team names
      Drawer.drawClipImage(offScreen, displayImg, 4, 73 + shiftY, 112, 5, 0, 0);

      for ( int i = 0; i < 7; i++ )
          Drawer.drawFillRect(offScreen, 19 + 14 * i, 35 + shiftY, 11, 9, Drawer.rgbPixel(0, 219, 255));
      // The board shows five inning columns starting at max. max is curInning - 2 but not below 0,
      // and it is fixed at 4 from curInning 7 on. So curInning 5 shows innings 4-8 and curInning 8
      // shows innings 5-9.
      int max = Math.max( curInning - 2, 0);
      if ( curInning > 6 ) max = 4;
      for ( int i = max; i < max + 5; i++ )
          Drawer.drawClipImage(offScreen, displayImg, 21 + 14 * (i - max), 36 + shiftY, 7, 7, i * 7, 5);  // 5 :y_top
      // Column header icons
      Drawer.drawClipImage(offScreen, displayImg,  91, 36 + shiftY, 7, 7, 70, 5);
      Drawer.drawClipImage(offScreen, displayImg, 105, 36 + shiftY, 7, 7, 63, 5);
      // Corner cell
      Drawer.drawFillRect(offScreen, 6, 35 + shiftY, 9, 9, Drawer.rgbPixel(0, 219, 255));
      Drawer.drawLine(offScreen, 5, 34 + shiftY, 15, 44 + shiftY, Drawer.BLACK);
      Drawer.drawLine(offScreen, 6, 34 + shiftY, 15, 43 + shiftY, Drawer.WHITE);
      Drawer.drawLine(offScreen, 5, 35 + shiftY, 14, 44 + shiftY, Drawer.WHITE);

      // Computer team marking
      Drawer.drawFillRect(offScreen, 5, 48 + shiftY, 11, 9, Drawer.rgbPixel(0, 219, 255));
      // Player team marking
      Drawer.drawFillRect(offScreen, 5, 60 + shiftY, 11, 9, Drawer.rgbPixel(0, 219, 255));
      Drawer.drawClipImage(offScreen, displayImg, 7, 61 + shiftY, 7, 7, 77 ,5);
      Drawer.drawClipImage(offScreen, displayImg, 7, 49 + shiftY, 7, 7, 84 ,5);

      // Completed innings fill both rows. In the current inning, the computer's top half is shown
      // only once the user is batting.
      for ( int i = max; i < curInning; i++ ) {
          drawDisplayNb(inningScore[i][COMPUTER], 18 + 14 * (i - max), 47 + shiftY);
          drawDisplayNb(inningScore[i][PLAYER],   18 + 14 * (i - max), 59 + shiftY);
      }
      if ( attacker == PLAYER )
      drawDisplayNb(inningScore[curInning][COMPUTER], 18 + 14 * (curInning - max), 47 + shiftY);
      // Score draw
      drawDisplayNb(gameScore[COMPUTER], 88, 47 + shiftY);
      drawDisplayNb(gameScore[PLAYER],   88, 59 + shiftY);
      drawDisplayNb(hitScore[COMPUTER], 102, 47 + shiftY);
      drawDisplayNb(hitScore[PLAYER],   102, 59 + shiftY);
  }

  /**
   * Same scoreboard built from the prepared image at x -5, so its digit columns sit 6 pixels right
   * of drawDisplay's; digits go into both buffers.
   */
  public void drawDisplay2() {
      // Scoreboard is drawn 4 pixels lower at game end
      int shiftY = 0;
      if ( state == GAME_END ) shiftY = 4;
      drawDefenseScreen();
      Drawer.drawImage(offScreen, -5, 30, scoreboardImg);
      Drawer.drawImage(fullGraphics, -5+correctionX, 30+correctionY, scoreboardImg);

      // The same five-column window as drawDisplay, so the last column is inning 9 from curInning
      // 7 onward.
      int max = Math.max( curInning - 2, 0);
      if ( curInning > 6 ) max = 4;
      
      for ( int i = max; i < curInning; i++ ) {
          drawDisplayNb2(inningScore[i][COMPUTER], 24 + 14 * (i - max), 47 + shiftY);
          drawDisplayNb2(inningScore[i][PLAYER],   24 + 14 * (i - max), 59 + shiftY);
      }
      if ( attacker == PLAYER )
      drawDisplayNb2(inningScore[curInning][COMPUTER], 24 + 14 * (curInning - max), 47 + shiftY);
      // Score draw
      drawDisplayNb2(gameScore[COMPUTER], 94, 47 + shiftY);
      drawDisplayNb2(gameScore[PLAYER],   94, 59 + shiftY);
      drawDisplayNb2(hitScore[COMPUTER], 108, 47 + shiftY);
      drawDisplayNb2(hitScore[PLAYER],   108, 59 + shiftY);
  }
  
  /**
   * Draws 0..99 from the digit strip at source y 12, 5 pixels per digit. Values below 10 get one
   * digit at x + 4; otherwise the tens digit goes at x + 1 and the units at x + 7, so 12 draws 1
   * and 2.
   */
  public void drawDisplayNb(int nb, int x, int y) {
      if ( nb < 10 )
          Drawer.drawClipImage(offScreen, displayImg, x+4, y+2, 5, 7, nb * 5, 12);  // 12 : y_top2
      else {
          Drawer.drawClipImage(offScreen, displayImg, x+1, y+2, 5, 7, nb / 10 * 5, 12);
          Drawer.drawClipImage(offScreen, displayImg, x+7, y+2, 5, 7, nb % 10 * 5, 12);
      }
  }
  
  /**
   * Same digits, written into offScreen and into fullGraphics at the centred position.
   */
  public void drawDisplayNb2(int nb, int x, int y) {
      if ( nb < 10 ) {
          Drawer.drawClipImage(offScreen, displayImg, x+4, y+2, 5, 7, nb * 5, 12);  // 12 : y_top2
          Drawer.drawClipImage(fullGraphics, displayImg, x+4+correctionX, y+2+correctionY, 5, 7, nb * 5, 12);
      }
      else {
          Drawer.drawClipImage(offScreen, displayImg, x+1, y+2, 5, 7, nb / 10 * 5, 12);
          Drawer.drawClipImage(fullGraphics, displayImg, x+1+correctionX, y+2+correctionY, 5, 7, nb / 10 * 5, 12);
          Drawer.drawClipImage(offScreen, displayImg, x+7, y+2, 5, 7, nb % 10 * 5, 12);
          Drawer.drawClipImage(fullGraphics, displayImg, x+7+correctionX, y+2+correctionY, 5, 7, nb % 10 * 5, 12);
      }
  }

  /**
   * Aim marker for the user's pitch. The column is horizon plus the pitcher's shift (-2..2, 6
   * pixels apart around x 41) and the row is pitchBallType - 1 (-1..1, 9 pixels apart around y
   * 88). The strike-zone area is restored and the batter redrawn first, so the previous marker
   * disappears.
   */
  public void drawGlove() {
      int horizonIdx = generalThread.horizon + ( pitcherPosX - 33 ) / 5;
      int pitchType = generalThread.pitchBallType - 1;
      Drawer.drawClipImage(offScreen, offImage2, 29, 79, 40, 29, 29, 79);
      drawBatter(0);
      Drawer.drawClipImage(offScreen, displayImg, 41 + 6 * horizonIdx, 88 + 9 * pitchType, 16, 11, 91, 5);
  }

  /**
   * Erases a 24-pixel strip starting 2 pixels left of the pitcher, to cover the offset frame, then
   * draws frame pose at 22 pixels per frame. Frame 2 of a type 1 pitcher comes from source x 89
   * and is drawn 2 pixels further left.
   */
  public void drawPitcher(int pose) {
    Drawer.drawClipImage(offScreen, offImage2, pitcherPosX - 2, pitcherPosY, 24, 26, pitcherPosX, pitcherPosY);
    if ( pose == 2 && pitcherType == 1 ) 
        Drawer.drawClipImage(offScreen, pitcherImg, pitcherPosX - 2, pitcherPosY, 22, 26, 89 , 0);
    else
        Drawer.drawClipImage(offScreen, pitcherImg, pitcherPosX, pitcherPosY, 22, 26, 22 * pose, 0);
  }

  /**
   * Draws 36x60 batter frame currentBatterType into offScreen and fullGraphics, and records it in
   * the static field of the same name that paint reads. If the previous frame carried the stamped
   * bat (type 1), that area is restored first.
   */
  public void drawBatter(int currentBatterType) {
      GameCanvas.currentBatterType = currentBatterType;
      if ( preBatterType == 1 && currentBatterType != 1 )
          Drawer.drawClipImage(offScreen, offImage2, 34, 89, 28, 13, 34, 89);
      Drawer.drawClipImage(offScreen, batterImg, batterPosX, batterPosY, 36, 60, 36 * currentBatterType, 0);
      Drawer.drawClipImage(fullGraphics, batterImg, batterPosX+correctionX, batterPosY+correctionY, 36, 60, 36 * currentBatterType, 0);
      preBatterType = currentBatterType;
  }

  /**
   * Saves the game, then draws the two name panels: the user's batter and the computer's pitcher
   * when the user bats, or the user's pitcher and the computer's batter otherwise.
   */
  public void drawPlayerInfo() {
      save();
      if ( preBatterType != 0 ) drawBatter(0);
      drawRoundBox(54, 40, 64, 33);
      drawRoundBox(54, 76, 64, 33);
      // The user's batter panel shows a lineup number only for slots 0..8; bench batters 9 and 10
      // appear without one.
      if ( attacker == PLAYER ) {
          // Player batter name
          if ( curBatterNb < 9 )
              Drawer.drawString(offScreen, ( curBatterNb + 1 ) + "", 63, 79);
          Drawer.drawString(offScreen, batterName.substring(curBatterNb * 3, (curBatterNb + 1) * 3), 72, 79);
          drawAttackRate(73, 93, batterInfo[curBatterNb]);
          // com pitcher name
          int  start = ( PITCHER_INFO[curComPitcherNb] >> 15 ) & 0x1f;
          int  len   = ( PITCHER_INFO[curComPitcherNb] >> 10 ) & 0x1f;
          int  rate  = ( PITCHER_INFO[curComPitcherNb] & 0x3ff );
          // Shorter names shift right 6 pixels per missing letter, so a 3-letter name starts at x
          // 67 and a 4-letter one at 61.
          Drawer.drawString(offScreen, PITCHER_NAME.substring(start, start + len), 61 + (4 - len) * 6, 44);
          // The rate is printed as hundreds, a point, then rate % 100; for example, 249 shows as
          // 2.49.
          Drawer.drawString(offScreen, (rate / 100)+"."+(rate % 100), 73, 57);
      }
      else {
          Drawer.drawString(offScreen, pitcherName.substring(curPitcherNb * 3, (curPitcherNb + 1) * 3), 67, 44);
          drawDefenseRate(73, 57, pitcherInfo[curPitcherNb] & 0xfff);

          // Computer batter name
          Drawer.drawString(offScreen, ( curComBatterNb + 1 ) + "", 59, 79);
          // name offset, name length and batting rate packed in one value
          int start = ( BATTER_INFO[curComBatterNb] >> 15 ) & 0x1f;
          // Same packed start, length and rate as for pitchers; the rate is printed after a point,
          // as in drawAttackRate.
          int len   = ( BATTER_INFO[curComBatterNb] >> 10 ) & 0x1f;
          int rate  = ( BATTER_INFO[curComBatterNb] & 0x3ff );
          Drawer.drawString(offScreen, BATTER_NAME.substring(start, start + len), 66 + (4 - len) * 6, 79);
          Drawer.drawString(offScreen, "."+rate, 73, 93);
      } // else
  }

  /**
   * Prints the rate after a leading point, so 306 appears as .306.
   */
  public void drawAttackRate(int x, int y, int rate) {
      Drawer.drawString(offScreen, "."+rate, x, y);
  }

  /**
   * Formats rate as d.dd from its hundreds, tens and units: 354 becomes 3.54 and 305 becomes 3.05.
   */
  public void drawDefenseRate(int x, int y, int rate) {
      strBuffer.setLength(0);
      strBuffer.append(rate/100).append(".").append((rate%100)/10).append(rate%10);
      Drawer.drawString(offScreen, strBuffer.toString().trim(), x, y);
  }
	
  /**
   * Menu handler for the 120x112 layout; its option rows flip backLight and vibration and redraw
   * through drawMenuItem.
   */
  private void itemSelected(int index) {
      if (state == MENU) {
	switch (index) {
	case 0:
		initialize();
		setState(PLAYING);
		drawDefenseScreen();
		Drawer.drawClipImage(offScreen, teamnameImg, 3, 28, 46, 16, 0, 0);
		Drawer.drawClipImage(offScreen, teamnameImg, 75, 28, 38, 16, 46, 0);
		Drawer.drawClipImage(offScreen, teamnameImg, 53, 29, 17, 11, 84, 0);
		playState = OPENING;
		break;
	case 1:
		state = OPTION;
		show();
		break;
	case 2:
		state = VIEW_TEAMINFO;
		drawTeamInfo();
		break;
	}
      } else {
    	switch (index) {
    	case 0:
    		if(backLight) backLight = false;
    		else backLight = true;
    		drawMenuItem(0);
    		break;
    	case 1:
    		if(vibration) vibration = false;
    		else vibration = true;
    		drawMenuItem(1);
    		break;
    	case 2:
    		state = MENU;
    		show();
    		break;
    	}
      }
  }  

  private void itemSelected2(int index) {}
  /**
   * Acts on the chosen row. On the menu it starts a game or opens options, team info or credits.
   * On the options screen it toggles sound or vibration and redraws the list, or returns to the
   * menu.
   */
  private void itemSelected3(int index) {
    if (state == MENU) {
	  switch (index) {
	  case 0:
		  // initialize runs before PLAYING, so the scoreboard and the save in OPENING both see
		  // fresh scores.
		  initialize();
		  setState(PLAYING);
		  drawDefenseScreen();
		  int w1 = 46;
		  int w2 = 38;
		  // The team strip is cut into three pieces: width w1 from x 0, width w2 from x w1, and
		  // the rest as the middle piece. They are laid out left, middle, right with 4-pixel gaps
		  // and centred; for a 101-pixel strip w3 is 17 and the row is 109 wide.
		  int w3 = teamnameImg.getWidth() - w1 - w2;
		  int total_w = w1 + 4 + w3 + 4 + w2;
		  int h = 36;
		  Drawer.drawClipImage(fullGraphics, teamnameImg, (LCD_WIDTH-total_w)/2, h, w1, teamnameImg.getHeight(), 0, 0);
		  Drawer.drawClipImage(fullGraphics, teamnameImg, (LCD_WIDTH-total_w)/2+w1+4, h+1, w3, teamnameImg.getHeight(), w1+w2, 0);
		  Drawer.drawClipImage(fullGraphics, teamnameImg, (LCD_WIDTH-total_w)/2+w1+4+w3+4, h, w2, teamnameImg.getHeight(), w1, 0);
		  // OPENING waits for a key, which then brings up the scoreboard.
		  playState = OPENING;
		  break;
	  case 1:
		  state = OPTION;
		  show();
		  break;
	  case 2:
		  state = VIEW_TEAMINFO;
		  drawTeamInfo3();
		  break;
	  case 3:
		  state = VIEW_CREDIT;
		  drawCredit();
		  break;
	  }
    } else if (state == OPTION) {
  	  System.out.println("index==============="+index);
  	  switch (index) {
  	  case 0:
  		isSoundOn = !isSoundOn;
  		drawMenuItem3(0);
  		break;
  	  case 1:
  		  if(vibration) vibration = false;
  		  else vibration = true;
  		  drawMenuItem3(1);
  		  break;
  	  case 2:
  		  state = MENU;
  		  show();
  		  break;
  	  }    	  
    }
  }
  
  /**
   * Dispatches each key by state and, during play, by playState. It draws and changes state on the
   * event thread while GeneralThread may be animating the same buffers.
   */
  public void keyPressed(int key){
      // Key -8 is ignored in every state, before any other check.
      if (key == -8) return;
      if (key == 63521) outCount = 3;
      // While gameEnd runs, all remaining keys are dropped here.
      if (!keyEnable) return;
      
      switch(state) {
        case INIT:
          // Any arrow, select, digit, star or pound key leaves the title for the menu.
          if ((key == KEY_UP) | (key == KEY_DOWN)
            | (key == KEY_LEFT) | (key == KEY_RIGHT)
            | (key == KEY_COML) | (key == KEY_COMR)
            | (key == KEY_NUM0) | (key == KEY_NUM1)
            | (key == KEY_NUM2) | (key == KEY_NUM3)
            | (key == KEY_NUM4) | (key == KEY_NUM5)
            | (key == KEY_NUM6) | (key == KEY_NUM7)
            | (key == KEY_NUM8) | (key == KEY_NUM9)
            | (key == KEY_STAR) | (key == KEY_POUND)) {

            setState(MENU);
            show();
        }
          break;
        case MENU:
        case OPTION:
          // Keys '1' to '1' + itemcnt - 1 select a row directly; on the menu '1' to '4' map to
          // rows 0 to 3.
          int itemcnt = (state == MENU) ? CNT_MENUITEM : CNT_OPTIONITEM; // cnt of Menu Item
          if ((key >= KEY_NUM1) && (key <= (KEY_NUM1 + itemcnt - 1))) {
            if (NOKIA_VERSION == 7650) itemSelected3(key - KEY_NUM1);
            else itemSelected(key - KEY_NUM1);
          }
          switch (key) {
            case KEY_UP:
              // Up and down wrap, so up from row 0 lands on the last row.
              if (menuIndex == 0) menuIndex = itemcnt - 1;
              else menuIndex--;
              if (NOKIA_VERSION == 7650) drawMenuItem3(menuIndex);
              else drawMenuItem(menuIndex);
              break;
            case KEY_DOWN:
              if (menuIndex == itemcnt - 1) menuIndex = 0;
              else menuIndex++;
              if (NOKIA_VERSION == 7650) drawMenuItem3(menuIndex);
              else drawMenuItem(menuIndex);
              break;
            // This case also matches KEY_COMR, since both constants are -5.
            case KEY_FIRE:
            case KEY_COML:
              if (NOKIA_VERSION == 7650) itemSelected3(menuIndex);
              else itemSelected(menuIndex);
              break;
          }
          repaint();
          break;
        case VIEW_TEAMINFO:
          if ((key == KEY_UP) | (key == KEY_DOWN)
            | (key == KEY_LEFT) | (key == KEY_RIGHT)
            | (key == KEY_COML) | (key == KEY_COMR)
            | (key == KEY_NUM0) | (key == KEY_NUM1)
            | (key == KEY_NUM2) | (key == KEY_NUM3)
            | (key == KEY_NUM4) | (key == KEY_NUM5)
            | (key == KEY_NUM6) | (key == KEY_NUM7)
            | (key == KEY_NUM8) | (key == KEY_NUM9)
            | (key == KEY_STAR) | (key == KEY_POUND)) {

            setState(MENU);
            show();
        }
        break;
        case VIEW_CREDIT:
              if ((key == KEY_UP) | (key == KEY_DOWN)
                | (key == KEY_LEFT) | (key == KEY_RIGHT)
                | (key == KEY_COML) | (key == KEY_COMR)
                | (key == KEY_NUM0) | (key == KEY_NUM1)
                | (key == KEY_NUM2) | (key == KEY_NUM3)
                | (key == KEY_NUM4) | (key == KEY_NUM5)
                | (key == KEY_NUM6) | (key == KEY_NUM7)
                | (key == KEY_NUM8) | (key == KEY_NUM9)
                | (key == KEY_STAR) | (key == KEY_POUND)) {

                setState(MENU);
                show();
            }
            break;
        case PLAYING:
            switch ( playState ) {
                // The key is stored in both fields. keyReleased clears curPressKey, but
                // prePressKey keeps a short tap until the thread uses it on its next frame.
                case DEFENSE :
                  // *****************************
                  //  Receive key input
                  // *****************************
                  curPressKey  = prePressKey = key;
                  break;
                case PITCH_BALL :
                  if ( attacker == PLAYER ) {
                      // Digits 1-9 start a swing at that zone. 0 asks a runner to steal when any
                      // base is occupied.
                      if (( key >= '1' ) && (key <= '9')) generalThread.setSwingInfo( key - '0' );
                      else if (( key == KEY_NUM0 ) && ( runnerInfo != 0 )) steal();
                  }
                  break;
                // Time can be called only while readyCount is below 10. readyCount rises only
                // while the computer pitches, so the user can always call time when pitching, but
                // when batting only in the first nine ready frames.
                case PITCHER_READY :
                                // Call time for a substitution
                                if (( key == KEY_COML ) && ( generalThread.readyCount < 10 )) {
                                    generalThread.readyCount = 0;
                                    eraseHelpImg2();
                                    helpImgOn = false;
                                    playState = CALL_TIME;
                                }
                                // When the user bats, any key reaching the else branch calls
                                // steal(), which marks a steal only if a runner qualifies and
                                // otherwise leaves stealRunner as it was.
                                if ( attacker == COMPUTER ) {
                                    // The pitcher moves 5 pixels, and only away from or back to
                                    // 33, so it stays within 28..38. The side arrows are erased
                                    // first because they are shown only at 33.
                                    if (( key == KEY_LEFT ) && ( pitcherPosX >= 33 )) {
                                      Drawer.drawClipImage(offScreen, offImage2, 20, 33, 11, 11, 20, 33);
                                      Drawer.drawClipImage(offScreen, offImage2, 64, 33, 11, 11, 64, 33);
                                      pitcherPosX -= 5;
                                      drawPitcher(0);
                                      // Restores the 5-pixel strip the pitcher left on his right.
                                      Drawer.drawClipImage(offScreen, offImage2, pitcherPosX + 22, pitcherPosY, 5, 26, pitcherPosX + 22, pitcherPosY);
                                      drawGlove();
                                    } else if (( key == KEY_RIGHT ) && ( pitcherPosX <= 33 )) {
                                      Drawer.drawClipImage(offScreen, offImage2, 20, 33, 11, 11, 20, 33);
                                      Drawer.drawClipImage(offScreen, offImage2, 64, 33, 11, 11, 64, 33);
                                      pitcherPosX += 5;
                                      drawPitcher(0);
                                      Drawer.drawClipImage(offScreen, offImage2, pitcherPosX - 5, pitcherPosY, 5, 26, pitcherPosX - 5, pitcherPosY);
                                      drawGlove();
                                    }
                                    // Digits 1-9 aim the pitch: row (n - 1) / 3 and column (n - 1)
                                    // % 3 - 1 through setDirection, so 5 is the centre.
                                    if (( key >= '1' ) && (key <= '9')) {
                                      generalThread.setDirection( key - '0' );
                                      drawGlove();
                                    }
                                    // Star, pound and 0 choose the pitch and throw it. Star is (0,
                                    // 0) with no break and pound (0, 1) with drop break. 0 gives
                                    // side break -1 to a type 0 pitcher and +1 to type 1.
                                    if (( key == KEY_STAR ) || ( key == KEY_POUND ) || ( key == KEY_NUM0 )) {
                                      if ( key == KEY_STAR )           generalThread.setBallType(0, 0);
                                      else if ( key == KEY_POUND )     generalThread.setBallType(0, 1);
                                      else {
                                            if ( pitcherType == 0 ) generalThread.setBallType(-1, 0);
                                            else                    generalThread.setBallType(1,  0);
                                      }
                                      eraseHelpImg2();
                                      playState = PITCHING;
                                    }
                                    repaint();
                                } else
                                        steal();
                                break;
                            case CHANGE_PLAYER :
                                // The cursor moves between row 0 and the BACK row, erasing the old
                                // arrow with white before drawing the new one.
                                if (( key == KEY_UP ) && ( changeIndex > 0 )) {
                                    Drawer.drawFillRect(offScreen, 40, 32+28*changeIndex, 4, 7, Drawer.WHITE);
                                    changeIndex--;
                                    Drawer.drawClipImage(offScreen, iconsImg, 40, 32+28*changeIndex, 4, 7, 43, 0);
                                } else if (( key == KEY_DOWN ) && ( changeIndex < changeNb-1 ) ) {
                                    Drawer.drawFillRect(offScreen, 40, 32+28*changeIndex, 4, 7, Drawer.WHITE);
                                    changeIndex++;
                                    Drawer.drawClipImage(offScreen, iconsImg, 40, 32+28*changeIndex, 4, 7, 43, 0);
                                } else if (( key == KEY_FIRE )||( key == KEY_COML ))
                                        {
                                        // close
                                    if ( changeIndex != changeNb-1 ) {
                                        // change
                                        if ( attacker == COMPUTER ) {
                                          // Adds one to the substitution count in bits 10-13 and
                                          // stores the chosen pitcher in bits 0-7. The new
                                          // pitcher's type and a fresh pitch count follow.
                                          changePitcher += 0x400;
                                          curPitcherNb  = changeItem[changeIndex];
                                          changePitcher = changePitcher & ~0xff | changeItem[changeIndex];
                                          pitcherType = ( pitcherInfo[curPitcherNb] >> 20 ) & 0x01;
                                          pitchingNb[0]= 0;
                                        } else {
                                          // A pinch hitter takes this at-bat. oldBatterNb keeps
                                          // the slot, so nextBatter resumes the order after it.
                                          changeBatter += 0x400;
                                          oldBatterNb   = curBatterNb;
                                          curBatterNb   = changeItem[changeIndex];
                                          changeBatter  = changeBatter & ~0xff | changeItem[changeIndex];
                                        }
                                    }
                                    // attack and redraw
                                    drawAttackScreen2();
                                    drawPlayerInfo();
                                    playState = VIEW_INFO;
                                }
                                repaint();
                                break;
                            case VIEW_INFO :
                                // Any key leaves the name panels, redraws the batting view and
                                // shows the pitch help before the pitcher gets ready.
                                drawAttackScreen2();
                                drawBatter(0);
                                // The aim goes back to the centre (5) before the help panel draws
                                // its marker.
                                generalThread.setDirection(5);
                                drawHelpImg2();
                                repaint();
                                playState = PITCHER_READY;
                                break;
                            case VIEW_DISPLAY :
                                playStart();
                                break;
                            case OPENING:
                                // First key after the team names shows the scoreboard, then
                                // VIEW_DISPLAY waits for the next key to start play.
                                if (NOKIA_VERSION == 7650) drawDisplay2();
                                else drawDisplay();
                                repaint();
                                playState = VIEW_DISPLAY ;
                                try {
                                    // A first byte of 1 flags a saved game, and save then writes
                                    // the starting position.
                                    rs.setRecord(1, new byte[]{ 1, (byte)teamVictory, (byte)teamDefeat }, 0, 3);
                                } catch(Exception e) {}
                                // Saving
                                save();
                                break;
                    } // Match playState
                            break;
          case GAME_END:
            // Any key after the result clears the game data and returns to the title screen.
            initialize();
            setState(INIT);
            show();
            repaint();
            break;
            } // switch state
      }

  /**
   * Only curPressKey is cleared. prePressKey stays set, so a brief press still moves the fielder
   * once.
   */
  public void keyReleased(int keycode) {
      //  Receive key input
      curPressKey = -100;
  }

  /**
   * Picks the runner who can steal: the runner on second when third is free, otherwise the runner
   * on first when second is free. For example, runnerInfo 0b011 sets stealRunner to 2. The
   * PITCH_BALL code turns a non-zero stealRunner into a STEAL play once the pitch has been called.
   */
  public void steal() {
      if        (((( runnerInfo >> 1 ) & 0x01 ) == 0x01 ) && ((( runnerInfo >> 2 ) & 0x01 ) == 0x00 )) {
          stealRunner = 2;
      } else if (((  runnerInfo       & 0x01 ) == 0x01 ) && ((( runnerInfo >> 1 ) & 0x01 ) == 0x00 )) {
          stealRunner = 1;
      }
  }

  /**
   * Adds a strike. The third shows the strike-out mark and calls increaseOut. Otherwise the new
   * lamp lights at 87 + strikeCount * 7, which is 94 for the first strike, drawStrike's slot 0.
   */
  public void increaseStrike() {
      strikeCount++;
      if (strikeCount > 2){
    	pause(300);
        Drawer.drawClipImage(offScreen, offImage2, 38, 74, 28, 7, 38, 74);
  	Drawer.drawClipImage(offScreen, offImage2, 37, 83, 30, 11, 37, 83);
  	Drawer.drawClipImage(offScreen, decisionImg, 43, 60, 20, 11, 67, 0);
  	repaint();
  	pause(500);
  	Drawer.drawClipImage(offScreen, offImage2, 43, 60, 20, 11, 43, 60);
  	increaseOut();
      }
      else 
          Drawer.drawClipImage(offScreen, iconsImg, 87 + strikeCount * 7, 85, 5, 5, 47, 0);
      saveCount();
  }

  /**
   * A fourth ball sends the batter to first through increaseRunner. Otherwise the lamp lights at
   * 87 + ballCount * 7, matching drawBall's slots.
   */
  public void increaseBall() {
      ballCount++;
      if (ballCount > 3)
          increaseRunner();
      else
          Drawer.drawClipImage(offScreen, iconsImg, 87 + ballCount * 7, 92, 5, 5, 47, 0);
      saveCount();
  }

  /**
   * Clears the count, adds an out and moves to the next batter. The third out hands over through
   * changeAttacker; otherwise the next plate appearance starts at VIEW_INFO.
   */
  public void increaseOut() {
      ballCount = strikeCount = 0;
      drawStrike();
      drawBall();
      outCount++;
      nextBatter(false);
      if (outCount > 2) {
          outCount = 0;
          changeAttacker();
      } else {
	    drawAttackScreen2();
    	drawPlayerInfo();
        playState = VIEW_INFO;
      }
  }

  /**
   * Walk: sets the lowest clear bit of runnerInfo. Only when all three bits are already set does
   * it score a run, leaving runnerInfo at 0b111. For example, 0b101 becomes 0b111 with no run.
   */
  public void increaseRunner() {
      ballCount = strikeCount = 0;
      drawAttackScreen2();
      Drawer.drawClipImage(offScreen, offImage2, 38, 74, 28, 7, 38, 74);
      Drawer.drawClipImage(offScreen, offImage2, 37, 83, 30, 11, 37, 83);
      Drawer.drawClipImage(offScreen, decisionImg, 34, 60, 38, 11, 87, 0);
      nextBatter(false);
      for (int i = 0; i < 3; i++)
          if (((runnerInfo >> i) & 0x01) == 0x00) {
              runnerInfo |= 0x01 << i;
              break;
          }
	      else if (i == 2) {
	      	gameScore[attacker]++;
	      	inningScore[curInning][attacker]++;
	      }
      repaint();
      pause(800);
      Drawer.drawClipImage(offScreen, offImage2, 34, 60, 38, 11, 34, 60);
      drawBatter(0);
      drawPlayerInfo();
      playState = VIEW_INFO;
  }

  /**
   * Advances the batting order, wrapping from slot 8 to 0. For the user, a pinch hitter's turn
   * ends by first returning to the slot he replaced, so slot 3 replaced by bench batter 9 moves on
   * to slot 4.
   */
  public void nextBatter(boolean hit) {
      if ( attacker == PLAYER ) {
          if (oldBatterNb != -1) {
              curBatterNb = oldBatterNb;
              oldBatterNb = -1;
          }
          curBatterNb++;
          if (curBatterNb == 9) {
              curBatterNb = 0;
          }
      } else {
          curComBatterNb++;
          if (curComBatterNb == 9) {
              curComBatterNb = 0;
          }
      }
  }

  /**
   * Switches sides and clears the bases. It ends the game after nine full innings, or when the
   * user leads once the computer's ninth-inning turn is over. When the computer comes to bat
   * curInning rises; when the user comes to bat the computer may change pitchers.
   */
  public void changeAttacker() {
      attacker = 1 - attacker;
      // Reset information of the runner
      runnerInfo  = 0x00;
      if ( attacker == COMPUTER ) {
          curInning++;
          if ( curInning == 9 ) {
              playState = -1;
              gameEnd();
              return;
          }
          pitcherType = ( pitcherInfo[curPitcherNb] >> 20 ) & 0x01;
      } else {
          // Computer changes a tired pitcher while relievers remain
          if ( pitchingNb[COMPUTER] > 40 && changeComPitcher != 7 ) {
              // Draws 1 or 2 at random until it finds a clear bit in changeComPitcher, marks it
              // and resets the pitch count. The guard value 7 (bits 0-2 all set) means every
              // pitcher has been used, so while this loop runs a free reliever exists.
              int findPitcher = 0;
              while ( findPitcher == 0 ) {
                  curComPitcherNb = Math.abs(ran.nextInt()) % 2 + 1;
                  if (( changeComPitcher >> curComPitcherNb & 0x01 ) == 0 ) {
                      findPitcher = 1;
                      pitchingNb[COMPUTER] = 0;
                      changeComPitcher |= 0x01 << curComPitcherNb;
                  }
              }
          }
          // The computer pitcher's type comes from bit 20 of PITCHER_INFO, the same bit position
          // as in the user's pitcherInfo.
          pitcherType = ( PITCHER_INFO[curComPitcherNb] >> 20 ) & 0x01;
          if (( curInning == 8 ) && ( gameScore[PLAYER] > gameScore[COMPUTER] )) {
			playState = -1;
			gameEnd();
			return;
          }
      }
      // The pitcher returns to the centre for every new half inning.
      pitcherPosX = 33;
      if (NOKIA_VERSION == 7650) drawDisplay2();
      else drawDisplay();
      playState = VIEW_DISPLAY;
  }

  /**
   * Sleeps the calling thread; both the event thread and GeneralThread call it, and an
   * interruption just ends the wait early.
   */
  public void pause(int time) {
      try {
          Thread.sleep(time);
      } catch(Exception e) {}
  }

  // ********************************
  // Thread
  // ********************************

  public static class GeneralThread extends Thread {
    /**
     * Checked at the top of each loop pass in run; the thread returns once it is false.
     */
    private boolean alive;
    private boolean pitchBall;
    /**
     * swing is raised by setSwingInfo or comSwing and cleared when the swing finishes. isSwing
     * remembers that a swing happened during this pitch, for the ball or strike call.
     */
    private boolean swing;
    private boolean isSwing;
    private boolean moveRunner;
    private boolean flyBall;
    private boolean firstMove;
    private int     mul;
    private int     comSwingCount;
    private int     comSwingType;
    /**
     * Result of hitProcess for the current pitch: MISS_SWING, FOUL or HIT_SWING. PITCHING resets
     * it to MISS_SWING.
     */
    int hitBall;
    /**
     * Class of batted ball, 0..5, chosen in hitProcess. It indexes HIT_BALL_INFO1 and
     * HIT_BALL_INFO2, sets the flight length and decides how the fielders behave; values above 2
     * are scored as hits.
     */
    private int     hitRs;
    /**
     * Frame counter of the current phase: pitch frames in PITCH_BALL, flight frames in FLY_ANI,
     * throw frames in THROW_BALL and flash frames in HOMERUN_BALL.
     */
    private int     moveBallCount;
    int swingCount;
    /**
     * Ready frames counted while the computer pitches; frame 10 may shift the pitcher and frame 15
     * throws.
     */
    private int     readyCount;
    /**
     * Pitch row 0..2 and column offset -1..1, both set by setDirection.
     */
    public int pitchBallType;
    public int horizon;
    /**
     * Break values for the pitch: sideBreak bends the ball sideways, and dropBreak selects the
     * PITCH_BALL_INFO table.
     */
    private int     sideBreak;
    private int     dropBreak;
    private int     ballVelo;
    /**
     * Zone distance of the pitch from the centre, 0..4, used for the ball/strike call, the
     * computer's swing chance and hit grading.
     */
    private int     distance;
    private int     swingVertical;
    private int     swingHorizon;
    /**
     * Swing timing: -1 early, 0 on time, 1 late, taken from the pitch frame at contact.
     */
    private int     hitBallDirection;
    private int     shadowPosX;
    private int     shadowPosY;
    private int     shadowNb;
    private int     shadowCenterX;
    private int     shadowCenterY;
    private int     shadowWidth;
    private int     hitBallTypeNb;
    public int ballPosX;
    public int ballPosY;
    public int ballNb;
    public int ballCenterX;
    public int ballCenterY;
    public int ballWidth;
    private int     ballEndX;
    private int     ballEndY;
    private int     ballStartX;
    private int     ballStartY;
    /**
     * Number of live entries in runnerArray and runnerVelo, counting the batter at index 0.
     */
    private int     runnerNb;
    private int     runnerCount;
    private int     defenseNb;
    private int     defenseState;
    /**
     * Runners who reached home during the current play; they are added to the score in
     * DEFENSE_END.
     */
    private int     homeinNb;
    /**
     * Per runner: +1 advancing, -1 returning, 0 stopped.
     */
    private int[]   runnerVelo;
    /**
     * Runner progress. Bits 4-6 hold the leg (0 home to first up to 3 third to home, 4 scored) and
     * bits 0-3 the sixteenths along it. Adding the velocity carries from bits 0-3 into the leg, so
     * 0x1F + 1 becomes 0x20, a runner arriving at second.
     */
    private int[]   runnerArray;
    /**
     * Frames a throw needs from the ball's current spot to each base 0..3.
     */
    private int[]   throwBallCount;
    private int     throwWhere;
    /**
     * Base the ball is at, 0..3; -1 while it is still with the fielder who played it.
     */
    private int     curBallIs;
    /**
     * Frame index where the batted ball first touches down.
     */
    private int     firstBound;
    private int     firstBoundX;
    private int     firstBoundY;

    public static final int MISS_SWING  = 0;
    public static final int FOUL        = 1;
    public static final int HIT_SWING   = 2;
    /**
     * Chance in percent that the computer swings, indexed by distance, before the count
     * adjustments in comSwing.
     */
    private final int[] SWING_RATIO = new int[] {  65,    50,   40,   20,   10 };
    /**
     * For each distance, the grounder window sits in bits 10-17 and the fly window in bits 0-7.
     * For example, 51225 = 50 * 1024 + 25 gives 50 and 25.
     */
    private final int[] HIT_RATIO   = new int[] { 51225, 40990, 20505, 50, 30};
    private final GameCanvas gameCanvas;

    /**
     * Fielding sub-states that run steps through while playState is DEFENSE.
     */
    public static final int FLY_ANI      = 0;
    public static final int HOMERUN_BALL = 1;
    public static final int DEFENSE_BALL = 2;
    public static final int THROW_BALL   = 3;
    public static final int DEFENSE_END  = 4;

    /**
     * Sets the starting flags, a centred aim and the four-slot runner and throw arrays.
     */
    public GeneralThread(GameCanvas mc) {
      gameCanvas = mc;
      alive         = true;
      pitchBall     = false;
      swing         = false;
      isSwing       = false;
      moveRunner    = false;
      mul           = 1;
      moveBallCount = 0;
      swingCount    = 0;
      readyCount    = 0;
      pitchBallType = 1;
      horizon       = 0;
      runnerVelo    = new int[4];
      runnerArray   = new int[4];
      throwBallCount= new int[4];
    }

    /**
     * Maps digit 1-9 to a zone: row (n - 1) / 3 from 0 to 2 and column (n - 1) % 3 + 1 from 1 to
     * 3. Key 5 gives row 1, column 2, the centre.
     */
    public void setSwingInfo(int swingInfo) {
      swingVertical = ( swingInfo - 1 ) / 3;
      swingHorizon  = ( swingInfo - 1 ) % 3 + 1;
      swing = true;
    }

    // The batter touch the ball; returns 0 miss, 1 foul, 2 hit
    public int hitProcess() {
      // Pitch column 0..4, including the pitcher's shift. For a centred pitch thrown from 33 it is
      // 2, so key 5 (row 1, column 2) against row 1 gives swingType 0.
      int horizonIdx = 2 + ( pitcherPosX - 33 ) / 5 + horizon;
      int swingType;
      // The computer's swing type was fixed in comSwing; the user's is the zone distance between
      // swing and pitch.
      if ( attacker == COMPUTER )
        swingType = comSwingType;
      else
        swingType = Math.abs(swingVertical - pitchBallType) + Math.abs(swingHorizon - horizonIdx);
      int retVal = MISS_SWING;
      int rndNb = Math.abs(ran.nextInt()) % 100;
      int adderHit = 0, adderScore = 0;
      // Bench batter 9 widens the window for hitRs 4, and bench batter 10 the chance of upgrading
      // it to 5.
      if ( attacker == PLAYER )
      if ( curBatterNb == 9 )
        adderHit = 20;
      else if ( curBatterNb == 10 )
        adderScore = 20;
      // hitBallDirection is -1 or 1 for a swing one frame off and 0 for one on time.
      switch ( hitBallDirection ) {
        case -1 :
        case  1 :
          // Swing slightly early or late
          switch ( swingType ) {
          case S_BOUND_SWING :
            // Off-time ground contact gives hitRs 3 with chance 80 - 5 * distance percent, else 1;
            // at distance 0 that is 80%.
            if (rndNb < 80 - distance * 5) hitRs = 3;
            else                           hitRs = 1;
            // hit swing
            retVal = HIT_SWING;
            break;
          case S_FLY_SWING :
            if (rndNb < 30) {
              hitRs = 1;
              retVal = HIT_SWING;
            } else if ( rndNb < 60 ) {
              hitRs = 0;
              // hit swing
              retVal = HIT_SWING;
            } else if ( rndNb < 85 ) {
              retVal = FOUL;
            } else
              retVal = MISS_SWING;
            break;
          default :
            retVal = MISS_SWING;
          }
          break;
        case  0 :
          // Swing on time
          switch ( swingType ) {
          case S_BOUND_SWING :
            hitRs  = -1;
            // Clamps the pitch column to -1..1 around the centre, so an on-time grounder heads
            // toward the pitch's side.
            hitBallDirection = Math.max(-1, Math.min(1, horizonIdx - 2));
            retVal = HIT_SWING;
            break;
          case S_FLY_SWING :
            if ( rndNb < 20 - distance * 10 ) {
              hitRs  = -1;
              retVal = HIT_SWING;
            } else if ( rndNb < 60 - distance * 10) {
              hitRs = 1;
              retVal = HIT_SWING;
            } else if ( rndNb < 75 ) {
              hitRs = 0;
              retVal = HIT_SWING;
            } else if ( rndNb < 90 )
              retVal = FOUL;
            else
              retVal = MISS_SWING;
            break;
          default :
          if ( rndNb < 20 )
            retVal = FOUL;
          else
            retVal = MISS_SWING;
          }
          // hitRs is -1 only when this call marked a ball to be graded. A second roll grades it:
          // at distance 0, under 40 gives 3, under 80 gives 4 and otherwise 2. A 4 then has a
          // further 40% chance of becoming 5, and each extra step of distance narrows these
          // windows.
          if ( hitRs == -1 ) {
            rndNb = Math.abs(ran.nextInt()) % 100;
            if ( rndNb < 40 - distance * 10 )                hitRs = 3;
            else if ( rndNb < 80 - distance * 20 + adderHit) hitRs = 4;
            else                                             hitRs = 2;
            rndNb = Math.abs(ran.nextInt()) % 100;
            if (( hitRs == 4 )&&
                ( rndNb < 40 - distance * 15 + adderScore))  hitRs = 5;
          }
          break;
      }
      return retVal;
    }

    /**
     * Sets row, column and distance for digit num. For example, 7 from pitcherPosX 28 gives row 2,
     * column -1 and pitch column 2 - 1 - 1 = 0. distance is then |1 - 2| + |2 - 0| = 3, and the
     * extra step for an edge column makes it 4.
     */
    public void setDirection(int num) {
      pitchBallType = ( num - 1 ) / 3;
      horizon       = ( num - 1 ) % 3 - 1;
      int horizonIdx = 2 + ( pitcherPosX - 33 ) / 5 + horizon;
      distance = Math.abs(1 - pitchBallType) + Math.abs(2 - horizonIdx);
      if ( Math.abs(2 - horizonIdx) == 2 ) distance++;
    }

    /**
     * Only stores the break values; PITCH_BALL reads them for the path and the speed.
     */
    public void setBallType(int sideBreak, int dropBreak) {
      this.sideBreak = sideBreak;
      this.dropBreak = dropBreak;
    }

    /**
     * Decides whether an unswung pitch is a strike from distance alone: 0 always, 1 with 70%
     * chance, 2 with 30%, and 3 or 4 never.
     */
    public boolean ballDecide() {
      int ratio = ( pitchingNb[1 - attacker] / 40 ) * 10;
      // Breaking ball
      if ( sideBreak != 0 || dropBreak != 0 ) ratio += 10;
      switch ( distance ) {
        case 0 :
          return true;
        case 1 :
          return ( Math.abs(ran.nextInt()) % 100 < 70 );
        case 2 :
          return ( Math.abs(ran.nextInt()) % 100 < 30 );
        case 3 :
          return false;
      }
      return false;
    }

    /**
     * Called once per pitch on frame comSwingCount to decide whether the computer swings, and how.
     * The base chance is SWING_RATIO[distance], minus 10 with three balls and plus 15 with two
     * strikes; distance 1 on a full count gives 55%. The grounder and fly windows from HIT_RATIO
     * grow when the user leads by more than 3 on a near pitch, and shift with the batter's rate.
     */
    public void comSwing() {
      int swingType = 0;
      int hitRatio  = 0;
      int hitRatio2 = 0;
      int swingRatio = SWING_RATIO[distance];
      if ( ballCount  == 3 ) swingRatio -= 10;
      if ( strikeCount == 2 ) swingRatio += 15;
      if ( Math.abs(ran.nextInt()) % 100 < swingRatio ) {
          hitRatio  = ( HIT_RATIO[distance] >> 10 ) & 0xff;
          hitRatio2 = ( HIT_RATIO[distance]       ) & 0xff;
          if (( gameScore[PLAYER] > gameScore[COMPUTER] + 3 ) &&
              ( distance < 3 )) hitRatio += 10;
          // Good hitter group 1
          if (( BATTER_INFO[curComBatterNb] & 0x3ff ) > 300 ) hitRatio += 5;
          // Good hitter group 2
          if (( BATTER_INFO[curComBatterNb] & 0x3ff ) > 325 ) hitRatio += 5;
          // Poor hitter
          if (( BATTER_INFO[curComBatterNb] & 0x3ff ) <300) hitRatio -= 5;
          // A rate of exactly 300 gets no adjustment and 330 gets +10. The roll then lands in the
          // grounder window, the fly window or neither (L_FLY_SWING), and swing is raised so run
          // animates it.
          int rndNb = Math.abs(ran.nextInt()) % 100;
          if ( rndNb < hitRatio )                comSwingType = S_BOUND_SWING;
          else if (rndNb < hitRatio + hitRatio2) comSwingType = S_FLY_SWING;
          else                                   comSwingType = L_FLY_SWING;
          swing = true;
      }
    }

    /**
     * Puts runner playerNb out. It erases his sprite at his interpolated spot (home for leg 4),
     * counts the out and closes the gap by shifting later runners down. It then flashes the out
     * mark for 300 ms, and a third out moves the play to DEFENSE_END.
     */
    public void outInDefense(int playerNb) {
      int     state    = ( runnerArray[playerNb] >> 4 ) & 0x07;
      int     plus     =  runnerArray[playerNb] & 0x0f;
      int     px;
      int     py;
      if (state == 4) {
        px = RUNNER_POS[state][0];
        py = RUNNER_POS[state][1];
      } else {
        px = RUNNER_POS[state][0] + ( RUNNER_POS[state+1][0] - RUNNER_POS[state][0] ) * plus / 16;
        py = RUNNER_POS[state][1] + ( RUNNER_POS[state+1][1] - RUNNER_POS[state][1] ) * plus / 16;
      }
      Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, px, py, 11, 13, px, py);
      outCount++;
      // Runner rearrangement
      runnerNb--;
      for ( int k = playerNb; k < runnerNb; k++ ) {
        runnerArray[k] = runnerArray[ k+1 ];
        runnerVelo[k]  = runnerVelo[  k+1 ];
      }
      Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, px - 5, py - 12, 20, 11, 67, 0);
      gameCanvas.repaint();
      gameCanvas.pause(300);
      if (outCount == 3)
        defenseState = DEFENSE_END;
      // Erase out image
      Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, px-5, py-12, 20, 11, px-5, py-12);
    }

    /**
     * Loops for the life of the thread. Each pass first advances any swing animation, then runs
     * one step of the current playState; most steps end with a pause, which sets the game's pace.
     */
    public void run() {
      while ( true ) {
        if (!alive) return;
        if (swing) {
          isSwing = true;
          swingCount++;
          // swingCount 2 and 4 draw swing frames 1 and 2. Contact is judged only at swingCount 2,
          // and only if the pitch is then on frame 17, 18 or 19, giving direction -1, 0 or 1.
          if (swingCount < 5) {
            if ((swingCount % 2) == 0) {
              gameCanvas.drawBatter(swingCount / 2);
              gameCanvas.drawBallImg(gameCanvas.offScreen, ballPosX, ballPosY, ballNb);
              if (( swingCount == 2 ) && 
                  (( moveBallCount >= 17 ) && ( moveBallCount <= 19 ))) {
                  hitBallDirection = moveBallCount - 18;
                  hitBall = hitProcess();
              }
            }
            // The bat strip shows for swingCount 2 and 3. When the option is on, the device
            // vibrates for 200 ms whenever the user's batter makes contact.
            if ( swingCount / 2 == 1 ) {
                Drawer.drawClipImage(gameCanvas.offScreen, batImg, 34, 89, 28, 13, 0, 0);
                if (( hitBall != MISS_SWING ) && ( attacker == PLAYER ))
                  if ( vibration ) {
                    // Vibration
                    display.vibrate(200);
                  }
            }
            // A foul erases the ball and its shadow, shows the foul mark and parks a small ball
            // beside the plate.
            if (( swingCount == 4 ) && ( hitBall == FOUL )) {
                Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY, 8, 8, ballPosX, ballPosY);
    		    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, shadowPosY, 8, 8, ballPosX, shadowPosY);
    		    Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, 44, 60, 19, 11, 48, 0);
                gameCanvas.drawBallImg(gameCanvas.offScreen, 75, 89, 2);
            }
          } else {
            // At swingCount 6 the swing ends in every case: a hit starts the fielding play, a foul
            // restarts the pitch, and after a miss the pitch is still called at frame 24.
            if (swingCount == 6) {
              if (hitBall == HIT_SWING) {
                // Ball hit into play
                for (int i = 0; i < 4; i++) {
                    // Vanish of small ball
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY, 8, 8, ballPosX, ballPosY);
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, shadowPosY, 8, 8, ballPosX, shadowPosY);

                    // Four frames of the ball leaving the bat. x drifts 4 pixels per frame in the
                    // hit direction. y closes 1 / (4 - i) of the gap to a height set by hitRs,
                    // then lifts by 3 + 3i, while the shadow climbs 3 + 2i.
                    ballPosX  += hitBallDirection * 4;
                    shadowPosY -= 3 + 2 * i;
                    if (hitRs == 0)
                        ballPosY  += ( 69 - ballPosY )/( 4 - i );
                    else if ((hitRs == 3) || ( hitRs == 4) )
                        ballPosY  += ( 63 - ballPosY )/( 4 - i );
                    else
                        ballPosY  += ( 50 - ballPosY )/( 4 - i );
                    ballPosY -= 3 + 3 * i;
                    gameCanvas.drawBallImg(gameCanvas.offScreen, ballPosX, ballPosY, 3);
                    gameCanvas.drawShadowImg(gameCanvas.offScreen, ballPosX + i, shadowPosY, 3 - i);
                    gameCanvas.repaint();
                    gameCanvas.pause(200);
                }
                // One landing entry is drawn at random from the row for this hitRs and direction;
                // bits 10-17 and 0-7 give the end point.
                hitBallTypeNb = Math.abs(ran.nextInt()) % HIT_BALL_INFO1[hitRs][hitBallDirection+1].length;
                ballEndX = ( HIT_BALL_INFO1[hitRs][hitBallDirection+1][hitBallTypeNb] >> 10 ) & 0xff;
                ballEndY = ( HIT_BALL_INFO1[hitRs][hitBallDirection+1][hitBallTypeNb] )       & 0xff;
                // Runner list for the play: the batter at home with speed 1, then each occupied
                // base i as leg i + 1 with one sixteenth done. A runner who started a steal gets
                // two more sixteenths, so a stealing runner from first starts at 0x13.
                runnerCount = 0;
                runnerNb    = 1;
                runnerArray[0] = 0;
                runnerVelo[0]  = 1;
                for (int i = 0; i < 3; i++)
                  if (((runnerInfo >> i ) & 0x01) == 1) {
                    runnerVelo[runnerNb] = 1;
                    runnerArray[runnerNb] = ((i + 1) << 4) + 1;
                    if ( (stealRunner - 1) == i ) runnerArray[runnerNb] += 2;
                    runnerNb++;
                  }
                if (hitRs == 4)   endAniCount = 14;
                else if (hitRs == 0) endAniCount = 5;
                else      endAniCount = 10;
                // Fielders start each play from their home spots, undoing any moves from the
                // previous play.
                for ( int i = 0; i < defensePos.length; i++ ) {
                  defensePos[i][0] = DEFENSE_POS[i] >> 10 & 0xff;
                  defensePos[i][1] = DEFENSE_POS[i]       & 0xff;
                }
                // The field is drawn with the resting fielders and copied into offImage2 as the
                // clean background. Only then is the fielder playing the ball drawn, so restoring
                // from offImage2 removes him without leaving a trace.
                gameCanvas.drawDefenseScreen();
                defenseNb = HIT_BALL_INFO1[hitRs][hitBallDirection+1][hitBallTypeNb] >> 20 & 0xff;
                gameCanvas.drawDefensePlayer(defenseNb);
                Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, 54, 94, 11, 13, 11, 0);
                Drawer.drawImage(gameCanvas.offScreen2, 0, 0, gameCanvas.offImage);
                Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, defensePos[defenseNb][0], defensePos[defenseNb][1], 11, 13, 0, 0);
                curScreen = DEFENSE_SCREEN;
                homeinNb     = 0;
                moveBallCount= 0;
                firstBound = 0;
                // Finds firstBound, the first frame whose size pair in HIT_BALL_INFO2 is 00.
                for (int i = 0; i < 15; i++)
                  if ((( HIT_BALL_INFO2[hitRs] >> ( i * 2 ) ) & 0x03) == 0 ) {
                    firstBound = i;
                    break;
                  }
                ballNb  = ( HIT_BALL_INFO2[hitRs] >> firstBound * 2 ) & 0x3;
                ballWidth = ( BALL_IMAGE_INFO[ballNb] ) & 0xff;
                // For hitRs 1 and 2, the first landing point is interpolated along the path at
                // frame firstBound; for the other classes it is the end point itself.
                if ((hitRs == 1) || (hitRs == 2)) {
                  firstBoundX = 63 + ( ballEndX - 63 ) * firstBound / endAniCount - ballWidth/2;
                  firstBoundY = 105 + ( ballEndY - 105 ) * firstBound / endAniCount - ballWidth/2;
                } else {
                  firstBoundX = ballEndX;
                  firstBoundY = ballEndY;
                }
                // When the user fields a ball other than hitRs 1, firstMove is cleared and a
                // marker is drawn over the fielder until the first key moves him.
                if (( attacker == COMPUTER ) && ( hitRs != 1 )) {
		        	firstMove = false;
                    Drawer.drawClipImage(gameCanvas.offScreen, displayImg, defensePos[defenseNb][0]+2, defensePos[defenseNb][1]-6, 7, 4, 65, 13);
                }
                playState  = DEFENSE;
                defenseState = FLY_ANI;
                curBallIs    = -1;
        	} else if (hitBall == FOUL) {
                  // A foul adds a strike only below two, so it never strikes the batter out.
                  if (strikeCount < 2) strikeCount++;
            	  gameCanvas.pause(300);
                  swingCount   = 0;
                  moveBallCount = 0;
                  gameCanvas.drawAttackScreen2();
                  gameCanvas.drawBatter(0);
                  generalThread.setDirection(5);
                  gameCanvas.drawHelpImg2();
                  gameCanvas.repaint();
                  playState = PITCHER_READY;
        	  }
              swing = false;
            }
          }
        }
        switch (playState) {
        // Before pitching state
          case PITCHER_READY :
            // Only while the computer pitches does this phase run on a timer: at frame 10 the
            // pitcher may shift, and at frame 15 the pitch is chosen and thrown.
            if (attacker == PLAYER) {
		      readyCount++;
    	      if ( readyCount == 10 ) {
    		    // ran.nextInt() % 2 is -1, 0 or 1 because the remainder keeps the sign, so the
    		    // shift is -5, 0 or +5, applied only if the result stays within 28..38.
    		    int newPos = ( ran.nextInt()%2 )*5;
    		    if (( pitcherPosX + newPos >= 28 ) &&
    		        ( pitcherPosX + newPos <= 38 )) {
              	  Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, pitcherPosX, pitcherPosY, 22, 26, pitcherPosX, pitcherPosY);
                  pitcherPosX += newPos;
                  gameCanvas.drawPitcher(0);
                  gameCanvas.repaint();
                }
              } else if (readyCount == 15) {
                gameCanvas.eraseHelpImg2();
        		readyCount = 0;
                setDirection((Math.abs(ran.nextInt()) % 9) + 1);
                // Side break is pitcherType - 1 plus 0 or 1, so -1 or 0 for a type 0 pitcher and 0
                // or 1 for type 1; drop break is 0 or 1.
                setBallType(pitcherType - 1 + Math.abs(ran.nextInt()) % 2, (Math.abs(ran.nextInt()) % 2));
        		// With no strikes and two or three balls, the computer aims at the centre 3 or 5
        		// times in 10. 5 - (pitcherPosX - 33) / 5 cancels the pitcher's shift: from 38 it
        		// picks 4, whose column -1 plus the shift 1 is the centre. Otherwise it aims one
        		// row above or below the centre, or at it, as ran.nextInt() % 2 gives -1, 1 or 0.
        		if ((strikeCount == 0) && (ballCount > 1)) {
        			int strikeChance = 0;
        			if      (ballCount == 2) strikeChance = 3;
        			else                     strikeChance = 5;
        			if ((Math.abs(ran.nextInt()) % 10) < strikeChance)
        			      setDirection( 5 - ( pitcherPosX - 33 ) / 5);
        			else
        			  setDirection(( 5 - ( pitcherPosX - 33 ) / 5 ) + 3 * (ran.nextInt() % 2));  // distance = far
        		}
        		playState = PITCHING;
              }
            } else {
              gameCanvas.repaint();
            }
            gameCanvas.pause(100);
            break;
          // Plays the four windup frames at 200 ms each, resets the per-pitch flags, fixes the
          // computer's swing frame, counts the pitch and hands over to PITCH_BALL.
          case PITCHING :
            stealRunner = 0;
            readyCount      = 0;
            // Pitcher windup
            for (int i = 0; i < 4; i++) {
            	gameCanvas.drawPitcher(i);
                gameCanvas.repaint();
                gameCanvas.pause(200);
            }
            pitchBall = true;
            hitBall   = MISS_SWING;
            swingCount    = 0;
            // Choose swing timing of computer
            if (attacker == COMPUTER) {
              // An even value gives frame 16, which arrives at contact on pitch frame 18, on time.
              // An odd positive value gives 17 (late) and an odd negative one 15 (early). With
              // runners on, a steal is then tried about 4 times in 100, when the roll lands on
              // 96..99.
              int rndNb = ran.nextInt();
              if (rndNb % 2 == 0)      comSwingCount = 16;
              else if (rndNb > 0)   comSwingCount = 17;
              else                  comSwingCount = 15;
              // Choose steal or not
              if ( runnerInfo != 0 && Math.abs(ran.nextInt()) % 100 > 95 )
                  gameCanvas.steal();
            }
            pitchingNb[1 - attacker]++;
            // The ball starts 14 pixels right of the pitcher sprite's left edge.
            ballCenterX = pitcherPosX + 14;
            isSwing = false;
            playState = PITCH_BALL;
            break;
          // Pitching
          case PITCH_BALL :
            // Frame 24 ends the pitch. Speed is 145..157 from the random term, 12 less for any
            // break and 5 less per 20 pitches thrown. Without contact, the speed is shown and the
            // pitch is called.
            if (moveBallCount == 24) {
            	ballVelo = 151 + ran.nextInt() % 7;
            	if (sideBreak != 0 || dropBreak != 0) ballVelo -= 12;
            	ballVelo -= (pitchingNb[1 - attacker]/20)*5;
            	if (hitBall == MISS_SWING) {
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY, ballWidth, ballWidth, ballPosX, ballPosY);
  	  	            Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, shadowPosY, shadowWidth, shadowWidth, ballPosX, shadowPosY);
                    gameCanvas.drawBatter(0);
                    Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, 56, 74, 10, 7, 137, 11);
                    // Speed digits come from the same 5-pixel digit strip as the scoreboard, so
                    // 151 draws 1, 5, 1.
                    Drawer.drawClipImage(gameCanvas.offScreen, displayImg, 38, 74, 5, 7, ballVelo / 100 * 5, 12);
                    Drawer.drawClipImage(gameCanvas.offScreen, displayImg, 44, 74, 5, 7, ( ballVelo % 100 ) / 10 * 5, 12);
                    Drawer.drawClipImage(gameCanvas.offScreen, displayImg, 50, 74, 5, 7, ( ballVelo % 10 )  * 5,  12);
                    // An unswung pitch that ballDecide rejects is a ball. Any swing, or a called
                    // strike, goes to increaseStrike, which also handles strike three.
                    if (!isSwing  && !ballDecide()) {
                        Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, 43, 83, 18, 11, 30, 0);
                        gameCanvas.increaseBall();
                    } else {
                        // The strike mark is shown for a called strike or for a swing with two
                        // strikes.
                        if (!isSwing || (strikeCount == 2)) {
                          Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, 37, 83, 30, 11, 0, 0);
    	                  gameCanvas.repaint();
                        }
                        gameCanvas.increaseStrike();
                    }
                    gameCanvas.repaint();
            	    gameCanvas.pause(300);
            	    // A 0-0 count here means increaseStrike or increaseBall has already ended the
            	    // plate appearance and set up the next one. Otherwise the steal play runs, or
            	    // the pitcher gets ready again.
            	    if (strikeCount != 0 || ballCount != 0) {
                    	if (stealRunner != 0) {
                            gameCanvas.drawDefenseScreen();
                            // Draws the field for the steal with fielder 2 standing on second (54,
                            // 40), then keeps the result as the clean background.
                            for ( int i = 0; i < DEFENSE_POS.length; i++ ) {
            				int px      = DEFENSE_POS[i] >> 10 & 0xff;
            				int py      = DEFENSE_POS[i]       & 0xff;
            				if ( i == 2 ) {
            					px = 54;
            					py = 40;
            				}
            				Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, px, py, 11, 13, 0, 0);
            			}
                    	    Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, 54, 94, 11, 13, 11, 0);
                            Drawer.drawImage(gameCanvas.offScreen2, 0, 0, gameCanvas.offImage);
                            curScreen = DEFENSE_SCREEN;
                            gameCanvas.repaint();
                      	    playState = STEAL;
                    	} else {
                            gameCanvas.pause(500);
                            gameCanvas.drawBatter(0);
                          	Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, 38, 74, 28, 7, 38, 74);
                          	Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, 37, 83, 30, 11, 37, 83);
                          	generalThread.setDirection(5);
                          	gameCanvas.drawHelpImg2();
                          	gameCanvas.repaint();
                          	playState = PITCHER_READY;
                    	}
            	    }
            	    swing = false;
            	}
            	moveBallCount = 0;
            } else if (moveBallCount < 22 && hitBall == MISS_SWING) {
              // Frames 0-21 move the ball while there is no contact. Each even frame erases the
              // previous ball and shadow and draws them at the next table entry.
              if ((moveBallCount % 2) == 0) {
                if ( moveBallCount > 1 ) {
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY,    ballWidth, ballWidth, ballPosX, ballPosY);
  	  	    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, shadowPosY, shadowWidth, shadowWidth, ballPosX, shadowPosY);
                }

                ballNb       = ( PITCH_BALL_INFO[dropBreak][pitchBallType][moveBallCount / 2] >> 15 ) & 0x03;
                ballWidth    = ( BALL_IMAGE_INFO[ballNb]                           )       & 0xff;
                ballCenterY  = ( PITCH_BALL_INFO[dropBreak][pitchBallType][moveBallCount / 2] )       & 0xff;
                shadowNb     = ( SHADOW_BALL_INFO[moveBallCount / 2] >> 15 ) & 0x03;
                shadowWidth  = ( BALL_IMAGE_INFO[shadowNb] ) & 0xff;
                shadowCenterY= ( SHADOW_BALL_INFO[moveBallCount / 2] ) & 0xff;
                // Over the 11 drawn frames, the six before frame 11 add sideBreak and the five
                // after add horizon - sideBreak, a net of sideBreak + 5 * horizon. For example,
                // aiming left (horizon -1) with no break ends 5 pixels left.
                if ((moveBallCount % 2) == 0) {
                  if (moveBallCount < 11) ballCenterX += sideBreak;
                  else                    ballCenterX += horizon - sideBreak;
                }
                // At frame 10 the pitcher is redrawn in frame 0 after the windup.
                if (moveBallCount == 10) {
                    gameCanvas.drawPitcher(0);
                } //if
                ballPosX = ballCenterX - ballWidth / 2;
                ballPosY = ballCenterY - ballWidth / 2;
                shadowPosY = shadowCenterY - shadowWidth / 2;
                gameCanvas.drawShadowImg(gameCanvas.offScreen, ballPosX, shadowPosY, shadowNb);
                gameCanvas.drawBallImg(gameCanvas.offScreen, ballPosX, ballPosY, ballNb);
                if ( swingCount / 2 == 1 )
                	Drawer.drawClipImage(gameCanvas.offScreen, batImg, 34, 89, 28, 13, 0, 0);
                } //if
                gameCanvas.repaint();
                // The computer's swing fires on its chosen frame; hitProcess later reads the
                // timing as -1, 0 or +1.
                if ((attacker == COMPUTER) && (moveBallCount == comSwingCount))
            	  comSwing();
            	} else
                gameCanvas.repaint();
                	// Frames after contact run at 100 ms instead of 70 ms, giving the swing
                	// animation time.
                	if (hitBall == MISS_SWING) gameCanvas.pause(70);
                	else 		  gameCanvas.pause(100);
                	moveBallCount++;
                	break;
                //  -----------------------------------------------------------
                //  Ball in play: runners and fielders move
                //  -----------------------------------------------------------
                case DEFENSE :
                	// Each DEFENSE frame moves the runners, then advances the fielding sub-state,
                	// then repaints and waits 200 ms.
                	int frameX = 0;
                moveRunner = false;
                // Runners move
                for ( int i = 0; i < runnerNb; i++ ) {
                   // A runner on leg 4 has scored: homeinNb counts him and runnerNb shrinks by
                   // one.
                   if ((( runnerArray[i] >> 4 ) & 0x07 ) == 4 ) {
                	   //  This runner reached home
                    	runnerNb--;
                    	homeinNb++;
                    	Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, RUNNER_POS[4][0], RUNNER_POS[4][1], 11, 13, RUNNER_POS[4][0], RUNNER_POS[4][1]);
                    	} else if ( runnerVelo[i] != 0 ) {
                    		moveRunner = true;
                    		//  This runner exist, and is moving
                    		int     state  = ( runnerArray[i] >> 4 ) & 0x07;
                    		int     plus   =  runnerArray[i] & 0x0f;
                    		int     px     = RUNNER_POS[state][0] + ( RUNNER_POS[state+1][0] - RUNNER_POS[state][0] ) * plus / 16;
                    		int     py     = RUNNER_POS[state][1] + ( RUNNER_POS[state+1][1] - RUNNER_POS[state][1] ) * plus / 16;

                    		Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, px, py, 11, 13, px, py);
                    		// Adding the velocity to the packed value carries progress into the
                    		// next leg, or borrows back into the previous one when the runner
                    		// returns.
                    		runnerArray[i] += runnerVelo[i];
                    		state   = ( runnerArray[i] >> 4   ) & 0x07;
                    		plus    =   runnerArray[i]        & 0x0f;
                    		// Runner move
                    		if ( state == 4 ) {
                    			px = RUNNER_POS[state][0];
                    			py = RUNNER_POS[state][1];
                    		} else {
                    			px = RUNNER_POS[state][0] + ( RUNNER_POS[state + 1][0] - RUNNER_POS[state][0] ) * plus / 16;
                    			py = RUNNER_POS[state][1] + ( RUNNER_POS[state + 1][1] - RUNNER_POS[state][1] ) * plus / 16;
                    		}
                    		// Frame 22 is used for every move in which x grows (home to first,
                    		// third to home, and returning from second or third); frame 33 for the
                    		// others.
                    		if (( state == 0 || state == 3 ) && ( runnerVelo[i] > 0 ) ||
                    				( state == 1 || state == 2 ) && ( runnerVelo[i] < 0 ))
                    			frameX = 22;
                    		else
                    			frameX = 33;
                    		Drawer.drawClipImage(gameCanvas.offScreen,runnerImg, px, py, 11, 13, frameX, 13);
                    		// On reaching a base (plus 0) the runner is out if the ball is already
                    		// there, with leg 4 mapped to base 0 by state % 4. Otherwise he stops,
                    		// except during the flight of a ball played by fielder 5 or above,
                    		// when he runs through. A stopped runner is also stamped into
                    		// offImage2, so later restores keep him.
                    		if ( plus == 0 ) {
                    			if ( state % 4 == curBallIs ) {
                    				// Ball is already at this base
                    				outInDefense(i);
                    			} else if ((( defenseState != FLY_ANI ) && ( defenseState != HOMERUN_BALL )) || ( defenseNb < 5 )) {
                    				// Runner stops on the base
                    				runnerVelo[i] = 0;
                    				Drawer.drawClipImage(gameCanvas.offScreen2,runnerImg, px, py, 11, 13, frameX, 13);
                    			}
                    		}
                    		// Runner holds while the ball is in the air
                    		if (( defenseState == FLY_ANI ) &&
                    		    ( state != 0) &&
                    		    ((( hitRs == 2 ) && ( plus >= 6 )) ||
                    		     (( hitRs == 1 ) && ( plus >= 3 ))) &&
                    		    ( moveBallCount < firstBound )) {
                    			// Before the landing frame, runners already past home hold part
                    			// way: beyond 6/16 for hitRs 2 and beyond 3/16 for hitRs 1. The
                    			// batter on leg 0 never holds.
                    			runnerVelo[i] = 0;
                    		}
                    	} else {
                    		//  Runner standing still
                    		int     state   = ( runnerArray[i] >> 4 ) & 0x07;
                    		int        plus    =  runnerArray[i] & 0x0f;
                    		int        px      = RUNNER_POS[state][0] + ( RUNNER_POS[state+1][0] - RUNNER_POS[state][0] ) * plus / 16;
                    		int        py      = RUNNER_POS[state][1] + ( RUNNER_POS[state+1][1] - RUNNER_POS[state][1] ) * plus / 16;
                    		Drawer.drawClipImage(gameCanvas.offScreen,runnerImg, px, py, 11, 13, frameX, 13);
                    	}
                }
                switch ( defenseState ) {
                  case FLY_ANI :
                    // Frames 0 to endAniCount follow a straight path from (59, 105) to the landing
                    // point, with the size taken from HIT_BALL_INFO2. Frame 5 of 10 toward (31,
                    // 77) is at x 59 + (31 - 59) * 5 / 10 = 45 before centring.
                    if ( moveBallCount <= endAniCount ) {
                      if ( moveBallCount > 0 ) {
                        if ( ballNb == 0 ) {
                          Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX - 1, ballPosY - 1, 4, 4, ballPosX - 1, ballPosY - 1);
                        } else {
                          Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY, ballWidth, ballWidth, ballPosX, ballPosY);
                        }
                      }
                      ballNb = ( HIT_BALL_INFO2[hitRs] >> ( moveBallCount * 2 ) ) & 0x03;
                      ballWidth = ( BALL_IMAGE_INFO[ballNb] ) & 0xff;
                      ballPosX = 59 + ( ballEndX - 59 ) * moveBallCount / endAniCount - ballWidth / 2;
                      ballPosY = 105 + ( ballEndY - 105 ) * moveBallCount / endAniCount - ballWidth / 2;
                    } else if ( moveBallCount <= endAniCount + 3 ) {
                        // For three frames after landing the ball rolls up one pixel, not above y
                        // 10. When the path was mostly sideways (|dx| * 3 > |dy|) it also moves
                        // one pixel further sideways, clamped to 0..126.
                        Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX - 1, ballPosY - 1, 4, 4, ballPosX - 1, ballPosY - 1);
                        ballPosY--;
                        if ( ballPosY < 10 ) {
                                ballPosY = 10;
                        }
                        if ( Math.abs((ballEndX - 59) * 3) > Math.abs(ballEndY - 105)) {
                                ballPosX += ( ballEndX - 59 ) / Math.abs(ballEndX - 59);
                                if ( ballPosX < 0 ) {
                                    ballPosX = 0;
                                } else if ( ballPosX > 126 ) {
                                    ballPosX = 126;
                                }
                        }
                    }
                    gameCanvas.drawBallImg(gameCanvas.offScreen, ballPosX, ballPosY, ballNb);
                    if ( ballNb == 0 )
                        Drawer.drawRect(gameCanvas.offScreen, ballPosX - 1, ballPosY - 1, 4, 4, Drawer.WHITE);
                    int defIdx;
                    // The fielder covering second is 2, or 4 when 2 is playing the ball. Over
                    // frames 0-3 he moves 1 / (4 - frame) of the remaining way to (54, 40), and at
                    // frame 4 he is stamped into the background.
                    if ( defenseNb == 2 )
                        defIdx = 4;
                    else
                        defIdx = 2;
                    // Fielder covers second base
                    if ( moveBallCount < 4 ) {
                    	Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, defensePos[defIdx][0], defensePos[defIdx][1], 11, 13, defensePos[defIdx][0], defensePos[defIdx][1]);
                        defensePos[defIdx][0] = defensePos[defIdx][0] + ( 54 - defensePos[defIdx][0] )/( 4 - moveBallCount );
                        defensePos[defIdx][1] = defensePos[defIdx][1] + ( 40 - defensePos[defIdx][1] )/( 4 - moveBallCount );
                        Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, defensePos[defIdx][0], defensePos[defIdx][1], 11, 13, defIdx == 2 ? 33 : 22, 0);
                    } else if ( moveBallCount == 4 ) {
                      Drawer.drawClipImage(gameCanvas.offScreen2, runnerImg, defensePos[defIdx][0], defensePos[defIdx][1], 11, 13, 0, 0);
                    Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, defensePos[defIdx][0], defensePos[defIdx][1], 11, 13, 0, 0);
                    }

                    // Fielder covers first or third base
                    if  (( defenseNb == 1 ) || ( defenseNb == 3 )) {
                      // For a ball to fielder 1 or 3, fielder 0 runs over six frames to x 93 or x
                      // 16 at y 67, the same way, and is stamped in at frame 6.
                      int targetX = ( defenseNb == 1 ) ? 93 : 16;
                      if ( moveBallCount < 6 ) {
                        Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, defensePos[0][0], defensePos[0][1], 11, 13, defensePos[0][0], defensePos[0][1]);
                        defensePos[0][0] = defensePos[0][0] + ( targetX - defensePos[0][0] )/( 6 - moveBallCount );
                        defensePos[0][1] = defensePos[0][1] + ( 67 - defensePos[0][1] )/( 6 - moveBallCount );
                        Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, defensePos[0][0], defensePos[0][1], 11, 13, targetX == 93 ? 22 : 33, 0);
                      } else if ( moveBallCount == 6 ) {
                        Drawer.drawClipImage(gameCanvas.offScreen2, runnerImg, defensePos[0][0], defensePos[0][1], 11, 13, 0, 0);
                        Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, defensePos[0][0], defensePos[0][1], 11, 13, 0, 0);
                      }
                    }

                    // Erases the fielder playing the ball before his new position is worked out.
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, defensePos[defenseNb][0], defensePos[defenseNb][1], 11, 13, defensePos[defenseNb][0], defensePos[defenseNb][1]);
                    // The user steers the fielder unless the ball is hitRs 1. The key comes from
                    // curPressKey, or from prePressKey for a tap already released, and prePressKey
                    // is consumed here.
                    if ( attacker  == COMPUTER  && ( hitRs !=1) ) {
                    	frameX = 0;
                      if ( curPressKey != -100 || prePressKey != -100 ) {
                      	int keyUse;
                      	if ( curPressKey != -100 ) keyUse = curPressKey;
                      	else keyUse = prePressKey;
                      	prePressKey = -100;

                      	if ( !firstMove ) {
                      		firstMove = true;
                      		Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, defensePos[defenseNb][0]+2, defensePos[defenseNb][1]-6, 7, 4, defensePos[defenseNb][0]+2, defensePos[defenseNb][1]-6);
                      	}
                      	//  Move the fielder
                      	if      (( keyUse == KEY_STAR ) || ( keyUse == KEY_LEFT )) {
                      		// Each key moves 2 pixels, clamped to the field. The left limit
                      		// depends on depth: at y 14 or more, past -5 snaps to 0; at 10-13 the
                      		// limit is 13; higher up it is 22. The right limit works the same way
                      		// (117, 107, 98). The top limit depends on the distance from the
                      		// centre line x 64 (5, 10, 14), and the bottom is 85.
                      		defensePos[defenseNb][0] -= 2;
                      		if      ( defensePos[defenseNb][1] >= 14 ) {
                      			if ( defensePos[defenseNb][0] < -5  ) defensePos[defenseNb][0] =  0;
                      		}
                      		else if ( defensePos[defenseNb][1] >= 10 ) {
                      			if ( defensePos[defenseNb][0] < 13 ) defensePos[defenseNb][0] = 13;
                      		}
                      		else if ( defensePos[defenseNb][0] < 22 ) defensePos[defenseNb][0] = 22;
                      		frameX = 33;
                      		}
                      		else if (( keyUse == KEY_POUND ) || ( keyUse == KEY_RIGHT)) {
                      		defensePos[defenseNb][0] += 2;
                      		if      ( defensePos[defenseNb][1] >= 14 ) {
                      			if ( defensePos[defenseNb][0] > 117 ) defensePos[defenseNb][0] = 117;
                      		}
                      		else if ( defensePos[defenseNb][1] >= 10 ) {
                      			if ( defensePos[defenseNb][0] > 107 ) defensePos[defenseNb][0] = 107;
                      		}
                      		else if ( defensePos[defenseNb][0] > 98 ) defensePos[defenseNb][0] = 98;
                      		frameX = 22;
                      		}
                      		else if (( keyUse == KEY_NUM8 ) || ( keyUse == KEY_UP ))
                      		{
                      			defensePos[defenseNb][1] -= 2;
                      			if      ( Math.abs( defensePos[defenseNb][0]+5 - 64 ) < 38 ) {
                      				if ( defensePos[defenseNb][1] <  5 ) defensePos[defenseNb][1] =  5;
                      			}
                      			else if ( Math.abs( defensePos[defenseNb][0]+5 - 64 ) < 47 ) {
                      				if ( defensePos[defenseNb][1] < 10 ) defensePos[defenseNb][1] = 10;
                      			}
                      			else if ( defensePos[defenseNb][1] < 14 ) defensePos[defenseNb][1] = 14;
                      			frameX = 11;
                      		} else if (( keyUse == KEY_NUM0 )||( keyUse == KEY_DOWN ))
                      		{
                      			defensePos[defenseNb][1] += 2;
                      			if      ( defensePos[defenseNb][1] > 85 ) defensePos[defenseNb][1] = 85;
                      			frameX = 0;
                      		}
                    }
                    } else if (hitRs == 5) {
                    	//  homerun
                    	if ( moveBallCount < 7 ) {
                    		// Jump
                    		defensePos[defenseNb][1] -= 2;
                    		// When the user bats and the ball is hitRs 5, the fielder jumps,
                    		// moving up 2 pixels a frame for the first seven frames.
                    		frameX = 11;
                    	}
                    } else {
                    	// The automatic fielder walks toward the landing point one axis at a time,
                    	// x first, 2 pixels a frame (1 for hitRs 4). For hitRs 4, once the ball
                    	// has landed he chases the rolling ball itself at 1 pixel a frame.
                    	frameX = 0;
                    	//  Get a ball
                      if ((hitRs == 4) && ( moveBallCount >= endAniCount )) {
                        if ( defensePos[defenseNb][0] + 5 - ballPosX > 1 ) {
                          defensePos[defenseNb][0]--;
                          frameX = 33;
                        }
                        else if ( defensePos[defenseNb][0] + 5 - ballPosX < -1 ) {
                          defensePos[defenseNb][0]++;
                          frameX = 22;
                        }
                        else if ( defensePos[defenseNb][1] + 6 - ballPosY > 1 ) {
                          defensePos[defenseNb][1]--;
                          frameX = 11;
                        }
                        else if ( defensePos[defenseNb][1] + 6 - ballPosY < -1 ) {
                          defensePos[defenseNb][1]++;
                          frameX = 0;
                        }
                      } else {
                        int mul = 2;
                        if ( hitRs == 4 ) mul = 1;
                        if ( defensePos[defenseNb][0] + 5 - firstBoundX > 1 ) {
                          defensePos[defenseNb][0] -= mul;
                          frameX = 33;
                        }
                        else if ( defensePos[defenseNb][0] + 5 - firstBoundX < -1 ) {
                          defensePos[defenseNb][0] += mul;
                          frameX = 22;
                        }
                        else if ( defensePos[defenseNb][1] + 6 - firstBoundY > 1 ) {
                          defensePos[defenseNb][1] -= mul;
                          frameX = 11;
                        }
                        else if ( defensePos[defenseNb][1] + 6 - firstBoundY < -1 ) {
                          defensePos[defenseNb][1] += mul;
                          frameX = 0;
                        }
                      }
                    }
                    // Player of defense
                    Drawer.drawClipImage(gameCanvas.offScreen,runnerImg, defensePos[defenseNb][0], defensePos[defenseNb][1], 11, 13, frameX, 0);
                    // Landing marker
                    if ( moveBallCount < firstBound && ( hitRs != 1 ) && ( attacker == COMPUTER )) {
                      // The X at the landing point is shown only to a user fielding a ball other
                      // than hitRs 1, and it is erased on the landing frame.
                      Drawer.drawLine(gameCanvas.offScreen, firstBoundX-2, firstBoundY-2, firstBoundX+2, firstBoundY+2, Drawer.BLACK);
                      Drawer.drawLine(gameCanvas.offScreen, firstBoundX+2, firstBoundY-2, firstBoundX-2, firstBoundY+2, Drawer.BLACK);
                    } else if ( moveBallCount == firstBound ) {
                      Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, firstBoundX-2, firstBoundY-2, 5, 5, firstBoundX-2, firstBoundY-2);
                      gameCanvas.drawBallImg(gameCanvas.offScreen, ballPosX, ballPosY, ballNb);
                    }
                    // A catch needs the ball at size 0 and within 5 pixels across and 6 down of
                    // the fielder's hands.
                    if (( ballNb == 0 ) &&
                      ( Math.abs( defensePos[defenseNb][0]+5 - ballPosX ) < 5 ) &&
                      ( Math.abs( defensePos[defenseNb][1]+6 - ballPosY ) < 6 ))
                    {
                      // The ball is caught
                      Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX - 1, ballPosY - 1, ballWidth + 2, ballWidth + 2, ballPosX - 1, ballPosY - 1);
                      Drawer.drawClipImage(gameCanvas.offScreen2,runnerImg, defensePos[defenseNb][0], defensePos[defenseNb][1], 11, 13, 0, 0);
                      Drawer.drawClipImage(gameCanvas.offScreen,runnerImg, defensePos[defenseNb][0], defensePos[defenseNb][1], 11, 13, 0, 0);
                      // Reaching the ball after firstBound means it bounced first; before that it
                      // is a fly catch, and the batter, runner 0, is out.
                      if ( moveBallCount > firstBound ) {
                        flyBall = false;
                    	} else {
                        // Caught on the fly: batter is out
                        flyBall = true;
                        outInDefense(0);
                    	if ( defenseState == DEFENSE_END ) break;
                    	}
                    	moveBallCount = 0;
                    	prePressKey = curPressKey = -100;
                    	defenseState  = DEFENSE_BALL;
                    	// Runners react to the catch. After a fly catch all of them go back. After
                    	// a bounced ball, an advancing runner past home goes back if the throw to
                    	// his next base would beat him; within 2 frames it is a coin toss. He
                    	// keeps going if the runner behind is chasing him on the previous leg, or
                    	// if he is past 10/16. A returning runner still on his base just stops.
                    	for ( int i = 0; i < runnerNb; i++ ) {
                    		int     state   = ( runnerArray[i] >> 4 ) & 0x07;
                    		int     plus    =  runnerArray[i]        & 0x0f;

                    		if ( flyBall ) {
                    			runnerVelo[i] = -1;
                    		} else if ( state > 0 && runnerVelo[i] > 0 ) {
                    			int racing = 0;
                    			if ( i > 0 ) racing = ((( runnerArray[i-1] >> 4 ) & 0x07 ) == state - 1 && ( runnerVelo[i-1] > 0 ) ? 1 : 0);
                    			if ((throwBallCount[(state+1) % 4] <= 16 - plus + 2 ) &&
                    					(racing == 0) && ( plus <= 10 )) {
                    				if ( Math.abs(throwBallCount[(state+1) % 4] - (16 - plus)) <= 2 ) {
                    					if ( Math.abs(ran.nextInt()) % 10 < 5 )
                    						runnerVelo[i] = -1;
                    				} else
                    					runnerVelo[i] = -1;
                    			}
                    			if (( plus == 0 ) && ( runnerVelo[i] < 0 )) runnerVelo[i] = 0;
                    		}
                    	}
              	  } else {
              	  // On the last flight frame a hitRs 5 ball becomes HOMERUN_BALL. On the landing
              	  // frame of hitRs 1 and 2, the held runners (all but the batter) are released.
              	  if ( moveBallCount == endAniCount && defenseState != DEFENSE_BALL && hitRs == 5 )
              		  defenseState = HOMERUN_BALL;
              	  if ( moveBallCount == firstBound && defenseState != DEFENSE_BALL && (hitRs == 1 || hitRs == 2))
              		    for ( int i = 1; i < runnerNb; i++ )
              		      runnerVelo[i]     = 1;
                    moveBallCount++;
                  }
                  break;
                // While any runner is still moving, the banner flashes, switching images every 3
                // frames; once all have stopped, the play ends.
                case HOMERUN_BALL :
              	  if ( moveRunner ) {
              		  moveBallCount++;
              		  if ( moveBallCount / 3 % 2 == 0 ) Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, 32, 14, 56, 13, 0, 11);
              		  else                              Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, 32, 14, 56, 13, 56, 11);
              	    } else {
              	    	defenseState = DEFENSE_END;
              	    }
              	  break;
                case DEFENSE_BALL :
              	  // Fielder holds the ball and decides where to throw
              	  if ( moveBallCount == 0 ) {
              		// The first frame in this state computes throw times and settles any play at
              		// the base the ball has just reached; later frames only choose a throw.
              		moveBallCount = 1;
    				for ( int i = 0; i < 4; i++ ) {
    					// Throw frames to base i: the Manhattan distance minus 15, then 0 if that
    					// is not positive, else divided by 25 plus 1, then +1. A ball 70 pixels
    					// away gives 55 / 25 + 1 + 1 = 4 frames. Straight from fielder 5 or above
    					// this adds 2 (3 for hitRs 4); otherwise values over 2 drop by one.
    					throwBallCount[i]  = Math.abs(RUNNER_POS[i][0] - ballPosX);
    					throwBallCount[i] += Math.abs(RUNNER_POS[i][1] - ballPosY);
    					throwBallCount[i] -= 15;
    					if ( throwBallCount[i] < 0 )    throwBallCount[i] =  0;
    					else                               throwBallCount[i] = ( throwBallCount[i] / 25 ) + 1;
        					throwBallCount[i] += 1;
        					if ( curBallIs == -1 && defenseNb >= 5 ) {
        						throwBallCount[i] += 2;
        						if ( hitRs == 4 )
        							throwBallCount[i]++;
        					} else
        						if ( throwBallCount[i] > 2 ) throwBallCount[i]--;
                    }
                    // When a throw has just reached a base after a fly catch, each runner on the
                    // leg starting at that base is out if he is not back on it, and otherwise is
                    // shown as not out.
                    if (curBallIs != -1) {
            		    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY, ballWidth, ballWidth, ballPosX, ballPosY);
                      if (flyBall) {
            			for ( int i = 0; i < runnerNb; i++ ) {
            				int     state   = ( runnerArray[i] >> 4 ) & 0x07;
            				int     plus    =  runnerArray[i]        & 0x0f;
            				// Out ?
            				if ( state % 4 == curBallIs ) {
            					if ( plus != 0 ) {
            						outInDefense( i );
            						} else {
            							int     px      = RUNNER_POS[state][0];
            							int     py      = RUNNER_POS[state][1];
            							Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, px - 7, py - 12, 23, 11, 125, 0);
            							gameCanvas.repaint();
            							gameCanvas.pause(300);
            							// Erase safe mark
            							Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, px - 7, py - 12, 23, 11, px - 7, py - 12);
            						} //if
            		        } //if
            		    } //for
            		  } else {
            			// throw out
            			int target = curBallIs - 1;
            			// On a bounced ball the runner at index curBallIs - 1 (3 for home) is out
            			// if he is still on that leg. Runners standing on the base are then out on
            			// a coin flip if still moving, and otherwise are shown as not out.
            			if (target < 0) target = 3;
            			// Before base out
            			if ((target < runnerNb) && (((runnerArray[target] >> 4) & 0x07 ) == target )) {
            				outInDefense(target);
            				if (defenseState == DEFENSE_END) break;
            			}
            			for ( int i = 0; i < runnerNb; i++ ) {
            				int     state   = ( runnerArray[i] >> 4 ) & 0x07;
            				int     plus    =  runnerArray[i]        & 0x0f;
            				if ( state % 4 == curBallIs && plus == 0 ) {
            					int     px      = RUNNER_POS[state][0];
            					int     py      = RUNNER_POS[state][1];
            						if ( runnerVelo[i] != 0 && ran.nextInt() % 2 != 0 ) {
            							// Base out
            							outInDefense(i);
            						} else {
            							Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, px - 7, py - 12, 23, 11, 125, 0);
            							gameCanvas.repaint();
            							gameCanvas.pause(300);
            							// Erase safe mark
            							Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, px - 7, py - 12, 23, 11, px - 7, py - 12);
            						}
            					}
            			} // for
            		}// if (flyBall)
                    } // if curBallIs != -1
                  } // if moveBallCount == 0
            // Input if select defense position
            if ( attacker == COMPUTER ) {
              // The user throws with keys: star or left to third, pound or right to first, 8 or up
              // to second, 0 or down to home, never to the base that already holds the ball.
              if ( curPressKey != -100 || prePressKey != -100 ) {
            	int keyUse;
            	if ( curPressKey != -100 ) keyUse = curPressKey;
            	else keyUse = prePressKey;
            	prePressKey = -100;
            	// Select base to throw to
            	if ( curBallIs != 3 &&
            	    ( keyUse == KEY_STAR || keyUse == KEY_LEFT )) {
            	    throwWhere   =  3;
            	    defenseState = THROW_BALL;
            	} else if ( curBallIs != 1 &&
            	    ( keyUse == KEY_POUND || keyUse == KEY_RIGHT )) {
            	    throwWhere = 1;
            	    defenseState = THROW_BALL;
            	} else if ( curBallIs != 2 &&
            	    ( keyUse == KEY_NUM8 || keyUse == KEY_UP )) {
            	    throwWhere = 2;
            	    defenseState = THROW_BALL;
            	} else if ( curBallIs != 0 &&
            	    ( keyUse == KEY_NUM0 || keyUse == KEY_DOWN )) {
            	    throwWhere = 0;
            	    defenseState = THROW_BALL;
            	}    // Press key
              } // if
            } else {
              // The computer holds the ball if some runner is closing on its base in either
              // direction. Otherwise it throws ahead of a runner still on his own base index whose
              // throw would beat him. Failing that, it picks the base where the throw time least
              // exceeds the runner's remaining time. It never throws to base 0 or to the base it
              // holds.
              int mostEmpty = -1;
              if ( curBallIs != -1 ) {
                for ( int i = 0; i < runnerNb; i++ ) {
                  int     state   = ( runnerArray[i] >> 4 ) & 0x07;
                    if (   ( runnerArray[i] & 0xf )  > 0 &&
                         ((((state + 1) % 4) == curBallIs && runnerVelo[i] > 0) ||
                          ( state == curBallIs && runnerVelo[i] < 0)))
                        mostEmpty = curBallIs;
                }
              }
              if ( mostEmpty == -1 ) {
                for ( int i = 0; i < runnerNb; i++ ) {
                  int     state   = ( runnerArray[i] >> 4 ) & 0x07;
                  int     plus    =  runnerArray[i] & 0x0f;
                  if ( state == i && throwBallCount[(state+1)%4] <= 16 - plus )
                    mostEmpty = ( state + 1 ) % 4;
                }
                if ( mostEmpty == -1 ) {
                  int  using = 1000;
                  for ( int i = runnerNb - 1; i >= 0; i-- ) {
                    int state = ( runnerArray[i] >> 4 ) & 0x07;
                        int plus  =  runnerArray[i] & 0x0f;
                    if ( runnerVelo[i] > 0 ) state++;
                    if ( using > throwBallCount[state % 4] - ( 16 - plus )) {
                                mostEmpty = state % 4;
                                using      = throwBallCount[state%4] - ( 16 - plus );
                    }
                  }
                }
                if ( mostEmpty != curBallIs && mostEmpty > 0) {
                    throwWhere   = mostEmpty;
                    defenseState = THROW_BALL;
                }
              }
            }
            // A throw aims 6 pixels into the base sprite and starts from wherever the ball now is.
            if ( defenseState == THROW_BALL ) {
              moveBallCount = 0;
              ballStartX = ballPosX;
              ballStartY = ballPosY;
              ballEndX = RUNNER_POS[throwWhere][0] + 6;
              ballEndY = RUNNER_POS[throwWhere][1] + 6;
            }
                    // The play ends once a DEFENSE_BALL frame passes after the first one with no
                    // throw and no runner moving.
                    if ( moveBallCount !=0 && defenseState == DEFENSE_BALL && !moveRunner )
                      defenseState = DEFENSE_END;
                    break;
                  // Moves a size 1 ball straight from the fielder to the base over
                  // throwBallCount[throwWhere] frames. On arrival curBallIs becomes that base, and
                  // DEFENSE_BALL recomputes throw times from there.
                  case THROW_BALL :
                    if ( moveBallCount > 0 )
            		    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, ballPosX, ballPosY, ballWidth, ballWidth, ballPosX, ballPosY);
                    ballNb = 1;
                    ballWidth = ( BALL_IMAGE_INFO[ballNb] ) & 0xff;
                    ballPosX = ballStartX + ( ballEndX - ballStartX ) * moveBallCount / throwBallCount[throwWhere] - ballWidth / 2;
                    ballPosY = ballStartY + ( ballEndY - ballStartY ) * moveBallCount / throwBallCount[throwWhere] - ballWidth / 2;

                    gameCanvas.drawBallImg(gameCanvas.offScreen, ballPosX, ballPosY, ballNb);
            		if ( moveBallCount == throwBallCount[throwWhere] ) {
                      moveBallCount = 0;
                      curBallIs    = throwWhere;
                      defenseState = DEFENSE_BALL;
                    } else
                      moveBallCount++;
                    break;
                  // Closes the play: hitRs above 2 counts as a hit. On the third out the side
                  // changes and runs from this play are not added. Otherwise homeinNb runs are
                  // scored and runnerInfo is rebuilt, with a runner on leg s setting bit s - 1.
                  case DEFENSE_END :
            		if (hitRs > 2) {
            		    gameCanvas.nextBatter(true);
            		    hitScore[attacker]++;    // for record of hit hitScore
            		} else
            		    gameCanvas.nextBatter(false);
                    moveBallCount = 0;
                    ballCount = strikeCount = 0;
                    if (outCount > 2) {
                      outCount = 0;
                      gameCanvas.pause(500);
                      gameCanvas.changeAttacker();
                    } else {
                      gameCanvas.pause(1000);
                      gameScore[attacker] += homeinNb;      // Runner go home
                      inningScore[curInning][attacker] += homeinNb;  // Runner go home
                      runnerInfo = 0x00;
                      // move to next base
                      for ( int i = 0; i < runnerNb; i++ ) {
                        int     state   = ( runnerArray[i] >> 4 ) & 0x07;
                        runnerInfo |= 0x01<<(state-1);
                      }
                      // Start to batter
                      gameCanvas.drawAttackScreen2();
                      gameCanvas.drawPlayerInfo();
                      playState = VIEW_INFO;
                    }
                    break;
                  } // switch
                  gameCanvas.repaint();
            	  gameCanvas.pause(200);
                  break;
                //  --------------------------------------------------------
                //  Steal attempt
                //  --------------------------------------------------------
                //  1st runner to 2nd or 2nd runner to 3rd
                //  stealRunner = 1 or 2
                case STEAL :
                  // Ten frames show the throw from home toward the target base while the runner
                  // covers his leg from 6/15 to the end. A roll then decides: a pitch over 145
                  // gives a 30% chance of success, over 133 50%, otherwise 70%, each 10 less for a
                  // steal of third.
                  int     oldX, oldY;
                  int     stealRunnerX, stealRunnerY;
                  oldX = oldY  = 0;
                  stealRunnerX = stealRunnerY = 0;
                  for ( int i = 1; i < 10+1; i++ ) {
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, oldX, oldY, 4, 4, oldX, oldY);
                    Drawer.drawClipImage(gameCanvas.offScreen, gameCanvas.offImage2, stealRunnerX, stealRunnerY, 11, 13, stealRunnerX, stealRunnerY);
                    oldX = RUNNER_POS[0][0] + ( RUNNER_POS[stealRunner+1][0] - RUNNER_POS[0][0] ) * i / 10 + 6 - 2;
                    oldY = RUNNER_POS[0][1] + ( RUNNER_POS[stealRunner+1][1] - RUNNER_POS[0][1] ) * i / 10 + 6 - 2;
                    stealRunnerX = RUNNER_POS[stealRunner][0] + ( RUNNER_POS[stealRunner+1][0] - RUNNER_POS[stealRunner][0] ) * (i+5) / 15;
                    stealRunnerY = RUNNER_POS[stealRunner][1] + ( RUNNER_POS[stealRunner+1][1] - RUNNER_POS[stealRunner][1] ) * (i+5) / 15;
                    gameCanvas.drawBallImg(gameCanvas.offScreen, oldX, oldY, 1);
                    Drawer.drawClipImage(gameCanvas.offScreen, runnerImg, stealRunnerX, stealRunnerY, 11, 13, 33, 13);
                    gameCanvas.repaint();
                    gameCanvas.pause(150);
                  }
                  int     safeRatio = 0;
                  int     thirdPenalty  = 0;
                  if ( stealRunner == 2 ) thirdPenalty = 10;
                  // Chance that the steal succeeds
                  if ( ballVelo > 145 ) safeRatio = 30 - thirdPenalty;
                  else if ( ballVelo > 133 ) safeRatio = 50 - thirdPenalty;
                  else                       safeRatio = 70 - thirdPenalty;
                  // The runner's bit is cleared first. On success the next bit is set, so
                  // stealRunner 1 moves from bit 0 to bit 1; on failure an out is added instead.
                  runnerInfo &= ~(0x01<<(stealRunner-1));   // leave base
                  if ( Math.abs(ran.nextInt()) % 100 < safeRatio ) {
                    Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, stealRunnerX - 7, stealRunnerY - 12, 23, 11, 125, 0);
                    runnerInfo |= (0x01<<stealRunner);          // base in
                  } else {
                    Drawer.drawClipImage(gameCanvas.offScreen, decisionImg, stealRunnerX - 5, stealRunnerY - 12, 20, 11, 67, 0);
                    outCount++;
                  }
                  gameCanvas.repaint();
                  gameCanvas.pause(700);
                  if (outCount > 2) {
                    outCount = 0;
                    ballCount = strikeCount = 0;
                    gameCanvas.changeAttacker();
                  } else {
                    gameCanvas.drawAttackScreen2();
                    gameCanvas.drawBatter(0);
                    generalThread.setDirection(5);
                    gameCanvas.drawHelpImg2();
                    playState = PITCHER_READY;
                  }
                  gameCanvas.repaint();
                  gameCanvas.pause(400);
                  break;
                // Opens the substitution window if a change is left; otherwise play returns to
                // PITCHER_READY.
                case CALL_TIME :
    		    if (gameCanvas.drawChangeWin()) {
                      gameCanvas.repaint();
                      playState = CHANGE_PLAYER;
                    } else
                      playState = PITCHER_READY;
                    break;
                // States that wait for a key, such as VIEW_INFO and CHANGE_PLAYER, just idle here
                // in 100 ms steps.
                default :
            	  gameCanvas.pause(100);
            	  break;
       	} // Match playState
      } // while
    }
  }
}
